/*
 * Full-size overlay container that shows a rank list or a skin tool panel on demand. Each panel is
 * created on its first show call, added to fill the layout, and then reused. Every show call makes
 * the container visible. Each panel's dismiss callback hides the whole container rather than
 * removing the panel.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.RoomRankBean;

import java.util.HashMap;
import java.util.Map;

public class FloatingLayout extends FrameLayout {

    private Map<Integer, DismissListener> dismissListeners = new HashMap<>(16);

    private RankView rankView;

    private SkinToolView skinToolView;

    public FloatingLayout(@NonNull Context context) {
        this(context,null);
    }

    public FloatingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FloatingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mini_class_floating_view,this);
    }

    /**
     * Has no effect until showRank has created the rank view.
     */
    public void setRankCurrentPosition(int position) {
        if (rankView != null) {
            rankView.setCurrentPosition(position);
        }
    }

    public void showRank(RoomRankBean rank, boolean isTeam, boolean audioMute) {
        setVisibility(View.VISIBLE);
        // Created once; later calls only refresh the same instance with the new rank data.
        if (rankView == null) {
            rankView = new RankView(getContext());
            rankView.setId(R.id.rank_list_id);
            rankView.setVisibility(View.GONE);
            this.addView(rankView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
            rankView.setDismissListener(new DismissListener() {
                @Override
                public void onDismiss(View v) {
                    // Hiding the container leaves both panels attached, so the next show call
                    // reuses them.
                    setVisibility(View.GONE);
                }
            });
        }
        rankView.updateRank(rank,isTeam,audioMute);
    }

    public void showSkinTool() {
        setVisibility(View.VISIBLE);
        // Same lazy creation as the rank view. refresh runs on every call, including the first.
        if (skinToolView == null) {
            skinToolView = new SkinToolView(getContext());
            skinToolView.setId(R.id.more_tool_float_id);
            this.addView(skinToolView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
            skinToolView.setDismissListener(new DismissListener() {
                @Override
                public void onDismiss(View v) {
                    setVisibility(View.GONE);
                }
            });
        }
        skinToolView.refresh();
    }

    /**
     * Package-private callback the panels use to report that they want to close.
     */
    interface DismissListener {
        void onDismiss(View v);
    }


}
