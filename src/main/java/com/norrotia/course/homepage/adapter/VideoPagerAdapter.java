/*
 * Pages a list of ad items in a ViewPager, each page a card with title, cover image and start
 * button, sized so neighbouring cards peek in. One ExoVideoView, inflated once, moves between
 * pages: VideoClickListener calls showCovers, releaseVideoView and playVideoIn to play on the
 * tapped page, and the orientation listener reattaches it to the page at currentPosition.
 * pageViews mirrors ads by index and holds each live page or null, so cover resets reach only
 * instantiated pages. The host reports page changes through setCurrentPosition and controls
 * playback with pauseVideo, stopVideo and resetVideoPage.
 */
package com.norrotia.course.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.exoplayer2.Player;
import com.cyvozo.pellemex.playerview.ui.ExoVideoPlaybackControlView;
import com.cyvozo.pellemex.playerview.ui.ExoVideoView;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.HomeAlbumDataBean;

import java.util.ArrayList;
import java.util.List;

import app.player2.PlaylistImpl;

public class VideoPagerAdapter extends PagerAdapter
{
    private HomeAdapter.HomeActionListener listener;
    private Context context;
    private List<HomeAlbumDataBean.AdBean> ads;
    /**
     * Filled with one null per ad at construction; a slot holds the live page view while that page
     * is instantiated and null otherwise.
     */
    private List<ViewGroup> pageViews;
    /**
     * Set by the host and used only to choose the page that receives the player on an orientation
     * change.
     */
    private int currentPosition = 0;
    /**
     * The single player view shared by all pages; it has a parent only while it is shown on a
     * page.
     */
    private ExoVideoView videoView;

    private String videoUrl = "https://media.example/video/sample.mp4";

    public VideoPagerAdapter(Context context, List<HomeAlbumDataBean.AdBean> ads)
    {
        this.ads = ads;
        this.context = context;
        pageViews = new ArrayList<>();
        for (int i = 0; i < ads.size(); ++i)
        {
            pageViews.add(null);
        }
        // Inflated without a parent so it can be added to whichever page container plays next.
        videoView = (ExoVideoView) LayoutInflater.from(context).inflate(R.layout.item_video_view, null);
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
        // Clearing the slot keeps showCovers and resetVideoPage from touching a removed page.
        pageViews.set(position, null);
    }

    @Override
    public int getCount()
    {
        return ads.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_high_quality_course, container, false);
        container.addView(view);
        CardView cardView = view.findViewById(R.id.card_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        // Only the outer pages get a 15dp edge margin; with a single item, position 0 matches
        // first, so only the left margin is set.
        if (position == 0)
        {
            layoutParams.leftMargin = ScreenUtils.dp2px(15.0F);
        }
        else if (position == ads.size() - 1)
        {
            layoutParams.rightMargin = ScreenUtils.dp2px(15.0F);
        }

        // A 16:9 box on 87% of the screen width minus 20dp, plus a fixed 80dp. Assuming dp2px
        // gives 60 for 20dp and 240 for 80dp on a 1080 px wide screen: (1080 * 0.87 - 60) * 9 =
        // 7916.4, cast to 7916, divided by 16 gives 494 by integer division, plus 240 makes 734
        // px.
        layoutParams.height = (int) ((ScreenUtils.getScreenWidth() * 0.87 - ScreenUtils.dp2px(20.0F)) * 9.0) / 16 + ScreenUtils.dp2px(80.0F);
        cardView.setLayoutParams(layoutParams);
        HomeAlbumDataBean.AdBean item = ads.get(position);
        bindItem(item, view);
        // Recorded so cover resets and the orientation handler can find this page.
        pageViews.set(position, (ViewGroup) view);
        return view;
    }

    @Override
    public float getPageWidth(int position)
    {
        // Each page takes 80% of the pager width, leaving room for the next card to show.
        return (float) 0.8;
    }

    public void setCurrentPosition(int currentPosition)
    {
        this.currentPosition = currentPosition;
    }

    private ViewGroup getCurrentPageView()
    {
        // Returns null for an out-of-range position or for a page that is not instantiated.
        if (currentPosition > -1 && currentPosition < pageViews.size())
        {
            return pageViews.get(currentPosition);
        }

        return null;
    }

    public ViewGroup getPageView(int position)
    {
        // Returns null past the end of the list or for a page that is not currently instantiated.
        if (position < pageViews.size())
        {
            return pageViews.get(position);
        }

        return null;
    }

