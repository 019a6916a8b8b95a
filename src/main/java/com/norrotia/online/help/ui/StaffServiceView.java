/*
 * Embeds a chat fragment into the host activity's open DeviceCheckDialog as soon as this view is
 * constructed. The fragment is configured through an Information bundle that hides most input
 * menus and sends a greeting automatically. Back-press and transfer events from the fragment, and
 * taps on the plus-menu entry tagged "ren_gong", are forwarded to the callback given through
 * setCallBack. The plus menu is written into the static SobotUIConfig, so it is shared by every
 * chat screen in the process. Its listener holds this view only through a weak reference.
 */
package com.norrotia.online.help.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sobot.chat.SobotUIConfig;
import com.sobot.chat.api.enumtype.SobotAutoSendMsgMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.conversation.SobotChatFragment;
import com.sobot.chat.listener.SobotPlusMenuListener;
import com.sobot.chat.widget.kpswitch.view.ChattingPanelUploadView;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.DeviceCheckDialog;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.UkSobotChatFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能客服和人工客服 界面view
 */
public class StaffServiceView extends FrameLayout {

    private static final String SOBOT_SDK_KEY = "YOUR_SOBOT_APP_KEY";

    /**
     * Holds the created chat fragment; it stays null if creation fails inside addSobotFragment.
     */
    SobotChatFragment fragment;

    /**
     * The forwarding callbacks read this field when an event arrives. A callback set after
     * construction therefore still receives later events, and events before that are dropped.
     */
    private UkSobotChatFragment.Callback  mCallBack;

    public StaffServiceView(Context context) {
        super(context);
        init(context);
    }

    public StaffServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StaffServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void customMenu() {
        ArrayList<ChattingPanelUploadView.SobotPlusEntity> menus = new ArrayList<>();
        // In replay mode the plus menu is left empty, and the listener already stored in the
        // static config is not replaced.
        if(ClassroomSession.isReplayMode()){
            SobotUIConfig.pulsMenu.menus = menus;
            return;
        }
        menus.add(new ChattingPanelUploadView.SobotPlusEntity(R.mipmap.ykcr_icon_rengong, "", "ren_gong"));
        SobotUIConfig.pulsMenu.menus = menus;
        // The static config outlives this view, so it gets a listener that reaches the view only
        // through a weak reference.
        SobotUIConfig.pulsMenu.sSobotPlusMenuListener = new WeakSobotPlusMenuListener(this);
    }


    /**
     * This runs from every constructor. The context must therefore be a FragmentActivity that
     * already shows a DeviceCheckDialog when the view is constructed.
     */
    private void init(Context context) {
        addSobotFragment(context);
    }

    private void menuOnClick(View v, String flag) {
        if ("ren_gong".equals(flag)) {
            AgentConstant.onEventForLesson("zbj_gd_ltck_dbzrg");
            if (mCallBack != null) {
                // The fixed type -2 goes through the same callback path as the fragment's own
                // transfer events.
                mCallBack.transfer(-2);
            }
        }
    }

    public void addSobotFragment(Context context) {
        // Every call rewrites the process-wide plus menu, replacing whatever another screen stored
        // there.
        customMenu();
        Information information = new Information();
        information.setShowLeftBackPop(false);
        information.setApp_key(SOBOT_SDK_KEY);
        information.setPartnerid(OnlineHelpDataConfig.getInstance().getUserId());
        information.setUser_name(OnlineHelpDataConfig.getInstance().getUserName());
        information.setCloseInquiryForm(true);
        information.setUseVoice(false);
        information.setRobotCode("2");//设置机器人的编码
        information.setGroupid("YOUR_SOBOT_GROUP_ID");//用户停留询问人工客服分配权细组的组ID
        information.setAutoSendMsgMode(SobotAutoSendMsgMode.SendToAll.setContent("你好，课堂里有些问题需要咨询"));
        information.setArtificialIntelligenceNum(Integer.MAX_VALUE);//设置机器人问题最大数量
        information.setRobot_alias("2");

        information.setHideMenuLeave(true);
        information.setHideMenuCamera(true);
        information.setHideMenuPicture(true);
        information.setHideMenuFile(true);
        information.setHideMenuVedio(true);
        information.setHideMenuSatisfaction(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sobot_bundle_info", information);
        try {
            // The fragment gets an adapter that reads mCallBack at event time, not mCallBack
            // itself, which lets setCallBack be called after this point.
            fragment = UkSobotChatFragment.newUkSobotInstance(bundle, new UkSobotChatFragment.Callback() {
                @Override
                public void onBackPress() {
                    if(mCallBack !=null){
                        mCallBack.onBackPress();
                    }
                }

                @Override
                public void transfer(int type) {
                    if(mCallBack != null){
                        mCallBack.transfer(type);
                    }
                }
            });

            // The cast throws if the context is not a FragmentActivity. That failure, and any
            // other failure in this block, is caught below and only printed, and the dialog is
            // left without a chat fragment.
            List<Fragment> fragments = ((FragmentActivity) context).getSupportFragmentManager().getFragments();
            Fragment dialog = null;
            // The first DeviceCheckDialog found hosts the chat. The loop variable hides the field
            // only inside the loop, so the replace below uses the newly created chat fragment.
            for (Fragment fragment : fragments) {
                if (fragment instanceof DeviceCheckDialog) {
                    dialog = fragment;
                    break;
                }
            }
            FragmentTransaction fragmentTransaction = dialog.getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.sobot_container, fragment);
            // This commits even after the activity has saved its state, but the change is then not
            // restored if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setCallBack(UkSobotChatFragment.Callback callBack){
        mCallBack = callBack;
    }

    static class WeakSobotPlusMenuListener implements SobotPlusMenuListener {
        private final WeakReference<StaffServiceView> weakReference;

        public WeakSobotPlusMenuListener(StaffServiceView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void onClick(View v, String flag) {
            // The view may already be collected while the static config still holds this listener;
            // in that case the click is dropped.
            StaffServiceView view = weakReference.get();
            if (view != null) {
                view.menuOnClick(v, flag);
            }
        }
    }
}
