/*
 * Holds the module's endpoint paths and builds addresses for hybrid web pages. The endpoint
 * constants are relative paths with no leading slash. The page builders append a path that starts
 * with a slash to baseUrl. baseUrl is fixed when the class loads: the debug environment's hybrid
 * address when EnvConfig reports debug mode, otherwise a fixed release host. The error-book page
 * uses a different base, the server address in debug mode and a separate fixed host in release.
 */
package com.pellemex.exercises.config;

import android.content.Context;

import com.pellemex.exercises.EnvironmentConfig;
import com.norrotia.base.constants.EnvConfig;
import com.norrotia.base.utils.AppInfoUtils;

/**
 * 刷题模块URL配置文件
 * 集中管理所有刷题相关的接口地址
 */
public class ExerciseUrls {

    // 基础URL
    public static final String baseUrl = EnvConfig.isDebugMode() ?
            EnvironmentConfig.getHybridUrl() :
            "https://hybrid.example";

    // 知识点和题库相关接口
    public static final String QUERY_SHOW = "bc-mt/ukeQuestionBank/queryShow";
    /**
     * None of these relative paths is combined with a host in this class, so whatever code sends
     * the requests must supply one.
     */
    public static final String QUERY_GRADE_SUBJECT = "bc-mt/ukeQuestionBank/queryGradeSubject";
    public static final String QUERY_KNOWLEDGE_POINTS = "bc-mt/ukeQuestionBank/queryKnowledgePointsBySubjectAndPhase";
    public static final String QUESTION_STAT = "bc-mt/ukeQuestionBank/questionStat";
    public static final String QUERY_SUBJECT_COUNT_INFO = "bc-mt/ukeQuestionBank/querySubjectCountInfo";
    public static final String QUERY_KNOWLEDGE_INFO = "bc-mt/ukeQuestionBank/queryKnowledgeInfo";
    public static final String QUERY_COURSE_INFO = "bc-mt/ukeQuestionBank/queryCourseInfo";
    // 获取错题本题目数量
    public static final String GET_WRONG_BOOK_COUNT = "bc-mt/ukeQuestionBank/getWrongBookCount";
    // 按条件获取错题数量
    public static final String GET_WRONG_BOOK_COUNT_BY_PARAMS = "bc-mt/ukeQuestionBank/getWrongBookCountByParams";
    public static final String QUERY_TIME_AND_PHASE = "bc-mt/ukeQuestionBank/queryTimeAndPhase";
    public static final String REMOVE_ALL_WRONG_QUESTION_BOOK = "bc-mt/ukeQuestionBank/removeAllWrongQuestionBook";

    // 配置和同步相关接口
    public static final String WHOLE_SYNC = "bc-mt/ukeClient/whole/sync";
    // 同步接口
    public static final String USER_CONFIG_SYNC = "bc-mt/config/user/item/sync";
    // 修改接口
    public static final String USER_CONFIG_MODIFY = "bc-mt/config/user/item/modify";

    // 章节和书籍相关接口
    public static final String FIND_TEXTBOOK_EDITION = "bc-mt/ukeQuestionBank/findTextbookEditionWithLevelOne";
    public static final String FIND_SECOND_CHAPTER_PAGE = "bc-mt/ukeQuestionBank/findSecondChapterPageWithThirdChapter";
    public static final String GET_LAST_CHAPTER = "bc-mt/ukeQuestionBank/getLastChapter";

    // 任务和考试相关接口
    public static final String COMPLETE_TASK = "bc-mt/api/task/completeTask";
    public static final String GET_EXAM_PAPER_DETAIL = "bc-mt/api/app/student/examPaper/getExamPaperDetail";
    public static final String ADD_TO_EXAM_PAPER_POOL = "bc-mt/api/app/student/examPaper/addToExamPaperPool";
    public static final String GET_MY_EXAM_PAPER_DETAIL = "bc-mt/api/app/student/examPaper/getMyExamPaperDetail";
    public static final String FINISH_ANSWER_EXAM_PAPER = "bc-mt/api/app/student/examPaper/finishAnswerExamPaper";
    public static final String QUERY_JING_XUAN_EXAM_PAPER = "bc-mt/api/app/student/examPaper/queryJingXuanExamPaper";
    public static final String GET_MOCK_EXAM = "bc-mt/api/app/student/examPaper/getMockExam";
    public static final String QUERY_TYPE_LIST = "bc-mt/api/app/student/examPaper/queryTypeList";
    public static final String QUERY_BATCH_EXAM_PAPER = "bc-mt/api/app/student/examPaper/queryBatchExamPaper";
    public static final String QUERY_EXAM_PAPER = "bc-mt/api/app/student/examPaper/queryExamPaper";
    public static final String GET_FILTER_TREE = "bc-mt/api/app/student/examPaper/getFilterTreeForUke";
    public static final String QUERY_HOT_EXAM_PAPER = "bc-mt/api/app/student/examPaper/queryHotExamPaper";
    public static final String QUERY_MY_EXAM_PAPER = "bc-mt/api/app/student/examPaper/queryMyExamPaper";

