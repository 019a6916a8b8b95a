/*
 * Runs the bag item requests for the content list screen and reports their results to its View2.
 * Each method builds the base parameters plus its own, sends the request with the stored access
 * token on the io scheduler, and observes on the main thread. An ApiObserver routes doNext and
 * doError to the matching view callback. The returned Disposable is left for the caller to manage.
 */
package com.norrotia.course.userbag;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.apiservice.CourseApiService;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.userbag.bean.UserPackageBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class UserBagContentPresenter implements UserBagContentContract.Model {

    /**
     * Every callback checks this for null before calling it.
     */
    private UserBagContentContract.View2 view;

    public UserBagContentPresenter(UserBagContentContract.View2 view) {
        this.view = view;
    }

    @Override
    public Disposable useItem(final boolean isUse, int itemId, final int position) {
        Map<String, Object> param = CourseApi.createBaseParams();
        param.put("itemId", itemId);
        final Map<String, Object> params = RequestParams.buildParams(null, param);
        return Observable.just(isUse).flatMap(new Function<Boolean, ObservableSource<PelleMexBaseResponseBean<Boolean>>>() {
            @Override
            public ObservableSource<PelleMexBaseResponseBean<Boolean>> apply(@NonNull Boolean use) throws Exception {
                if (use)
                    return ApiClient.getInstance().createMobileService(CourseApiService.class)
                            .useGoodsItem(PellemexDaoAppLib.instance().getAccessToken(), params);
                else
                    return ApiClient.getInstance().createMobileService(CourseApiService.class)
                            .cancelUseGoodsItem(PellemexDaoAppLib.instance().getAccessToken(), params);

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiObserver<PelleMexBaseResponseBean<Boolean>>() {
            @Override
            public void doError(Throwable e) {
                if (view != null)
                    view.onUseError(e.getMessage());
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<Boolean> booleanPelleMexBaseResponseBean) {
                if (view != null)
                    view.onUseChanged(isUse, position);
            }

            @Override
            public void doCompleted() {

            }
        });
    }

    @Override
    public Disposable loadItems(final boolean fromRefresh, int goodsType) {
        Map<String, Object> param = CourseApi.createBaseParams();
        param.put("goodsType", goodsType);
        param.put("userId", PellemexDaoAppLib.instance().getUserId());
        final Map<String, Object> params = RequestParams.buildParams(null, param);
        return ApiClient.getInstance().createMobileService(CourseApiService.class)
                .queryUserTypeItem(PellemexDaoAppLib.instance().getAccessToken(), params).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiObserver<PelleMexBaseResponseBean<UserPackageBean>>() {
                    @Override
                    public void doError(Throwable e) {
                        if (view != null)
                            view.onRefreshError(e.getMessage(), fromRefresh);
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<UserPackageBean> userPackageBeanPelleMexBaseResponseBean) {
                        if (view != null)
                            view.onBagLoaded(userPackageBeanPelleMexBaseResponseBean.getData());
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }
}
