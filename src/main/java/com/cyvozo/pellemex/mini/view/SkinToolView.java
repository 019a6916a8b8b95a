/*
 * A slide-in panel with an eye-protection switch and a four-column grid of skins. refresh loads
 * the skin list, hides the skin section while DrillRoomState reports joined, and slides the
 * content in. Toggling the switch, applying a skin, or releasing a touch on the view slides it
 * out, and the dismiss listener is told once that animation ends. Skins not yet downloaded are
 * fetched with per-item progress redraws, and skins whose resources are missing are loaded
 * asynchronously before switching. In replay mode a tip is shown and skin taps do nothing.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.adapter.SkinToolAdapter;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.cyvozo.pellemex.mini.value.EyeProtectChangedEvent;
import com.cyvozo.pellemex.mini.skin.SkinLoader;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinPrefs;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.List;

/**
 * [换肤工具栏]
 */
public class SkinToolView extends FrameLayout{

    private Switch eyeSwitch;
    private TextView aiTipView;

    private SkinToolAdapter skinAdapter;
    private RecyclerView skinList;
    private RelativeLayout skinLayout;
    private LinearLayout contentArea;
    /**
     * Key of the skin currently applied; initView replaces it with the manager's current skin
     * name, and taps on the same key are ignored.
     */
    private String selectedSkin = "default";

    private FloatingLayout.DismissListener dismissListener;

    public SkinToolView(Context context) {
        super(context);
        initView(context);
    }

    public SkinToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SkinToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setDismissListener(FloatingLayout.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_skin_tool, this, true);
        contentArea = findViewById(R.id.content_area);
        eyeSwitch = (Switch) findViewById(R.id.iv_switch_eyes);
        // Starts in the app-wide eye-protection state.
        eyeSwitch.setChecked(CoreApplication.isProtectEyesMode());
        eyeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flips the app-wide flag from its current value instead of using isChecked, then
                // reports the new state, broadcasts the change and closes the panel.
                CoreApplication.setProtectEyesMode(!CoreApplication.isProtectEyesMode(), true);
                AgentConstant.onEventForLesson(CoreApplication.isProtectEyesMode() ? "eyeon-0002" : "eyeof-0002");
                EventBusHelper.postEvent(new EyeProtectChangedEvent());
                slideOut();
            }
        });
        skinList = (RecyclerView) findViewById(R.id.rv_skin_view);
        aiTipView = findViewById(R.id.ai_skin_tip);
        if (ClassroomSession.isReplayMode()) {
            aiTipView.setVisibility(VISIBLE);
        }
        selectedSkin = SkinManager.getInstance().getCurrentSkinName();

        // Returning true consumes every touch that reaches this view, so nothing underneath
        // receives it; the panel closes when the finger lifts.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    slideOut();
                }
                return true;
            }
        });

        skinLayout = (RelativeLayout) findViewById(R.id.rl_skin);
        skinList = (RecyclerView) findViewById(R.id.rv_skin_view);
        skinAdapter = new SkinToolAdapter();
        skinList.setLayoutManager(new GridLayoutManager(context, 4));
        skinList.setAdapter(skinAdapter);
        skinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In replay mode taps are dropped before any lookup, so no download or switch
                // starts.
                if (ClassroomSession.isReplayMode()) {
                    return;
                }
                List<SkinBean> dataList = skinAdapter.getData();
                if (dataList == null) {
                    return;
                }
                final SkinBean bean = dataList.get(position);
                if (bean == null) {
                    return;
                }
                // Ready skins switch at once; other skins start a download whose progress redraws
                // only the tapped item.
                if (SkinLoader.isSkinReady(bean)) {
                    SkinToolView.this.selectSkin(bean);
                } else {
                    SkinLoader.downloadSkin(bean, new SkinLoader.SkinBeanListener() {
                        @Override
                        public void onSkinProgress(SkinBean skinBean) {
                            if (skinAdapter != null) {
                                skinAdapter.notifyItemChanged(position);
                            }
                        }
                    });
                }
            }
        });
    }

    public void refresh() {
        if (skinAdapter != null) {
            skinAdapter.setNewData(SkinManager.getInstance().getSkinList());
        }
        // The skin section is hidden while DrillRoomState reports joined and shown otherwise.
        skinLayout.setVisibility(DrillRoomState.getInstance().isJoined() ? GONE : VISIBLE);
        slideIn();
    }

    private void slideIn() {
        setVisibility(VISIBLE);
        // Posted so contentArea has been laid out and getWidth is non-zero; the content then moves
        // left by its own width, from 0 to minus the width.
        post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentArea, "translationX", 0, -1 * contentArea.getWidth());
                animator.start();
            }
        });
    }

    private void selectSkin(final SkinBean bean) {
        // The chosen key is saved as the preferred skin before it is applied.
        if (!selectedSkin.equals(bean.getGoodsKey())) {
            selectedSkin = bean.getGoodsKey();
            SkinPrefs.savePreSkin(selectedSkin);
            if (SkinManager.getInstance().hasSkinResources(selectedSkin)) {
                SkinManager.getInstance().switchSkin(selectedSkin);
                reportSkinEvent(selectedSkin, bean);
                skinAdapter.refresh();
                slideOut();
            } else {
                // With resources missing, loading is asynchronous, and the name handed back is
                // what gets applied and stored as selected.
                SkinLoader.loadSkin(selectedSkin, new SkinLoader.SkinNameListener() {
                    @Override
                    public void onSkinResult(String skinName) {
                        selectedSkin = skinName;
                        SkinManager.getInstance().switchSkin(skinName);
                        reportSkinEvent(selectedSkin, bean);
                        skinAdapter.refresh();
                        slideOut();
                    }
                });
            }
        }
    }

    private void reportSkinEvent(String selectedSkin, SkinBean bean) {
        // The four built-in skin names map to fixed event ids; any other skin reports an id built
        // from its goods key.
        if ("default".equals(selectedSkin)) {
            AgentConstant.onEventForLesson("smkthfb-0002");
        } else if ("rainbowparadise".equals(selectedSkin)) {
            AgentConstant.onEventForLesson("smkthp-0002");
        } else if ("spaceexploration".equals(selectedSkin)) {
            AgentConstant.onEventForLesson("smkthb-0002");
        } else if ("zise".equals(selectedSkin)) {
            AgentConstant.onEventForLesson("smkthz-0002");
        } else {
            AgentConstant.onEventForLesson("zbj_jj_pf_" + bean.getGoodsKey());
        }
    }

    public void slideOut() {
        // Reverses slideIn, from minus the width back to 0; only when the animation ends is the
        // view hidden and the dismiss listener notified.
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentArea, "translationX", -1 * contentArea.getWidth(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
                if (dismissListener != null) {
                    dismissListener.onDismiss(SkinToolView.this);
                }
            }
        });
        animator.start();
    }
}
