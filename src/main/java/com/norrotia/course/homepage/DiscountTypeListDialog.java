/*
 * Shows a bottom popup listing discount activities so the user can pick one. The constructor
 * copies the list and records the index of the first item already marked selected. Each
 * showPopupWindow binds views if needed and builds a fresh adapter. Tapping a row makes it the
 * only selected item, notifies the listener when the row differs from the recorded index, and
 * dismisses. dismiss clears the view binding, and the next show binds again.
 */
package com.norrotia.course.homepage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrotia.course.R;
import com.norrotia.course.framework.adapter.BaseRecyclerAdapter;
import com.norrotia.course.framework.adapter.SmartViewHolder;
import com.norrotia.course.payment.bean.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class DiscountTypeListDialog extends BasePopupWindow {
    /**
     * Decides the row icon: COURSE_INTRO uses one fixed icon for every row, while SHOP_CART shows
     * a selected or unselected icon.
     */
    public enum SourcePage {
        COURSE_INTRO,
        SHOP_CART
    }
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * A new list, but it holds the caller's ActivityInfo objects, so the setSelected calls here
     * change the caller's items too.
     */
    private List<ActivityInfo> activityList = new ArrayList<>();
    /**
     * Stays -1 when no item starts out selected. It is set only in the constructor.
     */
    private int selectedIndex = -1;
    private Unbinder unbinder;
    private DiscountSelectListener selectionListener;         // 折扣选择监听
    private BaseRecyclerAdapter<ActivityInfo> adapter;
    private SourcePage sourcePage;

    public DiscountTypeListDialog(Context context, List<ActivityInfo> activities, DiscountSelectListener discountSelectListener, SourcePage sourcePage) {
        super(context);
        this.selectionListener = discountSelectListener;
        this.sourcePage = sourcePage;
        // A null activities list throws here, because addAll needs a collection.
        activityList.addAll(activities);
        // If several items are marked selected, only the first one counts.
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i).isSelected()) {
                selectedIndex = i;
                break;
            }
        }
        setPopupGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.iv_close_window})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_close_window:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that showPopupWindow knows it has to bind again on the next show.
            unbinder = null;
        }
        super.dismiss();
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.course_discount_type_list_dialog);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Moves from offset 0 to 1 over 300 ms, the reverse of the show animation.
        return getTranslateVerticalAnimation(0f, 1f, 300);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 300);
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        if (unbinder == null) {
            // Needed after an earlier dismiss has cleared the binding. On the first show,
            // onCreateContentView has already bound the views.
            unbinder = ButterKnife.bind(this, getContentView());
        }
        // A new adapter is built on every show, so the rows reflect the current selection flags.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        adapter = new BaseRecyclerAdapter<ActivityInfo>(activityList, R.layout.discount_type_item, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every item before marking the tapped one, so exactly one item ends up
                // selected.
                for (ActivityInfo activityInfo:activityList) {
                    activityInfo.setSelected(false);
                }
                activityList.get(i).setSelected(true);
                adapter.refresh(activityList);
                // 更新折扣选择
                if (selectionListener != null && selectedIndex != i) {
                    selectionListener.onSelect(i);
                }
                dismiss();
            }
        }) {
            @Override
            protected void bindItem(SmartViewHolder smartViewHolder, ActivityInfo activityInfo, int i) {
                ((TextView) smartViewHolder.findView(R.id.tv_lesson_name)).setText(activityInfo.getName());
                ((TextView) smartViewHolder.findView(R.id.tv_discount_desc)).setText(activityInfo.getInfo());
                // For SHOP_CART the icon follows each item's selected flag, which the click
                // handler has just updated.
                if (sourcePage == SourcePage.COURSE_INTRO) {
                    smartViewHolder.setImageResource2(R.id.iv_select_item, R.mipmap.icon_caihongbirukou_more);
                } else if (sourcePage == SourcePage.SHOP_CART) {
                    if (activityInfo.isSelected() == true) {
                        smartViewHolder.setImageResource2(R.id.iv_select_item, R.drawable.icon_course_selected);
                    } else {
                        smartViewHolder.setImageResource2(R.id.iv_select_item, R.drawable.icon_course_unselected);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public interface DiscountSelectListener {
        void onSelect(int i);
    }

}
