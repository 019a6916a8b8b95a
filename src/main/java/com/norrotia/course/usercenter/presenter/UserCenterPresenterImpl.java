/*
 * Implements CourseExchangePresenter for a UserCenterView by calling CourseApiService endpoints
 * that list redeemable subjects, editions, courses, grades and time segments, and that place an
 * exchange order. Each call passes the stored access token as its own argument plus a map prepared
 * by RequestParams with the view's context, or null once the view is gone. The request runs on the
 * IO scheduler, results are observed on the main thread, and each Disposable goes into a
 * CompositeDisposable created on first use. Failures hand the view null or an empty list rather
 * than an error message. reload cancels pending requests and drops the view, service and
 * container.
 */
package com.norrotia.course.usercenter.presenter;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.widget.customview.CourseInfoConfig;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.salesservice.bean.SelectCourse;
import com.norrotia.course.usercenter.account2.UserCenterView;
import com.norrotia.course.usercenter.bean.ExchangeCodeCourseBean;
import com.norrotia.course.usercenter.bean.RequestSureExcCourseBean;
import com.norrotia.course.usercenter.bean.SureExcCourseBean;
import com.norrotia.course.usercenter.bean.TimeSegmentBean;
import com.norrotia.course.usercenter.bean.UserCenterGradeBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UserCenterPresenterImpl implements CourseExchangePresenter {

    private UserCenterView view;

    /**
     * Built in the constructor from the shared ApiClient and set to null by reload.
     */
    private CourseApiService apiService = null;

    /**
     * Null until the first subscription, and null again after reload.
     */
    private CompositeDisposable disposables;

    public UserCenterPresenterImpl(UserCenterView view) {
        this.view = view;
        this.apiService = ApiClient.getInstance()
                .createMobileService(CourseApiService.class);
    }

    /**
     * clear disposes the held subscriptions but leaves the container itself usable.
     */
    private void disposeDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Queries the redeemable subjects for a grade and hands the list to showGrades. Null there
     * means either a failed call or a reply without data.
     */
    @Override
    public void loadCourse(String gradeId) {
        // The keys are string literals, which stay strongly reachable while the class is loaded,
        // so the WeakHashMap keeps these entries until buildParams reads them.
        Map<String, Object> params = new WeakHashMap<>();
        params.put("accessToken", PellemexDaoAppLib.instance().getAccessToken());
        params.put("gradeId", gradeId);

        // The token is sent both as a separate argument and in the map under "accessToken".
        apiService.queryRedeemSubjects(PellemexDaoAppLib.instance().getAccessToken(), RequestParams.buildParams(view != null ? view.getContext() : null, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<PelleMexBaseResponseBean<List<UserCenterGradeBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showGrades(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<List<UserCenterGradeBean>> bean) {
                        // A null bean produces no view call at all, while a bean with null data
                        // gives showGrades(null).
                        if (bean != null && view != null) {
                            view.showGrades(bean.getData());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }
                });
    }

    /**
     * Lazy creation lets every onSubscribe add its Disposable even after reload has nulled the
     * field.
     */
    public CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    /**
     * Queries the redeemable editions for a grade and subject; results and failures both go to
     * showGradesForUpdate, with null on failure.
     */
    @Override
    public void loadCourseList(String gradeId, String subjectId) {
        Map<String, Object> params = new WeakHashMap<>();
        params.put("accessToken", PellemexDaoAppLib.instance().getAccessToken());
        params.put("gradeId", gradeId);
        params.put("subjectId", subjectId);

        apiService.queryRedeemEditions(PellemexDaoAppLib.instance().getAccessToken(), RequestParams.buildParams(view != null ? view.getContext() : null, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<PelleMexBaseResponseBean<List<UserCenterGradeBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showGradesForUpdate(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<List<UserCenterGradeBean>> bean) {
                        if (bean != null && view != null) {
                            view.showGradesForUpdate(bean.getData());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }
                });
    }

    /**
     * Requests one page of redeemable courses for the given filters, converts it to SelectCourse
     * items and shows them. For example, pageNum 2 and pageSize 20 send curPageNum=2 and
     * pageSize=20.
     */
    @Override
    public void exchangeCourse(final int pageNum, final int pageSize, String gradeId, String subjectId, String editionId, String timeSegmentId) {

        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", PellemexDaoAppLib.instance().getAccessToken());
        params.put("gradeId", gradeId);
        params.put("subjectId", subjectId);
        params.put("editionId", editionId);
        params.put("timeSegmentId", timeSegmentId);
        // The int page values are autoboxed to Integer for the Object-valued map.
        params.put("curPageNum", pageNum);
        params.put("pageSize", pageSize);

        apiService.queryRedeemCourse(PellemexDaoAppLib.instance().getAccessToken(), RequestParams.buildParams(view != null ? view.getContext() : null, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<PelleMexBaseResponseBean<ExchangeCodeCourseBean>, ObservableSource<ArrayList<SelectCourse>>>() {
                    @Override
                    public ObservableSource<ArrayList<SelectCourse>> apply(PelleMexBaseResponseBean<ExchangeCodeCourseBean> exchangeCodeCourseBeanBaseResponseBean) throws Exception {

                        // A null response or null data becomes an empty list rather than an error.
                        // In that case onNext still reports true with zero items, and only a
                        // thrown error reaches onError.
                        if (exchangeCodeCourseBeanBaseResponseBean != null && exchangeCodeCourseBeanBaseResponseBean.getData() != null) {
                            ExchangeCodeCourseBean bean = exchangeCodeCourseBeanBaseResponseBean.getData();
                            return Observable.just(toSelectCourses(bean));
                        }

                        return Observable.just(new ArrayList<SelectCourse>());
                    }
                })
                .subscribeWith(new Observer<ArrayList<SelectCourse>>() {
                    @Override
                    public void onNext(ArrayList<SelectCourse> bean) {
                        if (view != null) {
                            view.showSelectCourses(bean, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // The second argument tells the view whether the call succeeded: true
                            // for any reply received, false after an error, which always comes
                            // with an empty list.
                            view.showSelectCourses(new ArrayList<SelectCourse>(), false);

                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }
                });

    }

    @Override
    public void submitExchange(RequestSureExcCourseBean bean) {
        // The map and the ignore list both come from the request bean. No token is added to the
        // map here; the token is passed only as the separate argument.
        Map<String, Object> params = bean.getrequestMap();
        params = RequestParams.buildParamsKeepFields(view != null ? view.getContext() : null, params, bean.getIgnoreList());
        apiService.addExchangeCourseOrder(PellemexDaoAppLib.instance().getAccessToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<PelleMexBaseResponseBean<SureExcCourseBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // On failure the view receives null. On success it receives the whole
                            // response bean, so it can read the server's code and message itself.
                            view.showExchangeResult(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<SureExcCourseBean> bean) {
                        if (view != null) {
                            view.showExchangeResult(bean);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }
                });
    }

    @Override
    public void deleteCourse(String id) {
        // Fetches the redeemable grades, passing a null map to buildParams, so the request carries
        // only what buildParams and the token argument supply. Results go to showGradesByType,
        // with null on failure.
        apiService.queryRedeemGrades(PellemexDaoAppLib.instance().getAccessToken(), RequestParams.buildParams(view != null ? view.getContext() : null, (Map<String, Object>) null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<PelleMexBaseResponseBean<List<UserCenterGradeBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showGradesByType(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<List<UserCenterGradeBean>> list) {
                        if (list != null && view != null) {
                            view.showGradesByType(list.getData());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }
                });
    }

    @Override
    public void updateCourse(String id) {
        // Fetches the redeemable time segments with a null map; the reply data goes to
        // showTimeSegments.
        apiService.getRedeemTimeSegments(PellemexDaoAppLib.instance().getAccessToken(), RequestParams.buildParams(view != null ? view.getContext() : null, (Map<String, Object>) null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<PelleMexBaseResponseBean<List<TimeSegmentBean>>>() {
                    // On failure the view gets null.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showTimeSegments(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<List<TimeSegmentBean>> list) {
                        // A bean with null data still reaches the view as showTimeSegments(null).
                        if (list != null && view != null) {
                            view.showTimeSegments(list.getData());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }
                });
    }


    /**
     * Builds one SelectCourse per DataBean, keeping the server's order. A null bean or null or
     * empty data returns an empty list, never null. For example, three DataBean entries give three
     * SelectCourse items.
     */
    private ArrayList<SelectCourse> toSelectCourses(ExchangeCodeCourseBean bean) {
        ArrayList<SelectCourse> selectCourses = new ArrayList<>();

        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            List<ExchangeCodeCourseBean.DataBean> list = bean.getData();
            for (ExchangeCodeCourseBean.DataBean data : list) {
                SelectCourse course = new SelectCourse();
                course.setProdId(data.getProdId());
                course.setProdVersion(data.getProdVerson());

                course.setStartTime(data.getStartTime());

                CourseInfoConfig courseInfoConfig = new CourseInfoConfig();
                // The setters return the config, which lets the display fields be chained in one
                // statement.
                courseInfoConfig.setCourseName(data.getCourseTitle())
                        .setSubjectName(data.getSubject())
                        .setCourseTime(data.getCourseIntro())
                        .setTeacherName(data.getTeacherName())
                        .setTutorName(data.getTutorName())
                        .setCourseLevel(data.getCourseLevel())
                        .setTeacherAvatar(data.getTeacherAvatar())
                        .setTutorAvatar(data.getTutorAvatar())
                        .setEdition(data.getEdition())
                        .setGrindingScenario(data.getGrindingScenario())
                        .setBought(false);
                course.setCourseInfoConfig(courseInfoConfig);
                selectCourses.add(course);
            }
        }

        return selectCourses;
    }

    @Override
    public void reload() {
        // Cancels pending requests first; after that the null view makes late callbacks do
        // nothing, and the next subscription gets a fresh container.
        disposeDisposables();
        view = null;
        apiService = null;
        disposables = null;
    }
}
