/*
 * Shows a two-step tip overlay over a dimmed background, with a tip bubble, its background shape
 * and a movable bottom tool bar. The caller shows step one with showFirstStep, positions it with
 * placeTips and may move the bar with moveBottomTool. The tip button then switches to step two at
 * the stored anchor coordinates and, on the next press, dismisses the overlay through the callback
 * and removes it from its parent.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.utils.ScreenUtils;

public class PopView extends FrameLayout {

    private TipBackgroundView tipBg;

    private LinearLayout tipContent;

    private TextView tipButton;

    private TextView tipDes;

    private LinearLayout bottomToolLayout;

    /**
     * False until the first button press moves to step two, after which the next press dismisses.
     */
    private boolean expanded;

    /**
     * Coordinates saved by placeTips so the button handler can reposition the tip without the
     * caller supplying them again.
     */
    private int targetX;

    private int targetY;

    private int anchorX;

    private int anchorY;

    private PopCallback callback;

    public static final String BOTTOM_TOOL_CHANGE_KEY = "bottom_tool_change";

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the callback so a detached overlay no longer reaches its owner.
        this.callback = null;
    }

    public void setCallback(PopCallback callback) {
        this.callback = callback;
    }

    /**
     * Tells the callback first, then removes itself when its parent is a ViewGroup; each step is
     * skipped when its target is missing.
     */
    private void dismiss() {
      if (callback != null) {
          callback.remove(this);
      }

      if (getParent() instanceof ViewGroup) {
          ((ViewGroup) getParent()).removeView(this);
      }
    }

    public interface PopCallback{
        void remove(View view);

        void second();
    }

    /**
     * Step two: notifies the callback, hides the bottom tool bar and clears the dim background so
     * the screen behind shows fully.
     */
    public void showHelpTip() {
        if (callback != null) {
            callback.second();
        }
        bottomToolLayout.setVisibility(GONE);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        tipDes.setText("点击屏幕可唤起【在线帮助】【标记】");
        tipButton.setText("我知道了 2/2");
        tipBg.setDirection(1);
        resizeTip(ScreenUtils.dp2px(260.0F),ScreenUtils.dp2px(70.0F));
    }

    public PopView(Context context) {
        super(context);
        initViews(context);
    }

    public PopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(R.color.mini_black60));
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_pop_view,this,true);
        tipBg = rootView.findViewById(R.id.tip_bg);
        tipContent = rootView.findViewById(R.id.tip_content);
        tipButton = rootView.findViewById(R.id.tip_button);
        tipDes = rootView.findViewById(R.id.tip_des);
        bottomToolLayout = rootView.findViewById(R.id.bottom_tool_layout_pop);
        tipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    dismiss();
                } else {
                    showHelpTip();
                    placeTips(targetX,targetY,anchorX,anchorY,2);
                    expanded = true;
                }
            }
        });
        // Being clickable makes the overlay consume taps that would otherwise reach views beneath
        // it.
        setClickable(true);
        setFocusable(true);
    }

    public PopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Posted so tipContent is read after the new text has been laid out; the background becomes
     * 6dp wider than the content, e.g. 200px content gives 200 plus dp2px(6), and both take the
     * given height.
     */
    private void resizeTip(int width,int height) {
        post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams)(tipBg).getLayoutParams();
                FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams)(tipContent).getLayoutParams();
                bgParams.width = tipContent.getWidth() + ScreenUtils.dp2px(6.0F);
                bgParams.height = height;
                contentParams.height = height;
                tipBg.setLayoutParams(bgParams);
                tipContent.setLayoutParams(contentParams);
            }
        });

    }

    public void showFirstStep() {
        tipDes.setText("1.皮肤、护眼收至左下角【更多】里了~\n2.【举手】按钮移动至左下角了～");
        tipButton.setText("下一步 1/2");
        tipBg.setPosition(ScreenUtils.dp2px(20.0F));
        resizeTip(ScreenUtils.dp2px(260.0F),ScreenUtils.dp2px(94.0F));
    }

    /**
     * type 2 places the background at the anchor and the content 6dp to its right; any other type
     * puts both at the target point. All four values are stored for the step-two press, which
     * reuses them with type 2.
     */
    public void placeTips(int targetX,int targetY,int anchorX,int anchorY,int type) {
        tipBg.setX(type == 2 ? anchorX : targetX);
        tipBg.setY(type == 2 ? anchorY : targetY);
        tipContent.setX(type == 2 ? ScreenUtils.dp2px(6.0F) + anchorX : targetX);
        tipContent.setY(type == 2 ? anchorY : targetY);
        this.targetX = targetX;
        this.targetY = targetY;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    /**
     * Posted to the view's message queue, so the bar moves later on the UI thread; the position is
     * logged before being applied.
     */
    public void moveBottomTool(int x,int y) {
            post(new Runnable() {
                @Override
                public void run() {
                    Log.e("bottomPosition",x + "==" + y);
                    bottomToolLayout.setX(x);
                    bottomToolLayout.setY(y);
                }
            });
    }
}
