/*
 * A slide-in panel with an eye-protection switch and four skin themes. initView inflates the
 * layout, wires the listeners, reads the current skin name into theme, marks its icon and applies
 * the replay locks. refreshPifuVisibility shows the panel. A theme click goes through setTheme,
 * which reports, saves and switches the skin, and every action ends in hideWithAnimation. The show
 * and hide animations both move contentArea by its own width, in opposite directions.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.cyvozo.pellemex.mini.value.EyeProtectChangedEvent;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinPrefs;
import com.cyvozo.pellemex.mini.strategy.ViewDegradeEnum;
import com.cyvozo.pellemex.mini.strategy.DegradeConfig;
import com.cyvozo.pellemex.mini.strategy.SimpleDegradeTarget;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.libprotocol.common.AgentConstant;

/**
 * Each constructor builds the view through initView, and this class receives clicks on all eight
 * theme icon and label views.
 */
public class MoreToolView extends FrameLayout implements View.OnClickListener {

    private ConstraintLayout contentArea;

    private Switch eyesSwitch;

    private ImageView defaultThemeIcon;
    private TextView defaultThemeText;
    private ImageView rainbowThemeIcon;
    private TextView rainbowThemeText;
    private ImageView spaceThemeIcon;
    private TextView spaceThemeText;
    private ImageView bearThemeIcon;
    private TextView bearThemeText;
    private TextView pifuTipText;
    private Group pifuGroup;

    /**
     * These are made visible only in replay mode, where theme clicks are ignored.
     */
    private ImageView rainbowLockedIcon, spaceLockedIcon, ziseLockedIcon;

    /**
     * Holds the skin name, which is one of "default", "rainbowparadise", "spaceexploration" or
     * "zise". It is replaced in initView by the SkinManager's current name.
     */
    private String theme = "default";

    public MoreToolView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * The tip is hidden first and shown again only in replay mode. Nothing here hides the lock
     * icons, so outside replay their visibility is whatever the layout gives them.
     */
    private void updateLockedViews() {
        pifuTipText.setVisibility(INVISIBLE);
        if (ClassroomSession.isReplayMode()) {
            rainbowLockedIcon.setVisibility(VISIBLE);
            spaceLockedIcon.setVisibility(VISIBLE);
            ziseLockedIcon.setVisibility(VISIBLE);
            pifuTipText.setVisibility(VISIBLE);
        }
    }

    /**
     * Sends one analytics event per known theme name. Any other name sends nothing.
     */
    private void sendThemeEvent() {
        if ("default".equals(theme)) {
            AgentConstant.onEventForLesson("smkthfb-0002");
        } else if ("rainbowparadise".equals(theme)) {
            AgentConstant.onEventForLesson("smkthp-0002");
        } else if ("spaceexploration".equals(theme)) {
            AgentConstant.onEventForLesson("smkthb-0002");
        } else if ("zise".equals(theme)) {
            AgentConstant.onEventForLesson("smkthz-0002");
        }
    }

