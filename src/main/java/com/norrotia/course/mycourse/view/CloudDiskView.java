/*
 * Callbacks that show a loaded cloud disk response bean or an empty state.
 */
package com.norrotia.course.mycourse.view;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.mycourse.bean.response.ResCloudDisBean;

public interface CloudDiskView extends BaseView{
    void showCloudDisk(ResCloudDisBean resCloudDisBean);

    void showEmpty();
}
