/*
 * Cycles through string pairs in a ViewSwitcher, sliding a new item in from the bottom every 3
 * seconds. setData loads the left and right lists and resets the index. startSwitch shows the
 * first item and creates a SwitchHandler, whose messages call handleSwitch; each call fills the
 * hidden child, flips to it and posts the next message. The handler reaches the view only through
 * a WeakReference. pauseSwitch drops pending flips, while stopSwitch and detaching discard the
 * handler. Children are inflated by makeView from content_view_id or a default layout.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.norrotia.ubase.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VerticalFlipView extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * The two lists are read at the same index. Each left string is shown red, followed by a space
     * and a resource string.
     */
    private ArrayList<String> leftList;
    private ArrayList<String> rightList;

    /**
     * Position in the lists; it is advanced before each flip.
     */
    private int index = 0;
    static final int SWITCH_TEXT = 0x01;
    private SwitchHandler switchHandler;
    private int contentLayoutId;
    private Context mContext;

    public VerticalFlipView(Context context) {
        this(context, null);
    }


    public VerticalFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * setFactory is called last because ViewSwitcher.setFactory inflates both children at once,
     * and makeView needs contentLayoutId and mContext set.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalFlipView);//获得这个控件对应的属性。
        contentLayoutId = a.getResourceId(R.styleable.VerticalFlipView_content_view_id, R.layout.item_switch_view);
        a.recycle();

        //设置我们字符串切换变化的动画效果
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_top));
        leftList = new ArrayList<>();
        rightList = new ArrayList<>();

        setFactory(this);
    }

    private void stopSwitch() {
        if (null != switchHandler) {
            switchHandler.removeCallbacksAndMessages(null);
            switchHandler = null;
        }
    }


    /**
     * Fills getNextView, the off-screen child, so the following showNext reveals fresh content.
     * Both lists are indexed modulo leftList.size(); with 3 items, index 4 reads item 1.
     */
    private void updateSwitchViewContent() {
        View viewGroup = getNextView();
        if (null != viewGroup) {
            TextView tvName = viewGroup.findViewById(R.id.tv_free_user);
            TextView tvTime = viewGroup.findViewById(R.id.tv_fetch_time);
            String leftText = leftList.get(index % leftList.size());
            SpannableString tempStr = new SpannableString(leftText + " " + getResources().getString(R.string.tv_free_course_user));
            // The red span covers only the left text, not the space or the appended string.
            tempStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_EF4C4F)),0 , leftText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(tempStr);
            tvTime.setText(rightList.get(index % leftList.size()));
        }
    }

    /**
     * With 3 items, startSwitch shows item 0. Later calls show items 1 and 2; then index 3 shows
     * 3%3 = item 0 and is reset to 0, so the next call shows item 1 again.
     */
    public void handleSwitch() {
        index += 1;
        updateSwitchViewContent();
        showNext();
        if (index == leftList.size()) {
            index = 0;
        }
        // A null handler means switching was stopped, so the repost chain ends here.
        if (null != switchHandler) {
            switchHandler.sendEmptyMessageDelayed(SWITCH_TEXT, 3000L);
        }
    }

    @Override
    public View makeView() {
        if (mContext != null) {
            // Inflated without a parent, so explicit match_parent params are set. After detach
            // mContext is null and this returns null.
            View view = LayoutInflater.from(mContext).inflate(contentLayoutId, null);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
        return null;
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep the view alive;
     * messages arriving after the view is collected are ignored.
     */
    private static class SwitchHandler extends Handler {

        private WeakReference<VerticalFlipView> weakReference;

        SwitchHandler(VerticalFlipView switchText) {
            weakReference = new WeakReference<>(switchText);
        }

        @Override
        public void handleMessage(Message msg) {
            VerticalFlipView flipView = weakReference.get();
            if (null == flipView) {
                return;
            }
            if (msg.what == VerticalFlipView.SWITCH_TEXT) {
                flipView.handleSwitch();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every queued flip before the context is released.
        stopSwitch();
        mContext = null;
    }

    /**
     * Only pending flips are removed; the handler stays. A new startSwitch recreates it and begins
     * again from the current index.
     */
    public void pauseSwitch() {
        if (null != switchHandler) {
            switchHandler.removeMessages(SWITCH_TEXT);
        }
    }

    /**
     * Copies both lists and resets the index, but does not start or restart switching.
     */
    public void setData(List<String> leftData, List<String> rightData) {
        leftList.clear();
        leftList.addAll(leftData);
        rightList.clear();
        rightList.addAll(rightData);
        index = 0;
    }


    public void startSwitch() {
        stopSwitch();
        // With an empty left list nothing is shown and no handler is created.
        if (leftList.isEmpty()) {
            return;
        }
        switchHandler = new SwitchHandler(VerticalFlipView.this);
        updateSwitchViewContent();
        showNext();
        // A single item is shown once and no flip is scheduled.
        if (leftList.size() > 1 && null != switchHandler) {
            switchHandler.removeMessages(SWITCH_TEXT);
            switchHandler.sendEmptyMessageDelayed(SWITCH_TEXT, 3000L);
        }
    }

}
