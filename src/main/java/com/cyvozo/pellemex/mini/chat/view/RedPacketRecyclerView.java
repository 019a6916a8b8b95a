/*
 * A slide-in panel lists who received a praise or a red packet in a chat message. updateInfo reads
 * the message type from ChatInfo and sets the title and time. It then passes the list through
 * refreshList to the adapter and calls showPanel, which slides listArea left by its own width. Any
 * touch that ends on the panel slides listArea back and hides the whole view. setRealWidth sizes
 * listArea and gives it a negative right margin of the same width, so the slide distance matches
 * the set width.
 */
package com.cyvozo.pellemex.mini.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ChatInfo;
import com.cyvozo.pellemex.mini.bean.PraiseListInfoBean;
import com.cyvozo.pellemex.mini.chat.adapter.RedPacketAdapter;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.norrotia.base.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

//领取的红包列表
public class RedPacketRecyclerView extends FrameLayout {
    /**
     * Views are looked up once in initViews. All three constructors call it, so the views are set
     * before any public method runs.
     */
    private TextView titleText;
    private TextView timeText;
    private RecyclerView redPacketList;
    private LinearLayout listArea;
    private RedPacketAdapter adapter;

    public RedPacketRecyclerView(Context context) {
        super(context);
        initViews(context);
    }

    public RedPacketRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RedPacketRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A null chatInfo does nothing. A type other than PRAISE or RED_PACKET (case is ignored) also
     * leaves the panel, its title and its list unchanged.
     */
    public void updateInfo(List<PraiseListInfoBean> praiseListInfoBeanList, ChatInfo chatInfo) {
        if (chatInfo == null) return;
        String type = chatInfo.getType();
        if ("PRAISE".equalsIgnoreCase(type)) {
            String timeStr = TimeFormatUtils.formatTime(chatInfo.getTs());
            timeText.setText(timeStr);
            // Praise types FLOWER, CROWN and CANDY have their own titles; any other value falls
            // through to the thumb-up title.
            switch (chatInfo.getPraiseTypeInt()) {
                case ChatInfo.FLOWER:
                    titleText.setText(AppUtils.getStringSafe(getContext(), R.string.praise_get_flower_desc));
                    break;
                case ChatInfo.CROWN:
                    titleText.setText(AppUtils.getStringSafe(getContext(), R.string.praise_get_crown_desc));
                    break;
                case ChatInfo.CANDY:
                    titleText.setText(AppUtils.getStringSafe(getContext(), R.string.praise_get_candy_desc));
                    break;
                default:
                    titleText.setText(AppUtils.getStringSafe(getContext(), R.string.praise_get_thumb_up_desc));
            }
            refreshList(praiseListInfoBeanList, type, chatInfo.getPraiseTypeInt());
            showPanel();
        } else if ("RED_PACKET".equalsIgnoreCase(type)) {
            String timeStr = TimeFormatUtils.formatTime(chatInfo.getTs());
            timeText.setText(timeStr);
            titleText.setText(AppUtils.getStringSafe(getContext(), R.string.red_packet_list_desc));
            // Red packet lists always pass praise type THUMB_UP to the adapter, whatever chatInfo
            // holds.
            refreshList(praiseListInfoBeanList, type, ChatInfo.THUMB_UP);
            showPanel();
        }
    }

    private void initViews(Context context) {
        // Attaches the inflated layout to this FrameLayout, so the findViewById calls below search
        // this panel's own children.
        LayoutInflater.from(context).inflate(R.layout.listview_red_packet, this, true);
        timeText = findViewById(R.id.title_time);
        titleText = findViewById(R.id.title);
        redPacketList = findViewById(R.id.list_red_packet);
        listArea = findViewById(R.id.list_area);
        redPacketList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RedPacketAdapter();
        redPacketList.setAdapter(adapter);
        // The listener returns true for every event, so the panel takes in all touches while
        // visible. Only ACTION_UP starts the close animation.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Runs showPanel's slide in reverse, from minus the width back to 0.
                    ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(
                            listArea, "translationX",
                            listArea.getWidth()*(-1) ,0);

                    closeAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Hiding waits for the end of the animation so the slide-out can be
                            // seen. Hiding earlier would cut it off.
                            setVisibility(GONE);
                        }
                    });
                    closeAnimator.start();
                }
                return true;
            }
        });
    }
    private void showPanel() {
        setVisibility(View.VISIBLE);

        // The width is read in a posted runnable, after the view has been made visible and laid
        // out. Before layout, getWidth returns 0 and the animation would not move.
        post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(listArea,
                        "translationX", 0, listArea.getWidth()*(-1));
                valueAnimator.start();
            }
        });
    }

    public void setRealWidth(int width) {
        // Widths below 250dp are ignored, and listArea keeps its current size. For example, on a
        // screen with 2 pixels per dp, 250dp is 500px, so a width of 480 changes nothing.
        if (width < AppUtils.dpToPx(getContext(), 250.0F)) {
            return;
        }
        if (listArea != null) {
            // The layout params are changed in place, so the new width and margin apply on the
            // next layout pass.
            listArea.getLayoutParams().width = width;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) listArea.getLayoutParams();
            // The cast needs the parent to give listArea margin-capable layout params. Other
            // params would throw ClassCastException.
            layoutParams.rightMargin = width * -1;
        }
    }


    //刷新红包列表
    private void refreshList(List<PraiseListInfoBean> praiseListInfoBeanList, String type, int praiseTypeInt) {
        // A null list gives an empty list, so the adapter is cleared rather than left with old
        // data.
        List<PraiseListInfoBean> infoBeans = new ArrayList<>(praiseListInfoBeanList == null ? 0 : praiseListInfoBeanList.size());
        if (praiseListInfoBeanList != null) {
            for (PraiseListInfoBean bean : praiseListInfoBeanList) {
                // Each entry of the current user goes in at index 0, so several of them end up in
                // reverse order. For example, [A, me1, B, me2] becomes [me2, me1, A, B].
                if (ClassroomSession.getUserId().equals(bean.getUserId())) {
                    infoBeans.add(0, bean);
                } else {
                    infoBeans.add(bean);
                }
            }
        }
        if (adapter != null) {
            adapter.setData(infoBeans, type, praiseTypeInt);
        }
    }
}
