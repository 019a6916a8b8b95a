/*
 * Shows a sliding leaderboard panel with two ranking lists: the group list (tab 0) and the class
 * list (tab 1). It also has a bottom bar with the current user's own entry. updateRank caches each
 * incoming list and own entry. It then either redraws the remembered tab (two-tab mode) or shows
 * the single list directly, and finally reveals the panel. Tapping a tab asks the session launcher
 * for that list when its cache is still empty, then redraws from the cache. bindMyRank sets
 * myUserId, which both the row highlight and the bottom-bar check compare against.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.RoomRankBean;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RankView extends FrameLayout {

    private LinearLayout contentArea;
    private LinearLayout bottomLayout;
    private RecyclerView rankList;
    private BaseQuickAdapter<RoomRankBean.RankUser, BaseViewHolder> rankAdapter;
    private TextView rankResult;
    private ImageView rankResultImg;
    private ImageView iconMe;
    private TextView nameMe;
    private TextView coinMe;
    private TextView praiseMe;
    private FrameLayout photoArea;
    private RelativeLayout loading;
    private LinearLayout bigClassRankTitle;
    private TextView rankTitle;
    /**
     * Own entries from the latest group and class results. bindMyRank compares its argument to
     * groupMyRank by reference to choose the medal style and whether to hide the photo.
     */
    private RoomRankBean.RankUser groupMyRank;
    private RoomRankBean.RankUser classMyRank;
    /**
     * 0 selects the group list and any other value selects the class list. It is kept so
     * updateRank can redraw the same tab after new data arrives.
     */
    private int currentTab;
    private TextView classMe;
    private TextView classAll;
    /**
     * Set only by bindMyRank from a non-null entry. While it is null, no row is highlighted and
     * the own-row scan never matches.
     */
    private String myUserId;
    /**
     * Both lists start empty so the emptiness checks in the tab clicks and the loading indicator
     * work before any result. updateRank swaps in the bean's list references.
     */
    private List<RoomRankBean.RankUser> classRankUsers = new ArrayList<>();
    private List<RoomRankBean.RankUser> groupRankUsers = new ArrayList<>();

    /**
     * Called after the close animation ends; it may be null.
     */
    private FloatingLayout.DismissListener dismissListener;

    /**
     * Only records the tab and redraws nothing, unlike setTab. The choice shows on the next
     * updateRank or setTab.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentTab = currentPosition;
    }

    public void setDismissListener(FloatingLayout.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Highlights the chosen tab label, hands that tab's cached list to the adapter and, where
     * applicable, rebinds the bottom bar. It needs initView to have run, because it uses the
     * looked-up views and the adapter.
     */
    public void setTab(int currentIndex){
        this.currentTab = currentIndex;
        if (currentTab == 0) {
            classMe.setBackground(getResources().getDrawable(R.drawable.shape_corner_4_solid_5f6067));
            classMe.setTextColor(getResources().getColor(R.color.white));
            classAll.setBackground(null);
            classAll.setTextColor(getResources().getColor(R.color.color_white_50));

            // Outside demo lessons, the group tab leaves the bottom bar showing whatever entry was
            // bound last, possibly the class one.
            if (ClassroomSession.isDemoLesson()) {
                bindMyRank(groupMyRank);
            }

            // An empty cache shows no rows until a requested result arrives through updateRank.
            rankAdapter.setNewData(groupRankUsers);
        } else {
            classMe.setBackground(null);
            classMe.setTextColor(getResources().getColor(R.color.color_white_50));
            classAll.setBackground(getResources().getDrawable(R.drawable.shape_corner_4_solid_5f6067));
            classAll.setTextColor(getResources().getColor(R.color.white));

            bindMyRank(classMyRank);
            rankAdapter.setNewData(classRankUsers);
        }
    }

    /**
     * All three constructors call this, so the views, the adapter and the listeners exist before
     * any public method runs.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_rank, this);

        contentArea = (LinearLayout) findViewById(R.id.content_area);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_i_in_bottom);
        loading = (RelativeLayout) findViewById(R.id.loading);
        rankResult = (TextView) findViewById(R.id.rank_result);
        rankResultImg = (ImageView) findViewById(R.id.rank_result_img);
        iconMe = (ImageView) findViewById(R.id.icon_me);
        nameMe = (TextView) findViewById(R.id.name_me);
        coinMe = (TextView) findViewById(R.id.coin_me);
        praiseMe = (TextView) findViewById(R.id.praise_me);
        classMe = (TextView) findViewById(R.id.class_me);
        classAll = (TextView) findViewById(R.id.class_all);
        bigClassRankTitle = (LinearLayout) findViewById(R.id.big_class_rank_title);
        rankTitle = (TextView) findViewById(R.id.rank_title);
        photoArea = (FrameLayout) findViewById(R.id.photo_area);

        // Returns true for every event, so the panel consumes all touches that reach it. On
        // ACTION_UP, contentArea's translationX animates from minus its width back to 0, reversing
        // slideIn.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentArea, "translationX", contentArea.getWidth() * -1, 0);
                    objectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Hiding and notifying wait for the animation to end, so the slide
                            // stays visible while it runs.
                            RankView.this.setVisibility(GONE);
                            if (dismissListener != null) {
                                dismissListener.onDismiss(RankView.this);
                            }
                        }
                    });
                    objectAnimator.start();
                }
                return true;
            }
        });

        classMe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The demo flag is read once, so the request and the analytics event agree.
                boolean demoLesson = ClassroomSession.isDemoLesson();

                // Fetches only when nothing is cached: a demo lesson calls requestDemoRank(true),
                // otherwise requestRank(true). The tab switches immediately either way and stays
                // empty until data comes back.
                if (groupRankUsers.isEmpty()) {
                    if (demoLesson) {
                        ClassroomSession.getLiveLauncher().requestDemoRank(true);
                    } else {
                        ClassroomSession.getLiveLauncher().requestRank(true);
                    }
                }

                if (demoLesson) {
                    AgentConstant.onEventForLesson("rank_tab_xz");
                }

                setTab(0);
            }
        });
        classAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class list is always requested with requestRank(false), even in demo
                // lessons.
                if (classRankUsers.isEmpty()) {
                    ClassroomSession.getLiveLauncher().requestRank(false);
                }
                setTab(1);
            }
        });

        rankList = (RecyclerView) findViewById(R.id.rank_list);
        rankList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds one leaderboard row. Rows are recycled, so every view whose state depends on the
        // item is set in both branches.
        rankList.setAdapter(rankAdapter = new BaseQuickAdapter<RoomRankBean.RankUser, BaseViewHolder>(R.layout.item_rank_room) {
            @Override
            protected void convert(BaseViewHolder helper, RoomRankBean.RankUser item) {
                helper.addOnClickListener(R.id.item_root);

                // Ranks 1 to 3 get a medal image; 0, negatives and 4 upward show text. Type 2 uses
                // the logo medals and other types the room medals. For example, rankNo 2 with type
                // 2 gives mini_logo_rank_2.
                if (item.getRankNo() > 0 && item.getRankNo() < 4) {
                    helper.setVisible(R.id.rank_result, false);
                    helper.setVisible(R.id.rank_result_img, true);
                    if (item.getType() == 2) {
                        ((ImageView) helper.getView(R.id.rank_result_img)).setImageResource(
                                item.getRankNo() == 1 ? R.mipmap.mini_logo_rank_1 :
                                        item.getRankNo() == 2 ? R.mipmap.mini_logo_rank_2 :
                                                R.mipmap.mini_logo_rank_3);
                    } else {
                        ((ImageView) helper.getView(R.id.rank_result_img)).setImageResource(
                                item.getRankNo() == 1 ? R.mipmap.mini_room_rank_1 :
                                        item.getRankNo() == 2 ? R.mipmap.mini_room_rank_2 :
                                                R.mipmap.mini_room_rank_3);
                    }
                } else {
                    helper.setVisible(R.id.rank_result_img, false);
                    helper.setVisible(R.id.rank_result, true);
                    // Ranks above 999 are capped: 1000 shows "999+", 999 shows "999" and 0 shows
                    // "0".
                    helper.setText(R.id.rank_result, item.getRankNo() > 999 ? "999+" : item.getRankNo() + "");
                }
                helper.setText(R.id.name_me, item.getUserName());
                // Counts above 9999 are shortened: 10000 shows "1w+" while 9999 prints as is.
                // Praise counts use the same rule.
                helper.setText(R.id.coin_me, item.getCoinCount() > 9999 ? "1w+" : item.getCoinCount() + "");
                helper.setText(R.id.praise_me, item.getPraisedCount() > 9999 ? "1w+" : item.getPraisedCount() + "");

                // Darkens the current user's row. The else branch resets the background to
                // transparent so a recycled view keeps no stale highlight.
                if (myUserId != null && myUserId.equals(item.getUserId())) {
                    helper.setBackgroundColor(R.id.item_rank, AppUtils.getColorSafe(mContext, R.color.color_black_383838));
                } else {
                    helper.setBackgroundColor(R.id.item_rank, AppUtils.getColorSafe(mContext, android.R.color.transparent));
                }

                // Type 2 rows hide the photo area and skip image loading. Other rows load the
                // avatar and the avatar frame.
                if (item.getType() == 2) {
                    helper.setGone(R.id.photo_area, false);
                } else {
                    ImageLoaderUtils.loadPic(item.getUserAvatar(), helper.getView(R.id.icon_me));
                    helper.setGone(R.id.photo_area, true);

                    ImageView userAvatarFrameView = (ImageView) helper.getView(R.id.iv_user_avatar_frame);
                    loadAvatarFrame(userAvatarFrameView, ClassroomSession.getChatParams(), item.getUserId());
                }
            }
        });
        // Once scrolling stops, checks whether the user's own row is on screen and sets the bottom
        // bar to match.
        rankList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                    // If either position is NO_POSITION (nothing laid out), the scan is skipped
                    // and the bar stays visible.
                    int last = layoutManager.findLastVisibleItemPosition();
                    int first = layoutManager.findFirstVisibleItemPosition();

                    boolean showBottomLayout = false;

                    if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
                        // Scans only the visible positions and stops at the first row whose user
                        // id equals myUserId.
                        for (int i = first; i <= last; i++) {
                            RoomRankBean.RankUser rankUser = rankAdapter.getItem(i);
                            if (rankUser != null && myUserId != null && myUserId.equals(rankUser.getUserId())) {
                                showBottomLayout = true;
                                break;
                            }
                        }
                    }

                    // Hide the own-rank bar while the own row is visible in the list
                    bottomLayout.setVisibility(showBottomLayout ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public RankView(Context context) {
        super(context);
        initView(context);
    }

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 加载头像框
     */
    private void loadAvatarFrame(ImageView userAvatarFrameView, Map<String, String> chatParams, String userId) {
        // Chooses the frame for a row. A non-empty value stored under the user id in chatParams is
        // loaded as an image. Otherwise the current session user gets the built-in own frame and
        // anyone else gets none. For example, a user missing from chatParams who equals
        // ClassroomSession.getUserId() shows ic_av_own_frame. TextUtils.equals treats two nulls as
        // equal.
        boolean isSelf = TextUtils.equals(userId, ClassroomSession.getUserId());
        // A key mapped to an empty value falls to the same isSelf choice as a missing key.
        if (chatParams.containsKey(userId)) {
            String avatarUrl = chatParams.get(userId);
            if (!StringUtils.isEmpty(avatarUrl)) {
                ImageLoaderUtils.loadPic(avatarUrl, userAvatarFrameView);
                userAvatarFrameView.setVisibility(VISIBLE);
            } else if (isSelf) {
                userAvatarFrameView.setImageResource(R.mipmap.ic_av_own_frame);
                userAvatarFrameView.setVisibility(VISIBLE);
            } else {
                userAvatarFrameView.setVisibility(GONE);
            }
        } else if (isSelf) {
            userAvatarFrameView.setImageResource(R.mipmap.ic_av_own_frame);
            userAvatarFrameView.setVisibility(VISIBLE);
        } else {
            userAvatarFrameView.setVisibility(GONE);
        }
    }

    /**
     * Stores the new data in the group or class slot chosen by isGroup. A null bean or null list
     * leaves both slots unchanged. It then redraws, sets the loading indicator and shows the
     * panel, animated or not.
     */
    public void updateRank(RoomRankBean roomRankBean, boolean showUseAnim, boolean isGroup) {
        boolean isClassTypeValid = ClassroomSession.isClassTypeValid();
        final boolean isDemoLesson = ClassroomSession.isDemoLesson();

        if (isGroup) {
            if (roomRankBean != null && roomRankBean.getRankUsers() != null) {
                groupMyRank = roomRankBean.getMyRankInfo();
                groupRankUsers = roomRankBean.getRankUsers();
            }
        } else {
            if (roomRankBean != null && roomRankBean.getRankUsers() != null) {
                classMyRank = roomRankBean.getMyRankInfo();
                classRankUsers = roomRankBean.getRankUsers();
            }
        }

        // Two-tab mode. The first tab is labelled "group" in demo lessons and "class" otherwise,
        // then the remembered tab is redrawn.
        if (isClassTypeValid || isDemoLesson) {
            bigClassRankTitle.setVisibility(VISIBLE);
            rankTitle.setVisibility(GONE);
            classMe.setText(AppUtils.getStringSafe(getContext(), isDemoLesson ? R.string.mini_rank_group : R.string.mini_rank_class));
            setTab(currentTab);
        } else {
            // Single-list mode ignores isGroup for display. It passes the bean's list straight to
            // the adapter and always records the own entry as classMyRank.
            if (roomRankBean != null) {
                rankAdapter.setNewData(roomRankBean.getRankUsers());
                classMyRank = roomRankBean.getMyRankInfo();
                bindMyRank(classMyRank);
            }
        }
        // The loading indicator shows only while both caches are empty. A single non-empty list in
        // either slot hides it.
        if (groupRankUsers.isEmpty() && classRankUsers.isEmpty()) {
            loading.setVisibility(VISIBLE);
        } else {
            loading.setVisibility(GONE);
        }
        // With showUseAnim false, the panel just becomes visible and contentArea keeps its current
        // offset.
        if (showUseAnim) {
            slideIn();
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Fills the bottom bar from the given entry. A null entry changes nothing, so the bar and
     * myUserId keep their previous values.
     */
    private void bindMyRank(RoomRankBean.RankUser myRank) {
        if (myRank != null) {
            myUserId = myRank.getUserId();
            if (myRank.getRankNo() > 0 && myRank.getRankNo() < 4) {
                rankResultImg.setVisibility(View.VISIBLE);
                rankResult.setVisibility(View.GONE);
                // This is a reference check. Group medals are used only for a type 2 entry that is
                // the cached group object. The same data arriving through the class slot uses room
                // medals.
                if (myRank.getType() == 2 && myRank == groupMyRank) {
                    ImageLoaderUtils.loadResourcePic(myRank.getRankNo() == 1 ? R.mipmap.mini_logo_rank_1 : myRank.getRankNo() == 2 ? R.mipmap.mini_logo_rank_2 : R.mipmap.mini_logo_rank_3, rankResultImg);
                } else {
                    ImageLoaderUtils.loadResourcePic(myRank.getRankNo() == 1 ? R.mipmap.mini_room_rank_1 : myRank.getRankNo() == 2 ? R.mipmap.mini_room_rank_2 : R.mipmap.mini_room_rank_3, rankResultImg);
                }
            } else {
                rankResultImg.setVisibility(View.GONE);
                rankResult.setVisibility(View.VISIBLE);
                rankResult.setText(myRank.getRankNo() > 999 ? "999+" : myRank.getRankNo() + "");
            }
            nameMe.setText(myRank.getUserName());
            coinMe.setText(myRank.getCoinCount() > 9999 ? "1w+" : myRank.getCoinCount() + "");
            praiseMe.setText(myRank.getPraisedCount() > 9999 ? "1w+" : myRank.getPraisedCount() + "");
            // The same reference check hides the photo only for the group's type 2 entry. An empty
            // avatar URL leaves iconMe showing its previous image.
            if (myRank.getType() == 2 && myRank == groupMyRank) {
                photoArea.setVisibility(GONE);
            } else {
                photoArea.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(myRank.getUserAvatar())) {
                    ImageLoaderUtils.loadPic(myRank.getUserAvatar(), iconMe);
                }
            }

            // Waits 100 ms so the adapter can lay out the data it was just given before the
            // visible positions are read. The check then matches the scroll listener's rule.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) rankList.getLayoutManager());
                    int last = layoutManager.findLastVisibleItemPosition();
                    int first = layoutManager.findFirstVisibleItemPosition();
                    boolean showBottomLayout = false;

                    if (last != RecyclerView.NO_POSITION && first != RecyclerView.NO_POSITION) {
                        for (int i = first; i <= last; i++) {
                            RoomRankBean.RankUser rankUser = rankAdapter.getItem(i);
                            if (rankUser != null && myUserId != null && myUserId.equals(rankUser.getUserId())) {
                                showBottomLayout = true;
                                break;
                            }
                        }
                    }
                    bottomLayout.setVisibility(showBottomLayout ? View.GONE : View.VISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Makes the view visible, then posts the animation so getWidth() is read after the now-visible
     * view can be laid out. contentArea moves from translationX 0 to minus its width; for example,
     * a width of 600 animates 0 to -600.
     */
    private void slideIn() {
        this.setVisibility(View.VISIBLE);
        this.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofFloat(RankView.this.contentArea, "translationX", 0, RankView.this.contentArea.getWidth() * -1).start();
            }
        });
    }
}
