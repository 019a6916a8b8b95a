/*
 * Runs the home page's server requests through CourseApi and hands each outcome to the
 * HomePageView given to the constructor, which is the only state the methods share. Each method
 * starts one request, or a chain of two, and returns its Disposable for cancelling. Some methods
 * pass an observer to a CourseApi overload; others take an Observable, switch to the Android main
 * thread with observeOn and subscribe. Replies are checked unevenly: some need code "0" and
 * non-null data, some only non-null data, and some go to the view unchecked.
 */
package com.norrotia.course.homepage.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.bean.BuyAgreementBean;
import com.norrotia.course.homepage.bean.FreeCourseAttendUser;
import com.norrotia.course.homepage.bean.GradeBean;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.homepage.bean.response.ResponseActivityCourseBean;
import com.norrotia.course.homepage.presenter.HomePageView;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class HomePageRepository implements HomePageDataSource {

    /**
     * Receiver of every result, set once by the constructor. Only loadBuyAgreements and the
     * database callback in updateGrade check it for null; the other callbacks use it directly.
     */
    private HomePageView view;

    public HomePageRepository(HomePageView view) {
        this.view = view;
    }

    @Override
    public Disposable loadSimulatePapers(Context context, String versionId, int typeId) {
        return CourseApi.getHomeSimulatePaper(context, versionId,typeId, new DisposableObserver<PelleMexBaseResponseBean<HomeSimulatePaperBean>>() {
            @Override
            public void onNext(PelleMexBaseResponseBean<HomeSimulatePaperBean> simulatePaperBean) {
                // Success needs code "0" and non-null data. A non-"0" code shows "数据出错" (data
                // error) and null data shows "数据为空" (data empty), both under dialog code 11; for
                // example, code "0" with null data shows the empty message.
                if ("0".equals(simulatePaperBean.getCode())) {
                    if (simulatePaperBean.getData() != null) {
                        view.showSimulatePaper(simulatePaperBean.getData());
                    } else {
                        view.showErrorDialog(11, "数据为空");
                    }
                } else {
                    view.showErrorDialog(11, "数据出错");
                }
            }

            // A failed request calls no view method, so the page gets neither data nor a dialog.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public Disposable loadAuxiliaryBooks(Context context,int subject) {
        // Uses the same code and data checks and the same failure code 11 as loadSimulatePapers.
        // The access token is read from PellemexDaoAppLib each time this is called.
        return CourseApi.getAuxiliaryBooks(context, PellemexDaoAppLib.instance().getAccessToken(),subject, new DisposableObserver<PelleMexBaseResponseBean<List<AuxiliaryBookBean.AuxiliaryDetailBean>>>() {
            @Override
            public void onNext(PelleMexBaseResponseBean<List<AuxiliaryBookBean.AuxiliaryDetailBean>> simulatePaperBean) {
                if ("0".equals(simulatePaperBean.getCode())) {
                    if (simulatePaperBean.getData() != null) {
                        view.showAuxiliaryBooks(simulatePaperBean.getData());
                    } else {
                        view.showErrorDialog(11, "数据为空");
                    }
                } else {
                    view.showErrorDialog(11, "数据出错");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public Disposable checkRegistered(Context context) {
        // Uses the queryBooleanFlag overload that returns an Observable; observeOn moves the
        // callbacks to the Android main thread before showFlag reaches the view. The context
        // argument is not used.
        return CourseApi.queryBooleanFlag()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<Boolean> booleanPelleMexBaseResponseBean) {
                        // Only code "0" reaches the view; any other code, such as "1", leaves the
                        // flag unshown and raises no dialog.
                        if (TextUtils.equals(booleanPelleMexBaseResponseBean.getCode(), "0")) {
                            view.showFlag(booleanPelleMexBaseResponseBean.getData());
                        }
                    }

                    @Override
                    public void doError(Throwable e) {

                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    @Override
    public Disposable checkState(Context context) {
        // Same flag query as checkRegistered, but through the overload that takes a context and an
        // observer.
        return CourseApi.queryBooleanFlag(context, new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {

            @Override
            public void doNext(PelleMexBaseResponseBean<Boolean> booleanPelleMexBaseResponseBean) {
                // No code check here: getData is passed as it is, so a non-"0" reply still sets
                // the checked state from whatever data it carries.
                view.setChecked(booleanPelleMexBaseResponseBean.getData());
            }

            @Override
            public void doError(Throwable e) {

            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadExtraOperations(Context context) {
        // Differs from loadOperations in the first argument, 14 rather than 13, and in where
        // results go. Operations are appended with appendOperations, and a failure opens an error
        // dialog with code 1 and the exception message.
        return CourseApi.getOperations(14, -1, new ApiObserver<PelleMexBaseResponseBean<List<OperationBean>>>() {
            @Override
            public void doError(Throwable e) {
                view.showErrorDialog(1, e.getMessage());
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<List<OperationBean>> operationBeans) {
                view.appendOperations(operationBeans.getData());
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable checkUserStatus(Context context) {
        // Same checkFlag request as checkUserFlag, with the access token read from
        // PellemexDaoAppLib at call time; the two differ only in how the view is told.
        return CourseApi.checkFlag(context, PellemexDaoAppLib.instance().getAccessToken(), new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {

            @Override
            public void doError(Throwable e) {
                // A failure shows the empty state rather than an error dialog.
                view.showEmpty();
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<Boolean> updateGradeBean) {
                // The whole response bean, code included, goes to the view, which decides what the
                // flag means.
                view.handleBooleanResult(updateGradeBean);
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadFreeCourseAttendUser(Context context) {
        return CourseApi.queryFreeCourseUsers(context, new DisposableObserver<PelleMexBaseResponseBean<FreeCourseAttendUser>>() {
            @Override
            public void onNext(PelleMexBaseResponseBean<FreeCourseAttendUser> FreeCourseAttendUserPelleMexBaseResponseBean) {
                // Same code-and-data check as loadSimulatePapers, but both messages use dialog
                // code 10, the code loadAlbumData also uses.
                if ("0".equals(FreeCourseAttendUserPelleMexBaseResponseBean.getCode())) {
                    if (FreeCourseAttendUserPelleMexBaseResponseBean.getData() != null) {
                        view.showAttendUsers(FreeCourseAttendUserPelleMexBaseResponseBean.getData());
                    } else {
                        view.showErrorDialog(10, "数据为空");
                    }
                } else {
                    view.showErrorDialog(10, "数据出错");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public Disposable loadAlbumData(String codeId) {
        return CourseApi.getHomeAlbum(codeId, new ApiObserver<PelleMexBaseResponseBean<HomeAlbumDataBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<HomeAlbumDataBean> homeAlbumDataBeanPelleMexBaseResponseBean) {
                // Only the data is checked, not the code, so a reply with a non-"0" code but
                // non-null data is still shown.
                if (homeAlbumDataBeanPelleMexBaseResponseBean.getData() != null) {
                    view.showAlbumData(homeAlbumDataBeanPelleMexBaseResponseBean.getData());
                } else {
                    view.showErrorDialog(10, "数据为空");
                }
            }

            @Override
            public void doError(Throwable e) {
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable checkUserFlag(Context context) {
        // A reply goes to showBooleanResult unchecked, while a failure calls onLoginSuccess
        // instead of showing the empty state as checkUserStatus does.
        return CourseApi.checkFlag(context, PellemexDaoAppLib.instance().getAccessToken(), new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {

            @Override
            public void doError(Throwable e) {
                view.onLoginSuccess();
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<Boolean> booleanPelleMexBaseResponseBean) {
                view.showBooleanResult(booleanPelleMexBaseResponseBean);
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable submitBuyAgreements(List<BuyAgreementBean> beanList) {
        // There is no observeOn and the callbacks are empty, so the reply is discarded; the caller
        // gets only the Disposable, which can cancel the submission.
        return CourseApi.checkBuyAgreements(beanList).subscribeWith(new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {
            @Override
            public void doError(Throwable e) {

            }

            @Override
            public void doNext(PelleMexBaseResponseBean<Boolean> booleanPelleMexBaseResponseBean) {

            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadActivityCourse(Context context, int pushId) {
        // The response bean goes straight to showActivityCourse, and a failure shows the exception
        // message as a tip.
        return CourseApi.getActivityCourse(context, pushId, new ApiObserver<ResponseActivityCourseBean>() {
            @Override
            public void doNext(ResponseActivityCourseBean bean) {
                view.showActivityCourse(bean);
            }

            @Override
            public void doError(Throwable e) {
                view.showTip(e.getMessage());
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadOperationIfUnregistered(final int promotionId) {
        // 仅在未注册时获取运营位，否则以“已注册”错误结束
        return CourseApi.queryBooleanFlag().flatMap(resp -> {
            // Only a code "0" reply whose data is false starts the second request. For example,
            // code "0" with false fetches operation promotionId, while code "0" with true, or code
            // "1" with any data, ends in the same "已注册" error. A code "0" reply with null data
            // throws when unboxed inside flatMap, and RxJava delivers that as an error too.
            if ((TextUtils.equals(resp.getCode(), "0"))) {
                if (!resp.getData()) {
                    return CourseApi.fetchOperation(promotionId, -1);
                } else {
                    return Observable.error(new Throwable("已注册"));
                }
            } else
                return Observable.error(new Throwable("已注册"));
        }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiObserver<PelleMexBaseResponseBean<OperationBean>>() {
            // observeOn comes after flatMap, so the flag check runs on the upstream thread and
            // only these callbacks run on the main thread.
            @Override
            public void doNext(PelleMexBaseResponseBean<OperationBean> operationBeanPelleMexBaseResponseBean) {
                // The check guards the bean only; a non-null bean with null data still reaches
                // removeOperation.
                if (operationBeanPelleMexBaseResponseBean != null) {
                    view.removeOperation(operationBeanPelleMexBaseResponseBean.getData());
                }
            }

            @Override
            public void doError(Throwable e) {
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadOperations(Context context) {
        // Fetches with first argument 13. The list goes to showOperationList unchecked, and a
        // failure shows its message through showInfo rather than a dialog.
        return CourseApi.getOperations(13, -1, new ApiObserver<PelleMexBaseResponseBean<List<OperationBean>>>() {
            @Override
            public void doError(Throwable e) {
                view.showInfo(e.getMessage());
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<List<OperationBean>> operationBean) {
                view.showOperationList(operationBean.getData());
            }

            @Override
            public void doCompleted() {

            }
        });

    }

    @Override
    public Disposable loadOperation(int id) {
        // Unlike loadOperationIfUnregistered, this fetches the operation without a registration
        // check and shows it with showOperationDetail.
        return CourseApi.fetchOperation(id, -1)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiObserver<PelleMexBaseResponseBean<OperationBean>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<OperationBean> operationBeanPelleMexBaseResponseBean) {
                        if (operationBeanPelleMexBaseResponseBean != null) {
                            view.showOperationDetail(operationBeanPelleMexBaseResponseBean.getData());
                        }
                    }

                    @Override
                    public void doError(Throwable e) {
                    }

                    @Override
                    public void doCompleted() {
                    }
                });
    }

    @Override
    public Disposable loadBuyAgreements() {
        return CourseApi.fetchBuyAgreements().observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                new ApiObserver<PelleMexBaseResponseBean<List<BuyAgreementBean>>>() {
                    @Override
                    public void doNext(PelleMexBaseResponseBean<List<BuyAgreementBean>> listPelleMexBaseResponseBean) {
                        // The list goes to appendAgreements without a code or data check, and
                        // nothing is shown on failure.
                        if (view != null)
                            view.appendAgreements(listPelleMexBaseResponseBean.getData());
                    }

                    @Override
                    public void doError(Throwable e) {
                    }

                    @Override
                    public void doCompleted() {
                    }
                });
    }

    /**
     * 修改年级
     */
    @Override
    public Disposable updateGrade(final GradeBean grade) {
        // The server call gets a null context, the grade's code and name, and the stored token and
        // user id. Any reply triggers the local database update; its content is never read.
        return CourseApi.updateGrade(null, grade.getGradeCode(),
                grade.getGradeName(), PellemexDaoAppLib.instance().getAccessToken(),
                PellemexDaoAppLib.instance().getUserId(), new ApiObserver<ResponseUpdateGradeBean>() {
                    @Override
                    public void doNext(ResponseUpdateGradeBean updateGradeBean) {
                        // The view hears of the change only after the local write succeeds. It
                        // then receives the grade that was passed in, not anything from the server
                        // reply.
                        PellemexDaoAppLib.instance().updateGradeDatabase(grade, new ApiObserver<UserInfoDTO>() {
                            @Override
                            public void doNext(UserInfoDTO userInfoDTO) {
                                if(view!=null){
                                    view.showGradeDetail(grade);
                                }
                            }

                            @Override
                            public void doError(Throwable e) {

                            }

                            @Override
                            public void doCompleted() {

                            }
                        });
                    }

                    @Override
                    public void doError(Throwable e) {
                    }

                    @Override
                    public void doCompleted() {
                    }
                });
    }
}
