/*
 * Runs the network part of the self check. When the step list arrives it resets two flags, then
 * resolves and pings two hosts on an IO thread, folding each latency reply into those flags on the
 * main thread. At the same time it shakes the arrow and runs the "action_im_init" debug lesson
 * action with the stored resource. When that action answers, the flags are read as they stand at
 * that moment, so the reported code reflects only the ping replies delivered by then.
 */
package com.cyvozo.pellemex.mini.self_check.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.self_check.checkmanager.view.StepChainGroupView;
import com.cyvozo.pellemex.mini.self_check.flow.chain.StepNode;
import com.cyvozo.pellemex.mini.self_check.flow.listener.ResultListener;
import com.cyvozo.pellemex.mini.self_check.flow.state.StepState;
import com.norrotia.base.utils.NetworkUtils2;
import com.norrotia.libprotocol.bean.DebugLessonResource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测网络状态信息
 */
public class CheckImView extends StepChainGroupView {

    /**
     * Becomes true once any host answers with a latency under 40 ms. Later replies never set it
     * back to false.
     */
    private boolean imLatencyOk;
    /**
     * Set when the latency stream fails; it then outranks the latency flag in the reported code.
     */
    private boolean imError;

    /**
     * 资源实体类，比如视频地址等信息
     */
    private DebugLessonResource.DataBean imVideo;
    private ImageView arrowImage;


    public CheckImView(Context context) {
        this(context, null);
    }

    public CheckImView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckImView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.self_check_im_layout, this, true);
        arrowImage = findViewById(R.id.iv_handup_btm_arrow);
    }

    @Override
    public void onListLoaded(List<StepNode> nodeList) {
        super.onListLoaded(nodeList);
        // The pings are started before the action and run asynchronously; the result listener does
        // not wait for them.
        checkNetworkLatency();
        startShakeAnimation(arrowImage, "translationY");
        onDebugLessonLoaded("action_im_init", imVideo, new ResultListener() {
            @Override
            public void onActionResult(boolean result, String action) {
                if ("action_im_init".equals(action)) {
                    // A failed action carries the reason "networkerr"; a successful one carries no
                    // reason.
                    StepState state = new StepState(result, result ? null : "networkerr");
                    // 2: 网络检测出错，1: 延迟过高，0: 正常
                    state.setCode(imError ? 2 : !imLatencyOk ? 1 : 0);
                    reportResult(state);
                }
            }
        });
    }


    public void setImVideo(DebugLessonResource.DataBean imVideo) {
        this.imVideo = imVideo;
    }

    /**
     * 检测网络延迟
     */
    private void checkNetworkLatency() {
        // Both flags are cleared first so a repeated call does not keep a result from an earlier
        // run.
        imLatencyOk = false;
        imError = false;
        List<String> netWorkList = new ArrayList<>();
        netWorkList.add("www.baidu.com");
        netWorkList.add("room.norrotia.com");

        Observable.fromIterable(netWorkList)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Only the first resolved address is pinged. A failed resolution or a null
                        // ping reply leaves an empty string, which the observer treats as too
                        // slow.
                        String[] allIp = NetworkUtils2.resolveHost(s);
                        String netWorkLatency = null;
                        //DNS 解析
                        if (allIp != null && allIp.length > 0) {
                            netWorkLatency = NetworkUtils2.ping(allIp[0]);
                        }
                        if (netWorkLatency == null) {
                            netWorkLatency = "";
                        }
                        return netWorkLatency;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String netWorkLatency) {
                        // The reply is read as a whole number followed by "ms". For example,
                        // "23ms" becomes 23, which is below 40 and passes, while "40ms" or an
                        // empty string fails.
                        boolean netWorkFlag = !TextUtils.isEmpty(netWorkLatency) && Integer.valueOf(netWorkLatency.replace("ms", "")) < 40;
                        if (!imLatencyOk) {
                            imLatencyOk = netWorkFlag;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception from resolving or pinging ends the stream, so hosts after
                        // the failing one are not checked.
                        imError = true;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
