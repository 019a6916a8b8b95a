/*
 * Acts as both presenter and model callback for unbought lessons. Fetches are forwarded to
 * UnBuyLessonListModelImpl, which was built with this object and reports back into it. Results
 * reach the view through a WeakReference, so once the view has been collected they are dropped
 * without notice.
 */
package com.norrotia.course.userorder.presenter;

import android.content.Context;

import com.norrotia.course.userorder.bean.UnBuyLessonListCourseBean;
import com.norrotia.course.userorder.bean.UnBuyLessonListInCourseReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListInOrderReq;
import com.norrotia.course.userorder.bean.UnBuyLessonListOrderBean;
import com.norrotia.course.userorder.model.UnBuyLessonListModel;
import com.norrotia.course.userorder.model.UnBuyLessonListModelImpl;
import com.norrotia.course.userorder.view.UnBuyLessonView;

import java.lang.ref.WeakReference;

public class UnBuyLessonListPresenterImpl implements UnBuyLessonListCallback {

    /**
     * Must be non-null, because the two loaded callbacks call get() without checking the reference
     * itself, unlike onSuccess and onFailure.
     */
    private WeakReference<UnBuyLessonView> viewRef;
    private UnBuyLessonListModel model;
    private Context context;

    public UnBuyLessonListPresenterImpl(Context context, WeakReference<UnBuyLessonView> viewRef) {
        this.context = context;
        this.viewRef = viewRef;
        // The model keeps this reference and calls back into it from every request.
        this.model = new UnBuyLessonListModelImpl(this);
    }

    @Override
    public void fetchUnBuyLessonsInCourse(Context context, UnBuyLessonListInCourseReq courseReq) {
        model.fetchUnBuyLessonsInCourse(context, courseReq);
    }

    @Override
    public void onUnBuyLessonsInCourseLoaded(UnBuyLessonListCourseBean courseBean) {
        if (viewRef.get() != null){
            viewRef.get().showUnBuyCourses(courseBean);
        }
    }

    @Override
    public void fetchUnBuyLessonsInOrder(Context context, UnBuyLessonListInOrderReq orderReq) {
        model.fetchUnBuyLessonsInOrder(context, orderReq);
    }

    @Override
    public void onUnBuyLessonsInOrderLoaded(UnBuyLessonListOrderBean orderBean) {
        if (viewRef.get() != null){
            viewRef.get().showUnBuyOrders(orderBean);
        }
    }

    @Override
    public void onSuccess(String code) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onSuccess(code);
        }
    }

    @Override
    public void onFailure(String code) {
        // Failures from both fetches arrive here through the model's doError, carrying the
        // Throwable message.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onFailure(code);
        }
    }
}
