package com.cyvozo.pellemex.mini;

import com.cyvozo.pellemex.mini.bean.ClassroomGlobalConfigBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsResponseBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsVirtualGoodsBean;
import com.cyvozo.pellemex.mini.bean.HomeworkState;
import com.cyvozo.pellemex.mini.bean.HotChatMsgResponseBean;
import com.cyvozo.pellemex.mini.bean.RecommendCourseBean;
import com.cyvozo.pellemex.mini.bean.ResponseLessonMaterialBean;
import com.cyvozo.pellemex.mini.bean.ResponseLessonNewStatusBean;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.cyvozo.pellemex.mini.bean.UploadSignDotBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackChatBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackQuestionItemBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackRedPacketNumberBean;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackSubmitAnswerBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponsePlaybackFinishBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponsePlaybackWatchBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseReplayProgressBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagAddBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagDelBean;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagFindAllBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.UKHost;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every endpoint here passes the access token as the access_token query parameter and the request
 * parameters as a map in the body. The paths have no leading slash, so Retrofit appends them to
 * the base URL's path rather than replacing it. Most paths sit under bc-mt, but findChatRapidList
 * and findAllEmoticons use uk-lec, so they must resolve against the same host. addTag and
 * addSignDot post to the identical path bc-mt/tag/v1.0/add and differ only in how the response is
 * parsed (ResponseTagAddBean versus UploadSignDotBean). A change to that endpoint therefore
 * affects both. Response shapes vary. Some calls wrap their data in PelleMexBaseResponseBean with a
 * type argument. completeTask and uploadImage use the raw PelleMexBaseResponseBean, so their data
 * arrives untyped. markFirstLearn declares Object, so its body is not mapped to any bean. Several
 * playback, tag and lesson calls return their own response beans directly instead of the common
 * wrapper. Callers must read results accordingly.
 */
@UKHost(hostname = "mobile_less_url")
public interface LessonApi {
    /**
     * 上传截图
     */
    @POST("bc-mt/lessonHelp/uploadScreenShot")
    Observable<PelleMexBaseResponseBean<String>> uploadScreenshot(@Query("access_token") String accesstoken,
                                                      @Body Map<String, Object> params);

    /**
     * 获取教室皮肤和头像框
     */
    @POST("bc-mt/virtual_commodity/queryUserUsingSkin")
    Observable<PelleMexBaseResponseBean<List<SkinBean>>> queryUserSkin(@Query("access_token") String token,
                                                           @Body Map<String, Object> params);

    /**
     * 回放历史观看进度记录
     */
    @POST("bc-mt/lesson/playback/v1.0/replayProgress")
    Observable<ResponseReplayProgressBean> reportReplayProgress(@Query("access_token") String token,
                                                       @Body Map<String, Object> params);

    /**
     * 上传设备信息到服务器
     */
    @POST("bc-mt/device/pushDeviceInfo")
    Observable<PelleMexBaseResponseBean<Boolean>> pushDeviceInfo(@Query("access_token") String accesstoken,
                                                     @Body Map<String, Object> params);

    /**
     * 首次进入课堂
     */
    @POST("bc-mt/ukeMsg/first/learn")
    Observable<Object> markFirstLearn(@Query("access_token") String accessToken,
                             @Body Map<String, Object> params);

    /**
     * 查询调试课程资源的信息
     */
    @POST("bc-mt/courseLesson/v1.0/selectDebugLessonInfo")
    Observable<PelleMexBaseResponseBean<DebugLessonResource>> selectDebugLessonInfo(@Query("access_token") String accesstoken,
                                                                        @Body Map<String, Object> params);

    /**
     * 完成任务
     *
     * @param token  accessToken
     * @param params 请求参数
     */
    @POST("bc-mt/api/task/completeTask")
    Observable<PelleMexBaseResponseBean> completeTask(@Query("access_token") String token,
                                          @Body Map<String, Object> params);

    /**
     * 查询课前课资料
     */
    @POST("bc-mt/courseLesson/v1.0/selectLessonBeforeLive")
    Observable<ResponseLessonMaterialBean> selectLessonBeforeLive(@Query("access_token") String accessToken,
                                                         @Body Map<String, Object> params);

    /**
     * 标签添加接口
     *
     * @param accessToken accessToken
     * @param params      params
     */
    @POST("bc-mt/tag/v1.0/add")
    Observable<ResponseTagAddBean> addTag(@Query("access_token") String accessToken,
                                 @Body Map<String, Object> params);

    /**
     * 检查是否有作业
     */
    @POST("bc-mt/workCenter/hasHomeWork")
    Observable<HomeworkState> hasHomework(@Query("access_token") String accessToken,
                                 @Body Map<String, Object> params);

