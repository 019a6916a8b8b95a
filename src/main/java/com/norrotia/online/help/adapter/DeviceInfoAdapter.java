/*
 * Binds FilterRule results to list rows that show a device icon, name, current state, suggestion
 * and a conclusion label. While a rule's data is not ready, the row shows a loading view and a
 * neutral status color. The screen height is read once at construction and feeds
 * getItemVisibleHeight. The adapter also exposes lastOpenItemId, openItemView and an
 * IAdjustLayoutListener setter for its owner.
 */
package com.norrotia.online.help.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.online.help.bean.FilterRuleResp;

import java.util.List;

/**
 * 设备信息Adapter
 */
public class DeviceInfoAdapter extends BaseQuickAdapter<FilterRuleResp.DataBean.FilterRule, BaseViewHolder> {

    /**
     * 没有反馈状态
     */
    public static final int FEEDBACK_NONE = 0;
    /**
     * 未帮助状态
     */
    public static final int FEEDBACK_STATUS_NO_HELP = 1;
    /**
     * 已帮助状态
     */
    public static final int FEEDBACK_STATUS_HAS_HELP = 2;

    private int lastOpenItemId = -1;
    private View openItemView = null;
    private IAdjustLayoutListener adjustLayoutListener;
    //屏幕高度
    private int screenHeight;

    public DeviceInfoAdapter(int layoutResId) {
        super(layoutResId);
        // Both constructors set screenHeight.
        screenHeight = ScreenUtils.getScreenHeight();
    }

    /**
     * Uses the screen height captured at construction minus 40dp twice; for example, a 2000px
     * screen at density 3 gives 2000 - 120 - 120 = 1760px.
     */
    public int getItemVisibleHeight() {
        // Screen height minus ScreenUtils.dp2px(40) taken away twice.
        return screenHeight - ScreenUtils.dp2px(40) - ScreenUtils.dp2px(40);
    }

    public int getLastOpenItemId() {
        return lastOpenItemId;
    }

    public View getOpenItemView() {
        return openItemView;
    }

    public DeviceInfoAdapter(int layoutResId, @Nullable List<FilterRuleResp.DataBean.FilterRule> data) {
        super(layoutResId, data);
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FilterRuleResp.DataBean.FilterRule item) {
        helper.setImageResource(R.id.iv_device_logo, item.getImgResourceId());
        helper.setText(R.id.tv_hardware_name, item.getDeviceDesc());
        helper.setText(R.id.tv_current_status, item.getCurrentState());
        helper.setText(R.id.tv_suggestion, item.getDiagnoseSuggest());
        // State 0 and state 1 each give the status and conclusion their own color. Any other state
        // leaves the conclusion text and both colors as the recycled row last had them.
        if (item.isDataReady()) {
            if (item.getDeviceState() == 0) {//不佳
                helper.setText(R.id.tv_diagnose_conclusion, "不佳");
                helper.setTextColor(R.id.tv_current_status, mContext.getResources().getColor(R.color.color_FF3539));
                helper.setTextColor(R.id.tv_diagnose_conclusion, mContext.getResources().getColor(R.color.color_FF3539));
            } else if (item.getDeviceState() == 1) {//良好
                helper.setText(R.id.tv_diagnose_conclusion, "良好");
                helper.setTextColor(R.id.tv_current_status, mContext.getResources().getColor(R.color.color_22D8A1));
                helper.setTextColor(R.id.tv_diagnose_conclusion, mContext.getResources().getColor(R.color.color_22D8A1));
            }
        } else {
            // For a row that is not ready, the conclusion text is cleared and only the status
            // color is reset; the conclusion keeps the color from its previous binding.
            helper.setText(R.id.tv_diagnose_conclusion, "");
            helper.setTextColor(R.id.tv_current_status, mContext.getResources().getColor(R.color.color_333333));
        }
        // The loading view is shown exactly when the data is not ready, independent of the state
        // branches above.
        helper.setVisible(R.id.loading, !item.isDataReady());
    }

    public void setAdjustLayoutListener(IAdjustLayoutListener adjustLayoutListener) {
        this.adjustLayoutListener = adjustLayoutListener;
    }

    /**
     * Takes a visible height and a last-item height; it is installed through
     * setAdjustLayoutListener.
     */
    public interface IAdjustLayoutListener {
        void adjustLayout(int visibleHeight, int heightLast);
    }
}
