/*
 * Dialog fragment that inflates a layout (app_dialog_layout unless a subclass overrides
 * getLayoutResId) and runs initView then initData inside onCreateView. In onActivityCreated it
 * sizes the window to the host's content area or the screen. With the default layout and
 * DialogController.DialogParams under BUNDLE_PARAM, a DialogController fills in the contents, each
 * button reporting position 1 or 2 to a PositionClickListener before dismissing. Builder gathers
 * those params, and build() puts them in the arguments and shows the fragment on a live
 * FragmentActivity. show() sets dismissed and shown flags by reflection and hands the add
 * transaction to the main-thread helper.
 */
package com.norrotia.base.basecomponents;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.ubase.R;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 基础对话框
 * <h3>使用说明：</h3>
 * <h4>设置View属性需要继承重写{@link #initView(View)}方法<br>
 * 设置数据需要继承自重写{@link #initData()}方法<br>
 * 布局使用自定义时，重写{@link #getLayoutResId()}方法<br>
 * 其它设置Fragment属性方式与使用Fragment一致</h4>
 */

public class BaseDialogFragment extends RootBaseDialogFragment {

    /**
     * Key for the DialogParams in the arguments; onActivityCreated reads it both for the landscape
     * flag and for the default-layout setup.
     */
    public static final String BUNDLE_PARAM = "param";

    /**
     * Set only in onActivityCreated for the default layout with params; while it is null,
     * isOutOfBounds treats every touch as inside.
     */
    protected ViewGroup mContentArea;
    /**
     * Wrapped click handlers that DialogController attaches to the two buttons; both are cleared
     * in onDestroyView.
     */
    private View.OnClickListener leftButtonListener;
    private View.OnClickListener rightButtonListener;


    /**
     * 实现的根视图
     */
    private View mRootView;//根视图



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.common_style_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the fragment's context without attaching; initView and initData run right
        // away on the fresh view, before onActivityCreated sizes the window.
        mRootView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), container, false);
        init();
        return mRootView;
    }

    private void init() {
        initView(mRootView);
        initData();
    }

    protected void initData() {

    }

    /**
     * 布局资源文件
     *
     * @return
     */
    protected int getLayoutResId() {
        return R.layout.app_dialog_layout;
    }

    /**
     * 初始化视图，适配尺寸等
     *
     * @param view 视图容器
     */
    protected void initView(View view) {

    }

    /**
     * 点击边框外部关闭对话框
     */
    private void closeOnTouchOutSide() {
        // Cancels the dialog on a down touch outside the content area or an ACTION_OUTSIDE event,
        // but only while cancelable, and then consumes the touch; otherwise the touch passes on.
        if (mRootView==null) return;
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final boolean hit = ((event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(event)) || event.getAction() == MotionEvent.ACTION_OUTSIDE);
                if (isCancelable() && hit) {
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 是否超出范围
     *
     * @param event
     * @return
     */
    private boolean isOutOfBounds(MotionEvent event) {
        // Coordinates come from the root view's listener. A point counts as out when it lies
        // within the window touch slop of the left or top edge, or more than one slop beyond a
        // side of mContentArea. Example: slop 16 and content spanning x 100 to 500 put a tap at x
        // 50 out, since 50 < 100 − 16.
        if (mContentArea != null && mContentArea.getContext() != null) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            ViewConfiguration viewConfiguration = ViewConfiguration.get(mContentArea.getContext());
            int windowTouchSlop = viewConfiguration.getScaledWindowTouchSlop();
            return (x < windowTouchSlop) || (y < windowTouchSlop)
                    || (x < (mContentArea.getLeft() - windowTouchSlop))
                    || (y < (mContentArea.getTop() - windowTouchSlop))
                    || (x > (mContentArea.getRight() + windowTouchSlop))
                    || (y > (mContentArea.getBottom() + windowTouchSlop));
        }
        return false;
    }

    /**
     * Each side's wrapper is rebuilt when none exists yet or a non-null listener is passed, so a
     * later call with null keeps the earlier wrapper. build() sets the builder's listeners first;
     * onActivityCreated's later null call leaves them, while an activity listener replaces them.
     */
    public void setListener(PositionClickListener leftListener, PositionClickListener rightListener) {
        //初始化左侧按钮的监听
        if (leftButtonListener == null || leftListener != null) {
            leftButtonListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(1);
                    }
                    dismissAllowingStateLoss();
                }
            };
        }
        //初始化右侧按钮的监听
        if (rightButtonListener == null || rightListener != null) {
            rightButtonListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(2);
                    }
                    dismissAllowingStateLoss();
                }
            };
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts from the full screen size; with a BaseActivity host it switches to the measured
        // content view size when positive, so a view not yet laid out (size 0) keeps the screen
        // values.
        int bodyScreenH = ScreenUtils.getScreenHeight();
        int bodyScreenW = ScreenUtils.getScreenWidth();
        if (getActivity() instanceof BaseActivity) {
            Window window = getActivity().getWindow();
            int bodyH = 0, bodyW = 0;
            if (window != null) {
                View view = window.getDecorView().findViewById(android.R.id.content);
                bodyH = view.getHeight();
                bodyW = view.getWidth();
            }
            if (bodyH > 0) bodyScreenH = bodyH;
            if (bodyW > 0) bodyScreenW = bodyW;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            boolean landscape = false;
            if (getArguments() != null && getArguments().getSerializable(BUNDLE_PARAM) instanceof
                    DialogController.DialogParams) {
                landscape = ((DialogController.DialogParams)
                        getArguments().getSerializable(BUNDLE_PARAM)).landscape;
            }
            Window window = dialog.getWindow();
            // Landscape uses the larger computed value as width and the smaller as height: screen
            // 1080x2340 with content 1080x2200 gives safeWidth 2200 and safeHeight 1080, so the
            // layout is 2200x1080.
            if (landscape) {
                if (window != null) {
                    int safeWidth = Math.min(ScreenUtils.getScreenHeight(), bodyScreenH);
                    int safeHeight = Math.max(ScreenUtils.getScreenWidth(), bodyScreenW);
                    int a = Math.max(safeHeight, safeWidth);
                    int b = Math.min(safeHeight, safeWidth);
                    window.setLayout(a, b);
                }
            } else {
                // Portrait fills the width and subtracts the status bar height from the height.
                if (window != null)
                    window.setLayout(bodyScreenW, bodyScreenH - ScreenUtils.getStatusBarHeight(dialog.getContext()));
            }
        }
        //纯原生Dialog
        if (getArguments() != null && getLayoutResId() == R.layout.app_dialog_layout) {
            // Only the default layout is wired through DialogController; subclasses with their own
            // layout skip this whole block.
            Serializable params = getArguments().getSerializable(BUNDLE_PARAM);
            if (params instanceof DialogController.DialogParams) {
                DialogController controller = new DialogController(getActivity(), getDialog().getWindow());
                DialogController.DialogParams param = (DialogController.DialogParams) params;
                controller.setParams(param);
                // A host activity that implements PositionClickListener takes over both buttons;
                // otherwise the wrappers set earlier by build() stay.
                if (getActivity() instanceof PositionClickListener) {
                    PositionClickListener positionClickListener = (PositionClickListener) getActivity();
                    setListener(positionClickListener, positionClickListener);
                } else {
                    setListener(null, null);
                }
                controller.setButtonListeners(leftButtonListener, rightButtonListener);
                // This flag also governs the outside-touch listener installed below, since it
                // checks isCancelable.
                setCancelable(param.cancelable);
                //可继续增加内容到内容区
                mContentArea = (ViewGroup) mRootView.findViewById(R.id.content_area);
            }
        }
        // Installed last so isOutOfBounds can use mContentArea if it was just found above.
        closeOnTouchOutSide();//点击外部关闭弹窗
    }


    private void adjustContentWidthBaseOnScreen() {
    }

    /**
     * 判断当前Activity是否被销毁
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isActivityDestroyed() {
        // A null host, a finishing host and a destroyed host each count as destroyed.
        if (getActivity() == null) return true;
        if (getActivity().isFinishing()) return true;
        if (getActivity().isDestroyed()) return true;
        return false;
    }

    /**
     * 关闭对话框，Activity已销毁时不处理
     */
    public void hide() {
        // Dismissing is skipped when the host is gone; otherwise it allows state loss.
        if (isActivityDestroyed()) {
            return;
        }
        dismissAllowingStateLoss();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        leftButtonListener = null;
        rightButtonListener=null;
    }

    /**
     * Dialog构建器
     */
    public static class Builder {
        /**
         * One params object is filled by the setters and travels in the arguments; the two
         * listeners are not in the bundle and reach the dialog only through setListener.
         */
        private final DialogController.DialogParams params;
        private Context context;
        private PositionClickListener leftClickListener;
        private PositionClickListener rightClickListener;

        public Builder(Context context) {
            this.params = new DialogController.DialogParams();
            this.context = context;
        }

        /**
         * 设置弹窗是否可以被返回按钮取消或者点击周边取消
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        /**
         * 设置DialogBody横屏展示
         * 只对原生XML布局的对话框有效
         *
         * @param landscape
         * @return
         */
        public Builder setLandscape(boolean landscape) {
            this.params.landscape = landscape;
            return this;
        }

        /**
         * 设置提示文字栏目的字体颜色
         *
         * @param color
         * @return
         */
        public Builder setMessageColor(@ColorInt int color) {
            this.params.messageColor = color;
            return this;
        }

        /**
         * 设置确定按钮文字的颜色
         *
         * @param color
         * @return
         */
        public Builder setRightButtonTextColor(@ColorInt int color) {
            this.params.rightButtonTextColor = color;
            return this;
        }


        /**
         * 设置标题文字
         *
         * @param resId 资源ID
         * @return
         */
        public Builder setTitle(@StringRes int resId) {
            // Resource overloads resolve text immediately through the builder's context, so that
            // context must be non-null at call time.
            this.params.title = context.getText(resId);
            return this;
        }

        /**
         * 设置位置
         *
         * @param gravity
         * @return
         */
        public Builder setGravity(int gravity) {
            this.params.gravity = gravity;
            return this;
        }
        /**
         * 设置标题
         *
         * @param title 标题文字
         * @return
         */
        public Builder setTitle(CharSequence title) {
            this.params.title = title;
            return this;
        }

        /**
         * 设置提示文字
         *
         * @param text
         * @return
         */
        public Builder setMessage(CharSequence text) {
            this.params.message = text;
            return this;
        }

        /**
         * 设置提示文字
         *
         * @param resId 资源id
         * @return
         */
        public Builder setMessage(@StringRes int resId) {
            this.params.message = context.getText(resId);
            return this;
        }

        /**
         * 设置左侧按钮信息
         *
         * @param left     按钮文字
         * @param listener 按钮点击监听
         * @return
         */
        public Builder setLeftButton(CharSequence left, PositionClickListener listener) {
            this.params.leftButtonText = left;
            this.leftClickListener = listener;
            return this;
        }

        /**
         * 设置右侧按钮信息
         *
         * @param right    按钮文字
         * @param listener 按钮点击监听
         * @return
         */
        public Builder setRightButton(CharSequence right, PositionClickListener listener) {
            this.params.rightButtonText = right;
            this.rightClickListener = listener;
            return this;
        }

        /**
         * 设置左侧按钮信息
         *
         * @param leftResId 资源id
         * @param listener  按钮点击监听
         * @return
         */
        public Builder setLeftButton(@StringRes int leftResId, PositionClickListener listener) {
            this.params.leftButtonText = context.getText(leftResId);
            this.leftClickListener = listener;
            return this;
        }

        /**
         * 设置右侧按钮信息
         *
         * @param rightResId 资源id
         * @param listener   按钮点击监听
         * @return
         */
        public Builder setRightButton(@StringRes int rightResId, PositionClickListener listener) {
            this.params.rightButtonText = context.getText(rightResId);
            this.rightClickListener = listener;
            return this;
        }

        /**
         * 构建Dialog
         *
         * @return
         */
        public BaseDialogFragment build() {
            // Shows only on a FragmentActivity that is neither finishing nor holding a destroyed
            // fragment manager; any other context, including null, returns null and shows nothing.
            if (context != null && context instanceof FragmentActivity) {
                FragmentActivity base = (FragmentActivity) context;
                if (!(base != null && (base.isFinishing() || base.getSupportFragmentManager
                        ().isDestroyed()))) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BUNDLE_PARAM, this.params);
                    BaseDialogFragment dialog = new BaseDialogFragment();
                    dialog.setArguments(bundle);
                    // Listeners are set before show so the wrappers exist before onActivityCreated
                    // passes them to DialogController.
                    dialog.setListener(this.leftClickListener, this.rightClickListener);
                    dialog.show(base.getSupportFragmentManager(), "BaseDialogFragment");
                    return dialog;
                }
            }
            return null;
        }
    }

    /**
     * 显示Dialog
     *
     * @param fragmentManager
     */
    @Override
    public void show(final FragmentManager fragmentManager, final String tag) {
        try {
            // getDeclaredField searches only the exact runtime class; if either field is not
            // found, the exception is printed and showing goes on.
            Field field = getClass().getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
            Field fieldShowByMe = getClass().getDeclaredField("mShownByMe");
            fieldShowByMe.setAccessible(true);
            fieldShowByMe.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The add transaction runs through MainThreadUtils2.runOnMainThread rather than directly
        // in this call.
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                addFragmentState(fragmentManager,tag);
            }
        });

    }

    private void addFragmentState(FragmentManager fragmentManager,String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // A fragment already under the tag is removed in the same transaction, so the new one
            // takes its place. executePendingTransactions then applies the transaction at once,
            // and any failure is only printed.
            Fragment f = fragmentManager.findFragmentByTag(tag);
            if (f != null) {
                ft.remove(f);
            }
            ft.add(BaseDialogFragment.this, tag);
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
