/*
 * One chat image cell with four mutually exclusive looks: loading, rule-violation, failed and
 * shown. bind picks the look from the message's image state, loads the picture at the given scaled
 * size with 4dp rounded corners when one is visible, and sets a tap handler that opens the full
 * preview through the adapter's listener. Callers size the image with setImageLayoutParams, and
 * bind may run again on the same view, each call replacing the click handler.
 */
package com.cyvozo.pellemex.mini.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ChatInfo;
import com.cyvozo.pellemex.mini.chat.adapter.MessageAdapter;
import com.cyvozo.pellemex.mini.chatrender.ScaledSize;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ScreenUtils;

/**
 * Chat image cell driven by ChatInfo.getImageState(): LOADING, ILLEGAL, FAILED, and any other
 * value shows the image.
 */
public class ChatImageView extends FrameLayout {
    private ImageView screenShotView;
    /**
     * Shown only in the loading state, beneath the image and the progress bar.
     */
    private ImageView screenShotBgView;

    private ProgressBar progressBar;

    private TextView failedText;
    private ImageView illegalView;
    private Context context;

    public ChatImageView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Failed shows only the text; its colour is read from the current skin on each call, so a skin
     * change is picked up on the next bind.
     */
    private void showFailedState() {
        screenShotView.setVisibility(GONE);
        screenShotBgView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        failedText.setVisibility(VISIBLE);
        illegalView.setVisibility(GONE);

        // 跟随皮肤设置文字颜色
        failedText.setTextColor(SkinManager.getInstance().getTextColor());
    }

    private void showIllegalState() {
        screenShotView.setVisibility(GONE);
        screenShotBgView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        failedText.setVisibility(GONE);
        illegalView.setVisibility(VISIBLE);
    }

    private void showLoadingState() {
        screenShotView.setVisibility(VISIBLE);
        screenShotBgView.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        failedText.setVisibility(GONE);
        illegalView.setVisibility(GONE);
    }

    private void showImageState() {
        screenShotView.setVisibility(VISIBLE);
        screenShotBgView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        failedText.setVisibility(GONE);
        illegalView.setVisibility(GONE);
    }

    /**
     * 按给定尺寸设置图片宽高
     */
    public void setImageLayoutParams(ScaledSize scaledSize) {
        // Relies on the image view already having layout params, which it has after inflation in
        // initViews; the given width and height replace the values from the layout file.
        ViewGroup.LayoutParams layoutParams = screenShotView.getLayoutParams();
        layoutParams.width = scaledSize.getWidth();
        layoutParams.height = scaledSize.getHeight();
        screenShotView.setLayoutParams(layoutParams);
    }

    public ChatImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Inflates the cell layout with this view as parent, so the children are attached directly
        // and findViewById can locate them.
        LayoutInflater.from(getContext()).inflate(R.layout.chat_image_view, this);
        screenShotView = findViewById(R.id.ivScreenShot);
        screenShotBgView = findViewById(R.id.ivScreenShotBg);
        progressBar = findViewById(R.id.pbScreenShot);
        failedText = findViewById(R.id.tvScreenShotFailed);
        illegalView = findViewById(R.id.ivScreenShotIllegal);
    }

    public ChatImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void bind(ChatInfo chatInfo, String screenShot, ScaledSize scaledSize, MessageAdapter.MessageClickListener messageClickListener) {
        // chatInfo and scaledSize must be non-null. Loading starts the image load before switching
        // the views, the shown branch switches first and then loads, and the illegal and failed
        // states load nothing.
        switch (chatInfo.getImageState()) {
            case ChatInfo.LOADING: // 加载中
                ImageLoaderUtils.loadPicWithSizeRadius(screenShot, screenShotView, scaledSize.getWidth(), scaledSize.getHeight(), ScreenUtils.dp2px(4));
                showLoadingState();
                break;
            case ChatInfo.ILLEGAL: // 违规
                showIllegalState();
                break;
            case ChatInfo.FAILED: // 失败
                showFailedState();
                break;
            default:
                showImageState();
                ImageLoaderUtils.loadPicWithSizeRadius(screenShot, screenShotView, scaledSize.getWidth(), scaledSize.getHeight(), ScreenUtils.dp2px(4));
                break;
        }
        screenShotView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The load-success flag is read from the view's tag under img_load_success; when
                // nothing has set it, the tag is null and the tap does nothing.
                Boolean loadSuccess = (Boolean) screenShotView.getTag(R.id.img_load_success);
                // The state is read when tapped, not when bound, so a change to this ChatInfo
                // after bind affects what the tap does.
                if (chatInfo.getImageState() == ChatInfo.NORMAL
                        && loadSuccess != null
                        && loadSuccess) {
                    // Only state NORMAL with a successful load opens the preview. Images shown
                    // through the default branch with other codes do nothing on tap.
                    if (messageClickListener != null) {
                        messageClickListener.showScreenShotImg(screenShot);
                    }
                }
            }
        });
    }
}
