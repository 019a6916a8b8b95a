/*
 * A horizontal scroll view holding one LinearLayout of equally weighted tabs, each a FrameLayout
 * with the title at child 0 and a message badge at child 1; every accessor relies on that order.
 * setTitles rebuilds all tabs, subclasses decide what a click does through onTabClick,
 * updateTabSelection recolours titles and onDraw paints the indicator under currentTab. Subclasses
 * set currentTab themselves, since updateTabSelection only colours the position it is given.
 */
package com.norrotia.base.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrotia.base.widget.tablayout.listener.OnTabSelectListener;
import com.norrotia.base.widget.tablayout.utils.UnreadMsgUtils;
import com.norrotia.base.widget.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of text tabs with an indicator under the current one and a message dot per tab; the common
 * part of SlidingTabLayout and CommonTabLayout.
 */
abstract class TabStrip extends HorizontalScrollView {

    protected final LinearLayout container;
    protected final List<FrameLayout> tabs = new ArrayList<>();
    protected int currentTab;
    protected OnTabSelectListener listener;
    private int selectColor = Color.parseColor("#FF333333");
    private int unselectColor = Color.parseColor("#FF999999");
    private final Paint indicator = new Paint();

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width so the weighted tabs can
        // split it; setWillNotDraw(false) lets this view group run onDraw for the indicator.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(Color.parseColor("#FF339AFF"));
    }

    protected void setTitles(List<String> titles) {
        // Old tabs, badges and click handlers are dropped; currentTab is kept, so if it lies past
        // the new count no title is highlighted and no indicator is drawn.
        container.removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(titles.get(i));
            int pad = dp(12);
            title.setPadding(pad, 0, pad, 0);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            MsgView msg = new MsgView(getContext());
            msg.setVisibility(GONE);
            tab.addView(msg, new FrameLayout.LayoutParams(dp(16), dp(16), Gravity.TOP | Gravity.END));
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 shares the width evenly: three tabs on a 900px strip are 300px
            // each.
            container.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        updateTabSelection(currentTab);
    }

    protected abstract void onTabClick(int position);

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int position) {
        // An index out of range throws from List.get; the cast relies on the title being child 0.
        return (TextView) tabs.get(position).getChildAt(0);
    }

    public View getTagView(int position) {
        return getTitleView(position);
    }

    public MsgView getMsgView(int position) {
        return (MsgView) tabs.get(position).getChildAt(1);
    }

    public void showMsg(int position) {
        // A count of 0 makes UnreadMsgUtils show an empty badge, that is, a plain dot.
        UnreadMsgUtils.show(getMsgView(position), 0);
    }

    public void showMsg(int position, int num) {
        UnreadMsgUtils.show(getMsgView(position), num);
    }

    public void showDot(int position) {
        showMsg(position);
    }

    public void hideMsg(int position) {
        getMsgView(position).setVisibility(GONE);
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        // Both arguments are dp; leftPadding is applied as a negative right margin and
        // bottomPadding as a top margin of the badge.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getMsgView(position).getLayoutParams();
        lp.rightMargin = -dp(leftPadding);
        lp.topMargin = dp(bottomPadding);
        getMsgView(position).setLayoutParams(lp);
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        updateTabSelection(currentTab);
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        updateTabSelection(currentTab);
    }

    public void updateTabSelection(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            getTitleView(i).setTextColor(i == position ? selectColor : unselectColor);
        }
        // invalidate makes onDraw repaint the indicator, which follows currentTab rather than the
        // position passed here.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < tabs.size()) {
            View tab = tabs.get(currentTab);
            int width = dp(16);
            // The 16dp bar is centred in the tab and 3dp tall at the bottom edge: a tab at left
            // 100 and width 200 with a 48px bar at density 3 gives left 176.
            int left = tab.getLeft() + (tab.getWidth() - width) / 2;
            canvas.drawRect(left, getHeight() - dp(3), left + width, getHeight(), indicator);
        }
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
