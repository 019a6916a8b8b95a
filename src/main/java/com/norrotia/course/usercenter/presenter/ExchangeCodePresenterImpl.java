/*
 * Sends a redeem code to the course service and reports the server's answer to an ErrorView.
 * submitExchangeCode builds a parameter map with the stored access token and runs the request on
 * the IO scheduler. The result is delivered on the Android main thread, where both success and
 * failure reach the view through showError with a numeric code. Each subscription goes into a
 * CompositeDisposable created on first use, and reload cancels pending requests and drops the
 * view, container and service.
 */
package com.norrotia.course.usercenter.presenter;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.usercenter.account2.ErrorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.WeakHashMap;

public class ExchangeCodePresenterImpl implements ExchangeCodePresenter {

    private ErrorView view;

    /**
     * Created once in the constructor from the shared ApiClient; reload sets it back to null.
     */
    private CourseApiService apiService = null;

    /**
     * Stays null until the first subscription; getDisposables creates it on demand.
     */
    private CompositeDisposable disposables;


    public ExchangeCodePresenterImpl(ErrorView view) {
        this.view = view;
        this.apiService = ApiClient.getInstance()
                .createMobileService(CourseApiService.class);
    }

    /**
     * Because the container is created lazily, onSubscribe still has a container to add to after
     * reload has nulled the old one.
     */
    public CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    @Override
    public void submitExchangeCode(String excode) {
        Map<String, Object> params = new WeakHashMap<>();
        params.put("accessToken", PellemexDaoAppLib.instance().getAccessToken());
        params.put("exchangeCode", excode);

        // The view's context is passed when a view is attached; otherwise buildParams receives
        // null.
        Map<String, Object> requestMap = RequestParams.buildParams(view != null ? view.getContext() : null, params);

        // The access token goes out twice, once as its own argument and once inside the parameter
        // map.
        apiService.verifyCourseExchangeCode(PellemexDaoAppLib.instance().getAccessToken(), requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<PelleMexBaseResponseBean<String>>() {
                    // Transport or server failures are reported with code 1 and the throwable's
                    // message.
                    @Override
                    public void onError(Throwable t) {
                        if (view != null) {
                            view.showError(1, t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // A reply, whether it signals success or not, is routed through showError, and
                    // the view tells outcomes apart by the parsed code. For example, a code of "0"
                    // reaches showError(0, message).
                    @Override
                    public void onNext(PelleMexBaseResponseBean<String> bean) {
                        try {
                            if (view != null && bean != null){
                                // A null or non-numeric code makes Integer.parseInt throw
                                // NumberFormatException, which the catch below turns into code 1.
                                view.showError(Integer.parseInt(bean.getCode()), bean.getMessage());
                            }
                        } catch (Exception ex) {
                            if (view != null){
                                // Falls back to code 1 with a fixed parse-error text instead of
                                // the server message.
                                view.showError(1, "数据解析异常");
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getDisposables().add(d);
                    }
                });
    }

    @Override
    public void reload() {
        // Pending requests are cleared before the fields are nulled, so callbacks already in
        // flight stop and do not reach the old view.
        disposeDisposables();
        view = null;
        disposables = null;
        apiService = null;
    }

    private void disposeDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }
}
