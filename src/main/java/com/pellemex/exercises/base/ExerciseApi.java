/*
 * Declares the Retrofit service behind the exercise features: question bank chapters and knowledge
 * points, wrong-question book counts and settings sync, mock exam papers with their coupons and
 * remaining uses, auxiliary books, questionnaires and task completion. Each method posts its Map
 * as the request body to one path resolved against the client's base URL. Each returns an RxJava
 * Observable of PelleMexBaseResponseBean wrapping the payload bean.
 * ExerciseBasePresenter.createApi obtains an implementation from ApiClient, and presenters hand
 * the resulting Observables to its subscribe or request helpers, which compose them with a
 * transformer keyed to the presenter's DESTROY event.
 */
package com.pellemex.exercises.base;

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;
import com.pellemex.exercises.auxiliary.bean.SheldSubjectBean;
import com.pellemex.exercises.chapter.bean.ChapterSubjectListBean;
import com.pellemex.exercises.chapter.bean.ChapterSubjectVersionTypeBean;
import com.pellemex.exercises.chapter.bean.LastChapterBean;
import com.pellemex.exercises.errorHomework.bean.ErrorChooseConditionBean;
import com.pellemex.exercises.errorHomework.bean.ErrorContentBean;
import com.pellemex.exercises.errorHomework.bean.ErrorSettingsBean;
import com.pellemex.exercises.errorHomework.bean.ErrorSubjectBean;
import com.pellemex.exercises.errorHomework.bean.ErrorTotalNumberBean;
import com.pellemex.exercises.errorHomework.bean.ErrorUserSettingsBean;
import com.pellemex.exercises.examination.bean.DecodeUrlBean;
import com.pellemex.exercises.examination.bean.PagerAccessBean;
import com.pellemex.exercises.examination.bean.PagerCouponsBean;
import com.pellemex.exercises.examination.bean.PagerDetailBean;
import com.pellemex.exercises.examination.bean.PagerDownloadedBean;
import com.pellemex.exercises.homePage.bean.HomeExerciseBean;
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean;
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeDetailListBean;
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeGradeSubjectBean;
import com.pellemex.exercises.knowledgeModule.bean.KnowledgeSubjectAnswerBean;
import com.pellemex.exercises.questionnare.bean.QuestionnaireBean;
import com.pellemex.exercises.simulatePaper.bean.MySimulateChooseBean;
import com.pellemex.exercises.simulatePaper.bean.MySimulateDataBean;
import com.pellemex.exercises.simulatePaper.bean.SimulateBannerBean;
import com.pellemex.exercises.simulatePaper.bean.SimulateHomeChooseBean;
import com.pellemex.exercises.simulatePaper.bean.SimulateItemBean;
import com.pellemex.exercises.simulatePaper.bean.SimulateListBean;
import com.pellemex.exercises.simulatePaper.bean.SimulateTitleItemBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ExerciseApi {
    /**
     * 教材版本
     */
    @POST("bc-mt/ukeQuestionBank/findTextbookEditionWithLevelOne")
    Observable<PelleMexBaseResponseBean<List<ChapterSubjectVersionTypeBean>>> findTextbookEditions(@Query("access_token") String param,
                                                                                       @Body Map<String, Object> map);

    /**
     * 章节列表
     */
    @POST("bc-mt/ukeQuestionBank/findSecondChapterPageWithThirdChapter")
    Observable<PelleMexBaseResponseBean<ChapterSubjectListBean>> findChapterPage(@Query("access_token") String param,
                                                                     @Body Map<String, Object> map);

    /**
     * 获取上次练习章节
     */
    @POST("bc-mt/ukeQuestionBank/getLastChapter")
    Observable<PelleMexBaseResponseBean<LastChapterBean>> getLastChapter(@Query("access_token") String param,
                                                             @Body Map<String, Object> map);

    /**
     * 学年学科列表
     */
    @POST("bc-mt/ukeQuestionBank/queryGradeSubject")
    Observable<PelleMexBaseResponseBean<KnowledgeGradeSubjectBean>> queryGradeSubject(@Query("access_token") String param,
                                                                          @Body Map<String, Object> map);

    /**
     * 获取知识详情
     */
    @POST("bc-mt/ukeQuestionBank/queryKnowledgeInfo")
    Observable<PelleMexBaseResponseBean<List<ErrorContentBean>>> queryKnowledgeInfo(@Query("access_token") String param,
                                                                        @Body Map<String, Object> map);

    /**
     * 获取课程信息
     */
    @POST("bc-mt/ukeQuestionBank/queryCourseInfo")
    Observable<PelleMexBaseResponseBean<List<ErrorContentBean>>> queryCourseInfo(@Query("access_token") String param,
                                                                     @Body Map<String, Object> map);

    /**
     * 知识点详情
     */
    @POST("bc-mt/ukeQuestionBank/queryKnowledgePointsBySubjectAndPhase")
    Observable<PelleMexBaseResponseBean<KnowledgeDetailListBean>> queryKnowledgePoints(@Query("access_token") String param,
                                                                           @Body Map<String, Object> map);

    /**
     * 知识点详情
     */
    @POST("bc-mt/ukeQuestionBank/queryKnowledgePointsBySubjectAndPhase")
    Observable<PelleMexBaseResponseBean<KnowledgeDetailListBean>> queryKnowledgePoints(@Body Map<String, Object> map);

    /**
     * 习题答案
     */
    @POST("bc-mt/ukeQuestionBank/questionStat")
    Observable<PelleMexBaseResponseBean<KnowledgeSubjectAnswerBean>> getQuestionStat(@Query("access_token") String param,
                                                                         @Body Map<String, Object> map);

    /**
     * 获取错题本信息
     */
    @POST("bc-mt/ukeQuestionBank/getWrongBookCount")
    Observable<PelleMexBaseResponseBean<ErrorTotalNumberBean>> getWrongBookCount(@Query("access_token") String param,
                                                                      @Body Map<String, Object> map);

    /**
     * 根据条件获取错题本信息
     */
    @POST("bc-mt/ukeQuestionBank/getWrongBookCountByParams")
    Observable<PelleMexBaseResponseBean<ErrorTotalNumberBean>> getWrongBookCountByParams(@Query("access_token") String param,
                                                                             @Body Map<String, Object> map);

    /**
     * 根据参数获取科目数量信息
     */
    @POST("bc-mt/ukeQuestionBank/querySubjectCountInfo")
    Observable<PelleMexBaseResponseBean<List<ErrorSubjectBean>>> querySubjectCount(@Query("access_token") String param,
                                                                       @Body Map<String, Object> map);

    /**
     * 获取可选开始时间和年级的数据
     */
    @POST("bc-mt/ukeQuestionBank/queryTimeAndPhase")
    Observable<PelleMexBaseResponseBean<ErrorChooseConditionBean>> queryTimeAndPhase(@Query("access_token") String param,
                                                                         @Body Map<String, Object> map);

    /**
     * 同步全局配置
     */
    @POST("bc-mt/ukeClient/whole/sync")
    Observable<PelleMexBaseResponseBean<ErrorSettingsBean>> syncWholeSettings(@Query("access_token") String param,
                                                                   @Body Map<String, Object> map);

    /**
     * 同步用户配置
     */
    @POST("bc-mt/config/user/item/sync")
    Observable<PelleMexBaseResponseBean<ErrorUserSettingsBean>> syncUserItems(@Query("access_token") String param,
                                                                   @Body Map<String, Object> map);

    /**
     * 修改用户配置
     */
    @POST("bc-mt/config/user/item/modify")
    Observable<PelleMexBaseResponseBean<Boolean>> modifyUserItem(@Query("access_token") String param,
                                                     @Body Map<String, Object> map);

    /**
     * 删除全部错题
     */
    @POST("bc-mt/ukeQuestionBank/removeAllWrongQuestionBook")
    Observable<PelleMexBaseResponseBean<Boolean>> removeAllWrongQuestions(@Query("access_token") String param,
                                                              @Body Map<String, Object> map);

    /**
     * 首页-获取习题数据
     */
    @POST("bc-mt/ukeQuestionBank/queryShow")
    Observable<PelleMexBaseResponseBean<HomeExerciseBean>> queryShow(@Query("access_token") String param,
                                                         @Body Map<String, Object> map);

    /**
     * 首页-获取习题数据
     */
    @POST("bc-mt/ukeQuestionBank/queryShow")
    Observable<PelleMexBaseResponseBean<HomeExerciseBean>> queryShow(@Body Map<String, Object> map);

    /**
     * 首页-获取精选模考数据
     */
    @POST("bc-mt/api/app/student/examPaper/queryJingXuanExamPaper")
    Observable<PelleMexBaseResponseBean<HomeSimulatePaperBean>> queryJingXuanExamPaper(@Body Map<String, Object> map);

    /**
     * 首页-获取精选模考数据
     */
    @POST("bc-mt/api/app/student/examPaper/queryJingXuanExamPaper")
    Observable<PelleMexBaseResponseBean<HomeSimulatePaperBean>> queryJingXuanExamPaper(@Query("access_token") String param,
                                                                           @Body Map<String, Object> map);

    /**
     * 首页-获取批次分类考试的数据
     */
    @POST("bc-mt/api/app/student/examPaper/queryBatchExamPaper")
    Observable<PelleMexBaseResponseBean<Map<Integer, List<SimulateItemBean>>>> queryBatchExamPaper(@Body Map<String, Object> map);

    /**
     * 首页-获取批次分类考试的数据
     */
    @POST("bc-mt/api/app/student/examPaper/queryBatchExamPaper")
    Observable<PelleMexBaseResponseBean<Map<Integer, List<SimulateItemBean>>>> queryBatchExamPaper(@Query("access_token") String param,
                                                                                       @Body Map<String, Object> map);

    /**
     * 首页-获取热门考试数据
     */
    @POST("bc-mt/api/app/student/examPaper/queryHotExamPaper")
    Observable<PelleMexBaseResponseBean<SimulateBannerBean>> queryHotExamPaper(@Body Map<String, Object> map);

    /**
     * 首页-显示考试筛选的条件
     */
    @POST("bc-mt/api/app/student/examPaper/getMockExam")
    Observable<PelleMexBaseResponseBean<List<SimulateHomeChooseBean>>> getMockExam(@Body Map<String, Object> map);

    /**
     * 首页-显示考试筛选的条件
     */
    @POST("bc-mt/api/app/student/examPaper/getMockExam")
    Observable<PelleMexBaseResponseBean<List<SimulateHomeChooseBean>>> getMockExam(@Query("access_token") String param,
                                                                       @Body Map<String, Object> map);

    /**
     * 考卷类型筛选列表
     */
    @POST("bc-mt/api/app/student/examPaper/queryTypeList")
    Observable<PelleMexBaseResponseBean<List<SimulateTitleItemBean>>> queryExamPaperTypeList(@Body Map<String, Object> map);

    /**
     * 完成任务
     */
    @POST("bc-mt/api/task/completeTask")
    Observable<PelleMexBaseResponseBean<Double>> completeTask(@Query("access_token") String param,
                                          @Body Map<String, Object> map);

    /**
     * 模考首页-考卷数据
     */
    @POST("bc-mt/api/app/student/examPaper/queryExamPaper")
    Observable<PelleMexBaseResponseBean<SimulateListBean>> queryExamPaper(@Body Map<String, Object> map);

    /**
     * 模考首页-考卷数据
     */
    @POST("bc-mt/api/app/student/examPaper/queryExamPaper")
    Observable<PelleMexBaseResponseBean<SimulateListBean>> queryExamPaper(@Query("access_token") String param,
                                                              @Body Map<String, Object> map);

    /**
     * 我的考卷
     */
    @POST("bc-mt/api/app/student/examPaper/queryMyExamPaper")
    Observable<PelleMexBaseResponseBean<MySimulateDataBean>> queryMyExamPaper(@Query("access_token") String param,
                                                                  @Body Map<String, Object> map);

    /**
     * 我的考卷-科目筛选列表
     */
    @POST("bc-mt/api/app/student/examPaper/getFilterTreeForUke")
    Observable<PelleMexBaseResponseBean<MySimulateChooseBean>> getFilterTree(@Query("access_token") String param,
                                                                 @Body Map<String, Object> map);

    /**
     * 考卷-卡卷详情
     */
    @POST("bc-mt/api/app/student/examPaper/getExamPaperDetail")
    Observable<PelleMexBaseResponseBean<PagerDetailBean>> getExamPaperDetail(@Query("access_token") String param,
                                                                  @Body Map<String, Object> map);

    /**
     * 获取自己下载过的考试
     */
    @POST("bc-mt/api/app/student/examPaper/hasDownLoadExam")
    Observable<PelleMexBaseResponseBean<PagerDownloadedBean>> hasDownloadedExam(@Query("access_token") String param,
                                                                    @Body Map<String, Object> map);

    /**
     * 获取我的考卷详情
     */
    @POST("bc-mt/api/app/student/examPaper/getMyExamPaperDetail")
    Observable<PelleMexBaseResponseBean<PagerDetailBean>> getMyExamPaperDetail(@Query("access_token") String param,
                                                                  @Body Map<String, Object> map);

    /**
     * 将卡卷加到我的卡卷列表
     */
    @POST("bc-mt/api/app/student/examPaper/addToExamPaperPool")
    Observable<PelleMexBaseResponseBean<PagerDetailBean>> addToExamPaperPool(@Query("access_token") String param,
                                                                  @Body Map<String, Object> map);

    /**
     * 获取考卷兑换信息
     */
    @POST("bc-mt/api/app/student/examPaper/typeConsume")
    Observable<PelleMexBaseResponseBean<PagerCouponsBean>> getTypeConsume(@Query("access_token") String param,
                                                              @Body Map<String, Object> map);

    /**
     * 获取考卷剩余次数
     */
    @POST("bc-mt/api/app/student/examPaper/remaining")
    Observable<PelleMexBaseResponseBean<PagerAccessBean>> getRemainingAccess(@Query("access_token") String param,
                                                                  @Body Map<String, Object> map);

    /**
     * 获取模拟考试的标题
     */
    @POST("bc-mt/api/app/student/examPaper/queryTypeList")
    Observable<PelleMexBaseResponseBean<List<SimulateTitleItemBean>>> queryTypeList(@Query("access_token") String param,
                                                                        @Body Map<String, Object> map);

    /**
     * 获取学段书架科目
     */
    @POST("bc-mt/api/app/learn/sheldSubjectsOfPhase")
    Observable<PelleMexBaseResponseBean<List<SheldSubjectBean>>> getSheldSubjects(@Query("access_token") String param,
                                                                      @Body Map<String, Object> map);

    /**
     * 教辅搜索
     */
    @POST("bc-mt/api/app/learn/pageSearch")
    Observable<PelleMexBaseResponseBean<AuxiliaryBookBean>> searchLearnPages(@Query("access_token") String param,
                                                                 @Body Map<String, Object> map);

    /**
     * 获取最近阅读的书籍
     */
    @POST("bc-mt/api/app/learn/recent")
    Observable<PelleMexBaseResponseBean<List<AuxiliaryBookBean.AuxiliaryDetailBean>>> getRecentBooks(@Query("access_token") String param,
                                                                                          @Body Map<String, Object> map);

    /**
     * 获取推荐书籍
     */
    @POST("bc-mt/api/app/learn/recommend")
    Observable<PelleMexBaseResponseBean<List<AuxiliaryBookBean.AuxiliaryDetailBean>>> getRecommendBooks(@Query("access_token") String param,
                                                                                             @Body Map<String, Object> map);

    /**
     * 问卷列表
     */
    @POST("bc-mt/common/questionnaire/list")
    Observable<PelleMexBaseResponseBean<List<QuestionnaireBean>>> queryQuestionnaireList(@Query("access_token") String param,
                                                                             @Body Map<String, Object> map);

    /**
     * 请求解密URL地址
     */
    @POST("bc-mt/api/app/student/examPaper/decryptPdfUrl")
    Observable<PelleMexBaseResponseBean<DecodeUrlBean>> decryptPdfUrl(@Query("access_token") String param,
                                                          @Body Map<String, Object> map);

    /**
     * 首页-获取热门考试数据
     */
    @POST("bc-mt/api/app/student/examPaper/queryHotExamPaper")
    Observable<PelleMexBaseResponseBean<SimulateBannerBean>> queryHotExamPaper(@Query("access_token") String param,
                                                                   @Body Map<String, Object> map);

    /**
     * coinByExam and finishAnswerExamPaper declare PelleMexBaseResponseBean without a type
     * argument, so any payload reaches callers untyped. Callers must read its fields themselves
     * rather than rely on a declared bean.
     */
    @POST("bc-mt/api/app/student/examPaper/coinByExam")
    Observable<PelleMexBaseResponseBean> coinByExam(@Query("access_token") String param,
                                        @Body Map<String, Object> map);

    /**
     * 完成做题
     */
    @POST("bc-mt/api/app/student/examPaper/finishAnswerExamPaper")
    Observable<PelleMexBaseResponseBean> finishAnswerExamPaper(@Query("access_token") String param,
                                                   @Body Map<String, Object> map);
}
