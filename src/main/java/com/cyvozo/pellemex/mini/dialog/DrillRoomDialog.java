/*
 * Shows the drill room's seats as a four-column grid in a full-screen window anchored to the end
 * edge. initView binds the views and calls setupRecycler, which copies the seat list from the
 * KEY_DATA argument into a new DrillRoomAdapter. The public update methods then forward seat, user
 * and status changes to that adapter. Each of them does nothing while the adapter is still null,
 * that is, before initView has run.
 */
package com.cyvozo.pellemex.mini.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.DetachDrillRoomUserBean;
import com.cyvozo.pellemex.mini.bean.DrillRoomSeatInfoBean;
import com.cyvozo.pellemex.mini.bean.SeatInfoBean;
import com.cyvozo.pellemex.mini.drillroom.view.DrillRoomAdapter;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 训练室座位列表弹框
 */
public class DrillRoomDialog extends BaseDialogFragment {
    private static final String TAG = DrillRoomDialog.class.getSimpleName();

    public static final String KEY_DATA = "key_data";

    private FrameLayout dismissArea;

    private RecyclerView seatRecycler;

    private DrillRoomAdapter adapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_student_group_classroom;
    }

    /**
     * 更新座位信息
     *
     * @param seatInfoBeans 座位信息
     */
    public void updateSeats(List<SeatInfoBean> seatInfoBeans) {
        if (null != adapter) {
            adapter.updateSeats(seatInfoBeans);
        }
    }

    public void removeUsers(List<DetachDrillRoomUserBean.DetachUserInfo> detachUserInfos) {
        if (null != adapter) {
            adapter.detachUsers(detachUserInfos);
        }
    }

    /**
     * 获取数据
     */
    private void setupRecycler() {
        // Starts with an empty list, so a missing Bundle, a missing bean or an empty seat list
        // still gives an adapter with no seats. Seats are copied into this list rather than the
        // bean's own list being handed over.
        List<SeatInfoBean> data = new ArrayList<>();
        Bundle bundle = getArguments();
        if (null != bundle) {
            DrillRoomSeatInfoBean drillRoomSeatInfoBean = (DrillRoomSeatInfoBean) bundle.getSerializable(KEY_DATA);
            if (null != drillRoomSeatInfoBean) {
                List<SeatInfoBean> seatInfoBeans = drillRoomSeatInfoBean.getSeatInfos();
                if (null != seatInfoBeans && !seatInfoBeans.isEmpty()) {
                    data.addAll(seatInfoBeans);
                }
            }
        }
        adapter = new DrillRoomAdapter(data);
        // Uses four columns laid out vertically; for example, 10 seats fill three rows of 4, 4 and
        // 2.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false);
        seatRecycler.setLayoutManager(layoutManager);
        seatRecycler.setAdapter(adapter);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // setupRecycler must come after these lookups because it sets the layout manager and the
        // adapter on seatRecycler.
        dismissArea = (FrameLayout) view.findViewById(R.id.fly_dismiss);
        seatRecycler = (RecyclerView) view.findViewById(R.id.rv_st_group);
        // Tapping the area outside the list closes the dialog.
        dismissArea.setOnClickListener(view1 -> hide());
        setupRecycler();
    }

    /**
     * Forwards the ids to the adapter's clearUserPositions.
     */
    public void updateUserNames(List<String> userIds) {
        if (null != adapter) {
            adapter.clearUserPositions(userIds);
        }
    }

    /**
     * 刷入用户信息
     */
    public void updateUsers(List<UserInfo> userInfos) {
        if (null != adapter) {
            adapter.updateUserInfos(userInfos);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // Applied on every start: no background dimming, the RightInRightOutDialog
                // animation style, end gravity with a zero x offset, and the full screen width and
                // height.
                ScreenUtils.initWindow(window);
                window.setDimAmount(0);
                window.setWindowAnimations(R.style.RightInRightOutDialog);
                int height = ScreenUtils.getScreenHeight();
                int width = ScreenUtils.getScreenWidth();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.END;
                attributes.x = 0;
                attributes.width = width;
                attributes.height = height;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 更新用户状态
     */
    public void updateUserStatus(boolean start, List<UserInfo> userInfos) {
        // The start flag is passed through unchanged together with the user list.
        if (null != adapter) {
            adapter.refreshUserInfos(start, userInfos);
        }
    }

    /**
     * Returns null when the activity is null, destroyed or finishing; the Bundle is expected to
     * carry a DrillRoomSeatInfoBean under KEY_DATA.
     */
    public static DrillRoomDialog showDialog(FragmentActivity activity, Bundle data) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        DrillRoomDialog fragment = new DrillRoomDialog();
        fragment.setArguments(data);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }
}
