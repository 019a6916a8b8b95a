/*
 * Handles a tap on a cell's image for SelectPicAdapter by sending it through SingleClickAspect
 * before the adapter listener's onImageClick gets the stored position. onClick builds a join point
 * and a closure, and the aspect's around advice decides whether to proceed into performClick. The
 * static part that describes the method is built once, when the class loads.
 */
package com.norrotia.course.homework.submit.adapter;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectPicClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SelectPicAdapter adapter;
    final int position;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectPicAdapter.java", SelectPicClickListener.class);
        // Built once and shared by all instances. makeJP in onClick pairs it with each call's
        // target and view.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.norrotia.course.homework.submit.adapter.SelectPicAdapter$2", "android.view.View", "v", "", "void"), 101);
    }

    SelectPicClickListener(SelectPicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            SelectPicClickClosure selectPicClickClosure = new SelectPicClickClosure(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)});
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            aspectOf.aroundJoinPoint(selectPicClickClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // the advice may throw any Throwable; pass it on unchecked
            throw sneakyThrow(throwable);
        }
    }

    static final void performClick(SelectPicClickListener _this, View v, JoinPoint joinPoint) {
        // Runs only when the advice proceeds. If it does not, this tap never reaches onImageClick.
        _this.adapter.listener.onImageClick(_this.position);
    }

    /**
     * The cast to T is unchecked, so any Throwable, checked ones included, can leave onClick even
     * though it declares no throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
