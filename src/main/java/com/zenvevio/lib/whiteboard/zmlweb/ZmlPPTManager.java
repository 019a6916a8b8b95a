/*
 * Loads courseware slide images into one ImageView with Glide, wrapped in an RxJava Observable
 * whose results are delivered on the main thread. A page switch disposes pending loads, records
 * the requested page and posts a message to ImageHandler, which calls loadPPTUrl. That method
 * drops the request if the page is no longer current, reuses a cached URL or builds a sized one,
 * loads it and preloads the next three pages. On failure, loadFailed re-posts the same page with
 * the next host in a fixed fallback chain; a host with no successor reports the error and shows
 * the tap-to-refresh view. The slide hash, current page, page-to-URL cache and disk cache strategy
 * live in the process-wide singleton, and onDestroy clears most of them.
 */
package com.zenvevio.lib.whiteboard.zmlweb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyvozo.pellemex.board.BoardEventListener;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.imageload.RotateTransformation;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.libprotocol.common.AgentConstant;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

/**
 * Desc: 加载PPT图片的工具类
 */
public class ZmlPPTManager {

    /**
     * Message code for a load-page request, set by every sender and checked in handleMessage.
     */
    private static final int PPT_IMAGE_URL = 1177;

    private ImageView imagePPT;
    private ScrollView imagePPTscrollView;
    private BoardEventListener zmlWebInterface;
    private ImageHandler handler;
    /**
     * Slide-set hash used as the path segment of every image URL; loadPPTUrl refuses to load while
     * it is empty.
     */
    private String imageHashcode;
    /**
     * Page most recently requested; queued loads for any other page are dropped in loadPPTUrl, so
     * rapid flips only load the last page.
     */
    private int imageSwitchNum;
    /**
     * Holds in-flight load subscriptions so a page switch, refresh or destroy can dispose them
     * before anything new starts.
     */
    private CompositeDisposable mSubscriptions;
    /**
     * Built once by createLoadOptions and then updated with the current strategy and priority on
     * every call.
     */
    private RequestOptions requestOptions;
    // 记录课件滚动高度
    private int pptCoursewareScroll;
    /**
     * URL last handed to Glide for the main view; rotation reloads it, and an empty value makes
     * loadPPTUrl's rotation path close the board instead.
     */
    private String currentImageURL;
    /**
     * Scale type chosen by loadSlidesPPT, restored when rotation returns to 0 or 180 degrees.
     */
    private ImageView.ScaleType currentScaleType = ImageView.ScaleType.FIT_CENTER;
    private ImageView refreshView;
    private ContentLoadingProgressBar pptProgressbar;
    /**
     * Cleared by loadFailed on certain errors and set back only by initHashCodePage.
     */
    private boolean enablePreload = true;
    private HashMap<String, Integer> hashPageMap = new HashMap<>();
    /**
     * Page number to a URL known to load; getPageUrl reuses it, so a page that succeeded on a
     * fallback host keeps that host. Entries are removed on failure and the map is cleared when
     * the hash changes.
     */
    private HashMap<Integer, String> pageUrlMap = new HashMap<>();
    private RelativeLayout pptRefreshLayout;
    /**
     * Read by createLoadOptions on every request; loadFailed can switch it to NONE, and nothing
     * here sets it back.
     */
    private DiskCacheStrategy strategy = DiskCacheStrategy.AUTOMATIC;
    /**
     * Pages preloaded after each main load, e.g. showing page 5 preloads 6, 7 and 8.
     */
    final int PRELOAD_COUNT = 3;

    /**
     * Holder-class idiom: INSTANCE is created on the first getImpl call, and class initialisation
     * makes that creation happen once.
     */
    public static ZmlPPTManager getImpl() {
        return Singleton.INSTANCE;
    }

    private static class Singleton {
        static final ZmlPPTManager INSTANCE = new ZmlPPTManager();
    }

    /**
     * The weak reference lets handleMessage do nothing once the manager is gone instead of the
     * queue keeping it alive.
     */
    static class ImageHandler extends Handler {
        WeakReference<ZmlPPTManager> reference;

