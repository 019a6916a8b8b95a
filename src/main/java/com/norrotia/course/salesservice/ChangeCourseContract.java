/*
 * Declares the model and view roles for loading and showing course-change details; the model
 * returns a Disposable for the detail request, and the view receives either the detail list or an
 * error text.
 */
package com.norrotia.course.salesservice;

import android.content.Context;

import com.norrotia.base.mvpbase.BaseView;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailBean;

import java.util.ArrayList;

/**
 * Function: 换课Contract
 */

public interface ChangeCourseContract {
    interface ChangeCourseModel {
        io.reactivex.disposables.Disposable loadChangeCourseDetail(Context context, String originalProdId, String originalPaymentId, int originalProdVersion);
    }

    interface ChangeCourseView extends BaseView{
        //展示换课详情
        void showChangeCourseDetails(ArrayList<ChangeCourseDetailBean>  detailList);
        void onChangeCourseError(String error);

    }
}
