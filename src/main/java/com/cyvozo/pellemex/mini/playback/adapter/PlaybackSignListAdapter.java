/*
 * Binds tag items. Each row loads the item's screenshot with 3 dp rounded corners, shows its
 * progress as a rounded HH:MM:SS time, and shows or hides a delete icon according to the item's
 * own flag. Taps on the delete icon and on the screenshot are registered as child clicks, so
 * whoever owns the adapter handles both through BaseQuickAdapter's child-click listener.
 */
package com.cyvozo.pellemex.mini.playback.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.bean.ResponseTagFindAllBean;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ScreenUtils;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class PlaybackSignListAdapter extends BaseQuickAdapter<ResponseTagFindAllBean.DataBean, BaseViewHolder> {

    public PlaybackSignListAdapter(int layoutResId, @Nullable List<ResponseTagFindAllBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseTagFindAllBean.DataBean item) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        if (helper != null) {
            ImageView ivDelete = (ImageView) helper.getView(R.id.iv_sign_delete);
            ImageLoaderUtils.loadRounded(item.getScreenshot(), helper.getView(R.id.iv_sign_bg), ScreenUtils.dp2px(3.0F));
            helper.setText(R.id.tv_time, formatTime(formatBuilder, formatter, item.getProgress()));
            // Visibility is set in both branches because holders are reused and must not keep the
            // previous item's state.
            if (item.isShowDelete()) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            helper.addOnClickListener(R.id.iv_sign_delete);
            helper.addOnClickListener(R.id.iv_sign_bg);
        }
    }

    private String formatTime(StringBuilder formatBuilder, Formatter formatter, Long timeMs) {

        long positionMs;

        // Long.MIN_VALUE + 1 marks an unset time
        positionMs = timeMs == -9223372036854775807L ? 0 : timeMs;
        // Same rounding as the question list: 59,600 ms becomes 60 s and shows as 00:01:00.
        long totalSeconds = (positionMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Clears any text the Formatter wrote earlier, so toString returns only this time.
        formatBuilder.setLength(0);

        if (hours > 0) {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        }
    }
}
