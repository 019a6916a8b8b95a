/*
 * Plays a course video above a list of items, for an album id passed in the intent. onCreate
 * registers a network broadcast receiver and builds the toolbar, player, full-screen dialog and
 * list. It then starts a network service and requests the list; the result decides which item's
 * video is loaded. An id that matches an item plays at once, while with no id the first item is
 * only prepared and waits for the start button. Tapping a row reports its id, swaps the video and
 * marks that row as playing. Moving onto mobile data pauses playback and asks before resuming.
 */
package com.norrotia.course.homepage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player2.PlaylistImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.pellemex.playerview.ui.ExoVideoPlaybackControlView;
import com.cyvozo.pellemex.playerview.ui.ExoVideoView;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.service.NetworkStateService;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.NetworkUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.homepage.adapter.ParentClassAdapter;
import com.norrotia.course.homepage.bean.ParentClassData;
import com.norrotia.course.util.ToolbarUtils;
import com.norrotia.lib_aop.network.CheckNetwork;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;

public class ParentClassActivity extends BaseActivity {

    /**
     * These five views are filled in by ParentClassActivity_ViewBinding, and its unbind sets them
     * back to null.
     */
    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_cover)
    FrameLayout coverLayout;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_start)
    ImageView ivStartVideo;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Header text views, found in initView from the inflated header; they are null before that,
     * which is why bindData checks them.
     */
    private TextView courseCountView;
    private TextView descriptionView;

    ParentClassAdapter adapter;

    /**
     * Moved between main_media_frame and fullScreenDialog as full screen is entered and left.
     */
    private ExoVideoView videoView;
    /**
     * Starts as the intent's "adItemId" extra and is replaced by the id of each tapped row.
     * fetchData sends it, and bindData uses it to choose which item plays.
     */
    private String albumId;

    private Intent serviceIntent;

    /**
     * Last known network type, in the codes noted in startNetworkService. The receiver compares
     * each broadcast against it to catch the move onto mobile data.
     */
    private int networkState = 0;
    private NetStateReceiver netStateReceiver;
    /**
     * The video played by the start button and by the player's play callback; bindData and row
     * taps replace it.
     */
    PlaylistImpl videoSource = new PlaylistImpl(
            "https://video.example/product/video/15372632518776465.mp4"); // 加载视频资源
    private ImageButton enterFullScreenButton;
    private ImageButton exitFullScreenButton;
    /**
     * True while videoView is inside fullScreenDialog; the dialog's back handler reads it.
     */
    private boolean isFullScreen = false;
    private Dialog fullScreenDialog; // 全屏播放view的容器
    /**
     * Set when bindData prepares the first item without playing it. The start button then marks
     * row 0 as playing, and a row tap clears the flag.
     */
    private boolean pendingAutoPlay; // 列表页默认展示视频单独处理

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_parent_class;
    }

    /**
     * The player is detached from its current parent before it goes into the dialog, because a
     * view with a parent cannot be added to another container. The dialog is shown only after the
     * view is in place.
     */
    private void enterFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup parent = (ViewGroup) videoView.getParent();
        parent.removeView(videoView);
        fullScreenDialog.addContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        exitFullScreenButton.setImageDrawable(ContextCompat.getDrawable(ParentClassActivity.this,
                R.drawable.icon_exit_full_screen));
        isFullScreen = true;
        fullScreenDialog.show();
    }

    /**
     * Reverses enterFullScreen: the player goes back into main_media_frame before the dialog is
     * dismissed, so it is not dismissed along with the dialog.
     */
    private void exitFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup parent = (ViewGroup) videoView.getParent();
        parent.removeView(videoView);
        FrameLayout container = (FrameLayout) findViewById(R.id.main_media_frame);
        container.addView(videoView);
        isFullScreen = false;
        fullScreenDialog.dismiss();
        enterFullScreenButton.setImageDrawable(ContextCompat.getDrawable(ParentClassActivity.this,
                R.drawable.icon_full_screen));
    }

    private void initFullScreenDialog() {
        // In full screen, a back press first goes to the player's own handling, then to the
        // default dialog handling, which cancels the dialog.
        fullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (isFullScreen && videoView != null) {
                    videoView.handleBack();
                }
                super.onBackPressed();
            }
        };
    }

    /**
     * Listens for the action that NetStateReceiver reads its "networkStatus" extra from; onDestroy
     * unregisters it.
     */
    private void registerNetStateReceiver() {
        netStateReceiver = new NetStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.text.android.network.state");
        registerReceiver(netStateReceiver, intentFilter);
    }

    /**
     * The service is stopped in onDestroy with the same intent. When the device is connected but
     * neither check matches, networkState keeps its previous value, 0 at first. The list is
     * requested only after this.
     */
    private void startNetworkService() {
        serviceIntent = new Intent(this, NetworkStateService.class);
        try {
            startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 2 WiFi, 1 移动网络, 0 无网络
        if (NetworkUtils.isWifi(this)) {
            networkState = 2;
        } else if (NetworkUtils.isMobile(this)) {
            networkState = 1;
        } else if (!NetworkUtils.isNetworkConnected(this)) {
            networkState = 0;
        }
        fetchData(this);
    }

    /**
     * Only the right button has a callback; it resumes the player that the receiver paused.
     */
    private void showMobileNetworkAlert() {
        new AlertFragmentDialog.Builder(ParentClassActivity.this)
                .setContent(ParentClassActivity.this.getString(R.string.mobile_network_alert))
                .setTitle("友情提示")
                .setCancel(true)
                .setLeftBtnText("暂不播放")
                .setRightBtnText("继续播放")
                .setRightColor(R.color.red_ef4c4f)
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        if (videoView != null) {
                            videoView.resume();
                        }
                    }
                })
                .build();
    }

    /**
     * Must run before startNetworkService: it reads albumId, which fetchData sends, and creates
     * the adapter that bindData fills.
     */
    private void initView() {
        ToolbarUtils.initToolbar(this, toolbar);
        toolbarBack(toolbar, "家长课堂", R.drawable.icon_return);
        if (getIntent() != null) {
            albumId = getIntent().getStringExtra("adItemId");
            if (!TextUtils.isEmpty(albumId)) {
                loadAlbum(albumId);
            }
        }

        ImageLoaderUtils.loadPic("", ivCover);

        // 布局加载
        initFullScreenDialog();
        videoView = findViewById(R.id.video_view);
        enterFullScreenButton = (ImageButton) videoView.findViewById(R.id.exo_player_enter_fullscreen);
        exitFullScreenButton = (ImageButton) videoView.findViewById(R.id.exo_player_exit_fullscreen);

        // In portrait, back closes the activity; in landscape nothing happens here. Both cases
        // return false.
        videoView.setBackListener((v, isScreenPortrait) -> {
            if (isScreenPortrait) {
                finish();
            }
            return false;
        });

        // 0 退出全屏, 1 进入全屏
        videoView.setOrientationListener(orientation -> {
            if (orientation == 0) {
                exitFullScreen();
            } else if (orientation == 1) {
                enterFullScreen();
            }
        });

        videoSource.setName("高等数学");
        // Plays whatever videoSource holds when play is pressed, so later replacements of it take
        // effect.
        videoView.setCallback(new ExoVideoPlaybackControlView.PlayCallback() {
            @Override
            public void onPlay() {
                videoView.play(videoSource, true);
            }
        });
        // 列表加载
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new ParentClassAdapter(R.layout.item_parent_class, this));
        // The header's text views are kept in fields so bindData can fill the course count and
        // description later.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_parent_class_head, null, false);
        courseCountView = headerView.findViewById(R.id.tv_course_count);
        descriptionView = headerView.findViewById(R.id.tv_course_description);
        adapter.setHeaderView(headerView);

        // A blank 30dp view adds space below the last row.
        View footerView = new View(this);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(30.0F)));
        adapter.setFooterView(footerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while the list is empty.
                if (ParentClassActivity.this.adapter == null || CollectionUtils.isEmpty(ParentClassActivity.this.adapter.getData())) {
                    return;
                }

                // A tap takes over from the pending autoplay, so the start button will not later
                // mark row 0.
                pendingAutoPlay = false;
                albumId = ParentClassActivity.this.adapter.getData().get(position).getId();
                loadAlbum(albumId);
                videoSource = new PlaylistImpl(ParentClassActivity.this.adapter.getData().get(position).getRedirectUrl());
                videoSource.setName(ParentClassActivity.this.adapter.getData().get(position).getSubTitle());
                if (videoView != null) {
                    if (coverLayout != null) {
                        coverLayout.setVisibility(View.GONE);
                    }
                    videoView.play(videoSource, true);
                }
                // Every row's flag is cleared and then the tapped row's is set, so exactly one row
                // is marked; notifyDataSetChanged redraws them all.
                for (int i = 0; i < ParentClassActivity.this.adapter.getData().size(); i++) {
                    ParentClassActivity.this.adapter.getData().get(i).setPlaying(false);
                }
                ParentClassActivity.this.adapter.getData().get(position).setPlaying(true);
                ParentClassActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reports the id; the result and any error are ignored. The disposable is kept in the base
     * activity's subscription set.
     */
    private void loadAlbum(String albumId) {
        Disposable subscribe = CourseApi.reportAdItem(this, albumId, new DisposableObserver<PelleMexBaseResponseBean<Object>>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PelleMexBaseResponseBean<Object> baseBean) {

            }
        });
        getSubscription().add(subscribe);
    }

    /**
     * Reached through the binding class's click listener on the start button.
     */
    @OnClick(R.id.iv_start)
    @CheckNetwork(R.id.iv_start)
    void clickEvent(View view) {
        if (view.getId() == R.id.iv_start) {
            coverLayout.setVisibility(View.GONE);
            videoView.play(videoSource, true);
            // Runs once, after bindData prepared the first item with no album id, so row 0 shows
            // as playing only when its video starts.
            if (pendingAutoPlay) {
                pendingAutoPlay = false;
                if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
                    adapter.getData().get(0).setPlaying(true);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so broadcasts sent after the service starts are received.
        registerNetStateReceiver();
        initView();
        startNetworkService();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the player is released, since in full screen the dialog
        // holds the player. The receiver and service are then undone in the reverse of onCreate's
        // order.
        if (null != fullScreenDialog && fullScreenDialog.isShowing()) {
            fullScreenDialog.dismiss();
        }
        super.onDestroy();
        if (null != videoView) {
            videoView.release();
        }
        unregisterReceiver(netStateReceiver);
        netStateReceiver = null;
        stopService(serviceIntent);

    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and below the player pauses and resumes in onPause/onResume; above that, in
        // onStop/onStart.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (null != videoView) {
                videoView.resume();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (null != videoView) {
                videoView.resume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    /**
     * Example: an albumId matching the third item loads that item's cover, video and name, hides
     * the cover, plays it and marks it playing. If no item matches, nothing plays, but the list is
     * still shown. With no albumId the first item is only prepared. The description is set even
     * when the list is empty.
     */
    private void bindData(ParentClassData data) {
        if (!CollectionUtils.isEmpty(data.getList())) {
            if (!TextUtils.isEmpty(albumId)) {
                for (int i = 0; i < data.getList().size(); i++) {
                    if (albumId.equals(data.getList().get(i).getId())) {
                        ImageLoaderUtils.loadPic(data.getList().get(i).getPicUrl(), ivCover);
                        videoSource = new PlaylistImpl(data.getList().get(i).getRedirectUrl());
                        videoSource.setName(data.getList().get(i).getSubTitle());
                        if (videoView != null) {
                            if (coverLayout != null) {
                                coverLayout.setVisibility(View.GONE);
                            }
                            videoView.play(videoSource, true);
                        }
                        data.getList().get(i).setPlaying(true);
                        break;
                    }
                }
            } else {
                ImageLoaderUtils.loadPic(data.getList().get(0).getPicUrl(), ivCover);
                videoSource = new PlaylistImpl(data.getList().get(0).getRedirectUrl());
                videoSource.setName(data.getList().get(0).getSubTitle());
                pendingAutoPlay = true;
            }

            if (null != courseCountView) {
                // The item count is the format argument; for example, five items pass 5.
                courseCountView.setText(getResources().getString(R.string.app_course_count, data.getList().size()));
            }
            adapter.setNewData(data.getList());
        }
        if (null != descriptionView) {
            descriptionView.setText(data.getDescription());
        }
    }

    /**
     * Data is bound only when the response code is "0" and data is present; an error shows its
     * message as a toast.
     */
    private void fetchData(Context context) {
        Disposable subscriber = CourseApi.queryParentClass(context, albumId,
                new DisposableObserver<PelleMexBaseResponseBean<ParentClassData>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(PelleMexBaseResponseBean<ParentClassData> t) {
                        if ("0".equals(t.getCode()) && t.getData() != null) {
                            bindData(t.getData());
                        }
                    }
                });
        getSubscription().add(subscriber);
    }

    public class NetStateReceiver extends BroadcastReceiver {
        public NetStateReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is read as an Integer and unboxed into the same codes as networkState.
            int netType = (Integer) intent.getSerializableExtra("networkStatus");
            // 切换到移动网络时暂停播放并提示
            if (networkState != 1 && netType == 1) {
                if (videoView != null) {
                    videoView.pause();
                    ParentClassActivity.this.showMobileNetworkAlert();
                }
            }
            networkState = netType;
        }
    }
}
