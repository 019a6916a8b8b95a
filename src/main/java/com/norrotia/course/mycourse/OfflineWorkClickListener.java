/*
 * Handles taps on a lesson row's offline homework area. onClick wraps the tap in a join point and
 * passes it to SingleClickAspect, while handleOfflineWorkClick holds the decision. An unbought
 * lesson opens the purchase dialog and a refunding lesson the refund dialog; otherwise the
 * lesson's class id, lesson id and name are copied into the fragment before offline homework opens
 * for the lesson's status.
 */
package com.norrotia.course.mycourse;

import android.view.View;

import com.norrotia.course.R;
import com.norrotia.course.mycourse.bean.LessonBean;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OfflineWorkClickListener implements View.OnClickListener{
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LessonListFragment.java", OfflineWorkClickListener.class);
        // Built once when the class loads; it describes an onClick execution taking a View, and
        // every click joins it with this listener and the view.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norrotia.course.mycourse.LessonListFragment$3", "android.view.View", "v", "", "void"), 356);
    }

    final LessonListFragment fragment;

    final LessonBean bean;

    OfflineWorkClickListener(LessonListFragment fragment, LessonBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            Object[] objArr = new Object[]{this, v, makeJP};
            // The aspect receives a closure over this listener, the view and the join point; any
            // Throwable is rethrown unchanged.
            aspectOf.aroundJoinPoint(new LessonListFragmentIClickHandler(objArr).linkClosureAndJoinPoint(69648));
        }catch (Throwable e){
            throw rethrow(e);
        }
    }

    static final void handleOfflineWorkClick(OfflineWorkClickListener offlineWorkClickListener, View view, JoinPoint joinPoint) {
        if (offlineWorkClickListener.bean.getBought()) {
            if (offlineWorkClickListener.bean.getRefunding()) {
                offlineWorkClickListener.fragment.showRefundDialog(offlineWorkClickListener.fragment.getContext().getResources().getString(R.string.refund_no_lesson_homework), offlineWorkClickListener.fragment.getContext().getResources().getString(R.string.report_to_teacher));
            } else {
                // These fields have to be set before the call, because openOfflineHomework reads
                // them instead of its LessonBean argument.
                offlineWorkClickListener.fragment.homeworkClassId = offlineWorkClickListener.bean.getClassId();
                offlineWorkClickListener.fragment.homeworkLessonId = offlineWorkClickListener.bean.getLessonId();
                offlineWorkClickListener.fragment.homeworkLessonName = offlineWorkClickListener.bean.getLessonName();
                LessonListFragment.accessOpenOfflineHomework(offlineWorkClickListener.fragment, offlineWorkClickListener.bean.getOfflineHomeworkStatus(), offlineWorkClickListener.bean);
            }
        } else {
            LessonListFragment.accessShowPurchaseDialog(offlineWorkClickListener.fragment, offlineWorkClickListener.bean.getLessonNum(), offlineWorkClickListener.fragment.getResources().getString(R.string.bought_has_homework), offlineWorkClickListener.fragment.getResources().getString(R.string.unBought_no_homework), offlineWorkClickListener.bean);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
