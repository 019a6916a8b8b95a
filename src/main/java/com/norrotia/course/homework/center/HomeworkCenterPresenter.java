/*
 * Each load method starts from CourseApi.createBaseParams(), adds its own query keys, and passes
 * the map to RequestHelper.request. It also passes a function that turns the map into a
 * CourseApiService call. That function reads the access token from PellemexDaoAppLib each time it
 * is applied, not when the map is built. All three observers count a reply as successful only when
 * its code is the string "0" and its data is non-null. A null reply gets a fixed message, and any
 * other reply or a Throwable passes its message to the view. Every view call is guarded because
 * detach sets the view to null while requests may still report.
 */
package com.norrotia.course.homework.center;

import android.content.Context;

import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homework.center.bean.HomeworkCourseStateBean;
import com.norrotia.course.homework.center.bean.HomeworkItemBean;
import com.norrotia.course.homework.center.bean.HomeworkSubjectBean;

import io.reactivex.functions.Function;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Map;

/**
 * Loads the homework list, the subject list and course purchase state for the homework center, and
 * passes each result or error to the view. Each request's handle goes to disposables, which detach
 * later calls clear() on and then drops.
 */
public class HomeworkCenterPresenter {

    /**
     * Receives every result and error; set to null by detach, after which each callback skips its
     * view call.
     */
    private HomeworkView view;

    /**
     * Holds the Disposable of each request started here; it is null after detach, so a request
     * started later is not added to it.
     */
    private CompositeDisposable disposables;

    public HomeworkCenterPresenter(HomeworkView view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    /**
     * @param lessonId sub-id
     */
    public void loadHomeworkList(final Context context, final int curPage, int pageSize, final int lessonId, final int classId) {
        // curPageNum and pageSize go to the server unchanged; lessonId is sent under the key
        // subjectId, and the value -1 leaves that key out of the request.
        Map<String, Object> map = CourseApi.createBaseParams();
        map.put("curPageNum", curPage);
        map.put("pageSize", pageSize);
        if (lessonId != -1) {
            map.put("subjectId", lessonId);
        }
        // classId is sent under the key isFinish and also feeds the request key computed in the
        // callbacks below.
        map.put("isFinish", classId);
        // 回调中以 页码*1000 + 完成状态*500 + 科目 标识本次请求
        Disposable disposable = RequestHelper.request(map, new ApiObserver<HomeworkItemBean>() {
            @Override
            public void doNext(HomeworkItemBean homeworkItemBean) {
                // A null reply reports a fixed message under the request key instead of a list.
                if (homeworkItemBean == null) {
                    if (view != null) {
                        view.showError(1000 * curPage + 500 * classId + lessonId, "\u6ca1\u6709\u968f\u5802\u5de9\u56fa");
                    }
                    return;
                }
                // Only code "0" with a non-null page counts as success; the page total and its
                // item list go to the view, and that item list is not checked for null here.
                if ("0".equals(homeworkItemBean.getCode()) && homeworkItemBean.getData() != null) {
                    if (view != null) {
                        view.showHomeworkList(homeworkItemBean.getData().getTotal(), 1000 * curPage + 500 * classId + lessonId, homeworkItemBean.getData().getData());
                    }
                } else if (view != null) {
                    view.showError(1000 * curPage + 500 * classId + lessonId, homeworkItemBean.getMessage());
                }
            }

            @Override
            public void doError(Throwable e) {
                // Any failure delivered to doError passes the exception message, which can be
                // null, under the same request key.
                if (view != null)
                    view.showError(1000 * curPage + 500 * classId + lessonId, e.getMessage());
            }

            // Nothing happens on completion; every outcome is handled in doNext or doError.
            @Override
            public void doCompleted() {

            }
        }, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) throws Exception {
                // Builds the homework list call on each apply, sending the access token as its own
                // argument beside the parameter map.
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getWorkLessonList(PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    public void loadSubjects(final Context context) {

        // Only the base parameters are sent; a successful reply's subject list goes straight to
        // showSubjects.
        Map<String, Object> map = CourseApi.createBaseParams();
        Disposable disposable = RequestHelper.request(map, new ApiObserver<HomeworkSubjectBean>() {
            @Override
            public void doNext(HomeworkSubjectBean subjectBean) {
                // Subject failures, including a null reply, surface as toasts; no request key is
                // involved here.
                if (subjectBean == null) {
                    if (view != null) {
                        view.showToast("\u67e5\u8be2\u79d1\u76ee\u5931\u8d25");
                    }
                    return;
                }
                if ("0".equals(subjectBean.getCode()) && subjectBean.getData() != null) {
                    if (view != null) {
                        view.showSubjects(subjectBean.getData());
                    }
                } else if (view != null) {
                    view.showToast(subjectBean.getMessage());
                }
            }

            @Override
            public void doError(Throwable e) {
                if (view != null)
                    view.showToast(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        }, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getWorkSubjectList(PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * 查询课程的购买状态
     */
    public void loadCourseState(final Context context, final int type, final int position, final int lessonId, final int classId, final String prodId) {
        // lessonId, classId and prodId are the only values sent; type and position never leave the
        // device and are handed back unchanged to showCourseState with the result.
        final Map<String, Object> map = CourseApi.createBaseParams();
        map.put("lessonId", lessonId);
        map.put("classId", classId);
        map.put("prodId", prodId);
        Disposable disposable = RequestHelper.request(map, new ApiObserver<HomeworkCourseStateBean>() {
            @Override
            public void doNext(HomeworkCourseStateBean courseStateBean) {
                // Course-state failures, including a null reply with its fixed text, go to
                // showNotice.
                if (courseStateBean == null) {
                    if (view != null) {
                        view.showNotice("\u672a\u77e5\u7684\u8bfe\u7a0b\u72b6\u6001");
                    }
                    return;
                }
                if ("0".equals(courseStateBean.getCode()) && courseStateBean.getData() != null) {
                    if (view != null) {
                        view.showCourseState(type, position, courseStateBean.getData());
                    }
                } else if (view != null) {
                    view.showNotice(courseStateBean.getMessage());
                }
            }

            @Override
            public void doError(Throwable e) {
                if (view != null)
                    view.showNotice(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        }, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getLessonHasBought(PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * The view is cleared first so late callbacks do nothing; clear() then disposes every request
     * added so far, and the null field makes a second detach a no-op.
     */
    public void detach() {
        view = null;

        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

}
