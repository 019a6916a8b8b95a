/*
 * Shows a sliding panel listing recommended courses. showCourses loads the list and either slides
 * the panel in or hides it. Tapping a row logs an event and opens the course link in the shared
 * web view screen, with the session token appended. A touch released on the panel slides
 * contentArea back and hides the view.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.RecommendCourseBean;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.List;

public class RecommendCourseView extends FrameLayout {

    private LinearLayout contentArea;
    private RecyclerView courseList;
    /**
     * Holds the displayed courses. The row click handler reads the tapped item back by position
     * from it.
     */
    private BaseQuickAdapter<RecommendCourseBean, BaseViewHolder> courseAdapter;

    public RecommendCourseView(Context context) {
        super(context);
        initView(context);
    }

    public RecommendCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecommendCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All constructors call this, so the adapter and listeners exist before showCourses is used.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_course, this, true);

        contentArea = (LinearLayout) findViewById(R.id.content_area);
        // Consumes every touch that reaches the panel. On ACTION_UP, contentArea's translationX
        // animates from minus its width back to 0, the reverse of slideIn, and the view hides only
        // after the animation ends.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentArea,
                            "translationX",
                            contentArea.getWidth() * -1,
                            0);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            RecommendCourseView.this.setVisibility(GONE);
                        }
                    });
                    objectAnimator.start();
                }
                return true;
            }
        });

        courseList = (RecyclerView) findViewById(R.id.course_list);
        courseList.setLayoutManager(new LinearLayoutManager(getContext()));
        courseList.setAdapter(courseAdapter = new BaseQuickAdapter<RecommendCourseBean, BaseViewHolder>(R.layout.item_recommend_course) {
            @Override
            protected void convert(BaseViewHolder helper, RecommendCourseBean item) {
                // Registering item_root routes taps on it to the item-child click listener below
                // instead of a plain item click.
                helper.addOnClickListener(R.id.item_root);
                ImageLoaderUtils.loadPic(item.getSmallPic(), helper.getView(R.id.course_icon));
                helper.setText(R.id.course_title, item.getMainTitle());
                helper.setText(R.id.sub_title, item.getSubTitle());
                helper.setText(R.id.current_price, "¥" + StringUtils.formatPrice(item.getCurrentPrice()));
                helper.setText(R.id.origin_price, "¥" + StringUtils.formatPrice(item.getInitialPrice()));
                TextView origin_price = (TextView) helper.getView(R.id.origin_price);
                // OR-ing the flag keeps any existing paint flags. Setting it on every bind keeps
                // recycled rows struck through.
                origin_price.setPaintFlags(origin_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        });
        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Logs the analytics event before navigating, on every row tap.
                AgentConstant.onEventForLesson("shop_window_list_cli-0090");

                RecommendCourseBean recommendCourseBean = courseAdapter.getItem(position);
                Bundle bundle = new Bundle();
                // The web screen receives the link with access_token set to the session token, and
                // update_title true.
                bundle.putString("url", CommonWebViewActivity.addUrlParam(recommendCourseBean.getLink(), "access_token", ClassroomSession.getToken()));
                bundle.putBoolean("update_title", true);
                // Opens the screen by its ARouter path, so this class has no compile-time link to
                // the activity.
                ARouter.getInstance().build("/lib_common/webview/CommonWebViewActivity").with(bundle).navigation();
            }
        });
    }

    /**
     * A null list keeps the current rows. With showUseAnim false the panel is hidden rather than
     * shown, so only the animated path makes it visible.
     */
    public void showCourses(List<RecommendCourseBean> list, boolean showUseAnim) {
        if (list != null) {
            courseAdapter.setNewData(list);
        }

        if (showUseAnim) {
            slideIn();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Makes the view visible, then posts the animation so contentArea's width is read after
     * layout. It shifts contentArea left by its own width, from translationX 0 to minus the width.
     */
    private void slideIn() {
        this.setVisibility(View.VISIBLE);
        this.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofFloat(RecommendCourseView.this.contentArea, "translationX", 0, RecommendCourseView.this.contentArea.getWidth() * -1).start();
            }
        });
    }

}
