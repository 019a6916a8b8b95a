/*
 * Shows the exam waiting or in-progress screen: a title, a tip line, a list of notice strings and
 * a continue button. bindData fills these from an ExaminationBasicInfoBean and switches the tip
 * and button by exam status, while showExamInProgress switches to the running state without
 * rebinding. Taps on the notice list and clicks on the continue button go to listeners supplied by
 * setListeners, which are dropped when the view is detached.
 */
package com.cyvozo.pellemex.mini.examination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ExaminationBasicInfoBean;
import com.norrotia.base.imageload.ImageLoaderUtils;

public class InClassExaminationView extends ConstraintLayout {

    private ImageView backgroundView;
    private ImageView contentBgView;
    private TextView titleView;
    private RecyclerView noticeList;
    private TextView continueButton;
    private TextView tipText;

    /**
     * Holds plain strings, one row per notice, each shown in the item layout's text view.
     */
    private BaseQuickAdapter noticeAdapter;

    private OnClickListener continueListener;
    private OnClickListener tapListener;

    public InClassExaminationView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public InClassExaminationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InClassExaminationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setupNoticeList() {
        noticeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_examination_begin) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
            }
        };

        noticeList.setAdapter(noticeAdapter);
        noticeList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.examination_in_class_view, this);

        backgroundView = (ImageView) findViewById(R.id.bg);
        contentBgView = (ImageView) findViewById(R.id.content_bg);
        titleView = (TextView) findViewById(R.id.title);
        noticeList = (RecyclerView) findViewById(R.id.description);
        continueButton = (TextView) findViewById(R.id.continue_exam);
        tipText = (TextView) findViewById(R.id.tip);

        setupNoticeList();

        // The button forwards to whichever continue listener is current at click time, so
        // setListeners may be called any time after construction.
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (continueListener != null) {
                    continueListener.onClick(v);
                }
            }
        });

        // Only single taps are acted on: onDown, onScroll and onFling return false, so the list
        // still scrolls, while a tap reports the notice list as the clicked view to tapListener
        // and consumes the up event.
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onClick(noticeList);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        noticeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    /**
     * bean must be non-null. Status "READY" hides the continue button and shows a waiting tip;
     * "START" shows the button and an in-progress tip; any other status leaves tip and button as
     * they were. The notice list is then replaced with the bean's notices.
     */
    public void bindData(ExaminationBasicInfoBean bean) {
        // The background image is loaded again from the same resource on every bind.
        ImageLoaderUtils.loadResourcePic(R.drawable.examination_bg, backgroundView);
        titleView.setText(bean.getExamLessonTitle());

        if ("READY".equals(bean.getStatus())) {
            tipText.setText("老师正在等待其他同学做好准备\n考试即将开始...");
            continueButton.setVisibility(GONE);
        } else if ("START".equals(bean.getStatus())) {
            tipText.setText("考试进行中，请抓紧完成吧～");
            continueButton.setVisibility(VISIBLE);
        }

        if (null != noticeAdapter) {
            noticeAdapter.setNewData(bean.getNotice());
        }
    }

    public void setListeners(OnClickListener continueListener, OnClickListener listener) {
        this.continueListener = continueListener;
        this.tapListener = listener;
    }

    /**
     * Both listeners are cleared on detach, so a view attached again needs setListeners before
     * taps or continue clicks do anything.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        continueListener = null;
        tapListener = null;
    }

    /**
     * Gives the same tip and button state as a bind with status "START", without touching the
     * title or notices.
     */
    public void showExamInProgress () {
        if (null != tipText) {
            tipText.setText("考试进行中，请抓紧完成吧～");
        }

        if (null != continueButton) {
            continueButton.setVisibility(VISIBLE);
        }
    }
}
