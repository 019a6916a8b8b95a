package com.pellemex.exercises.examination.bean

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date

class PagerDetailBean {

    /**
     * grade : string
     * gradeId : 0
     * difficulty : 0
     * id : 0
     * subject : string
     * subjectId : 0
     * year : 0
     * province : string
     * provinceId : 0
     * pdfFlag:0否 1是
     * answeredQuestionAmount : number 已答题目数量
     * correctnessRate : number 正确率   0.95为95%
     * costTime : number 用时
     * epPdfAnswerUrl : string pdf带答案试卷下载链接
     * epPdfNoAnswerUrl : string pdf不带答案试卷下载链接
     * epPdfOnlyAnswerUrl : string pdf仅含答案试卷下载链接
     * getScore : number 得分
     * questionAmount : number 题目总数
     * rightQuestionAmount : number 正确题目总数
     * score : number 总分
     * wrongQuestionAmount : number 错误题目总数
     * examPaperContent : [
     * {
     * sourceQuestionType : number 题目类型 1:单选 2:多选 3:阅读理解 5:填空 6:计算 17:简答 21:短文改错
     * answer : string 题目答案
     * answerElementType : number 答案展现方式    1-一问一答    2-总写总改
     * saepId:number 原试卷Id
     * saepcId:number 原考试大题Id
     * correctResult : number 答案正确标识 0错误 1未写 2正确
     * costTime : number 试卷中该题目的用时
     * questionStatInfoList : [
     * {
     * correctResult : number 答案正确标识 0错误 1未写 2正确
     * state : number 状态 1未答题 2答题中 3已作答 4待批改
     * questionId : number 答题中task考题Id
     * questionType : number 答题中task考题类型
     * }
     * ]
     * score : number 总分
     * getScore : number 得分
     * createTime : number
     * updateTime : number
     * deleted : boolean
     * epId : number 试卷Id
     * epcId : number 考试大题Id
     * questionId : number 题目Id
     * remarks : string
     * name : string 题目Name
     * state : number 题目状态  1未答题   2答题中   3已作答	4待批改
     * createUserId : number
     * id : number id
     * updateUserId : number
     * }
     * ]
     */

    var grade: String? = null
    var gradeId: Int = 0
    var difficulty: Int = 0
    var id: Int = 0
    var epId: Int = 0
    var subject: String? = null
    var subjectId: Int = 0
    var year: Int = 0
    var province: String = ""
    var provinceId: Int = 0
    var answeredQuestionAmount: Int = 0
    var correctnessRate: Double = 0.toDouble()
    /**
     * Seconds, as costTimeStr reads it.
     */
    var costTime: Long = 0
    var epPdfAnswerUrl: String? = null
    var epPdfNoAnswerUrl: String? = null
    var epPdfOnlyAnswerUrl: String? = null
    var getScore: Double = 0.toDouble()
    var questionAmount: Int = 0
    var rightQuestionAmount: Int = 0
    var score: Double = 0.toDouble()
    var wrongQuestionAmount: Int = 0
    var waitCorrectQuestionAmount: Int = 0
    var examPaperContent: List<ExamPaperContentBean>? = null
    var pdfFlag: Int = 0
    var createTime: String? = null
    var createUserId: Int = 0
    var createUserName: String? = null
    var updateTime: String? = null
    var updateUserId: Int = 0
    var updateUserName: String? = null
    var examPaperTypeId: Int = 0
    var examPaperType: String? = null
    var questionStatInfoList: List<QuestionStatInfoListBean>? = null
    var deleted = false
    //判断是否存在已经参加过的关系ID
    var existRelationId = -1
    //考试的Name和状态
    var name: String = ""
    //考试状态
    var state: Int = -1

    class ExamPaperContentBean {
        /**
         * sourceQuestionType : number 题目类型 1:单选 2:多选 3:阅读理解 5:填空 6:计算 17:简答 21:短文改错
         * answer : string 题目答案
         * answerElementType : number 答案展现方式    1-一问一答    2-总写总改
         * correctResult : number 答案正确标识 0错误 1未写 2正确
         * costTime : number 试卷中该题目的用时
         * questionStatInfoList : [
         * {
         * correctResult : number 答案正确标识 0错误 1未写 2正确
         * state : number 状态 1未答题 2答题中 3已作答 4待批改
         * questionId : number 答题中task考题Id
         * questionType : number 答题中task考题类型
         * }
         * ]
         * getScore : number 该题目得分
         * score : number 该题目总分
         * createTime : number
         * updateTime : number
         * deleted : boolean
         * epId : number 试卷Id
         * epcId : number 考试大题Id
         * questionId : number 题目ID
         * remarks : string
         * name : string 题目Name
         * subQuestionId : number 子题id
         * state : number 题目状态  1未答题   2答题中   3已作答	4待批改
         * createUserId : number
         * questionAmount : number 题目总数
         * answeredQuestionAmount : number 已答题目数量
         * id : number id
         * updateUserId : number
         * children : []
         */

