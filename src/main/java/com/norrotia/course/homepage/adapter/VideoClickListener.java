/*
 * Handles the start button on a video pager page. onClick does no UI work itself: it builds a join
 * point for the call, packs the listener, clicked view and join point into a VideoClickClosure,
 * and passes it to the CheckNetworkAop advice, which decides whether handleClick runs. handleClick
 * shows the cover on every page, hides this page's cover, detaches the shared player view, starts
 * the bean's redirect URL in this page's container and logs an event.
 */
package com.norrotia.course.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.norrotia.course.homepage.bean.HomeAlbumDataBean;
import com.norrotia.lib_aop.network.CheckNetwork;
import com.norrotia.lib_aop.network.CheckNetworkAop;
import com.norrotia.libprotocol.common.AgentConstant;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VideoClickListener implements View.OnClickListener
{
    /**
     * Built once in the static block and reused for the join point of every click.
     */
    private static JoinPoint.StaticPart joinPointFactory;
    final VideoPagerAdapter adapter;
    final View coverLayout;
    final ViewGroup videoContainer;
    final HomeAlbumDataBean.AdBean bean;

    static
    {
        initJoinPoints();
    }

    VideoClickListener(VideoPagerAdapter adapter, View coverLayout, ViewGroup videoView, HomeAlbumDataBean.AdBean bean)
    {
        this.adapter = adapter;
        this.coverLayout = coverLayout;
        this.videoContainer = videoView;
        this.bean = bean;
    }

    @CheckNetwork(2131297585)
    @Override
    public void onClick(View v)
    {
        try
        {
            JoinPoint joinPoint = Factory.makeJP(joinPointFactory, this, this, v);
            //aop
            CheckNetworkAop aop = CheckNetworkAop.aspectOf();
            // The slot order must match the casts in VideoClickClosure.run: listener, view, join
            // point.
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = v;
            state[2] = joinPoint;
            VideoClickClosure closure = new VideoClickClosure(state);
            aop.CheckNetworkAop(closure.linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(VideoClickListener _this, View view, JoinPoint joinPoint)
    {
            _this.adapter.showCovers();
            _this.coverLayout.setVisibility(View.GONE);
            // Releasing first takes the player view off the old page, so playVideoIn can add it to
            // this page's container.
            _this.adapter.releaseVideoView();
            // Without a container this page's cover stays hidden but nothing plays.
            if (_this.videoContainer != null)
            {
                _this.adapter.playVideoIn(_this.videoContainer, _this.bean.getRedirectUrl(), _this.bean.getSubTitle());
            }
            AgentConstant.onEventNormal("yokefw-0002");

    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("VideoPagerAdapter.java", VideoClickListener.class);
        joinPointFactory = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.norrotia.course.homepage.adapter.VideoPagerAdapter$1", "android.view.View", "v", "", "void"), 134);
    }

    // Throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast lets the original throwable propagate unchanged; the RuntimeException
        // return type only exists so callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
