/*
 * Shows a vertical list of course cards and runs one shared inline video player across them.
 * setList turns the incoming items into rows, either two small cards side by side or one large
 * card, and hands them to the inner adapter. The adapter inflates and binds the card layouts and
 * attaches a click listener to each card. A click either asks the user to log in, opens a mini
 * program, web page or ad jump, or moves the single ExoVideoView into that card's container and
 * hides its cover. activeClickListener remembers the last clicked card so its cover can be
 * restored when another card is clicked, when its row is rebound, or when the orientation listener
 * reattaches the player. releaseAll frees the player and drops all references.
 */
package com.norrotia.course.homepage.customviews;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.cyvozo.pellemex.playerview.ui.ExoVideoView;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import app.player2.PlaylistImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class JingpinCourseView extends LinearLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_COMPLETED = 4;
    public static final String SOURCE_KEY = "source";
    /**
     * A single player instance, inflated once and moved between card containers; it has no parent
     * until a video card is clicked.
     */
    private ExoVideoView videoView;

    /**
     * The last clicked card, set at the end of onClick. onBindViewHolder, restoreActiveCover and
     * the orientation listener read its item, holder and position to find where the video lives.
     * It is null before the first click and after releaseAll.
     */
    private ItemClickListener activeClickListener;
    private RecyclerView recyclerView = null;
    private CourseAdapter adapter = null;
    /**
     * -1 means no limit. buildItems compares this value with the source index, not with the number
     * of rows built.
     */
    private int maxItemCount = -1;
    private VideoCallback callBack = null;

    public VideoCallback getCallBack() {
        return callBack;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    public void setCallBack(VideoCallback callBack) {
        this.callBack = callBack;
    }

    public void setDatalimit(int limit) {
        maxItemCount = limit;
    }

    /**
     * Rebuilds every row and refreshes the whole list. adapter is null after releaseAll, so this
     * must not be called once the view has been released.
     */
    public void setList(List<HomeAlbumDataBean.JingpinCourceBean> items) {
        List<ItemData> list = buildItems(items);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    public void setdataCanScroll(boolean scroll) {
        if (recyclerView != null)
            recyclerView.setNestedScrollingEnabled(scroll);
    }

    /**
     * One adapter row. viewType 1 uses firstItem alone; viewType 0 uses firstItem plus secondItem
     * when the item was paired, and otherwise secondItem stays null.
     */
    class ItemData {
        public int viewType;
        public HomeAlbumDataBean.JingpinCourceBean firstItem;
        public HomeAlbumDataBean.JingpinCourceBean secondItem;
    }

    public JingpinCourseView(Context context) {
        super(context);
        initViews();
    }

    public JingpinCourseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public JingpinCourseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent so it can later be added to whichever card container is clicked.
        videoView = (ExoVideoView) LayoutInflater.from(getContext()).inflate(R.layout.item_video_view, null);

        recyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CourseAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Nested scrolling starts off, so an enclosing scroll view drives scrolling;
        // setdataCanScroll can turn it back on.
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, layoutParam);
        // The player reports orientation codes. Code 0 puts the player back into the active card,
        // code 1 hands it to the callback with resize mode 0, and any other code does nothing.
        videoView.setOrientationListener(orientation -> {
            if (orientation == 0) {
                // Without a callback or a clicked card there is no target container, so the player
                // is left where it is.
                if (null == callBack || null == activeClickListener) {
                    return;
                }
                ((ViewGroup) videoView.getParent()).removeView(videoView);
                FrameLayout container;
                FrameLayout cover;

                // Position 1 picks the right-hand slot of a two-card row; any other position uses
                // the first slot.
                if (activeClickListener.position == 1) {
                    container = activeClickListener.holder.videoContainer1;
                    cover = activeClickListener.holder.coverLayout1;
                } else {
                    container = activeClickListener.holder.videoContainer;
                    cover = activeClickListener.holder.coverLayout;
                }
                if (null != container) {
                    container.addView(videoView);
                }
                if (null != cover) {
                    cover.setVisibility(GONE);
                }
                videoView.setResizeMode(3);
                if (null != callBack) {
                    callBack.onVideoAttached(videoView);
                    // For small-card items the player is not left inline after returning.
                    // restoreActiveCover releases it and shows the cover again, but only when the
                    // active item is a video item.
                    if (null != activeClickListener && activeClickListener.item.getShowType() == 0) {
                        restoreActiveCover();
                    }
                }
            } else if (orientation == 1) {
                if (null != callBack) {
                    videoView.setResizeMode(0);
                    callBack.onVideoDetached(videoView);
                }
            }
        });
    }

    /**
     * Only video items (forwardType 4) have a cover to restore, because other forward types never
     * attach the player.
     */
    public void restoreActiveCover() {
        if (null != activeClickListener && activeClickListener.item.getForwardType() == 4) { //forwardType 0没操作，1小程序，2网页，3广告跳转，4视频
            activeClickListener.restoreCover();
        }
    }

    /**
     * Pairs neighbouring showType 0 items into one row, gives each showType 1 item its own large
     * row, and puts any other item alone in a small row. For types [0,0,1,0,2] the rows are pair
     * (0,1), large (2), single (3) and single (4). Null input yields an empty list.
     */
    private List<ItemData> buildItems(List<HomeAlbumDataBean.JingpinCourceBean> items) {
        List<ItemData> itemList = new ArrayList<>();
        if (null == items) {
            return itemList;
        }
        for (int i = 0; i < items.size(); i++) {
            // The limit is checked against the source index before pairing. With limit 3 and four
            // showType 0 items, the rows are (0,1) and (2,3), so all four items are shown.
            if (maxItemCount != -1 && i >= maxItemCount) {
                break;
            }
            if (items.get(i).getShowType() == 0 && i + 1 < items.size() && items.get(i + 1).getShowType() == 0) {
                ItemData itemData = new ItemData();
                itemData.viewType = 0;
                itemData.firstItem = items.get(i);
                itemData.secondItem = items.get(i + 1);
                itemList.add(itemData);
                // Skips the partner item so the next pass does not emit it a second time.
                i++;
                continue;
            } else if (items.get(i).getShowType() == 1) {
                ItemData itemData = new ItemData();
                itemData.viewType = 1;
                itemData.firstItem = items.get(i);
                itemList.add(itemData);
            }
            else {
                // Reached for an unpaired showType 0 item or for any showType other than 0 and 1.
                // It is shown as a small row whose second slot is hidden at bind time.
                ItemData itemData = new ItemData();
                itemData.viewType = 0;
                itemData.firstItem = items.get(i);
                itemList.add(itemData);
            }

        }
        return itemList;
    }

    /**
     * Stops and releases the player before dropping every reference. Afterwards the view has no
     * children, and setList would fail because adapter is null.
     */
    public void releaseAll() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.releasePlayer();
        }
        recyclerView = null;
        adapter = null;
        activeClickListener = null;
        videoView = null;
        callBack = null;
        // Any throwable raised while removing children is swallowed, so the release always
        // finishes.
        try {
            removeAllViews();
        } catch (Throwable ex) {
        }
    }

    /**
     * Looks up mini program details for the given id. If a path comes back, every $(uuid) in it is
     * replaced with the device uuid, and a LaunchMiniProgramEvent is posted on the default
     * EventBus for a subscriber to open. A null data object, an empty path or an error ends
     * silently.
     */
    private void launchMiniProgram(String uuid) {
        CourseApi.queryMiniInfo(getContext(), uuid, new ApiObserver<PelleMexBaseResponseBean<ResponseMiniInfo>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<ResponseMiniInfo> responseBean) {
                ResponseMiniInfo responseMiniInfo = responseBean.getData();
                if (null == responseMiniInfo || TextUtils.isEmpty(responseMiniInfo.getPath())) {
                    return;
                }
                String url = responseMiniInfo.getPath().replace("$(uuid)", DeviceUtils.getUuid(JingpinCourseView.this.getContext()));
                EventBus.getDefault().post(new LaunchMiniProgramEvent(responseMiniInfo.getUserName(), url, responseMiniInfo.getMiniprogramType()));
            }

            @Override
            public void doCompleted() {

            }

            @Override
            public void doError(Throwable e) {

            }
        });
    }

    /**
     * Serves every card layout; the fields ending in 1 belong to the right-hand card of a two-card
     * row.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout videoContainer;
        public FrameLayout coverLayout;
        public ImageView coverImage;
        public ImageView playButton;
        public TextView titleView;
        public TextView tagView;
        public TextView metaInfoView;


        public FrameLayout videoContainer1;
        public FrameLayout coverLayout1;
        public ImageView coverImage1;
        public ImageView playButton1;
        public TextView titleView1;
        public TextView tagView1;
        public LinearLayout twoContainer;
        public TextView metaInfoView1;

        public View itemView;



        public CourseViewHolder(View itemView) {

            super(itemView);

            this.itemView = itemView;
            videoContainer = itemView.findViewById(R.id.video_container);
            coverLayout = itemView.findViewById(R.id.layout_cover);
            coverImage = itemView.findViewById(R.id.iv_cover);
            playButton = itemView.findViewById(R.id.iv_start);
            titleView = itemView.findViewById(R.id.tv_title);
            tagView = itemView.findViewById(R.id.tag);
            metaInfoView = itemView.findViewById(R.id.metainfo);
            // findViewById returns null for ids the inflated layout lacks, so these fields can be
            // null. Of them, only twoContainer is null-checked before use.
            try {
                videoContainer1 = itemView.findViewById(R.id.video_container1);
                coverLayout1 = itemView.findViewById(R.id.layout_cover1);
                coverImage1 = itemView.findViewById(R.id.iv_cover1);
                playButton1 = itemView.findViewById(R.id.iv_start1);
                titleView1 = itemView.findViewById(R.id.tv_title1);
                tagView1 = itemView.findViewById(R.id.tag1);
                twoContainer = itemView.findViewById(R.id.ll_two1);
                metaInfoView1 = itemView.findViewById(R.id.metainfo1);
            } catch (Exception e) {
            }
        }
    }

    /**
     * One listener per bound card slot, carrying the item, its holder and which slot it is; the
     * last one clicked becomes activeClickListener.
     */
    class ItemClickListener implements View.OnClickListener {

        HomeAlbumDataBean.JingpinCourceBean item;
        CourseViewHolder holder;
        int position; //position=1表示双图的第二张图片

        public ItemClickListener(HomeAlbumDataBean.JingpinCourceBean item, CourseViewHolder holder, int position) {
            this.item = item;
            this.holder = holder;
            this.position = position;
        }

        /**
         * Only a player that is attached somewhere is detached, stopped and released; a player
         * without a parent is left as it is.
         */
        private void releaseVideo() {
            if (videoView == null) {
                return;
            }
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
                videoView.stopPlayback();
                videoView.releasePlayer();
            }
        }

        /**
         * Points this listener at another item, holder and slot without creating a new listener.
         */
        public void bind(HomeAlbumDataBean.JingpinCourceBean item, CourseViewHolder holder, int position) {
            this.item = item;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With nothing bound, the listener only becomes the active card and no other action
            // happens.
            if (item == null || holder == null) {
                activeClickListener = this;
                return;
            }
            // Logged-out users get a login request instead. For the home variant (tag
            // jingpin_home), a bundle records the home free class as the login source.
            if (!PellemexDaoAppLib.instance().isLogin()) {
                Bundle bundle = null;
                if ("jingpin_home".equals(getTag())) {
                    bundle = new Bundle();
                    bundle.putSerializable("source_login_register_type", UserSourceType.HOME_FREE_EXCELLENT_CLASS);
                }
                CoreApplication.postNormalLoginEvent(bundle);
                return;
            }
            // The analytics event is sent on every logged-in click, before the forward type is
            // examined.
            HashMap<String,Object> map = CourseViewUtils.buildActivityParams(item.getActivityId());
            map.put("courseid",item.getGroupNo());
            AgentConstant.onEventNormal("home_mianfei_jingpinclass", map);

            // Runs before activeClickListener is replaced, so it releases the player from the
            // previously clicked card and shows that card's cover again.
            if (null != activeClickListener && activeClickListener.item.getForwardType() == 4) {  //恢复封面
                restoreCover();
            }

            // Tells the host that a video card was tapped, before the player is moved.
            if (null != JingpinCourseView.this.callBack && item.getForwardType() == 4) {
                JingpinCourseView.this.callBack.onCoverClicked();
            }
            if (item.getForwardType() == 0) { //forwardType 0没操作，1小程序，2网页，3广告跳转，4视频
            } else if (item.getForwardType() == 1) {
                // For mini programs, forwardUrl carries the id passed to the lookup.
                launchMiniProgram(item.getForwardUrl());
            } else if (item.getForwardType() == 2) {
                Bundle args = new Bundle();
                args.putString("url", item.getForwardUrl());
                args.putBoolean("update_title", true);
                ARouter.getInstance().build("/lib_common/webview/CommonWebViewActivity").with(args).navigation();
            } else if (item.getForwardType() == 3) {
                AdJumpBean data = new AdJumpBean(item.getForwardUrl(), false);
                data.setLinkUrl(item.getForwardUrl());
                EventBusHelper.postStickyEvent(data);
            } else if (item.getForwardType() == 4) {
                // The player goes into the clicked slot's container, which is then shown while
                // that slot's cover is hidden.
                if (position == 1) {
                    playVideo(holder.videoContainer1, item.getForwardUrl(), "", item.getShowType());
                    holder.videoContainer1.setVisibility(VISIBLE);
                    holder.coverLayout1.setVisibility(GONE);
                } else {
                    playVideo(holder.videoContainer, item.getForwardUrl(), "", item.getShowType());
                    holder.videoContainer.setVisibility(VISIBLE);
                    holder.coverLayout.setVisibility(GONE);
                }
            }
            // Set last so that the restore step above still targets the previous card.
            activeClickListener = this;
        }

        /**
         * Works on activeClickListener, not necessarily on this listener: it releases the player
         * and shows the active card's cover. It returns at once when the player exists but has no
         * parent, since there is nothing to tear down.
         */
        public void restoreCover() {
            if (videoView != null && videoView.getParent() == null) {
                return;
            }
            releaseVideo();
            if (null != activeClickListener && activeClickListener.item.getForwardType() == 4) {
                if (activeClickListener.position == 1) {
                    activeClickListener.holder.coverLayout1.setVisibility(VISIBLE);
                } else {
                    activeClickListener.holder.coverLayout.setVisibility(VISIBLE);
                }
            }
        }

        /**
         * Loads a one-entry playlist for the URL, then empties whatever container currently holds
         * the player, removing all of its children and not just the player, and adds the player to
         * the new container. For small cards (showType 0) the controller is hidden, and any
         * failure while doing so is ignored.
         */
        private void playVideo(ViewGroup container, String videoUrl, String s1, int showType) {
            if (videoView != null) {
                PlaylistImpl playlist = new PlaylistImpl(videoUrl);
                videoView.setPlaylist(playlist, true);
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeAllViews();
                }

                container.addView(videoView);
                if (showType == 0) {
                    try {
                        videoView.getController().hide();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public interface VideoCallback {
        void onVideoAttached(ExoVideoView videoView);

        void onVideoDetached(ExoVideoView videoView);

        void onCoverClicked();
    }

    class CourseAdapter extends RecyclerView.Adapter<CourseViewHolder> {
        /**
         * Owned by the adapter. setItems copies the given rows into it, so later changes to the
         * caller's list do not affect the adapter.
         */
        private List<ItemData> items = new ArrayList<>();

        /**
         * Does not notify observers; setList calls notifyDataSetChanged after it.
         */
        public void setItems(List<ItemData> list) {
            items.clear();
            items.addAll(list);
        }

        private LayoutInflater inflater;

        public CourseAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Any row type other than 1 is treated as a small-card row.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.get(position).viewType == 1) {
                return 1;
            }
            return 0;
        }

        @NotNull
        @Override
        public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            if ("jingpin_home".equals(getTag())) {
                if (viewType == 1) {
                    itemView = inflater.inflate(R.layout.item_jingpin_course_big_home, null);
                } else {
                    itemView = inflater.inflate(R.layout.item_jingpin_course_normal_home, null);
                }
            } else {
                if (viewType == 1) {
                    itemView = inflater.inflate(R.layout.item_jingpin_course_big, null);
                } else {
                    itemView = inflater.inflate(R.layout.item_jingpin_course_normal, null);
                }
            }

            CourseViewHolder vh = new CourseViewHolder(itemView);
            return vh;
        }

        @Override
        public void onBindViewHolder(CourseViewHolder holder, int position) {
            if (null == holder) {
                return;
            }
            if (null != holder.itemView && null != holder.itemView.getLayoutParams()) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.itemView.setLayoutParams(layoutParams);
            }
            // A recycled holder that still hosts the playing card gets its cover back before new
            // content is bound, so the video does not stay on a different course.
            if (null != activeClickListener && activeClickListener.holder == holder) {
                restoreActiveCover();
            }
            ItemData i = items.get(position);
            if (i.viewType == 1) {
                if (null != i.firstItem) {
                    ItemClickListener listener = new ItemClickListener(i.firstItem, holder, 0);
                    holder.coverLayout.setOnClickListener(listener);
                    // The large cover is sized to the screen width minus 40dp by 188dp, with a 5dp
                    // corner radius.
                    ImageLoaderUtils.loadPicWithSizeRadius(i.firstItem.getBackgroundSource(), holder.coverImage, ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40f), ScreenUtils.dp2px(188f), ScreenUtils.dp2px(5f));
                    holder.titleView.setText(i.firstItem.getBottomTitle());
                    if (!TextUtils.isEmpty(i.firstItem.getTag())) {
                        holder.tagView.setVisibility(VISIBLE);
                        holder.tagView.setText(i.firstItem.getTag());
                    } else {
                        holder.tagView.setVisibility(GONE);
                    }
                    if (i.firstItem.getForwardResourceMeta() != null) {
                        holder.metaInfoView.setVisibility(VISIBLE);
                        String duration = TimeFormatUtils.formatDuration(i.firstItem.getForwardResourceMeta().getDuration());
                        // Drops a leading zero hour: "00:03:25" becomes "03:25", while "01:03:25"
                        // is kept unchanged.
                        if (duration.startsWith("00:")) {
                            duration = duration.substring(duration.indexOf(":") + 1);
                        }
                        holder.metaInfoView.setText(duration);
                    } else {
                        holder.metaInfoView.setVisibility(GONE);
                    }
                }
            }
            else if (i.viewType == 0) {
                if (null != i.firstItem) {
                    ItemClickListener listener = new ItemClickListener(i.firstItem, holder, 0);
                    holder.coverLayout.setOnClickListener(listener);
                    ImageLoaderUtils.loadPic(i.firstItem.getBackgroundSource(), holder.coverImage);
                    holder.titleView.setText(i.firstItem.getBottomTitle());
                    if (!TextUtils.isEmpty(i.firstItem.getTag())) {
                        holder.tagView.setVisibility(VISIBLE);
                        holder.tagView.setText(i.firstItem.getTag());
                    } else {
                        holder.tagView.setVisibility(GONE);
                    }
                    if (i.firstItem.getForwardResourceMeta() != null) {
                        holder.metaInfoView.setVisibility(VISIBLE);
                        String duration = TimeFormatUtils.formatDuration(i.firstItem.getForwardResourceMeta().getDuration());
                        if (duration.startsWith("00:")) {
                            duration = duration.substring(duration.indexOf(":") + 1);
                        }
                        holder.metaInfoView.setText(duration);
                    } else {
                        holder.metaInfoView.setVisibility(GONE);
                    }
                    if (null != i.secondItem) {
                        if (null != holder.twoContainer) {
                            holder.twoContainer.setVisibility(VISIBLE);
                        }
                        // Position 1 marks this listener as the right-hand slot, so playback and
                        // cover restoring use the fields ending in 1.
                        ItemClickListener listener2 = new ItemClickListener(i.secondItem, holder, 1);
                        holder.coverLayout1.setOnClickListener(listener2);
                        ImageLoaderUtils.loadPic(i.secondItem.getBackgroundSource(), holder.coverImage1);
                        holder.titleView1.setText(i.secondItem.getBottomTitle());
                        if (!TextUtils.isEmpty(i.secondItem.getTag())) {
                            holder.tagView1.setVisibility(VISIBLE);
                            holder.tagView1.setText(i.secondItem.getTag());
                        } else {
                            holder.tagView1.setVisibility(GONE);
                        }
                        if (i.secondItem.getForwardResourceMeta() != null) {
                            holder.metaInfoView1.setVisibility(VISIBLE);
                            String duration = TimeFormatUtils.formatDuration(i.secondItem.getForwardResourceMeta().getDuration());
                            if (duration.startsWith("00:")) {
                                duration = duration.substring(duration.indexOf(":") + 1);
                            }
                            holder.metaInfoView1.setText(duration);
                        } else {
                            holder.metaInfoView1.setVisibility(GONE);
                        }
                    } else {
                        // INVISIBLE keeps the empty right-hand slot's space in the layout, which
                        // GONE would not.
                        if (null != holder.twoContainer) {
                            holder.twoContainer.setVisibility(INVISIBLE);
                        }
                    }
                }
            }
        }
    }
}
