/*
 * Binds each exam question row with its time and a question label built from the row's adapter
 * position through RandomUtils.toChineseNumber. formatTime turns milliseconds into a rounded
 * HH:MM:SS string.
 */
package com.cyvozo.pellemex.mini.playback.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackQuestionItemBean;
import com.norrotia.base.utils.RandomUtils;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class PlaybackQuestionListAdapter extends BaseQuickAdapter<PlaybackQuestionItemBean.ExamsBean, BaseViewHolder> {

    public PlaybackQuestionListAdapter(int layoutResId, @Nullable List<PlaybackQuestionItemBean.ExamsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaybackQuestionItemBean.ExamsBean item) {
        StringBuilder formatBuilder = new StringBuilder();
        // The Formatter writes into formatBuilder, which formatTime empties before each use.
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        if (helper != null) {
            helper.setText(R.id.tv_time, formatTime(formatBuilder, formatter, item.getRd()));
            // Question numbers shown to the user start at 1
            helper.setText(R.id.tv_question_index,
                    new StringBuffer().append("第").append(RandomUtils.toChineseNumber(helper.getAdapterPosition() + 1)).append("题"));
        }
    }

    private String formatTime(StringBuilder formatBuilder, Formatter formatter, Long timeMs) {

        // timeMs must not be null, because the comparison below unboxes it.
        long positionMs;

        // Long.MIN_VALUE + 1 marks an unset time
        positionMs = timeMs == -9223372036854775807L ? 0 : timeMs;
        // Adding 500 rounds to the nearest second: 1,499 ms gives 1 s and 1,500 ms gives 2 s.
        // Example: 3,725,400 ms becomes 3,725 s, which is 1 h 2 min 5 s and shows as 01:02:05.
        long totalSeconds = (positionMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped, so 100 hours prints as 100:00:00; %02d only sets a minimum width.
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);

        if (hours > 0) {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        }
    }
}
