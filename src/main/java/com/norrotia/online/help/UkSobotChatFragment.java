/*
 * Customizes the stock SobotChatFragment chat screen. Once the view exists, it recolors, resizes
 * and hides parts of the SDK layout, finding each view by name through getResId. The overrides of
 * setBottomView, setAvatar, setTitle and pressSpeakSwitchPanelAndKeyboard call the superclass
 * first and then hide or recolor views again. onCreate writes global SobotUIConfig colors and
 * installs a static transfer interceptor that holds this fragment only weakly. Back presses and
 * transfer events go to the Callback, which must be set through newUkSobotInstance or setCallback;
 * while it is null, both kinds of event are dropped.
 */
package com.norrotia.online.help;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sobot.chat.SobotApi;
import com.sobot.chat.SobotUIConfig;
import com.sobot.chat.api.model.SobotTransferOperatorParam;
import com.sobot.chat.conversation.SobotChatFragment;
import com.sobot.chat.listener.SobotTransferOperatorInterceptor;
import com.sobot.chat.utils.ScreenUtils;
import com.sobot.chat.utils.SobotOption;
import com.sobot.chat.widget.ContainsEmojiEditText;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.ref.WeakReference;

/**
 * 智齿聊天UI适配
 */
public class UkSobotChatFragment extends SobotChatFragment {

    private View mAddButton;
    /**
     * Receiver of back and transfer events; it stays null until setCallback runs, and both event
     * kinds are then ignored.
     */
    private Callback mCallback;

    /**
     * Called from WeakTransferOperatorInterceptor with the SDK param's transfer type, or -1 when
     * that param was null.
     */
    private void callTransfer(int transferType) {
        if (mCallback != null) {
            mCallback.transfer(transferType);
        }
    }

    /**
     * Wraps the caller's information bundle under "sobot_bundle_information" in a fresh arguments
     * bundle and attaches the callback as a plain field. Only the arguments survive a system
     * re-creation of the fragment, so a recreated instance comes back with mCallback null until
     * setCallback is called again.
     */
    public static SobotChatFragment newUkSobotInstance(Bundle information, Callback callback){

        Bundle args = new Bundle();
        args.putBundle("sobot_bundle_information", information);

        UkSobotChatFragment fragment = new UkSobotChatFragment();
        fragment.setCallback(callback);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The superclass runs first; everything below edits views from its layout, each looked up
        // by name with getResId.
        super.onActivityCreated(savedInstanceState);
        // Only the view edits sit inside this guard; the title and top-bar steps after the block
        // run even when getView() is null.
        if (getView() != null) {
            // 顶部返回按钮
            this.showLeftMenu(getView().findViewById(getResId("sobot_tv_left")), R.mipmap.head_back, "");
            // 底部框
            getView().findViewById(getResId("sobot_bar_bottom")).setBackgroundColor(getResources().getColor(R.color.uk_sobot_white));
            // 消息列表
            getView().findViewById(getResId("sobot_lv_message")).setBackgroundColor(getResources().getColor(R.color.uk_sobot_white));
            // 输入框
            getView().findViewById(getResId("sobot_edittext_layout")).setBackground(getResources().getDrawable(R.drawable.uk_shape_sobot_bottom));
            // 底部栏
            ViewGroup bottomGroup = getView().findViewById(getResId("sobot_bar_bottom"));
            // 隐藏表情和转人工按钮
            bottomGroup.findViewById(getResId("sobot_btn_ll_emoticon_view")).setVisibility(View.GONE);
            // This same button is hidden again in setBottomView each time the bottom mode changes.
            getView().findViewById(getResId("sobot_bar_bottom")).findViewById(getResId("sobot_btn_set_mode_rengong")).setVisibility(View.GONE);
            // 设置宽度
            getView().findViewById(getResId("sobot_chat_main")).getLayoutParams().width = ScreenUtils.dip2px(getContext(),450);
            // 移除sobot_ll_bottom之后的控件，并设置其之前控件的背景
            final int sendButtonIndex = bottomGroup.indexOfChild(bottomGroup.findViewById(getResId("sobot_ll_bottom")));
            // Removes the child directly after sobot_ll_bottom; for example, with sobot_ll_bottom
            // at index 3 the view at index 4 is removed and later children shift down by one.
            bottomGroup.removeViewAt(sendButtonIndex + 1);
            // The child just before sobot_ll_bottom (index 3 - 1 = 2 in the same example) is
            // painted with the 1dp line color.
            View sobot_title_line = (View)bottomGroup.getChildAt(sendButtonIndex - 1);
            sobot_title_line.setBackgroundColor(getResources().getColor(R.color.uk_sobot_line_1dp));
            // 调整顶部线条颜色
            relative.findViewById(getResId("sobot_title_line")).setBackgroundColor(getResources().getColor(R.color.uk_sobot_line_1dp));
            // The panel root becomes focusable, clickable and white, and its height is fixed at
            // 80dp converted to pixels; the cast assumes its layout params are LinearLayout
            // params.
            ViewGroup viewGroup = getView().findViewById(getResId("sobot_panel_root"));
            viewGroup.setFocusable(true);
            viewGroup.setClickable(true);
            viewGroup.setBackgroundColor(getResources().getColor(R.color.uk_sobot_white));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
            layoutParams.height = ScreenUtils.dip2px(getContext(),80);
            viewGroup.setLayoutParams(layoutParams);
            // The message text is set to white while the surrounding backgrounds use
            // uk_sobot_white; the actual color values live in resources.
            ContainsEmojiEditText editText = getView().findViewById(getResId("sobot_et_sendmessage"));
            editText.setTextColor(getResources().getColor(R.color.white));
        }
        // 顶部标题
        mTitleTextView.setText("在线帮助");
        mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        // 顶部栏背景
        relative.setBackgroundColor(getResources().getColor(R.color.uk_sobot_white));
        // Paints the third child (index 2) of the top bar's parent, so this depends on the SDK
        // layout keeping that child order.
        ViewGroup parent = (ViewGroup) relative.getParent();
        parent.getChildAt(2).setBackgroundColor(getResources().getColor(R.color.uk_sobot_white));
        // 调整顶部线条颜色
        relative.findViewById(getResId("sobot_title_line")).setBackgroundColor(getResources().getColor(R.color.uk_sobot_line_1dp));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SobotUIConfig fields are static, so these colors apply to every chat screen in the
        // process, and they are rewritten on each onCreate.
        SobotUIConfig.sobot_moreBtnImgId = 0;
        SobotUIConfig.sobot_chat_left_textColor = R.color.color_white_60;
        SobotUIConfig.sobot_chat_left_link_textColor = R.color.color_blue_3392FF;
        SobotUIConfig.sobot_chat_left_bgColor = R.color.color_black_373737;
        SobotUIConfig.sobot_chat_right_bgColor = R.color.color_red_FF5154;
        SobotUIConfig.sobot_chat_right_textColor = R.color.white;

        // The interceptor is a static hook replaced on every onCreate; wrapping the fragment
        // weakly lets the hook outlive it without keeping it in memory.
        SobotOption.transferOperatorInterceptor = new WeakTransferOperatorInterceptor(this);
        SobotApi.setSwitchMarkStatus(1, true);
    }