        ImageHandler(ZmlPPTManager manager, Looper looper) {
            super(looper);
            reference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            ZmlPPTManager manager = reference.get();
            if (manager == null) {
                return;
            }
            if (msg.what == PPT_IMAGE_URL) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    // The "host" and "page" keys must match those written by switchSlidesPPT,
                    // loadFailed and clickRefreshLayout.
                    manager.loadPPTUrl(bundle.getString("host"),bundle.getInt("page"));
                }
            }
        }
    }

    /**
     * Returns the given params when they already carry margins, otherwise a new MarginLayoutParams
     * copied from them.
     */
    private ViewGroup.MarginLayoutParams marginParams(ViewGroup.LayoutParams layoutParams) {
        ViewGroup.MarginLayoutParams scroll;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            scroll = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            scroll = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        return scroll;
    }

    /**
     * 主动刷新图片布局
     * @param width
     * @param height
     */
    public void imageLayoutChange(final int width, final int height) {
        // Resizes only while the image is shown; the params object is changed in place and set
        // again so the view requests a new layout.
        if (null != imagePPT && imagePPT.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams params = imagePPT.getLayoutParams();
            params.width = width;
            params.height = height;
            imagePPT.setLayoutParams(params);

        }
        getSubscription();
    }

    public void imagePPTvisibility(int visibility) {
        if (null != imagePPT) {
            if (visibility != imagePPT.getVisibility()) {
                imagePPT.setVisibility(visibility);
            }
            // Hiding the image also hides the loading and refresh overlay.
            if (View.GONE == visibility) {
                hideRefreshLayout();
            }
        }
    }

    /**
     * 初始化PPT view
     *
     * @param imagePPTscrollView
     * @param imagePPT
     * @param zmlWebInterface
     */
    public void initControlView(ScrollView imagePPTscrollView, ImageView imagePPT,
                                BoardEventListener zmlWebInterface, RelativeLayout layout) {
        this.imagePPTscrollView = imagePPTscrollView;
        this.imagePPT = imagePPT;
        // Ties message handling to the Looper of the calling thread, so every queued load runs on
        // that thread.
        this.handler = new ImageHandler(this, Looper.myLooper());
        this.zmlWebInterface = zmlWebInterface;
        this.pptRefreshLayout = layout;
        // The layout must contain both the refresh icon and the progress bar ids, or these lookups
        // and casts fail.
        this.refreshView = (ImageView) layout.findViewById(R.id.iv_ppt_refresh);
        this.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRefreshLayout();
            }
        });
        this.pptProgressbar = (ContentLoadingProgressBar) layout.findViewById(R.id.progressbar_ppt);
    }

    /**
     * 加载ppt图片资源
     *
     * @param imageSwitchNum
     */
    public void loadPPTUrl(final String host, int imageSwitchNum) {
        // Logged for every attempt, including fallback retries posted by loadFailed.
        AgentConstant.onEventForLesson("cspstart");
        final Context context = ActivityTracker.getContext();
        // Without a hash no URL can be built, so the error is reported with the empty hash and
        // nothing loads.
        if (TextUtils.isEmpty(this.imageHashcode)) {
            HashMap<String, String> errorParams = new HashMap<>(1);
            errorParams.put("event_param", "{\"android_load_ppt_error\":\"hash code is empty\"}");
            AgentConstant.onEventForLesson("cspfailure", errorParams);
            if (null != zmlWebInterface) {
                zmlWebInterface.onError(this.imageHashcode);
            }
            return;
        }
        // Stale-request guard: if pages 3 then 4 are requested quickly, the message for 3 arrives
        // while imageSwitchNum is 4 and returns here.
        if (this.imageSwitchNum != imageSwitchNum) {
            return;
        }
        if (null != imagePPT) {
            final int switchNum = imageSwitchNum;
            // A cached URL from an earlier success wins over one built from the given host.
            final String imgUrl = getPageUrl(host, switchNum);

            // No subscribeOn is set, so subscribe runs on the handler's thread; Glide's callbacks
            // emit, and observeOn moves onNext and onError to the main thread.
            Observable<Drawable> observer = Observable.create(new ObservableOnSubscribe<Drawable>() {
                @Override
                public void subscribe(final ObservableEmitter<Drawable> emitter) throws Exception {
                    showLoading();
                    loadCurrentImage(context, imgUrl, emitter);
                    if (enablePreload) {
                        // Uses the field, which equals switchNum because the guard above just
                        // passed.
                        preLoadImage(context, host, ZmlPPTManager.this.imageSwitchNum);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread());

            Disposable disposable =observer.subscribeWith(new DisposableObserver<Drawable>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    if (null != pageUrlMap) {
                        // Forgets the cached URL so the retry builds a fresh one from the next
                        // host rather than reusing the failed one.
                        pageUrlMap.remove(switchNum);
                    }
                    // Passes the host that failed so loadFailed can choose the next one in the
                    // chain.
                    loadFailed(host, switchNum, imgUrl, e != null ? e.getMessage() : "");
                }

                @Override
                public void onNext(Drawable drawable) {
                    hideRefreshLayout();
                    if (null != pageUrlMap) {
                        // Remembers the working URL, including its host, for later visits to this
                        // page.
                        pageUrlMap.put(switchNum, imgUrl);
                    }
                    // Resets any view rotation so the new page is not shown turned.
                    setPPTRotation(0.0f);
                    // Restores the scroll offset recorded by scrollSlidePPT, which loadSlidesPPT
                    // resets to 0 for a new slide.
                    whiteScrollView(0, pptCoursewareScroll);
                    hideRefreshLayout();
                    AgentConstant.onEventForLesson("cspsuccess");
                }
            });
            // Added to the composite so clearSubscription disposes it on the next switch, refresh
            // or destroy.
            getSubscription().add(disposable);
        }
    }

    private void preLoadImage(Context context, final String host, final int position) {
        // Preloads position+1 to position+3 with no check against the slide count; a failed
        // preload only removes that page's cache entry.
        for (int i = 1; i <= PRELOAD_COUNT; i++) {
            int currentPos = position + i;
            String imgUrl = getPageUrl(host, currentPos);
            realPreload(context, currentPos, imgUrl);
        }
    }

    private void loadFailed(final String host, final int pageIndex, String imgUrl, String error) {
        // Fallback chain: the first host retries on the second, the second on the third, and any
        // other host ends as a visible failure.
        if (host.equals("http://image.courseware.example/")) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = PPT_IMAGE_URL;
                Bundle bundle = new Bundle();
                bundle.putString("host", "http://doc.courseware.example/");
                bundle.putInt("page", pageIndex);
                message.setData(bundle);
                // Retries the same page; loadPPTUrl's guard still drops it if the user has
                // switched pages meanwhile.
                handler.sendMessage(message);
            }
        } else if (host.equals("http://doc.courseware.example/")) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = PPT_IMAGE_URL;
                Bundle bundle = new Bundle();
                bundle.putString("host", "http://slides.storage.example/");
                bundle.putInt("page", pageIndex);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        } else {
            // Final failure: reports the URL, notifies the listener and shows the refresh icon so
            // the user can restart the chain.
            HashMap<String, String> errorParams = new HashMap<>(1);
            errorParams.put("event_param", "{\"android_load_ppt_error\":\"" + imgUrl + "\"}");
            AgentConstant.onEventForLesson("cspfailure", errorParams);
            if (null != zmlWebInterface) {
                zmlWebInterface.onError(imgUrl);
            }
            showRefreshLayout();
        }
        // Logged for every failure, including those that go on to fall back.
        HashMap<String, String> errorParams = new HashMap<>(6);
        errorParams.put("imgUrl", imgUrl);
        errorParams.put("error", error);

        // When the message contains any of these three markers, later requests skip the disk cache
        // and preloading stops until initHashCodePage.
        if (!TextUtils.isEmpty(error) && (error.contains("simultaneous")
                || error.contains("0x80000000") || error.contains("0xFFFFFFEA"))) {
            strategy = DiskCacheStrategy.NONE;
            enablePreload = false;
        }

        AgentConstant.onEventForLessonException("pdf_LoadFail", errorParams);
    }

    private void loadCurrentImage(final Context context, final String imgUrl,
                                  final ObservableEmitter<? super Drawable> subscriber) {
        // Cancels any earlier request bound to the view before starting the new one.
        Glide.with(context).clear(imagePPT);
        RequestOptions options = createLoadOptions(Priority.IMMEDIATE);
        Glide.with(context).load(imgUrl).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                // Forwards the Glide error into the Observable, which reaches onError on the main
                // thread.
                if (null != subscriber) {
                    subscriber.onError(e);
                }
                // Returning false lets Glide carry on with its normal handling of the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                try {
                    if (null != subscriber) {
                        // onNext then onComplete finishes the stream; a throw from either is
                        // turned into an error below.
                        subscriber.onNext(drawable);
                        subscriber.onComplete();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                return false;
            }
        }).into(imagePPT);
        // Set as soon as the request starts, so a rotation during loading reloads this URL.
        currentImageURL = imgUrl;
    }

    /**
     * Shared options skip the memory cache and keep the source size; strategy and priority are
     * applied on every call so a strategy change reaches the next request.
     */
    private RequestOptions createLoadOptions(Priority priority) {
        if (null == requestOptions) {
            requestOptions = new RequestOptions().skipMemoryCache(true)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .placeholder(R.mipmap.ic_ppt_load_ph);
        }
        requestOptions.diskCacheStrategy(strategy);
        requestOptions.priority(priority);
        return requestOptions;
    }

    /**
     * Fetches with low priority and no view; success records the URL so getPageUrl reuses it when
     * this page is shown.
     */
    private void realPreload(Context mContext, final int pageNum, final String url) {
        RequestOptions options = createLoadOptions(Priority.LOW);
        Glide.with(mContext).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                if (null != pageUrlMap) {
                    pageUrlMap.remove(pageNum);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                if (null != pageUrlMap) {
                    pageUrlMap.put(pageNum, url);
                }
                return false;
            }
        }).preload();
    }

    /**
     * 清理掉会话的数据
     */
    public void onDestroy() {
        // Disposes loads first so no callback runs against the views nulled below; the hash, page
        // number, strategy and preload flag are kept.
        clearSubscription();
        pptCoursewareScroll = 0;
        if (null != hashPageMap) {
            hashPageMap.clear();
        }
        if (null != pageUrlMap) {
            pageUrlMap.clear();
        }
        if (null != zmlWebInterface) {
            zmlWebInterface = null;
        }
        if (null != imagePPT) {
            if (null != imagePPT.getBackground()) {
                // Detaches the background drawable's callback from the view before the reference
                // is dropped.
                imagePPT.getBackground().setCallback(null);
            }
            imagePPT = null;
        }
        if (null != imagePPTscrollView) {
            imagePPTscrollView = null;
        }
        if (null != pptProgressbar) {
            pptProgressbar = null;
        }
        if (null != refreshView) {
            refreshView = null;
        }
        if (null != pptRefreshLayout) {
            pptRefreshLayout = null;
        }
        if (null != handler) {
            // Removes queued load messages so none run after destroy; switchSlidesPPT makes a new
            // handler if asked again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 旋转PPT图片
     *
     * @param rotate
     */
    public void rotateSlidePPT(int rotate) {
        // Codes 1, 2 and 3 become 90, 180 and 270 degrees; any other value is used as degrees, so
        // 0 and 180 pass through unchanged.
        if (rotate == 1) {
            rotate = 90;
        } else if (rotate == 2) {
            rotate = 180;
        } else if (rotate == 3) {
            rotate = 270;
        }
        // Reloads the image turned before the scale type is adjusted.
        loadPPTRotate(rotate);
        // Heights are compared as currently laid out, which may still reflect the previous
        // rotation.
        if (null != imagePPT && null != imagePPTscrollView) {
            // 旋转图片90、270，同时原图高度大于控制view高度
            if ((rotate == 90 || rotate == 270)
                    && imagePPT.getHeight() > imagePPTscrollView.getHeight()) {
                imagePPT.setScaleType(ImageView.ScaleType.FIT_START);
            }
            // 回到旋转0、180度，还原scaleType
            if (rotate == 0 || rotate == 180) {
                imagePPT.setScaleType(currentScaleType);
            }
        }
    }

    /**
     * Uses fresh options rather than the shared ones, so rotation always uses the automatic disk
     * strategy and the normal priority.
     */
    private void loadPPTRotate(int rotate) {
        Context context = ActivityTracker.getContext();
        if (imagePPT != null) {
            // An empty URL means no image has been loaded yet, so the listener is told to close
            // the board.
            if (TextUtils.isEmpty(this.currentImageURL)) {
                if (null != zmlWebInterface) {
                    zmlWebInterface.onBoardClose();
                }
            } else {
                RequestOptions options = new RequestOptions().transform(new RotateTransformation(rotate)).dontAnimate()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                Glide.with(context).load(currentImageURL).apply(options).into(imagePPT);
            }
        }
    }

    /**
     * The smooth scroll runs 60 ms later, and the scroll view is checked at that time because
     * onDestroy may have cleared it.
     */
    private void whiteScrollView(final int x, final int y) {
        MainThreadUtils2.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (imagePPTscrollView != null) {
                    imagePPTscrollView.smoothScrollTo(x, y);
                }
            }
        },60L);
    }

    /**
     * 根据初始缩放设置图片缩放方式
     *
     * @param currentPage
     * @param imageHashcode
     * @param width
     * @param height
     */
    public void loadSlidesPPT(int currentPage, String imageHashcode, double width, float height) {
        // A new or first hash invalidates the cached URLs, which all belong to the previous slide
        // set.
        if (TextUtils.isEmpty(this.imageHashcode)
                || !this.imageHashcode.equals(imageHashcode)) {
            pageUrlMap.clear();
            this.imageHashcode = imageHashcode;
        }
        this.pptCoursewareScroll = 0;
        if (null == imagePPT) {
            return;
        }
        // Checked in order with an exact double comparison: width 0.71 on page 1 gives FIT_START,
        // height 0.1 gives FIT_CENTER, width 1.5 gives FIT_CENTER, width 1.0 with height 0.5 gives
        // FIT_XY.
        if (0.71 == width && currentPage == 1) {
            imagePPT.setScaleType(ImageView.ScaleType.FIT_START);
            this.currentScaleType = ImageView.ScaleType.FIT_START;
        } else if (height < 0.2) {
            imagePPT.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.currentScaleType = ImageView.ScaleType.FIT_CENTER;
        } else if (width > 1.2) {
            imagePPT.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.currentScaleType = ImageView.ScaleType.FIT_CENTER;
        } else {
            imagePPT.setScaleType(ImageView.ScaleType.FIT_XY);
            this.currentScaleType = ImageView.ScaleType.FIT_XY;
        }
    }

    /**
     * 滚动显示图片
     *
     * @param location
     */
    public void scrollSlidePPT(double location) {
        // The offset is made positive and truncated, e.g. -350.7 scrolls to 350.
        this.pptCoursewareScroll = (int) Math.abs(location);
        whiteScrollView(0, pptCoursewareScroll);
    }

    /**
     * 切换PPT页面
     *
     * @param slidesUrl
     * @param currentPage
     */
    public void switchSlidesPPT(String slidesUrl, int currentPage) {
        // Disposes the in-flight load, then sets the page before posting so any older queued
        // message fails loadPPTUrl's guard.
        clearSubscription();
        this.imageSwitchNum = currentPage;
        // The handler is null after onDestroy; the new one uses the calling thread's Looper.
        if (handler == null) {
            handler = new ImageHandler(this, Looper.myLooper());
        }
        Message message = handler.obtainMessage();
        message.what = PPT_IMAGE_URL;
        Bundle bundle = new Bundle();
        bundle.putString("host", slidesUrl);
        bundle.putInt("page", currentPage);
        message.setData(bundle);
        handler.sendMessage(message);
    }


    /**
     * Posted to the main thread because callers may run elsewhere.
     */
    private void setPPTRotation(final float rotation) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != imagePPT) {
                    imagePPT.setRotation(rotation);
                }
            }
        });
    }

    private CompositeDisposable getSubscription() {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeDisposable();
        }
        return mSubscriptions;
    }

    /**
     * clear disposes the current loads but leaves the composite usable for the next ones.
     */
    private void clearSubscription() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }


    /**
     * Posted to the main thread because it is called from subscribe on the handler's thread; the
     * progress bar is shown only when the overlay was hidden, and the refresh icon is always
     * hidden.
     */
    private void showLoading() {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (pptRefreshLayout != null) {
                    if (pptRefreshLayout.getVisibility() != View.VISIBLE) {
                        pptRefreshLayout.setVisibility(View.VISIBLE);
                        if (pptProgressbar != null) {
                            pptProgressbar.show();
                        }
                    }
                }
                if (refreshView != null) {
                    refreshView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Runs directly on the caller's thread; it is reached from onError, which observeOn delivers
     * on the main thread.
     */
    private void showRefreshLayout() {
        if (pptRefreshLayout != null) {
            if (pptRefreshLayout.getVisibility() != View.VISIBLE) {
                pptRefreshLayout.setVisibility(View.VISIBLE);
                if (pptProgressbar != null) {
                    pptProgressbar.show();
                }
            }
        }
        if (refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the whole overlay and its progress bar; the refresh icon's own visibility is left as
     * is.
     */
    private void hideRefreshLayout() {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (pptRefreshLayout != null) {
                    if (pptRefreshLayout.getVisibility() != View.GONE) {
                        pptRefreshLayout.setVisibility(View.GONE);
                        if (pptProgressbar != null) {
                            pptProgressbar.hide();
                        }
                    }
                }
            }
        });

    }

    /**
     * Manual refresh disposes pending loads and restarts the current page from the first host in
     * the fallback chain.
     */
    private void clickRefreshLayout() {
        clearSubscription();
        if (null != refreshView) {
            refreshView.setVisibility(View.GONE);
        }
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = PPT_IMAGE_URL;
            Bundle bundle = new Bundle();
            bundle.putString("host", "http://image.courseware.example/");
            bundle.putInt("page", imageSwitchNum);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    private String getPageUrl(String host, int page) {
        // A missing or empty cache entry builds a new URL from the host.
        return TextUtils.isEmpty(pageUrlMap.get(page)) ? createImageUrl(host, page) : pageUrlMap.get(page);
    }

    /**
     * Needs imagePPT set; callers reach it only after loadPPTUrl's null check.
     */
    private String createImageUrl(String host, int page) {
        int width = imagePPT.getWidth();
        int height;
        // E.g. view width 1080 gives 1080 by 607 (1080*9/16 = 607.5 truncated); width 500 becomes
        // 640 by 360; width 0 falls back to the screen width.
        if (width > 0) {
            width = Math.max(width, 640);
            height = Math.max((int) (width * 9.0f / 16.0f), 360);
        } else {
            width = Math.max(ScreenUtils.getScreenWidth(), 640);
            height = Math.max((int) (width * 9.0f / 16.0f), 360);
        }
        // Widths above 4000 are replaced by a fixed 1920 by 1080.
        if (width > 4000) {
            width = 1920;
            height = 1080;
        }
        // The URL is host, hash and slide-<page>.png plus a resize query carrying the height and
        // width.
        return String.format(Locale.US,  "%s%s/slide-%d.png?x-oss-process=image/resize,m_lfit,h_%d,w_%d",
                host, imageHashcode, page,height,width);

    }

    public void initHashCodePage(HashMap<String, Integer> hashPageList) {
        // Turns preloading back on after loadFailed may have stopped it, and replaces the
        // hash-to-page map when both maps are present.
        enablePreload = true;
        if (null != hashPageMap && null != hashPageList) {
            hashPageMap.clear();
            hashPageMap.putAll(hashPageList);
        }
    }


}
