/*
 * Bottom-anchored dialog for picking an address over three levels, each level shown as one
 * RecyclerView page in a ViewPager with a matching tab. The caller passes the level lists to
 * setAddressData after the view exists. Tapping a row goes to selectAddress, which drops every
 * deeper level, marks the tapped item and hands the trimmed data to the
 * OnSelectionChangedListener. levelTitles sets how many pages and tabs AddressViewPager shows, and
 * levelAddresses holds the same lists the row adapters display. show adds the fragment with an
 * immediate commit, and onCreateView sizes the window.
 */
package com.norrotia.course.usercenter.widget.address;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AddressDialogFragment extends DialogFragment {

    /**
     * Placeholder tab titles for levels 0, 1 and 2, which setAddressData uses when the next level
     * has no selection yet.
     */
    public static final String FIRST_LEVEL_TITLE = "省份";
    public static final String SECOND_LEVEL_TITLE = "城市";
    public static final String THIRD_LEVEL_TITLE = "区/县";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView closeButton;
    private OnSelectionChangedListener selectionListener;
    private AddressViewPager pagerAdapter;
    /**
     * Tab title per level, keyed 0..2. Its size sets how many pages and tabs appear, and
     * pagerAdapter holds this same map.
     */
    private SparseArray<String> levelTitles = new SparseArray<>(3);
    /**
     * Item list per level, keyed 0..2. Each list is the same object that the level's row adapter
     * displays.
     */
    private SparseArray<List<AddressItem>> levelAddresses = new SparseArray<>(3);
    /**
     * Filled by the three createRecyclerView calls in initView, so index i is the page for level
     * i.
     */
    private List<RecyclerView> recyclerViews = new ArrayList<>(3);

    /**
     * Builds the three level pages, wires them into the ViewPager and tabs, and installs the
     * fixed-duration scroller. It must run before setAddressData, which reads recyclerViews and
     * tabLayout.
     */
    private void initView(@NotNull View view) {
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw when the host's state has already been
                // saved.
                AddressDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        tabLayout = view.findViewById(R.id.tab_address);
        viewPager = view.findViewById(R.id.viewpager_address);
        Context context = view.getContext();
        createRecyclerView(context, 0);
        createRecyclerView(context, 1);
        createRecyclerView(context, 2);

        pagerAdapter = new AddressViewPager();
        // The adapter keeps these references, so later changes to levelTitles alter its page count
        // once notifyDataSetChanged runs.
        pagerAdapter.setRecyclerViews(recyclerViews);
        pagerAdapter.setTitles(levelTitles);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int itemPosition = 0;
                // The size check assumes the keys are the contiguous levels 0..n-1.
                if (levelAddresses.size() > position) {
                    List<AddressItem> addressDataBeans = levelAddresses.get(position);
                    for (AddressItem bean : addressDataBeans) {
                        if (bean.isSelected()) {
                            itemPosition = bean.getItemPosition();
                            break;
                        }
                    }
                }

                if (itemPosition > 0 && recyclerViews.size() > position) {
                    RecyclerView recyclerView = recyclerViews.get(position);
                    if (null != recyclerView) {
                        recyclerView.smoothScrollToPosition(itemPosition);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Replaces ViewPager's private mScroller with a DurationScroller, so each page change
        // animates over a fixed 500 ms on an accelerating curve. If the field cannot be found or
        // set, the stack trace is printed and the default scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(), new AccelerateInterpolator());
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments bundle is empty; no data is passed through it.
     */
    public static AddressDialogFragment newInstance() {
        AddressDialogFragment fragment = new AddressDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Before Lollipop, the base setup runs with showsDialog turned off so that it skips the
        // dialog work. The original value is then restored, and this code does that work itself:
        // it sets the view as dialog content, sets the owner activity and cancelable flag, and
        // restores the saved dialog state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            boolean shouldShowsDialog = getShowsDialog();
            setShowsDialog(false);
            super.onActivityCreated(savedInstanceState);
            setShowsDialog(shouldShowsDialog);

            View view = getView();
            if (view != null) {
                if (view.getParent() != null) {
                    // A view that already sits inside a parent cannot become the dialog's content.
                    throw new IllegalStateException(
                            "DialogFragment can not be attached to a container view");
                }
                getDialog().setContentView(view);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                getDialog().setOwnerActivity(activity);
            }
            getDialog().setCancelable(isCancelable());

            if (savedInstanceState != null) {
                // android:savedDialogState is the key under which DialogFragment saves its
                // dialog's state.
                Bundle supportSaveState = savedInstanceState.getBundle("android:savedDialogState");
                if (supportSaveState != null) {
                    getDialog().onRestoreInstanceState(supportSaveState);
                }
            }
        } else {
            super.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the dialog exists, so the no-title style and the popup theme apply when
        // onCreateDialog builds it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentTrans_Popup);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog, and window setup is then
        // skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background and zero decor padding let the layout reach the window
                // edges.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Integer math multiplies first, so a 1920 px screen gives 1920 * 3 / 4 = 1440 px.
                attributes.height = ScreenUtils.getScreenHeight() * 3 / 4;
                window.setAttributes(attributes);
            }
        }
        View rootView = inflater.inflate(R.layout.fragment_dialog_address, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the listener and adapter and empties the level maps and page list, so a reused
        // instance starts with no levels and no pages.
        selectionListener = null;
        pagerAdapter = null;
        levelTitles.clear();
        levelAddresses.clear();
        recyclerViews.clear();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Clears DialogFragment's private mDismissed and mShownByMe flags by reflection before
        // adding. If reflection fails, the trace is printed and the add still goes ahead.
        try {
            Class clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Field field = clazz.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
            field = clazz.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // The add runs immediately and does not throw if the host's state has already been saved;
        // the tag identifies the fragment in manager.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Creates the page for one level. The theme wrapper gives a RecyclerView built in code the
     * scrollbar style, and a level with no list yet gets an empty one. The click callback captures
     * level, so each tap reports which page it came from.
     */
    private void createRecyclerView(Context context, final int level) {
        RecyclerView recyclerView = new RecyclerView(new ContextThemeWrapper(context, R.style.ScrollbarRecyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AddressDataBeanAdapter adapter = new AddressDataBeanAdapter<>();
        recyclerView.setAdapter(adapter);
        List<AddressItem> beans = levelAddresses.get(level);
        adapter.setItems(null == beans ? new ArrayList<AddressItem>() : beans);
        adapter.setOnItemClickListener(new AddressDataBeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AddressItem item, int recyclerViewPosition) {
                selectAddress(level, item);
            }
        });
        recyclerViews.add(recyclerView);
    }

    /**
     * 选择地址
     *
     * @param selectedLevel 选择的地址的等级
     * @param selector      选择的地址
     */
    private void selectAddress(int selectedLevel, AddressItem selector) {
        // Removes every level deeper than the selected one. With all three levels present and
        // level 0 tapped, size is 3 and the loop removes keys 2 and then 1, leaving only level 0;
        // tapping level 2 removes nothing.
        int size = Math.min(levelTitles.size(), levelAddresses.size());
        synchronized (levelTitles) {
            for (int i = size - 1; i > selectedLevel; i--) {
                levelTitles.remove(i);
                levelAddresses.remove(i);
            }
        }

        synchronized (levelAddresses) {
            // An item counts as the tapped one when both its id and name are equal; every other
            // item in the level is cleared.
            if (levelAddresses.size() > selectedLevel) {
                List<AddressItem> addressDataBeans = levelAddresses.get(selectedLevel);
                for (AddressItem tempItem : addressDataBeans) {
                    if (tempItem.getAddressId().equals(selector.getAddressId()) && tempItem.getAddressName().equals(selector.getAddressName())) {
                        tempItem.setSelected(true);
                    } else {
                        tempItem.setSelected(false);
                    }
                }
            }
        }

        // The page count follows levelTitles, so this drops the pages whose levels were just
        // removed.
        if (null != pagerAdapter) {
            pagerAdapter.notifyDataSetChanged();
        }

        // The listener receives the map after trimming, so it holds only levels 0..selectedLevel.
        // The tab title for selectedLevel is not changed here.
        if (null != selectionListener) {
            selectionListener.onSelectionChanged(selectedLevel, selector, levelAddresses);
        }
    }

    /**
     * 设置地址数据
     *
     * @param addresses 地址数据
     */
    public synchronized void setAddressData(SparseArray<List<AddressItem>> addresses, boolean appendDefaultTab) {
        // Levels are read by key 0..size-1, so the map needs contiguous keys. There can be at most
        // three levels, because recyclerViews holds only three pages. This must run after
        // onCreateView.
        levelAddresses.clear();
        int size = addresses.size();
        for (int i = 0; i < size; i++) {
            List<AddressItem> beans = addresses.get(i);
            int beanSize = beans.size();
            synchronized (levelTitles) {
                for (int j = 0; j < beanSize; j++) {
                    AddressItem item = beans.get(j);
                    // Only the first selected item of a level counts: its index is stored in
                    // itemPosition for scrolling, and its name becomes that level's tab title.
                    if (item.isSelected()) {
                        item.setItemPosition(j);
                        levelTitles.put(i, item.getAddressName());
                        break;
                    }
                }
            }
            RecyclerView recyclerView = recyclerViews.get(i);
            AddressDataBeanAdapter adapter = (AddressDataBeanAdapter) recyclerView.getAdapter();
            // The row adapter and levelAddresses now share the same list object.
            adapter.setItems(beans);
            levelAddresses.put(i, beans);
        }

        // 尚未选满时，为下一级追加默认标题
        if (appendDefaultTab) {
            // Adds one placeholder title when fewer levels have titles than there are lists. For
            // example, lists for levels 0 and 1 with only a level-0 selection give titleSize 1 <
            // 2, so SECOND_LEVEL_TITLE becomes tab 1.
            int titleSize = levelTitles.size();
            if (titleSize < size) {
                switch (titleSize) {
                    case 0:
                        levelTitles.put(0, FIRST_LEVEL_TITLE);
                        break;
                    case 1:
                        levelTitles.put(1, SECOND_LEVEL_TITLE);
                        break;
                    case 2:
                        levelTitles.put(2, THIRD_LEVEL_TITLE);
                        break;
                }
            }
        }

        // Tabs are rebuilt from the pager's titles, and then the pager is told that its data
        // changed.
        tabLayout.setupWithViewPager(viewPager);
        if (null != pagerAdapter) {
            pagerAdapter.notifyDataSetChanged();
        }

        // Selects the rightmost tab, which is the deepest level shown. With no titles the index is
        // -1, getTabAt returns null and no tab is selected.
        TabLayout.Tab lastTab = tabLayout.getTabAt(levelTitles.size() - 1);
        if (null != lastTab) {
            lastTab.select();
        }
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    public interface OnSelectionChangedListener {

        /**
         * 选择地址后回调
         *
         * @param selectedLevel 选中地址的对应等级
         * @param selector      选中的地址
         * @param addresses     各等级数据
         */
        void onSelectionChanged(int selectedLevel, AddressItem selector, SparseArray<List<AddressItem>> addresses);
    }

    /**
     * Page transform that fades and shrinks the page on the right toward MIN_SCALE while holding
     * it in place. The page on the left is left at full size and opacity.
     */
    private static class PageScaleTransformer implements ViewPager.PageTransformer {
        // 页面滑出时的最小缩放比例
        private static float MIN_SCALE = 0.75f;

        @SuppressLint("NewApi")
        @Override
        public void transformPage(View page, float position) {
            float pageWidth = page.getWidth();
            if (position < -1) {
                //[-Infinity, -1)页面不可见，设置透明状态
                page.setAlpha(0);
            } else if (position <= 0) {
                // [-1,0]：保持原样显示
                page.setAlpha(1);
                // Resets values that the page may still carry from an earlier swipe.
                page.setTranslationX(0);

                page.setScaleX(1);
                page.setScaleY(1);
            } else if (position <= 1) {
                // (0,1]：滑动时逐渐透明
                page.setAlpha(1 - position);
                // 反向平移，使页面停留在原位并缩放
                page.setTranslationX(pageWidth * -position);
                // Scale falls from 1 at position 0 to MIN_SCALE at 1; at 0.5 it is 0.75 + 0.25 *
                // 0.5 = 0.875.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            } else {
                // (1,+Infinity]：界面不可见，设置透明状态
                page.setAlpha(0);
            }
        }
    }

    /**
     * Scroller that uses its own duration field for every scroll, whatever duration the caller
     * asks for.
     */
    private static class DurationScroller extends Scroller {

        /**
         * Duration in milliseconds; it stays 500 unless setDuration changes it.
         */
        private int duration = 500;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, this.duration);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Without this override, the four-argument form would use Scroller's default duration.
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
