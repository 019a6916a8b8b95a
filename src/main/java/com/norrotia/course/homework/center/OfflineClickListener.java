/*
 * Handles taps on a row's offline homework area through SingleClickAspect. onClick builds a join
 * point and hands the aspect an OfflineClickClosure around handleOfflineClick, so the handler runs
 * only when the aspect proceeds. The handler records the position and clickType 2 on the shared
 * adapter. It then either asks submitListener to upload the work or opens
 * HomeworkResultPreviewActivity.
 */
package com.norrotia.course.homework.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrotia.course.homework.submit.HomeworkResultPreviewActivity;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;
import com.norrotia.libprotocol.common.AgentConstant;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OfflineClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer, before any onClick; makeJP needs it set.
     */
    private static JoinPoint.StaticPart clickCutJoinPoint = null;
    final HomeworkListAdapter.ContentHolder holder;
    final HomeworkListAdapter adapter;

    static {
        initJoinPoints();
    }

    OfflineClickListener(HomeworkListAdapter.ContentHolder holder, HomeworkListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeworkListAdapter.java", OfflineClickListener.class);
        clickCutJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norrotia.course.homework.center.HomeworkListAdapter$ContentHolder$2",
                        "android.view.View", "v", "", "void"), 241);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickCutJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Order must match what OfflineClickClosure.run casts: listener, view, join point.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new OfflineClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // rethrow casts to a generic unchecked type, so any Throwable, checked or not, leaves
            // onClick unwrapped.
            throw rethrow(e);
        }
    }

    /**
     * Logs the event before the tag is read. Offline status 0 (not uploaded) goes to
     * submitListener when one is set; any other status opens the result preview with classId and
     * lessonId.
     */
    static final void handleOfflineClick(OfflineClickListener listener, View v, JoinPoint joinPoint) {
        AgentConstant.onEvent("zuoyelibiao_zuoyexx");
        int position = (int) v.getTag();
        listener.adapter.selectedPosition = position;
        listener.adapter.clickType = 2;
        if (listener.adapter.items.get(position).getOffWorkStatus() == 0) {
            //上传线下作业
            if (listener.adapter.submitListener != null) {
                listener.adapter.submitListener.onHomeworkSubmit(listener.adapter.items.get(position));
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("classId", listener.adapter.items.get(position).getClassId());
            bundle.putInt("lessonId", listener.adapter.items.get(position).getLessonId());
            Intent intent = new Intent(listener.adapter.context, HomeworkResultPreviewActivity.class);
            intent.putExtras(bundle);
            listener.adapter.context.startActivity(intent);
        }
        // The holder is the one whose offline view carries this tag, so its badge belongs to the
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
