/*
 * Handles tag clicks on a ClassroomView through SingleClickAspect's around advice. onClick builds
 * a JoinPoint from a static part made at class load, packs listener, view and join point into a
 * TagClickClosure and passes it to the aspect; the closure's run calls onClickBody, which hands
 * the view's tag to the business config.
 */
package com.cyvozo.pellemex.mini.view;

import android.view.View;

import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.lib_aop.click.SingleClickAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class TagClickListener implements View.OnClickListener {
    final ClassroomView classroomView;

    TagClickListener(ClassroomView classroomView) {
        this.classroomView = classroomView;
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory =
                new Factory("ClassroomView.java", TagClickListener.class);
        // Made once when the class loads and reused by every click; it describes a public void
        // onClick(View v).
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvozo.pellemex.mini.view.ClassroomView$9", "android.view.View", "v", "", "void"), 1018);
    }

    static final void onClickBody(final TagClickListener tagClickListener, View v, JoinPoint joinPoint) {
        if (tagClickListener.classroomView.businessConfig != null) {      //v.getTag()进行转换可能出现数据格式不兼容，使其崩溃
            // Without a config the click does nothing; a null tag reaches onTagClick as null.
            tagClickListener.classroomView.businessConfig.onTagClick((String) v.getTag());
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, TagClickListener.this, TagClickListener.this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = new Object[3];
            state[0] = TagClickListener.this;
            state[1] = v;
            state[2] = joinPoint;
            aspect.aroundJoinPoint(new TagClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect or click body, checked or not, leaves onClick
            // unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // 不经包装地重新抛出异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
