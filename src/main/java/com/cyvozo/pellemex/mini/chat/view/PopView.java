/*
 * Shows a full-screen dimmed overlay with a tip bubble next to an anchor point, and a button that
 * steps through a short guide. The scene field chooses the text, button label and bubble width in
 * updateTip; showAt stores the anchor, places both the background and the content, and passes
 * TipBackgroundView an offset. The button handler uses scene and hasClickedNext to decide whether
 * to move on to the moved-emoji tip or remove the overlay. Removal calls the DismissCallback and
 * then detaches the view from its parent.
 */
package com.cyvozo.pellemex.mini.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.view.TipBackgroundView;
import com.norrotia.base.utils.ScreenUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PopView extends FrameLayout {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SCENE {
    }

    public static final int SCENE_NEW_IMAGE = 161;

    public static final int SCENE_EMOJI_MOVED = 162;

    private DismissCallback dismissCallback;

    private TipBackgroundView tipBackground;

    private LinearLayout tipContent;

    private TextView tipButton;

    private TextView tipText;

    /**
     * The anchor values are saved by showAt so the button handler can place the next tip at the
     * same point.
     */
    private int anchorX;

    private int anchorY;

    private int anchorEnd;

    private int scene = SCENE_NEW_IMAGE;

    /**
     * Set after the first button tap, so a later tap in the new-image scene removes the overlay.
     */
    private boolean hasClickedNext;


    public PopView(Context context) {
        super(context);
        initView(context);
    }

    public PopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback is dropped on detach, so a dismissPop after detaching does not call it
        // again.
        dismissCallback = null;
    }

    public void setCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    private void dismissPop() {
        // The callback is notified before the overlay is removed from its parent, if it has one.
        if (null != dismissCallback) {
            dismissCallback.remove();
        }
        if (getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) this.getParent();
            viewGroup.removeView(this);
        }
    }

    public void showMovedTip() {
        tipText.setText("表情包功能移到此位置啦");
        tipButton.setText("我知道了");
        setTipSize(ScreenUtils.dpToPx(250), ScreenUtils.dpToPx(46));
    }

    private void initView(Context context) {
        // Dims the whole area behind the tip; the overlay is also made clickable below, so taps on
        // the dim area are consumed rather than reaching views underneath.
        this.setBackgroundColor(getResources().getColor(R.color.mini_black60));
        LayoutInflater.from(context).inflate(R.layout.layout_pop_view, this, true);
        tipBackground = findViewById(R.id.tip_bg);
        tipContent = findViewById(R.id.tip_content);
        tipButton = findViewById(R.id.tip_button);
        tipText = findViewById(R.id.text);
        tipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the new-image scene the first tap swaps in the moved-emoji text and
                // re-places the bubble with type 2 at the stored anchor; in the moved scene, or
                // after the first tap, the overlay is removed.
                if (scene == SCENE_EMOJI_MOVED || hasClickedNext) {
                    dismissPop();
                }
                showMovedTip();
                showAt(anchorX, anchorY, anchorEnd, 2);
                hasClickedNext = true;
            }
        });
        this.setClickable(true);
        this.setFocusable(true);
    }


    public void updateTip() {
        // New-image scene: 360 dp wide with a next-step label. The moved scene is 250 dp wide with
        // an acknowledge label, and both are 46 dp tall.
        tipText.setText(scene == SCENE_NEW_IMAGE ? "新增发送图片功能，可发送图片至聊天区哦" : "表情包功能移到此位置啦");
        tipButton.setText(scene == SCENE_NEW_IMAGE ? "下一步" : "我知道了");
        setTipSize(ScreenUtils.dpToPx(scene == SCENE_NEW_IMAGE ? 360 : 250), ScreenUtils.dpToPx(46));
    }

    private void setTipSize(int widthPx, int heightPx) {
        // The background and the content always get the same size. The casts require both views to
        // sit directly in a FrameLayout in layout_pop_view.
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) tipBackground.getLayoutParams();
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) tipContent.getLayoutParams();
        bgParams.width = widthPx;
        bgParams.height = heightPx;
        containerParams.width = widthPx;
        containerParams.height = heightPx;
        tipBackground.setLayoutParams(bgParams);
        tipContent.setLayoutParams(containerParams);
    }

    public void showAt(int x, int y, int xE, int type) {
        this.anchorX = x;
        this.anchorY = y;
        this.anchorEnd = xE;
        // Type 1 aligns to x, so the left edge is x − 268 dp + 12 dp = x − 256 dp; any other type
        // uses xE − 232 dp + 12 dp = xE − 220 dp. For example, x = 1000 px at density 2 gives 1000
        // − 536 + 24 = 488 px.
        tipBackground.setX(
                (type == 1 ? anchorX - ScreenUtils.dpToPx(268) : anchorEnd - ScreenUtils.dpToPx(232)) +
                        ScreenUtils.dpToPx(12));
        tipBackground.setY(anchorY);

        tipContent.setX((type == 1 ? anchorX - ScreenUtils.dpToPx(268) : anchorEnd - ScreenUtils.dpToPx(232)) +
                ScreenUtils.dpToPx(12));
        tipContent.setY(anchorY);
        // The background receives the same 268 or 232 dp value that was subtracted from the anchor
        // above.
        tipBackground.setPosition(type == 1 ? ScreenUtils.dpToPx(268) : ScreenUtils.dpToPx(232));
    }

    /**
     * Implemented by the owner to react when the overlay removes itself.
     */
    public interface DismissCallback {
        void remove();
    }

}