    @Override
    public void onLeftMenuClick() {
        // Overrides the left menu action without calling super: back handling goes only to the
        // callback, and nothing happens when none is set.
        if (mCallback != null) {
            mCallback.onBackPress();
        }
    }

    @Override
    public void pressSpeakSwitchPanelAndKeyboard(View targetButton) {
        // After the superclass switches between voice and keyboard, the panel, its first child and
        // each of that child's children are painted white; the loop casts child 0 to ViewGroup.
        super.pressSpeakSwitchPanelAndKeyboard(targetButton);
        if (getView() == null) {
            return;
        }
        ViewGroup viewGroup = getView().findViewById(getResId("sobot_panel_root"));
        viewGroup.setBackgroundColor(getResources().getColor(R.color.uk_sobot_white));
        if (viewGroup.getChildAt(0) == null) {
            return;
        }
        viewGroup.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.uk_sobot_white));
        int childCount = ((ViewGroup) viewGroup.getChildAt(0)).getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((ViewGroup) viewGroup.getChildAt(0)).getChildAt(i).setBackgroundColor(getResources().getColor(R.color.uk_sobot_white));
        }
    }
    @Override
    public void setAvatar(String avatar, boolean bAgent) {
        super.setAvatar(avatar, bAgent);
        // Whatever avatar the superclass sets up, the avatar view is hidden afterwards.
        mAvatarIV.setVisibility(View.GONE);
    }

    @Override
    public void setBottomView(int mode) {
        // Runs after the superclass applies a bottom mode and hides these three views each time,
        // so they stay gone in every mode.
        super.setBottomView(mode);
        if (getView() != null) {
            getView().findViewById(getResId("sobot_bar_bottom")).findViewById(getResId("sobot_btn_set_mode_rengong")).setVisibility(View.GONE);
            getView().findViewById(getResId("sobot_tv_message")).setVisibility(View.GONE);
            getView().findViewById(getResId("sobot_tv_satisfaction")).setVisibility(View.GONE);
        }
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void setTitle(CharSequence title, boolean isLeft) {
        super.setTitle(title, isLeft);
        // The incoming title is ignored: the fixed text is forced back and kept visible after
        // every call.
        mTitleTextView.setText("在线帮助");
        mTitleTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so it holds no hidden reference to the fragment; the only link is the weak
     * reference, which clears once the fragment is collected.
     */
    static class WeakTransferOperatorInterceptor implements SobotTransferOperatorInterceptor {
        private final WeakReference<UkSobotChatFragment> weakReference;

        public WeakTransferOperatorInterceptor(UkSobotChatFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTransferStart(Context context, SobotTransferOperatorParam param) {
            // 无参数时转接类型为-1
            int transferType = -1;
            // Types 0 and 5 each record an event through AgentConstant before forwarding; any
            // other type, and the -1 default, is forwarded without one.
            if (param != null) {
                transferType = param.getTransferType();
                if (transferType == 0) {
                    AgentConstant.onEventForLesson("zbj_gd_ltck_ltzrg");
                } else if (transferType == 5) {
                    AgentConstant.onEventForLesson("zbj_gd_ltck_zdtz");
                }
            }
            // If the fragment has been collected, the transfer is dropped, though any event above
            // has already been recorded.
            UkSobotChatFragment fragment = weakReference.get();
            if (fragment != null) {
                fragment.callTransfer(transferType);
            }
        }

    }

    /**
     * Host-side hooks: onBackPress for the title bar's left button, and transfer with the SDK
     * transfer type or -1.
     */
    public interface Callback {

        void onBackPress();

        void transfer(int type);
    }

}
