/*
 * Declares the two sides of the bag item list screen: Model starts the item load and the use or
 * cancel-use request, each returning its Disposable, and View2 receives their results and errors.
 */
package com.norrotia.course.userbag;

import com.norrotia.course.userbag.bean.UserPackageBean;
import io.reactivex.disposables.Disposable;

public class UserBagContentContract {
    public interface Model{
        Disposable loadItems(boolean fromRefresh, int goodsType);
        Disposable useItem(boolean isUse,int itemId, int position);
    }
    public interface View2 {
        void onRefreshError(String errorMessage, boolean fromRefresh);
        void onUseError(String errorMessage);
        void onUseChanged(boolean isUse, int position);
        void onBagLoaded(UserPackageBean userPackageBean);
    }
}
