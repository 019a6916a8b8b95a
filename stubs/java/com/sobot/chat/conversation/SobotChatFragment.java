// Stand-in for the Sobot customer-service SDK: the chat screen, built in code with the views (and view names, see getResId) that a subclass looks up; it has no messaging, only the "+" menu.
package com.sobot.chat.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sobot.chat.SobotUIConfig;
import com.sobot.chat.widget.ContainsEmojiEditText;
import com.sobot.chat.widget.kpswitch.view.ChattingPanelUploadView;

import java.util.HashMap;
import java.util.Map;

public class SobotChatFragment extends Fragment {
    private final Map<String, Integer> ids = new HashMap<>();
    protected RelativeLayout relative;
    protected TextView mTitleTextView;
    protected ImageView mAvatarIV;

    /** The id of the view with the given name in this screen. */
    public int getResId(String name) {
        // An unknown name gets a newly generated id, which is kept so the same name always gives
        // the same id. In the SDK the id comes from its resources.
        Integer id = ids.get(name);
        if (id == null) {
            id = View.generateViewId();
            ids.put(name, id);
        }
        return id;
    }

    private <T extends View> T named(T view, String name) {
        view.setId(getResId(name));
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.content.Context c = inflater.getContext();
        LinearLayout root = named(new LinearLayout(c), "sobot_chat_main");
        root.setOrientation(LinearLayout.VERTICAL);

        relative = named(new RelativeLayout(c), "sobot_layout_titlebar");
        TextView left = named(new TextView(c), "sobot_tv_left");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftMenuClick();
            }
        });
        relative.addView(left);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleTextView = named(new TextView(c), "sobot_text_title");
        relative.addView(mTitleTextView, center);
        mAvatarIV = named(new ImageView(c), "sobot_avatar_iv");
        relative.addView(mAvatarIV);
        relative.addView(named(new View(c), "sobot_title_line"));
        root.addView(relative);

        root.addView(named(new FrameLayout(c), "sobot_lv_message"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bottom = named(new LinearLayout(c), "sobot_bar_bottom");
        bottom.addView(named(new ImageView(c), "sobot_btn_set_mode_rengong"));
        bottom.addView(new View(c));
        LinearLayout input = named(new LinearLayout(c), "sobot_ll_bottom");
        FrameLayout edit = named(new FrameLayout(c), "sobot_edittext_layout");
        edit.addView(named(new ContainsEmojiEditText(c), "sobot_et_sendmessage"));
        input.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        input.addView(named(new View(c), "sobot_btn_ll_emoticon_view"));
        bottom.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bottom.addView(named(new TextView(c), "sobot_btn_send"));
        bottom.addView(named(new TextView(c), "sobot_tv_message"));
        bottom.addView(named(new TextView(c), "sobot_tv_satisfaction"));
        root.addView(bottom);

        FrameLayout panel = named(new FrameLayout(c), "sobot_panel_root");
        LinearLayout menu = new LinearLayout(c);
        if (SobotUIConfig.pulsMenu.menus != null) {
            for (final ChattingPanelUploadView.SobotPlusEntity entity : SobotUIConfig.pulsMenu.menus) {
                ImageView item = new ImageView(c);
                item.setImageResource(entity.iconResId);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SobotUIConfig.pulsMenu.sSobotPlusMenuListener != null) {
                            SobotUIConfig.pulsMenu.sSobotPlusMenuListener.onClick(v, entity.action);
                        }
                    }
                });
                menu.addView(item);
            }
        }
        panel.addView(menu);
        // The panel is always in the layout and visible, while in the SDK it opens from the "+"
        // button.
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public void showLeftMenu(View view, int resId, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            ((TextView) view).setText(text);
        }
    }

    public void onLeftMenuClick() {
    }

    /**
     * Empty here, while the SDK switches between the voice and keyboard input.
     */
    public void pressSpeakSwitchPanelAndKeyboard(View targetButton) {
    }

    /**
     * The avatar URL and bAgent are ignored and no image is loaded. The view is only made visible.
     */
    public void setAvatar(String avatar, boolean bAgent) {
        mAvatarIV.setVisibility(View.VISIBLE);
    }

    public void setBottomView(int mode) {
    }

    public void setTitle(CharSequence title, boolean isLeft) {
        mTitleTextView.setText(title);
    }
}