    private void showWithSlideAnimation() {
        setVisibility(VISIBLE);
        // Posting waits until layout has run, so contentArea.getWidth() returns the measured
        // width; before layout it would be 0 and the panel would not move.
        post(new Runnable() {
            @Override
            public void run() {
                // Slides the content left from 0 to minus its width; hideWithAnimation runs the
                // same path in reverse.
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentArea, "translationX", 0f, -contentArea.getWidth())
                        ;
                animator.start();
            }
        });
    }

    private void applyThemeIcons() {
        // The default branch handles "default" and also any unrecognised name, so an unknown skin
        // shows the default theme as selected. Exactly one icon gets the selected mark and the
        // other three are cleared.
        switch (theme) {
            default:
                defaultThemeIcon.setImageDrawable(bearThemeIcon.getResources().getDrawable(R.mipmap.mini_icon_theme_selected));
                rainbowThemeIcon.setImageDrawable(null);
                spaceThemeIcon.setImageDrawable(null);
                bearThemeIcon.setImageDrawable(null);
                break;
            case "rainbowparadise":
                defaultThemeIcon.setImageDrawable(null);
                rainbowThemeIcon.setImageDrawable(rainbowThemeIcon.getResources().getDrawable(R.mipmap.mini_icon_theme_selected));
                spaceThemeIcon.setImageDrawable(null);
                bearThemeIcon.setImageDrawable(null);
                break;
            case "spaceexploration":
                defaultThemeIcon.setImageDrawable(null);
                rainbowThemeIcon.setImageDrawable(null);
                spaceThemeIcon.setImageDrawable(spaceThemeIcon.getResources().getDrawable(R.mipmap.mini_icon_theme_selected));
                bearThemeIcon.setImageDrawable(null);
                break;
            case "zise":
                defaultThemeIcon.setImageDrawable(null);
                rainbowThemeIcon.setImageDrawable(null);
                spaceThemeIcon.setImageDrawable(null);
                bearThemeIcon.setImageDrawable(bearThemeIcon.getResources().getDrawable(R.mipmap.mini_icon_theme_selected));
                break;
        }
    }

    /**
     * Hides the skin group while a drill room is joined, then shows the panel.
     */
    public void refreshPifuVisibility() {
        pifuGroup.setVisibility(DrillRoomState.getInstance().isJoined() ? GONE : VISIBLE);
        showWithSlideAnimation();
    }

    @Override
    public void onClick(View v) {
        // In replay mode the click is dropped before hideWithAnimation, so the panel stays open.
        if (ClassroomSession.isReplayMode()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.pop_theme_default_black_iv || id == R.id.pop_theme_default_black_tv) {
            setTheme("default");
        } else if (id == R.id.pop_theme_rainbow_paradise_iv || id == R.id.pop_theme_rainbow_paradise_tv) {
            setTheme("rainbowparadise");
        } else if (id == R.id.pop_theme_space_exploration_iv || id == R.id.pop_theme_space_exploration_tv) {
            setTheme("spaceexploration");
        } else if (id == R.id.pop_theme_space_bear_iv || id == R.id.pop_theme_space_bear_tv) {
            setTheme("zise");
        }
        // The panel hides even when the click matched no theme or picked the current one.
        hideWithAnimation();
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true places the layout inside this frame, so the
        // findViewById calls below can find its views.
        LayoutInflater.from(context).inflate(R.layout.layout_more_tool, this, true);
        contentArea = findViewById(R.id.content_area);
        eyesSwitch = (Switch) findViewById(R.id.iv_switch_eyes);
        //设置默认选中状态
        eyesSwitch.setChecked(CoreApplication.isProtectEyesMode());
        eyesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverts the stored mode rather than reading isChecked. For example, a stored
                // false becomes true when the user checks the switch, so this works only while the
                // switch and the stored mode agree.
                CoreApplication.setProtectEyesMode(!CoreApplication.isProtectEyesMode(), true);
                AgentConstant.onEventForLesson(CoreApplication.isProtectEyesMode() ? "eyeon-0002" : "eyeof-0002");
                //发送事件，在当前界面上打开或者关闭护眼模式
                EventBusHelper.postEvent(new EyeProtectChangedEvent());
                //收起面板
                hideWithAnimation();
            }
        });

        defaultThemeIcon = findViewById(R.id.pop_theme_default_black_iv);
        defaultThemeText = findViewById(R.id.pop_theme_default_black_tv);
        rainbowThemeIcon = findViewById(R.id.pop_theme_rainbow_paradise_iv);
        rainbowThemeText = findViewById(R.id.pop_theme_rainbow_paradise_tv);
        spaceThemeIcon = findViewById(R.id.pop_theme_space_exploration_iv);
        spaceThemeText = findViewById(R.id.pop_theme_space_exploration_tv);
        bearThemeIcon = findViewById(R.id.pop_theme_space_bear_iv);
        bearThemeText = findViewById(R.id.pop_theme_space_bear_tv);
        pifuTipText = findViewById(R.id.ai_pifu_tip);
        pifuGroup = findViewById(R.id.group_pifu);

        rainbowLockedIcon = findViewById(R.id.icon_rainbow_locked);
        spaceLockedIcon = findViewById(R.id.icon_space_locked);
        ziseLockedIcon = findViewById(R.id.icon_zise_locked);

        defaultThemeIcon.setOnClickListener(this);
        defaultThemeText.setOnClickListener(this);
        rainbowThemeIcon.setOnClickListener(this);
        rainbowThemeText.setOnClickListener(this);
        spaceThemeIcon.setOnClickListener(this);
        spaceThemeText.setOnClickListener(this);
        bearThemeIcon.setOnClickListener(this);
        bearThemeText.setOnClickListener(this);

        // Reading the skin name must come before applyThemeIcons, which marks the icon from it.
        theme = SkinManager.getInstance().getCurrentSkinName();

        applyThemeIcons();
        updateLockedViews();

        // Returning true consumes every touch on the frame so it does not reach views beneath.
        // Only ACTION_UP closes the panel.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideWithAnimation();
                }
                return true;
            }
        });

        // This applies the same drill-room rule as refreshPifuVisibility, without the slide-in.
        pifuGroup.setVisibility(DrillRoomState.getInstance().isJoined() ? GONE : VISIBLE);
    }

    public MoreToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoreToolView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setTheme(String theme) {
        // Choosing the theme already in use does nothing. Otherwise the order is report, persist,
        // switch the skin, then update the selected mark.
        if (!this.theme.equals(theme)) {
            this.theme = theme;
            sendThemeEvent();
            SkinPrefs.savePreSkin(this.theme);
            SkinManager.getInstance().switchSkin(this.theme);
            applyThemeIcons();
        }
    }

    /**
     * Passes pifuGroup, wrapped with the given degrade value, to the chain built by
     * DegradeConfig.createGoneChain.
     */
    private void reportDegrade(ViewDegradeEnum degrade) {
        DegradeConfig.createGoneChain()
                .execute(new SimpleDegradeTarget(pifuGroup, degrade));
    }

    public void hideWithAnimation() {
        // Reads the current width and slides from minus that width back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentArea, "translationX", -contentArea.getWidth(), 0)
                ;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view becomes GONE only after the animation ends, so the slide-out stays
                // visible while it runs.
                setVisibility(GONE);
            }
        });
        animator.start();
    }

}