    // 余量、消耗和下载相关接口
    public static final String EXAM_PAPER_REMAINING = "bc-mt/api/app/student/examPaper/remaining";
    public static final String HAS_DOWNLOAD_EXAM = "bc-mt/api/app/student/examPaper/hasDownLoadExam";
    public static final String TYPE_CONSUME = "bc-mt/api/app/student/examPaper/typeConsume";
    public static final String COIN_BY_EXAM = "bc-mt/api/app/student/examPaper/coinByExam";
    public static final String DECRYPT_PDF_URL = "bc-mt/api/app/student/examPaper/decryptPdfUrl";

    // 学习相关接口
    public static final String LEARN_RECENT = "bc-mt/api/app/learn/recent";
    public static final String LEARN_PAGE_SEARCH = "bc-mt/api/app/learn/pageSearch";
    public static final String LEARN_RECOMMEND = "bc-mt/api/app/learn/recommend";
    public static final String LEARN_SUBJECTS_OF_PHASE = "bc-mt/api/app/learn/sheldSubjectsOfPhase";

    // 问卷接口
    public static final String QUESTIONNAIRE_LIST = "bc-mt/common/questionnaire/list";

    /**
     * Returns the value fixed at class load, so a later change to debug mode does not affect it.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 获取模拟试卷查看页URL
     * @param at token
     * @return 查看页URL
     */
    public static String checkPaperUrl(String at, int saepId) {
        // at and saepId are appended as raw query values. For saepId 42 the result ends in
        // "/simulatedTestPaper/check?at=" followed by the token and then "&saepId=42".
        return getBaseUrl() + "/simulatedTestPaper/check?at=" + at + "&saepId=" + saepId;
    }

    /**
     * 获取模拟试卷答题报告URL
     * @param at token
     * @return 答题报告URL
     */
    public static String reportPaperUrl(String at, int saepId) {
        // Same query shape as checkPaperUrl; only the page segment differs.
        return getBaseUrl() + "/simulatedTestPaper/report?at=" + at + "&saepId=" + saepId;
    }

    /**
     * 刷题-> 练习 解析界面
     * @return 解析页面的链接
     */
    public static String brushProblemAnalysisUrl(){
        // Reads baseUrl directly rather than through getBaseUrl, which returns the same value. No
        // query parameters are attached.
        return baseUrl + "/brushProblemAnanysis";
    }

    /**
     * 刷题- 答题界面
     * @return  答题界面URL
     */
    public static String brushProblemUrl(){
        return baseUrl + "/brushProblem";
    }

    /**
     * 模拟试卷答题界面URL
     * @param at token
     * @param questionIndex 题目序号
     * @return 答题界面URL
     */
    public static String answerUrl(String at, int saepId, int questionIndex) {
        // For saepId 42 and questionIndex 3, the result ends in "&saepId=42&questionIndex=3" after
        // the token.
        return getBaseUrl() + "/simulatedTestPaper/Answer?at=" + at + "&saepId=" + saepId + "&questionIndex=" + questionIndex;
    }

    /**
     * 模拟试卷答案解析
     * @return 解析界面URL
     */
    public static String answerAnalysisUrl(String at, int saepId, int questionIndex) {
        // Same parameters as answerUrl, in the same order; only the page segment differs.
        return getBaseUrl() + "/simulatedTestPaper/answerAnalysis?at=" + at + "&saepId=" + saepId + "&questionIndex=" + questionIndex;
    }
    /**
      * 获取刷题结果页面链接
     */
    public static String brushProblemResultUrl(){
        return baseUrl + "/brushProblemResult";
    }

    /**
     * 获取错题本URL
     *
     * @param context 上下文，用于获取APP版本信息
     * @return 错题本页面URL
     */
    public static String wrongBookUrl(Context context) {
        // Unlike the other builders, this one checks debug mode on every call and uses
        // EnvironmentConfig.getServerUrl in debug. The app's version name is appended as the
        // cltVersion query value.
        return (EnvConfig.isDebugMode() ?
                EnvironmentConfig.getServerUrl() :
                "https://room.example/hybrid-server/")
                + "brushProblemWrongBook?cltVersion=" + AppInfoUtils.getVersionName(context);
    }

    /**
     * 刷题-> 练习 问题反馈界面URL
     */
    public static String brushProblemHasIssueUrl(){
        // Plain path on baseUrl with no parameters, like the other brushProblem pages.
        return baseUrl + "/brushProblemHasIssue";
    }


}
