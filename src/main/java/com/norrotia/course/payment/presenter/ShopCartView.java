/*
 * Contract for a shopping-cart screen that starts cart requests through the load and delete
 * methods and receives their results through the show methods. Several show methods take response
 * beans as received. Fields declared in an interface are implicitly public static final, so the
 * four MODE constants are shared by every implementer.
 */
package com.norrotia.course.payment.presenter;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.payment.bean.ActivityInfo;
import com.norrotia.course.payment.bean.CourseWithActivityBean;
import com.norrotia.course.payment.bean.DeleteShopCartResponse;
import com.norrotia.course.payment.bean.ShopCartCourseInfo;
import com.norrotia.course.payment.bean.ToggleCheckCourseBean;

import java.util.List;

public interface ShopCartView {

    /** 显示购物车课程 */
    void showCartCourses(Context mContext, List<ShopCartCourseInfo> cartInfo, boolean isAllSelected, boolean isManageState);

    /** 如果为空，需要加载该层 */
    void showEmptyCart(Context mContext);

    /** 加载购物车课程 */
    void loadCartCourses(Context mContext, String userId);

    /** 删除按组或者课程删除购物车中的课程 */
    void deleteCartCourses(Context mContext, long businessId, long businessGroupId);

    /** 批量删除购物车中的课程 */
    void deleteCartItems(Context mContext, List<Long> idList);

    void showCourseWithActivity(PelleMexBaseResponseBean<CourseWithActivityBean> t);

    void showActivityList(List<ActivityInfo> dataList);

    /**
     * isManageState is passed along with the toggle result, as it is in showCartCourses.
     */
    void showToggleCheckResult(PelleMexBaseResponseBean<ToggleCheckCourseBean> t, boolean isManageState);

    void showDeleteCartResponse(DeleteShopCartResponse data);

    void showDeleteResult(PelleMexBaseResponseBean<Object> t);

    void showOperationError(int requestCode, String errorMsg);

    void onDestroy();

    void showToast(String msg);

    /**
     * The four mode constants are the distinct ints 1 to 4, so they can be compared with == or
     * used as switch cases.
     */
    int MODE_ALL = 1;

    int MODE_PARTIAL = 2;

    int MODE_NONE = 3;

    int MODE_DELETE = 4;


}