    /**
     * 重置视频播放等效果
     */
    public void resetVideoPage()
    {
        // When the player view is on no page there is nothing to reset; a null videoView falls
        // through, and then only the covers are restored.
        if (videoView != null && videoView.getParent() == null)
        {
            return;
        }
        releaseVideoView();

        if (CollectionUtils.isEmpty(pageViews))
        {
            return;
        }

        // Shows the cover again on every instantiated page.
        for(int i = 0; i < pageViews.size(); ++i)
        {
            ViewGroup viewGroup = pageViews.get(i);
            if (viewGroup != null)
            {
                View coverView = viewGroup.findViewById(R.id.layout_cover);
                if (coverView != null)
                {
                    coverView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void bindItem(final HomeAlbumDataBean.AdBean item, View view)
    {
        TextView titleTextView = view.findViewById(R.id.tv_title);
        titleTextView.setText(item.getTitle());
        ImageView imageView = view.findViewById(R.id.iv_cover);
        if (imageView != null)
        {
            ImageLoaderUtils.loadPic(item.getPicUrl(), imageView);
        }

        ImageView startImageView = view.findViewById(R.id.iv_start);
        View coverView = view.findViewById(R.id.layout_cover);
        ViewGroup videoParent = view.findViewById(R.id.video_container);
        // Tagged on the container so a replay restarts the URL of whichever page the player
        // currently sits in.
        PlaylistImpl playlist = new PlaylistImpl(item.getRedirectUrl());
        if (videoParent != null)
        {
            videoParent.setTag(R.id.video_container, playlist);
        }

        // 开始播放
        if (startImageView != null)
        {
            // The listener receives this page's cover and container, which handleClick uses to
            // swap the cover for the video.
            startImageView.setOnClickListener(new VideoClickListener(this, coverView, videoParent, item));
        }

        // The shared player keeps only the most recently set callback, so the fallback playlist
        // belongs to the last bound page.
        videoView.setCallback(new ExoVideoPlaybackControlView.ReplayCallback()
        {
            @Override
            public void onReplay()
            {
                // Prefers the playlist tagged on the player's current container and falls back to
                // the captured one.
                Object tag = videoView.getParent() instanceof View ? ((View) videoView.getParent()).getTag(R.id.video_container) : null;
                videoView.play(tag instanceof PlaylistImpl ? (PlaylistImpl) tag : playlist, true);
            }
        });

        // 监听横竖屏切换
        videoView.setOrientationListener(orientation ->
        {
            if (orientation == 0)
            {
                // Both orientation branches do nothing when no listener is set.
                if (listener != null)
                {
                    ViewGroup container = getCurrentPageView();
                    if (container == null)
                    {
                        return;
                    }

                    ((ViewGroup)videoView.getParent()).removeView(videoView);
                    // Moves the player into the page at currentPosition and hides that page's
                    // cover before handing the view to the listener.
                    FrameLayout videoLayout = container.findViewById(R.id.video_container);
                    FrameLayout coverParent = container.findViewById(R.id.layout_cover);
                    if (videoLayout != null)
                    {
                        videoLayout.addView(videoView);

                    }
                    if (coverParent != null)
                    {
                        coverParent.setVisibility(View.GONE);
                    }
                    videoView.setResizeMode(3);
                    listener.onVideoPlay(videoView);
                }
            }
            else if (orientation == 1)
            {
                if (listener != null)
                {
                    videoView.setResizeMode(0);
                    listener.onVideoPause(videoView);
                }
            }
        });
    }

    public void pauseVideo()
    {
        if (videoView != null)
        {
            Player player = videoView.getPlayer();
            if (player != null)
            {
                // Pauses only when the player is set to play and has not ended, so a paused or
                // finished video is left alone.
                boolean playerFlag = player.getPlayWhenReady();
                if (player.getPlaybackState() != Player.STATE_ENDED && playerFlag)
                {
                    videoView.pause();
                }
            }
        }
    }

    void releaseVideoView()
    {
        // A detached view is left as is; an attached one is removed and its player reset and
        // released, so it needs a new play call to run again.
        if (videoView != null && videoView.getParent() != null)
        {
            ((ViewGroup)videoView.getParent()).removeView(videoView);
            videoView.resetPlayer();
            videoView.releasePlayer();
        }

    }

    void showCovers()
    {
        if (CollectionUtils.isEmpty(pageViews))
        {
            return;
        }

        for (int i = 0; i < pageViews.size(); ++i)
        {
            if (pageViews.get(i) == null)
                continue;

            View coverView = pageViews.get(i).findViewById(R.id.layout_cover);
            if (coverView != null)
                coverView.setVisibility(View.VISIBLE);
        }
    }

    void playVideoIn(ViewGroup container, final String videoUrl, String url)
    {
        if (listener != null)
        {
            // The listener is notified before the shared player is restarted.
            listener.onVideoStop();
        }

        if (videoView != null)
        {
            PlaylistImpl playlist = new PlaylistImpl(videoUrl);
            videoView.play(playlist, true);
            // removeAllViews clears every child of the old container, not only the player view.
            if (videoView.getParent() != null)
            {
                ((ViewGroup) videoView.getParent()).removeAllViews();
            }
            // The player was started before being attached; handleClick has already detached it
            // through releaseVideoView.
            container.addView(videoView);
        }
    }

    public void stopVideo()
    {
        if (videoView == null)
            return;

        Player player = videoView.getPlayer();
        if (player != null)
        {
            boolean playerFlag = player.getPlayWhenReady();
            // Same guard as pauseVideo, but playback is stopped instead of paused.
            if (player.getPlaybackState() != Player.STATE_ENDED && playerFlag)
            {
                videoView.stop();
            }
        }
    }

    public void setListener(HomeAdapter.HomeActionListener listener)
    {
        // Without a listener, orientation changes are ignored and playVideoIn sends no stop
        // notice.
        this.listener = listener;
    }

}
