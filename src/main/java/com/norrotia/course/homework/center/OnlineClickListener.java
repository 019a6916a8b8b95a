/*
 * Handles taps on a row's online homework area through SingleClickAspect. onClick builds a join
 * point and hands the aspect an OnlineClickClosure around handleOnlineClick, so the handler runs
 * only when the aspect proceeds. The handler records the position and clickType 3 on the shared
 * adapter. It then either asks submitListener to do the work or opens the homework report route.
 */
package com.norrotia.course.homework.center;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;
import com.norrotia.libprotocol.common.AgentConstant;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OnlineClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer, before any onClick; makeJP needs it set.
     */
    private static JoinPoint.StaticPart clickCutJoinPoint = null;
    final HomeworkListAdapter.ContentHolder holder;
    final HomeworkListAdapter adapter;

    static {
        initJoinPoints();
    }

    OnlineClickListener(HomeworkListAdapter.ContentHolder holder, HomeworkListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeworkListAdapter.java", OnlineClickListener.class);
        clickCutJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norrotia.course.homework.center.HomeworkListAdapter$ContentHolder$1",
                        "android.view.View", "v", "", "void"), 216);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickCutJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Order must match what OnlineClickClosure.run casts: listener, view, join point.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new OnlineClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // rethrow casts to a generic unchecked type, so any Throwable, checked or not, leaves
            // onClick unwrapped.
            throw rethrow(e);
        }
    }

    /**
     * Logs the event before the tag is read. Online status 1 goes to submitListener when one is
     * set. Status 2 opens the report with classId, lessonId and sourceType homeworkList. Any other
     * status only updates the selection and the badge.
     */
    static final void handleOnlineClick(OnlineClickListener listener, View v, JoinPoint joinPoint) {
        AgentConstant.onEvent("zuoyelibiao_zuoyexs");
        int position = (int) v.getTag();
        listener.adapter.selectedPosition = position;
        listener.adapter.clickType = 3;
        if (listener.adapter.items.get(position).getOnLineWorkStatus() == 1) {
            //点击上传线上作业
            if (listener.adapter.submitListener != null) {
                listener.adapter.submitListener.onHomeworkSubmit(listener.adapter.items.get(position));
            }
        } else if (listener.adapter.items.get(position).getOnLineWorkStatus() == 2) {
            //点击查看线上作业
            Bundle bundle = new Bundle();
            bundle.putInt("classId", listener.adapter.items.get(position).getClassId());
            bundle.putInt("lessonId", listener.adapter.items.get(position).getLessonId());
            bundle.putString("sourceType", "homeworkList");
            ARouter.getInstance().build("/homework/webview/HomeWorkReportActivity").with(bundle).navigation();
        }
        // The holder is the one whose online view carries this tag, so its badge belongs to the
        // tapped row.
        if (listener.holder.newLabel.getVisibility() == View.VISIBLE) {
            listener.adapter.clearNewWorkFlag();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast lets the original Throwable propagate as-is, while the
        // RuntimeException return type lets the caller write throw.
        throw (T) t;
    }
}