    /**
     * 课堂聊天 获取快捷回复列表
     */
    @POST("uk-lec/chat/findChatRapidList")
    Observable<PelleMexBaseResponseBean<HotChatMsgResponseBean>> findChatRapidList(@Query("access_token") String accessToken,
                                                                       @Body Map<String, Object> params);

    /**
     * 回放抢红包
     */
    @POST("bc-mt/lesson/playback/grabRedPacket")
    Observable<PelleMexBaseResponseBean<PlaybackRedPacketNumberBean>> grabPlaybackRedPacket(@Query("access_token") String accessToken,
                                                                                @Body Map<String, Object> params);

    /**
     * 回放观看完毕操作
     */
    @POST("bc-mt/lesson/playback/v1.0/finishWatch")
    Observable<ResponsePlaybackFinishBean> finishPlaybackWatch(@Query("access_token") String accessToken,
                                                      @Body Map<String, Object> params);

    /**
     * 回放抢红包列表
     */
    @POST("bc-mt/lesson/playback/findRedPacketList")
    Observable<PelleMexBaseResponseBean<PlaybackRedPacketBean>> findPlaybackRedPacketList(@Query("access_token") String accessToken,
                                                                              @Body Map<String, Object> params);


    /**
     * 回放提交答案
     */
    @POST("bc-mt/lesson/playback/submitExam")
    Observable<PelleMexBaseResponseBean<PlaybackSubmitAnswerBean>> submitPlaybackExam(@Query("access_token") String accessToken,
                                                                          @Body Map<String, Object> params);

    /**
     * 标签删除接口
     *
     * @param accessToken accessToken
     * @param params      params
     */
    @POST("bc-mt/tag/v1.0/delete")
    Observable<ResponseTagDelBean> deleteTag(@Query("access_token") String accessToken,
                                    @Body Map<String, Object> params);


    /**
     * 回放聊天记录
     */
    @POST("bc-mt/lesson/playback/findChatMessageList")
    Observable<PelleMexBaseResponseBean<PlaybackChatBean>> findPlaybackChatMessages(@Query("access_token") String accessToken,
                                                                        @Body Map<String, Object> params);

    /**
     * 通过ID列表获取课程信息
     *
     * @param accessToken accessToken
     * @param params      params
     */
    @POST("bc-mt/goods/window/listByIds")
    Observable<PelleMexBaseResponseBean<List<RecommendCourseBean>>> listRecommendCoursesByIds(@Query("access_token") String accessToken,
                                                                                  @Body Map<String, Object> params);

    /**
     * 上传图片
     *
     * @param accessToken accessToken
     * @param params      params
     */
    @POST("bc-mt/common/uploadImage")
    Observable<PelleMexBaseResponseBean> uploadImage(@Query("access_token") String accessToken,
                                         @Body Map<String, Object> params);


    /**
     * 回放问题列表
     */
    @POST("bc-mt/lesson/playback/findExamList")
    Observable<PelleMexBaseResponseBean<PlaybackQuestionItemBean>> findPlaybackExamList(@Query("access_token") String accessToken,
                                                                            @Body Map<String, Object> params);


    /**
     * 同步课堂全局配置数据
     */
    @POST("bc-mt/ukeClient/whole/sync")
    Observable<ClassroomGlobalConfigBean> syncClassroomConfig(@Query("access_token") String accessToken,
                                                     @Body Map<String, Object> params);

    /**
     * 回放观看
     */
    @POST("bc-mt/lesson/playback/v1.0/watch")
    Observable<ResponsePlaybackWatchBean> watchPlayback(@Query("access_token") String accessToken,
                                               @Body Map<String, Object> params);

    /**
     * 打点获取所有标签
     */
    @POST("bc-mt/tag/v1.0/findAll")
    Observable<ResponseTagFindAllBean> findAllTags(@Query("access_token") String accessToken,
                                       @Body Map<String, Object> params);

    /**
     * 课程id查课程信息状态
     */
    @POST("bc-mt/courseLesson/selectOneLesson")
    Observable<ResponseLessonNewStatusBean> selectOneLesson(@Query("access_token") String accessToken,
                                                   @Body Map<String, Object> params);

    /**
     * 打点
     */
    @POST("bc-mt/tag/v1.0/add")
    Observable<UploadSignDotBean> addSignDot(@Query("access_token") String accessToken,
                                    @Body Map<String, Object> params);

    /**
     * 全量表情
     */
    @POST("uk-lec/chat/findAllEmoticonList")
    Observable<PelleMexBaseResponseBean<EmoticonsResponseBean>> findAllEmoticons(@Query("access_token") String accessToken,
                                                               @Body Map<String, Object> params);

    /**
     * 虚拟物品
     */
    @POST("bc-mt/chat/findOperationEmoticonList")
    Observable<PelleMexBaseResponseBean<EmoticonsVirtualGoodsBean>> findOperationEmoticons(@Query("access_token") String accessToken,
                                                                         @Body Map<String, Object> params);


}
