/*
 * Drives the home feed RecyclerView: each HomeDataBean in items carries an item type and a
 * payload, getItemViewType returns that type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder casts the payload to the bean class for that type and passes it to a per-type
 * bind method. The high quality video pager adapter, the last bound Jingpin course view and the
 * first ad's picUrl2 live on across binds, so the host fragment can pause, stop or release
 * playback through the public methods. Taps post login requests or sticky jump events, navigate
 * through ARouter, start activities from the weakly held fragment's context, or call the
 * HomeActionListener, which handlers read when they fire.
 */
package com.norrotia.course.homepage.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.pellemex.exercises.auxiliary.adapter.RecommendAuxiliaryAdapter;
import com.pellemex.exercises.auxiliary.bean.AuxiliaryBookBean;
import com.pellemex.exercises.homePage.adapter.SimulatePaperHomeAdapter;
import com.pellemex.exercises.homePage.bean.HomeSimulatePaperBean;
import com.cyvozo.pellemex.playerview.ui.ExoVideoView;
import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.TriangleDrawable;
import com.norrotia.base.widget.customview.VerticalFlipView;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.HomeFragment;
import com.norrotia.course.homepage.JingpinCourceMoreActivity;
import com.norrotia.course.homepage.ParentClassActivity;
import com.norrotia.course.homepage.bean.FreeCourseAttendUser;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.course.homepage.bean.HomeDataBean;
import com.norrotia.course.homepage.bean.HomeTitleBean;
import com.norrotia.course.homepage.customviews.JingpinCourseView;
import com.norrotia.course.marketingcourse.bean.MarketingCourseBean;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.util.CourseViewUtils;
import com.norrotia.course.util.GlideImageLoader;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created by the first high quality course bind and reused until the ad list changes;
     * releaseResources clears it.
     */
    private VideoPagerAdapter videoPagerAdapter;
    /**
     * The ad list the current videoPagerAdapter was built from.
     */
    private List<HomeAlbumDataBean.AdBean> videoPagerAds;
    /**
     * Last JingpinCourseView handed over by bindJingpinCourse; pauseJingpinCourse and pauseAll
     * restore its active cover, and releaseResources drops it. Only one is tracked, so a second
     * JingpinCource row replaces the reference.
     */
    private JingpinCourseView jingpinCourseView;
    /**
     * Backing list, presized to 60 and handed out as is by getData, so callers add rows to it
     * directly and must notify the adapter themselves.
     */
    private List<HomeDataBean> items;
    /**
     * Held weakly; click handlers check isFragmentAttached before taking the fragment's context.
     */
    private WeakReference<HomeFragment> fragmentRef;

    /**
     * Null until setActionListener is called; each handler here reads it when it fires and skips
     * the call while it is null.
     */
    private HomeActionListener actionListener;
    /**
     * Set from the first ad of the most recent FreeCourse bind that had ads; a bind with an empty
     * ad list leaves the previous value.
     */
    private String lastPicUrl2;

    /**
     * A null reference is accepted; isFragmentAttached then stays false and the guarded clicks do
     * nothing.
     */
    public HomeAdapter(WeakReference<HomeFragment> fragmentRef) {
        this.fragmentRef = fragmentRef;
        items = new ArrayList<>(60);
    }

    /**
     * True only when the reference is set, still points at a fragment, and that fragment is not
     * detached; once the fragment is collected, get() returns null and this yields false.
     */
    private boolean isFragmentAttached() {
        return fragmentRef != null && fragmentRef.get() != null && !fragmentRef.get().isDetached();
    }

    /**
     * Restores only the Jingpin course view's active cover and leaves the video pager alone; does
     * nothing before a JingpinCource bind or after releaseResources.
     */
    public void pauseJingpinCourse() {
        if (jingpinCourseView != null) {
            jingpinCourseView.restoreActiveCover();
        }
    }

    /**
     * Resets the pager's video page and restores the Jingpin cover; each step is skipped while its
     * reference is null, so calling this before any bind does nothing.
     */
    public void pauseAll() {
        if (videoPagerAdapter != null) {
            videoPagerAdapter.resetVideoPage();
        }
        if (jingpinCourseView != null) {
            jingpinCourseView.restoreActiveCover();
        }
    }

    /**
     * Returns the live list, creating an empty one if the field is null; changes made through it
     * appear only after the caller notifies the adapter.
     */
    public List<HomeDataBean> getData() {
        if (items == null) {
            items = new ArrayList<>(60);
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside the list falls back to the base adapter's default type 0; if 0
        // matches no ITEM_TYPE, onCreateViewHolder gives that row an empty placeholder.
        if (CollectionUtils.isEmpty(items) || position >= items.size()) {
            return super.getItemViewType(position);
        }

        // The bean's own type decides both the holder and the bind branch, so each bean's payload
        // must be of the class that branch casts to.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Binds for a position past the end are ignored, leaving the holder showing what it showed
        // before.
        if (holder == null || CollectionUtils.isEmpty(items) || position >= items.size()) {
            return;
        }
        HomeDataBean dataBean = items.get(position);
        // Branching on the holder's type keeps every cast below in step with the holder class
        // onCreateViewHolder built for it.
        int viewType = holder.getItemViewType();
        if (viewType == HomeDataBean.ITEM_TYPE.FreeCourse.getType()) {
            // Only the first ad is shown; an empty list leaves the image, the click listener and
            // lastPicUrl2 as they were after an earlier bind.
            final List<HomeAlbumDataBean.AdBean> adBeans = (List<HomeAlbumDataBean.AdBean>) dataBean.getData();
            if (!CollectionUtils.isEmpty(adBeans)) {
                CourseViewUtils.loadBitmapResource(adBeans.get(0).getPicUrl(), ((FreeCourseVH) holder).ivFreeCourse);
                lastPicUrl2 = adBeans.get(0).getPicUrl2();
                final String adId = adBeans.get(0).getId();
                // Acts only when nobody is logged in: it logs an event with the ad id, then posts
                // a login request whose bundle carries the home capsule source type and the ad id
                // as activity site. Taps while logged in do nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PellemexDaoAppLib.instance().isLogin()) {
                            AgentConstant.onEventNormal("geforban", CourseViewUtils.buildActivityParams(adId));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("source_login_register_type", UserSourceType.HOME_CAPSULE);
                            bundle.putString("activity_site", adId);
                            CoreApplication.postNormalLoginEvent(bundle);
                        }
                    }
                });
            }

        } else if (viewType == HomeDataBean.ITEM_TYPE.CenterBanner.getType()) {
            // The payload is one OperationBean; its background source is loaded into the SVGA
            // view, which this holder gets from the FreeCourse layout.
            final OperationBean operationBean = (OperationBean) dataBean.getData();
            CenterBannerVH centerBannerVH = (CenterBannerVH) holder;
            GlideImageLoader.loadAdImg(centerBannerVH.ivFreeCourse.getContext(), operationBean.getBackgroundSource(), centerBannerVH.ivFreeCourse);
            // Only logged-in taps act: they log the activity id and jump using the bean's forward
            // URL, forward type and force-login flag; logged-out taps are ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PellemexDaoAppLib.instance().isLogin()) {
                        AgentConstant.onEventNormal("click_home_zbjn", CourseViewUtils.buildActivityParams(String.valueOf(operationBean.getActivityId())));
                        CourseViewUtils.handleAdJump(operationBean.getForwardUrl(), operationBean.getForwardType(), operationBean.isForceLogin(), null, null);
                    }
                }
            });
        } else if (viewType == HomeDataBean.ITEM_TYPE.FreeCourseUser.getType()) {
            // The user list is passed on as is; bindFreeCourseUsers iterates it, so it must not be
            // null.
            List<FreeCourseAttendUser.DataBean> userBeans = (List<FreeCourseAttendUser.DataBean>) dataBean.getData();
            bindFreeCourseUsers((FreeCourseUserVH) holder, userBeans);
        } else if (viewType == HomeDataBean.ITEM_TYPE.MarketingCourse.getType()) {
            // The cast is to ArrayList, so this payload must be an ArrayList, not merely a List,
            // or a ClassCastException follows.
            bindMarketingCourse((MarketingCourseVH) holder, (ArrayList<MarketingCourseModuleBean>) dataBean.getData());
        } else if (viewType == HomeDataBean.ITEM_TYPE.HighQualityCourse.getType()) {
            List<HomeAlbumDataBean.AdBean> adBeans = (List<HomeAlbumDataBean.AdBean>) dataBean.getData();
            bindHighQualityCourse((HighQualityCourseVH) holder, adBeans);
        } else if (viewType == HomeDataBean.ITEM_TYPE.Comment.getType()) {
            final HomeAlbumDataBean.ParentComment parentComment = (HomeAlbumDataBean.ParentComment) dataBean.getData();
            bindParentComment((ParentCommentVH) holder, parentComment);
        } else if (viewType == HomeDataBean.ITEM_TYPE.TeachingAuxiliary.getType()) {
            final List<AuxiliaryBookBean.AuxiliaryDetailBean> auxDetailList = (List<AuxiliaryBookBean.AuxiliaryDetailBean>) dataBean.getData();
            bindTeachingAuxiliary((TeachingAuxiliaryVH) holder, auxDetailList);
        } else if (viewType == HomeDataBean.ITEM_TYPE.SimulatePaper.getType()) {
            final List<HomeSimulatePaperBean.ListBean> simulatePaperList = (List<HomeSimulatePaperBean.ListBean>) dataBean.getData();
            bindSimulatePaper((SimulatePaperVH) holder, simulatePaperList);
        } else if (viewType == HomeDataBean.ITEM_TYPE.ParentClass.getType()) {
            final HomeAlbumDataBean.ParentClassBean parentClassBean = (HomeAlbumDataBean.ParentClassBean) dataBean.getData();
            bindParentClass((ParentClassVH) holder, parentClassBean);
        } else if (viewType == HomeDataBean.ITEM_TYPE.Title.getType()) {
            // The title payload is a single HomeTitleBean, not a list.
            bindTitle(((TitleVH) holder), (HomeTitleBean) dataBean.getData());
        } else if (viewType == HomeDataBean.ITEM_TYPE.JingpinCource.getType()) {
            bindJingpinCourse((JingpinCourseVH) holder, (List<HomeAlbumDataBean.JingpinCourceBean>) dataBean.getData());
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each known type inflates its own layout with attachToRoot false; CenterBanner reuses
        // item_free_course so both banner holders find iv_free_course. Any unmatched value falls
        // through to the placeholder, so the returned holder is never null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == HomeDataBean.ITEM_TYPE.FreeCourse.getType()) {
            viewHolder = new FreeCourseVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_course, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.FreeCourseUser.getType()) {
            viewHolder = new FreeCourseUserVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_course_user, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.CenterBanner.getType()) {
            viewHolder = new CenterBannerVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_course, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.MarketingCourse.getType()) {
            viewHolder = new MarketingCourseVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_paper, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.Title.getType()) {
            viewHolder = new TitleVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_title, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.HighQualityCourse.getType()) {
            viewHolder = new HighQualityCourseVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.container_high_quality_course, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.Comment.getType()) {
            viewHolder = new ParentCommentVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_comment, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.TeachingAuxiliary.getType()) {
            viewHolder = new TeachingAuxiliaryVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_auxiliary, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.SimulatePaper.getType()) {
            viewHolder = new SimulatePaperVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_paper_simulate, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.ParentClass.getType()) {
            viewHolder = new ParentClassVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_class_home, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.Footer.getType()) {
            // The footer has no bind branch, so its layout shows unchanged.
            viewHolder = new FooterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_footer, parent, false));
        } else if (viewType == HomeDataBean.ITEM_TYPE.JingpinCource.getType()) {
            viewHolder = new JingpinCourseVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jingpin_course_home, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_placeholder, parent, false);
            viewHolder = new EmptyPlaceholderVH(view);
        }
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Starts the SVGA animation each time a banner row comes on screen, paired with the stop
        // in onViewDetachedFromWindow.
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        if (viewType == HomeDataBean.ITEM_TYPE.FreeCourse.getType()) {
            FreeCourseVH freeCourseVH = (FreeCourseVH) holder;
            freeCourseVH.ivFreeCourse.startAnimation();
        } else if (viewType == HomeDataBean.ITEM_TYPE.CenterBanner.getType()) {
            CenterBannerVH centerBannerVH = (CenterBannerVH) holder;
            centerBannerVH.ivFreeCourse.startAnimation();
        } else if (viewType == HomeDataBean.ITEM_TYPE.MarketingCourse.getType()) {
            MarketingCourseVH marketingVH = (MarketingCourseVH) holder;
            // The item view itself is cast to RecyclerView, so the marketing layout's root must be
            // that list; re-attaching rebinds the inner list's rows from its adapter's current
            // data.
            RecyclerView recyclerView = (RecyclerView) marketingVH.itemView;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int viewType = holder.getItemViewType();
        if (viewType == HomeDataBean.ITEM_TYPE.FreeCourse.getType()) {
            FreeCourseVH freeCourseVH = (FreeCourseVH) holder;
            // Passing false stops without clearing, so the last frame stays while the row is off
            // screen, in line with setClearsAfterStop(false) in the holders.
            freeCourseVH.ivFreeCourse.stopAnimation(false);
        } else if (viewType == HomeDataBean.ITEM_TYPE.CenterBanner.getType()) {
            CenterBannerVH centerBannerVH = (CenterBannerVH) holder;
            centerBannerVH.ivFreeCourse.stopAnimation(false);
        }
    }

    /**
     * Builds two parallel lists, with name and receive time at the same index, and restarts the
     * flip view's switching on each bind; an empty user list passes two empty lists.
     */
    private void bindFreeCourseUsers(FreeCourseUserVH userVH, List<FreeCourseAttendUser.DataBean> userBeans) {
        List<String> userNames = new ArrayList<>();
        List<String> userReceiveTimes = new ArrayList<>();
        for (int i = 0; i < userBeans.size(); i++) {
            userNames.add(userBeans.get(i).getUserName());
            userReceiveTimes.add(userBeans.get(i).getReceiveTimeStr());
        }
        userVH.flipView.setData(userNames, userReceiveTimes);
        userVH.flipView.startSwitch();
    }

    /**
     * Calls the pager adapter's stopVideo; nothing happens before the first high quality bind or
     * after releaseResources.
     */
    public void resumeVideo() {
        if (videoPagerAdapter != null) {
            videoPagerAdapter.stopVideo();
        }
    }

    /**
     * Pauses while the references still exist, then drops them; the next high quality bind sees a
     * null adapter and builds a new one. videoPagerAds is kept.
     */
    public void releaseResources() {
        pauseAll();
        videoPagerAdapter = null;
        jingpinCourseView = null;
    }

    /**
     * Calls the pager adapter's pauseVideo when one exists.
     */
    public void stopVideo() {
        if (videoPagerAdapter != null) {
            videoPagerAdapter.pauseVideo();
        }
    }

    /**
     * 优质课程视频轮播
     *
     * @param highQualityCourseVH
     * @param adBeans
     */
    private void bindHighQualityCourse(final HighQualityCourseVH highQualityCourseVH, List<HomeAlbumDataBean.AdBean> adBeans) {
        // Builds the pager adapter on the first bind or when the ad list changes, and sets it on
        // any holder whose pager does not already show it.
        if (videoPagerAdapter == null || videoPagerAds != adBeans) {
            // The lists are compared by identity: a new list with the same ads rebuilds the
            // adapter, while ads changed inside the same list are not picked up here.
            videoPagerAdapter = new VideoPagerAdapter(highQualityCourseVH.itemView.getContext(), adBeans);
            // The listener is passed once, at build time; a later setActionListener does not call
            // setListener again, so the pager sees a new listener only after a rebuild.
            videoPagerAdapter.setListener(actionListener);
            videoPagerAds = adBeans;
        }
        // A recycled holder that already shows this adapter keeps its pager state, so scrolling
        // back does not reset the page or add listeners.
        if (highQualityCourseVH.viewPager.getAdapter() != videoPagerAdapter) {
            highQualityCourseVH.viewPager.setAdapter(videoPagerAdapter);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) highQualityCourseVH.viewPager.getLayoutParams();
            // The pager height is 9/16 of (87% of the screen width less 20dp), plus 80dp. E.g. on
            // a 1080px screen where dp2px(20) = 60 and dp2px(80) = 240: (939.6 - 60) * 9 / 16 =
            // 494.775, truncated to 494, plus 240 gives 734px.
            double containerHeight = (ScreenUtils.getScreenWidth() * 0.87 - ScreenUtils.dp2px(20.0f)) * 9 / 16;
            layoutParams.height = (int) containerHeight + ScreenUtils.dp2px(80.0f);
            // Old listeners are removed first so a holder rebound to a new adapter does not stack
            // page callbacks.
            highQualityCourseVH.viewPager.clearOnPageChangeListeners();
            highQualityCourseVH.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The adapter learns the new position before the players are torn down.
                    if (videoPagerAdapter != null) {
                        videoPagerAdapter.setCurrentPosition(position);
                    }
                    // Every child the pager holds, not just the selected one, loses its video
                    // view: the player is released before removal, and the cover is made visible
                    // again.
                    int count = highQualityCourseVH.viewPager.getChildCount();
                    for (int i = 0; i < count; i++) {
                        ViewGroup root = (ViewGroup) highQualityCourseVH.viewPager.getChildAt(i);
                        View view = null;
                        if (root != null) {
                            view = root.findViewById(R.id.video_view);
                            if (view != null) {
                                ((ExoVideoView) view).release();
                                root.removeView(view);
                            }
                            view = root.findViewById(R.id.layout_cover);
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    for (int i = 0; i < count; i++) {
                        // Gives the selected page's card container a 10dp left margin when the
                        // position is above 0 and below the child count; e.g. with three children,
                        // position 2 gets it, and positions 0 and 3 do not.
                        ViewGroup rootContent = videoPagerAdapter != null ? videoPagerAdapter.getPageView(position) : null;
                        if (rootContent != null && position > 0 && position <= count - 1) {
                            View cardView = rootContent.findViewById(R.id.card_container);
                            if (cardView != null) {
                                LinearLayout.LayoutParams layoutLp = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                                layoutLp.leftMargin = ScreenUtils.dp2px(10.0f);
                                cardView.setLayoutParams(layoutLp);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    /**
     * 精品课
     *
     * @param jingpinCourseVH
     * @param datas
     */
    private void bindJingpinCourse(final JingpinCourseVH jingpinCourseVH, List<HomeAlbumDataBean.JingpinCourceBean> datas) {
        if (jingpinCourseVH == null) {
            return;
        }
        // Publishes the same list object through a static field of JingpinCourceMoreActivity,
        // which the Jingpin title's 'more' tap opens; the last bind wins.
        JingpinCourceMoreActivity.courseList = datas;
        // A new callback on each bind forwards video attach and detach to the listener at call
        // time, and a cover tap resets the high quality pager's video page.
        jingpinCourseVH.jingpinCourseView.setCallBack(new JingpinCourseView.VideoCallback() {
            @Override
            public void onVideoAttached(ExoVideoView videoView) {
                if (actionListener != null) {
                    actionListener.onVideoPlay(videoView);
                }
            }

            @Override
            public void onVideoDetached(ExoVideoView videoView) {
                if (actionListener != null) {
                    actionListener.onVideoPause(videoView);
                }
            }

            @Override
            public void onCoverClicked() {
                if (videoPagerAdapter != null) {
                    videoPagerAdapter.resetVideoPage();
                }
            }
        });

        jingpinCourseVH.jingpinCourseView.setTag("jingpin_home");
        jingpinCourseVH.jingpinCourseView.setDatalimit(5);
        jingpinCourseVH.jingpinCourseView.setList(datas);
        // Kept so that pauseAll and pauseJingpinCourse reach the view bound last.
        this.jingpinCourseView = jingpinCourseVH.jingpinCourseView;
    }

    private void bindParentComment(ParentCommentVH commentVH, final HomeAlbumDataBean.ParentComment parentComment) {
        // Head and tail flags join consecutive comments into one card: the spacer shows only above
        // the head, and the background gets all four rounded corners for a lone comment, top
        // corners for the head, bottom corners for the tail, and plain white for middle rows.
        commentVH.vParentCommentSpace.setVisibility(parentComment.isHead() ? View.VISIBLE : View.GONE);

        if (parentComment.isHead() && parentComment.isTail()) {
            commentVH.vParentCommentBg.setBackgroundResource(R.drawable.bg_corner_5dp_white);
        } else if (parentComment.isHead() && !parentComment.isTail()) {
            commentVH.vParentCommentBg.setBackgroundResource(R.drawable.bg_corner_5dp_white_top);
        } else if (!parentComment.isHead() && parentComment.isTail()) {
            commentVH.vParentCommentBg.setBackgroundResource(R.drawable.bg_corner_5dp_white_bottom);
        } else {
            commentVH.vParentCommentBg.setBackgroundColor(Color.WHITE);
        }
        commentVH.tvParentName.setText(parentComment.getUserName());

        // Grade and subject are joined with no separator, skipping empty ones; e.g. grade "G3"
        // with an empty subject gives "G3", and two empty parts give an empty line.
        StringBuilder commentCourseBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(parentComment.getGrade())) {
            commentCourseBuilder.append(parentComment.getGrade());
        }
        if (!TextUtils.isEmpty(parentComment.getSubject())) {
            commentCourseBuilder.append(parentComment.getSubject());
        }
        commentVH.tvParentCourse.setText(commentCourseBuilder.toString());

        commentVH.tvTime.setText(parentComment.getPostTimeStr());
        commentVH.tvParentComment.setText(parentComment.getComments());
        // The avatar URL is normalized and loaded at a 36dp square.
        ImageLoaderUtils.loadPicWithSize(BitmapUtils2.normalizeUrl(parentComment.getUserAvatar()), commentVH.ivParentAvatar,
                ScreenUtils.dp2px(36f), ScreenUtils.dp2px(36f));
        // Shown only when an action item with a non-empty URL exists; the title is set whenever
        // the item exists, even while the view is hidden.
        commentVH.tvAudition.setVisibility(parentComment.getActionItem() == null || TextUtils.isEmpty(parentComment.getActionItem().getUrl()) ? View.GONE : View.VISIBLE);
        if (null != parentComment.getActionItem()) {
            commentVH.tvAudition.setText(parentComment.getActionItem().getTitle());
        }
        // A tap with a URL posts a sticky jump event with H5 back disabled and the action item's
        // id as activity site, then logs an event; an empty URL does nothing.
        commentVH.tvAudition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(parentComment.getActionItem().getUrl())) {

                    AdJumpBean adBean = new AdJumpBean(parentComment.getActionItem().getUrl(), "", false, false);
                    adBean.setEnableH5Back(false);
                    adBean.setActivitySite(parentComment.getActionItem().getId());

                    EventBusHelper.postStickyEvent(adBean);
                    AgentConstant.onEventNormal("jizhshguga-0002");
                }
            }
        });
    }


    private void bindTeachingAuxiliary(TeachingAuxiliaryVH auxiliaryVH, final List<AuxiliaryBookBean.AuxiliaryDetailBean> auxDetailList) {
        // The item view itself is the list; a new adapter and a new linear layout manager are set
        // on every bind.
        RecyclerView recyclerView = ((RecyclerView) auxiliaryVH.itemView);
        RecommendAuxiliaryAdapter adapter = new RecommendAuxiliaryAdapter(R.layout.exe_auxiliary_recommend_item, auxDetailList);
        adapter.setLayoutMode(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void bindSimulatePaper(SimulatePaperVH simulatePaperVH, final List<HomeSimulatePaperBean.ListBean> simulatePapers) {
        RecyclerView recyclerView = ((RecyclerView) simulatePaperVH.itemView);
        // A two-column grid, rebuilt with a new adapter on each bind; the click handler indexes
        // the same list the adapter shows.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        BaseQuickAdapter simulateAdapter = new SimulatePaperHomeAdapter(R.layout.exe_item_simulate_home, simulatePapers);
        recyclerView.setAdapter(simulateAdapter);

        simulateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the exam entrance route with the paper id and a login source type in the
                // bundle, then logs an event.
                HomeSimulatePaperBean.ListBean pagerBean = simulatePapers.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("pager_id", pagerBean.getId());
                bundle.putSerializable("source_login_register_type", UserSourceType.HOME_EXCELLENT_EXAM_PAPER);

                ARouter.getInstance()
                        .build("/exercise/examination/ExaminationEntranceActivity")
                        .with(bundle).navigation();
                AgentConstant.onEventNormal("jixushju-0002");
            }
        });
    }

    //将 List<MarketingCourseModuleBean> {"课程名称": 列表 } 转换为 List<MarketingCourseBean>,插入 List<MarketingCourseModuleBean> 各自的分组头
    private void bindMarketingCourse(MarketingCourseVH marketingCourseVH, ArrayList<MarketingCourseModuleBean> marketingCourseModuleBeans) {
        RecyclerView recyclerView = ((RecyclerView) marketingCourseVH.itemView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        ArrayList<MarketingCourseBean> marketingCourseBeans = new ArrayList<>();
        for (MarketingCourseModuleBean moduleBean : marketingCourseModuleBeans) {
            // Modules with an empty course list are skipped entirely, so they add neither a header
            // nor an end marker.
            if (CollectionUtils.isEmpty(moduleBean.getCourseList())) {
                continue;
            }
            // Flags are written onto the payload beans in place: the first course of each module
            // shows the header and the last one marks the module end. E.g. A[a1,a2] and B[b1]
            // flatten to a1(title), a2(end), b1(title, end).
            moduleBean.getCourseList().get(0).setShowTitle(true);
            for (MarketingCourseBean courseBean : moduleBean.getCourseList()) {
                courseBean.setModuleTitle(moduleBean.getModuleTitle());
                courseBean.setModuleId(moduleBean.getModuleId());
                marketingCourseBeans.add(courseBean);
            }
            // The list cannot be empty here, since the check above ensured this module added at
            // least one course.
            marketingCourseBeans.get(marketingCourseBeans.size() - 1).setModuleEnd(true);
        }

        BaseQuickAdapter baseQuickAdapter = new MarketingCourseAdapter(marketingCourseBeans);
        recyclerView.setAdapter(baseQuickAdapter);

        // 'More' reports the module id to the listener; the sign-up button and the course item
        // open the cashier web page with the course URL. Null items and other ids do nothing.
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MarketingCourseBean courseBean = (MarketingCourseBean) adapter.getItem(position);
                if (courseBean == null) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.tv_marketing_course_more) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("module_name", courseBean.getModuleTitle());
                    AgentConstant.onEventNormal("home_course_list_view_more", map);

                    if (actionListener != null) {
                        actionListener.onModuleMoreClick(courseBean.getModuleId());
                    }
                } else if (id == R.id.tv_marketing_course_attend_now || id == R.id.v_marketing_course_item) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("course_name", courseBean.getCourseTitle());
                    map.put("module_name", courseBean.getModuleTitle());
                    AgentConstant.onEventNormal("home_course_list_sign_up", map);
                    ARouter.getInstance()
                            .build("/homework/webview/CashierWebActivity")
                            .withBoolean("checkLoginGoOn", false)
                            .withSerializable("source_login_register_type", UserSourceType.HOME_MARKETINT_COURSE)
                            .withString("webType", "marketingCourse")
                            .withString("url", courseBean.getCourseUrl())
                            .withBoolean("enable_video_full_screen", true)
                            .navigation();
                }
            }
        });

    }

    /**
     * 家长课堂
     *
     * @param parentClassVH
     * @param classBean
     */
    private void bindParentClass(ParentClassVH parentClassVH, final HomeAlbumDataBean.ParentClassBean classBean) {
        // Uses the fragment's context for the running GIF, so the fragment must still be held when
        // this row binds.
        ImageLoaderUtils.loadGif(fragmentRef.get().getContext(), parentClassVH.ivClassRunning, R.drawable.living);
        parentClassVH.tvTitle.setText(classBean.getTitle());
        parentClassVH.tvStateInfo.setText(classBean.getStatInfo());
        ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(classBean.getPicUrl()), parentClassVH.ivCover);
        // The spacer shows only for the head; the divider is INVISIBLE on the tail so its space
        // stays, and the background follows the same corner rules as parent comments.
        parentClassVH.spaceTopV.setVisibility(classBean.isHead() ? View.VISIBLE : View.GONE);
        parentClassVH.vParentClassLine.setVisibility(classBean.isTail() ? View.INVISIBLE : View.VISIBLE);

        if (classBean.isHead() && classBean.isTail()) {
            parentClassVH.bgV.setBackgroundResource(R.drawable.bg_corner_5dp_white);
        } else if (classBean.isHead() && !classBean.isTail()) {
            parentClassVH.bgV.setBackgroundResource(R.drawable.bg_corner_5dp_white_top);
        } else if (!classBean.isHead() && classBean.isTail()) {
            parentClassVH.bgV.setBackgroundResource(R.drawable.bg_corner_5dp_white_bottom);
        } else {
            parentClassVH.bgV.setBackgroundColor(Color.WHITE);
        }

        parentClassVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps after the fragment detaches are ignored; otherwise the class detail opens
                // with the class id and an event is logged.
                if (!isFragmentAttached()) return;
                Intent intent = new Intent(fragmentRef.get().getContext(),
                        ParentClassActivity.class);
                intent.putExtra("adItemId", classBean.getId());
                fragmentRef.get().getContext().startActivity(intent);
                AgentConstant.onEventNormal("jiketa-0002");
            }
        });
    }

    /**
     * 每个类型单独一个title
     *
     * @param titleVH
     * @param title
     */
    private void bindTitle(TitleVH titleVH, final HomeTitleBean title) {
        titleVH.tvTitle.setText(title.getTitle());
        // The 'more' marker follows isHasMoreData, the same flag the Jingpin branch below checks
        // before opening its list.
        titleVH.tvMoreData.setVisibility(title.isHasMoreData() ? View.VISIBLE : View.GONE);
        titleVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes by title type: the parent class list, the simulate paper page, the
                // listener's auxiliary callback (the event is logged only when a listener exists),
                // or the Jingpin list when more data exists; other types ignore the tap.
                if (!isFragmentAttached()) return;
                //家长课堂点击
                if (HomeTitleBean.PARENT_CLASS.equals(title.getTitleType())) {
                    Intent intent = new Intent(fragmentRef.get().getContext(),
                            ParentClassActivity.class);
                    fragmentRef.get().getContext().startActivity(intent);
                    AgentConstant.onEventNormal("jizhketa-0002");
                } else if (HomeTitleBean.SIMULATE_PAPER.equals(title.getTitleType())) {
                    ARouter.getInstance().build("/exercise/SimulatePaperPageActivity")
                            .withInt("defaultGradeId", 7)
                            .navigation();
                    AgentConstant.onEventNormal("gejixushju-0002");
                } else if (HomeTitleBean.TEACHING_AUXILIARY.equals(title.getTitleType())) {
                    if (actionListener != null) {
                        actionListener.onAuxiliaryMoreClick();
                        AgentConstant.onEventNormal("gejixujifu-0002");
                    }
                } else if (HomeTitleBean.JINGPINCOURCE.equals(title.getTitleType())) {
                    if (title.isHasMoreData()) {
                        Intent intent = new Intent(fragmentRef.get().getContext(),
                                JingpinCourceMoreActivity.class);

                        fragmentRef.get().getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Handlers read this field when they fire, but a pager adapter that is already built keeps the
     * listener it was given.
     */
    public void setActionListener(HomeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Null until a FreeCourse row with ads has been bound.
     */
    public String getLastPicUrl2(){
        return lastPicUrl2;
    }

    /**
     * Host callbacks: video play and pause come from the Jingpin course view's attach and detach,
     * onModuleMoreClick carries a marketing module id, and onAuxiliaryMoreClick comes from the
     * teaching auxiliary title.
     */
    public interface HomeActionListener {
        void onVideoPlay(ExoVideoView video);

        void onVideoPause(ExoVideoView video);

        void onVideoStop();

        void onModuleMoreClick(long moduleId);

        void onAuxiliaryMoreClick();
    }

    /**
     * Pads the SVGA view by 5dp on each side and turns off clearing after detach and stop, so the
     * last frame stays when the animation stops.
     */
    class FreeCourseVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_free_course)
        SVGAImageView ivFreeCourse;

        public FreeCourseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivFreeCourse.setPadding(ScreenUtils.dp2px(5.0f), 0, ScreenUtils.dp2px(5.0f), 0);
            ivFreeCourse.setClearsAfterDetached(false);
            ivFreeCourse.setClearsAfterStop(false);
        }
    }

    class FreeCourseUserVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_audio)
        ImageView ivAudio;
        @BindView(R.id.flip_view)
        VerticalFlipView flipView;

        public FreeCourseUserVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CenterBannerVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_free_course)
        SVGAImageView ivFreeCourse;


        public CenterBannerVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Shares the FreeCourse layout but crops to fill instead of adding side padding.
            ivFreeCourse.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivFreeCourse.setClearsAfterDetached(false);
            ivFreeCourse.setClearsAfterStop(false);

        }
    }

    class MarketingCourseVH extends RecyclerView.ViewHolder {
        @BindView(R.id.paper_recyclerView)
        RecyclerView recyclerView;

        public MarketingCourseVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Nested scrolling is turned off so the inner list does not dispatch nested scroll
            // events to the outer feed; the teaching auxiliary and simulate paper holders do the
            // same.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    class TitleVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_more_data)
        TextView tvMoreData;

        public TitleVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HighQualityCourseVH extends RecyclerView.ViewHolder {
        @BindView(R.id.view_pager)
        ViewPager viewPager;

        public HighQualityCourseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class JingpinCourseVH extends RecyclerView.ViewHolder {
        @BindView(R.id.jingpincourse)
        JingpinCourseView jingpinCourseView;

        public JingpinCourseVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ParentCommentVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_parent_avatar)
        ImageView ivParentAvatar;
        @BindView(R.id.tv_parent_name)
        TextView tvParentName;
        @BindView(R.id.tv_parent_course)
        TextView tvParentCourse;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_parent_comment)
        TextView tvParentComment;
        @BindView(R.id.tv_audition)
        TextView tvAudition;
        @BindView(R.id.v_parent_comment_space)
        View vParentCommentSpace;
        @BindView(R.id.v_parent_comment_bg)
        View vParentCommentBg;

        public ParentCommentVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The content layout's background is replaced once per holder, not per bind, with a
            // TriangleDrawable in color_F4F9FC.
            contentLayout.setBackground(new TriangleDrawable(contentLayout.getResources().getColor(R.color.color_F4F9FC)));
        }
    }

    class TeachingAuxiliaryVH extends RecyclerView.ViewHolder {
        @BindView(2131298273)
        RecyclerView recyclerView;


        public TeachingAuxiliaryVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    class SimulatePaperVH extends RecyclerView.ViewHolder {
        @BindView(R.id.paper_recyclerView)
        RecyclerView recyclerView;

        public SimulatePaperVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    class ParentClassVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_state_info)
        TextView tvStateInfo;
        @BindView(R.id.iv_class_running)
        ImageView ivClassRunning;
        @BindView(R.id.space_top_v)
        View spaceTopV;
        @BindView(R.id.bg_v)
        View bgV;
        @BindView(R.id.v_parent_class_line)
        View vParentClassLine;

        public ParentClassVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * No fields are bound; the footer layout is shown as inflated.
     */
    class FooterVH extends RecyclerView.ViewHolder {

        public FooterVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Static since it needs no adapter state; it backs any view type that onCreateViewHolder does
     * not recognise.
     */
    static class EmptyPlaceholderVH extends RecyclerView.ViewHolder {

        EmptyPlaceholderVH(View itemView) {
            super(itemView);
        }
    }
}
