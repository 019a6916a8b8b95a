/*
 * Declares the two sides of the bag category screen: Model starts the category load and the
 * exchange page info request, each returning its Disposable, and View2 receives the loaded list,
 * the exchange page info and both errors.
 */
package com.norrotia.course.userbag;

import com.norrotia.course.userbag.bean.UserPackageBean;
import com.norrotia.course.usercenter.bean.TMallInfoBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserBagTypeContract {
    public interface Model{
        Disposable loadBags(boolean fromRefresh);

        Disposable exchangeGoods();
    }
    public interface View2 {
        void onBagsError(String errorMessage, boolean fromRefresh);
        void onExchangeError(String errorMessage);
        void onBagsLoaded(List<UserPackageBean> userPackageBeanList);
        void onTMallInfo(TMallInfoBean tMallInfoBean);
    }
}
