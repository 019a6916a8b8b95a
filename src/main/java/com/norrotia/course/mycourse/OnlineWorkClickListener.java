/*
 * Handles taps on a lesson row's online homework area. onClick passes the tap through
 * SingleClickAspect as a join point, and handleOnlineWorkClick decides: an unbought lesson opens
 * the purchase dialog, a refunding lesson the refund dialog, and otherwise the fragment opens
 * online homework for the lesson.
 */
package com.norrotia.course.mycourse;

import android.view.View;

import com.norrotia.course.R;
import com.norrotia.course.mycourse.bean.LessonBean;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OnlineWorkClickListener implements View.OnClickListener{
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LessonListFragment.java", OnlineWorkClickListener.class);
        // Built once at class load; every click combines it with this listener and the clicked
        // view.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norrotia.course.mycourse.LessonListFragment$4", "android.view.View", "v", "", "void"), 378);
    }

    final LessonListFragment fragment;
    final LessonBean bean;

    OnlineWorkClickListener(LessonListFragment fragment, LessonBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try{
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            Object[] objArr = new Object[]{this, v, makeJP};
            // The aspect gets a closure over the listener, view and join point; any Throwable is
            // rethrown unchanged by rethrow.
            aspectOf.aroundJoinPoint(new LessonListFragmentJClickHandler(objArr).linkClosureAndJoinPoint(69648));
        }catch (Throwable e){
            throw rethrow(e);
        }
    }

    /**
     * Reaches the fragment's private methods only through its static access bridges, and uses the
     * same refund and purchase strings as the offline handler.
     */
    static final void handleOnlineWorkClick(OnlineWorkClickListener onlineWorkClickListener, View view, JoinPoint joinPoint) {
        if (onlineWorkClickListener.bean.getBought()) {
            if (onlineWorkClickListener.bean.getRefunding()) {
                onlineWorkClickListener.fragment.showRefundDialog(onlineWorkClickListener.fragment.getContext().getResources().getString(R.string.refund_no_lesson_homework), onlineWorkClickListener.fragment.getContext().getResources().getString(R.string.report_to_teacher));
            } else {
                LessonListFragment.accessOpenOnlineHomework(onlineWorkClickListener.fragment, onlineWorkClickListener.bean);
            }
        } else {
            LessonListFragment.accessShowPurchaseDialog(onlineWorkClickListener.fragment, onlineWorkClickListener.bean.getLessonNum(), onlineWorkClickListener.fragment.getResources().getString(R.string.bought_has_homework), onlineWorkClickListener.fragment.getResources().getString(R.string.unBought_no_homework), onlineWorkClickListener.bean);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