        var sourceQuestionType: Int = 0
        var answer: String? = null
        var answerElementType: Int = 0
        var correctResult: Int = 0
        var costTime: Int = 0
        var saepId: Int = 0
        var saepcId: Int = 0
        var questionStatInfoList: List<QuestionStatInfoListBean>? = null
        var getScore: Double = 0.toDouble()
        var score: Double = 0.toDouble()
        var createTime: String? = null
        var updateTime: String? = null
        var deleted: Boolean = false
        var epId: Int = 0
        var epcId: Int = 0
        var questionId: Int = 0
        var remarks: String? = null
        var name: String? = null
        var subQuestionId: Int = 0
        var state: Int = 0
        var createUserId: Int = 0
        var questionAmount: Int = 0
        var answeredQuestionAmount: Int = 0
        var id: Int = 0
        var updateUserId: Int = 0
        var children: List<Children>? = null

    }

    class Children {
        /**
         * sourceQuestionType : number 题目类型 1:单选 2:多选 3:阅读理解 5:填空 6:计算 17:简答 21:短文改错
         * correctResult : number 答案正确标识 0错误 1未写 2正确
         * costTime : number 试卷中该题目的用时
         * getScore : number 该题目得分
         * score : number 该题目总分
         * createTime : number
         * updateTime : number
         * deleted : boolean
         * epId : number 试卷Id
         * epcId : number 考试大题Id
         * questionId : number 题目ID
         * subQuestionId : number 子题id
         * state : number 题目状态  1未答题   2答题中   3已作答	4待批改
         * id : number id
         */

        var sourceQuestionType: Int = 0
        /**
         * Fields typed Any? hold whatever type they are given, so they must be checked or cast
         * before use as numbers.
         */
        var correctResult: Any? = null
        var costTime: Any? = null
        var saepId: Int = 0
        var saepcId: Int = 0
        var getScore: Double = 0.toDouble()
        var score: Double = 0.toDouble()
        var createTime: Long = 0
        var updateTime: Any? = null
        var deleted: Boolean = false
        var epId: Int = 0
        var epcId: Any? = null
        var questionId: Int = 0
        var subQuestionId: Int = 0
        var state: Int = 0
        var id: Int = 0

    }

    class QuestionStatInfoListBean {
        /**
         * correctResult : number 答案正确标识 0错误 1未写 2正确
         * questionType : number 考题类型
         * state : number 原题目状态  1未答题   2答题中   3已作答	4待批改
         * questionId : number 原题目Id
         */

        var correctResult: Int = 0 //答案正确标识 0错误 1未写 2正确
        var questionType: Int = 0
        var state: Int = 0
        var questionId: Int = 0
    }

    //考试时间 传入秒
    val costTimeStr: String
        get() {
            var minutesStr: String
            var secondsStr: String
            // Splits seconds into hours, minutes and seconds, e.g. 3725 gives 1, 2 and 5, shown as
            // "01:02:05". Hours never wrap at 24, so 90000 gives "25:00:00".
            val hour = costTime / 3600
            val minute = costTime % 3600 / 60
            val second = costTime % 60
            // Hours are only padded to two digits, never cut, so 360000 seconds gives "100:00:00".
            minutesStr = if (hour < 10) {
                "0$hour:"
            } else {
                "$hour:"
            }
            minutesStr += if (minute < 10) {
                "0$minute:"
            } else {
                "$minute:"
            }

            // Pads single digits so each part is two wide, e.g. 5 becomes "05".
            secondsStr = if (second < 10) {
                "0" + second
            } else {
                second.toString()
            }
            val durationStr = minutesStr + secondsStr

            return durationStr
        }

    /**
     * 开始时间
     *
     * @return 开始时间 yyyy-MM-dd HH:mm
     */
    fun formatStartTime(): String {
        // A null or empty createTime gives an empty string rather than a date.
        if (TextUtils.isEmpty(createTime)) {
            return ""
        }

        // Uses the device's default time zone and locale.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")//考试列表开始时间

        // createTime must be epoch milliseconds written as decimal digits; any other text makes
        // parseLong throw NumberFormatException.
        return format.format(Date(java.lang.Long.parseLong(createTime!!)))
    }

    //根据考试的状态改变按钮的文字
    val nameBaseOnState: String
        get() {
            // The default state -1, and any state outside 1 to 5, keeps this label.
            var name = "开始答题"
            when (state) {
                // States 1 and 2 both lead to continuing the same paper.
                1, 2 -> name = "继续答题"
                3 -> name = "去交卷"
                4 -> name = "立即批改"
                5 -> name = "查看报告"
            }
            return name
        }
}
