/*
 * Draws refund progress as a vertical timeline, one row per step with its operation type, detail
 * text and time. The step status colours the connecting lines and the node. A separate
 * confirm-money state chooses between a confirm button, whose taps go to the item child click
 * listener, and a static marker image. Detail text in three '#'-separated parts is formatted as
 * HTML through a string resource, with the middle part shown as an amount.
 */
package com.norrotia.course.salesservice.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;
import com.norrotia.course.salesservice.bean.RefundDetailProcessBean;

import java.util.List;

public class RefundDetailProcessAdapter extends BaseQuickAdapter<RefundDetailProcessBean.ProgressBean, BaseViewHolder> {

    public RefundDetailProcessAdapter(@Nullable List<RefundDetailProcessBean.ProgressBean> data) {
        super(R.layout.item_refund_detail_process, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundDetailProcessBean.ProgressBean item) {
        helper.setText(R.id.tv_refund_detail_process_status_tip, item.getOperateType());
        TextView textView = helper.getView(R.id.tv_refund_detail_process_status_detail);
        // A detail of exactly three parts, e.g. "a#50#b", fills the resource's arguments with a,
        // "￥50" and b; any other count is shown as raw text.
        String operation = item.getOperateDetail();
        if (TextUtils.isEmpty(operation)) {
            textView.setText("");
        } else if (operation.contains("#")) {
            String[] operations = operation.split("#");
            // String.split drops trailing empty parts, so "a#50#" yields two parts and falls back
            // to raw text.
            if (operations.length == 3) {
                textView.setText(Html.fromHtml(mContext.getString(R.string.activity_refund_detail_text_4, operations[0], "￥" + operations[1], operations[2])));
            } else {
                textView.setText(operation);
            }
        } else {
            textView.setText(operation);
        }
        helper.setText(R.id.tv_refund_detail_process_status_time, item.getOperateTime());
        // The top connector is hidden on the first step and the bottom connector on the last, so
        // the line starts and ends at the outer nodes; with a single step both are gone.
        helper.setGone(R.id.v_refund_process_top_line, helper.getAdapterPosition() != 0);
        helper.setGone(R.id.v_refund_process_bottom_line, helper.getAdapterPosition() != getData().size() - 1);
        // Status 1 turns only the incoming line red, 2 turns both lines red and shows the success
        // tick, and 0 or any unknown value draws everything grey.
        switch (item.getStatus()) {
            case 1:
                helper.setBackgroundColor(R.id.v_refund_process_top_line, ContextCompat.getColor(mContext, R.color.color_EF4C4F));
                helper.setBackgroundColor(R.id.v_refund_process_bottom_line, ContextCompat.getColor(mContext, R.color.color_EEEEEE));
                helper.setBackgroundRes(R.id.v_item_refund_processing, R.drawable.app_red_circle_ef4c4f);
                // setVisible hides with INVISIBLE, so the tick keeps its space and the row does
                // not shift between states.
                helper.setVisible(R.id.iv_item_refund_process_success, false);
                break;
            case 2:
                helper.setBackgroundColor(R.id.v_refund_process_top_line, ContextCompat.getColor(mContext, R.color.color_EF4C4F));
                helper.setBackgroundColor(R.id.v_refund_process_bottom_line, ContextCompat.getColor(mContext, R.color.color_EF4C4F));
                helper.setBackgroundRes(R.id.v_item_refund_processing, R.drawable.app_red_circle_ef4c4f);
                helper.setVisible(R.id.iv_item_refund_process_success, true);
                break;
            case 0:
            default:
                helper.setBackgroundColor(R.id.v_refund_process_top_line, ContextCompat.getColor(mContext, R.color.color_EEEEEE));
                helper.setBackgroundColor(R.id.v_refund_process_bottom_line, ContextCompat.getColor(mContext, R.color.color_EEEEEE));
                helper.setBackgroundRes(R.id.v_item_refund_processing, R.drawable.app_gray_circle_eeeeee);
                helper.setVisible(R.id.iv_item_refund_process_success, false);
                break;

        }
        // The listener is registered in every state; an invisible or disabled button does not
        // deliver taps.
        TextViewBgAlpha textView1 = helper.getView(R.id.tv_refund_confirm_amount);
        helper.addOnClickListener(R.id.tv_refund_confirm_amount);
        // The confirm button is only shown while gray rule "1010" is on
        switch (item.getConfirmMoneyState()) {
            // State 0 hides both the button and the marker.
            case 0:
                helper.setVisible(R.id.iv_refund_detail_confirm_amount, false);
                textView1.setVisibility(View.INVISIBLE);
                break;
            case 2:
                helper.setVisible(R.id.iv_refund_detail_confirm_amount, false);
                if (GrayManager.getInstance().checkRule("1010")) {
                    // Enabled and alpha are both reset in each visible branch because a recycled
                    // view may still hold the other branch's values.
                    textView1.setVisibility(View.VISIBLE);
                    textView1.setEnabled(true);
                    textView1.setAlpha(1.0f);
                } else {
                    textView1.setVisibility(View.INVISIBLE);
                }
                break;
            // State 3 swaps the button for the marker image.
            case 3:
                helper.setVisible(R.id.iv_refund_detail_confirm_amount, true);
                textView1.setVisibility(View.INVISIBLE);
                break;
            // State 1 and any unknown value show the button disabled at 0.3 alpha, visible but not
            // tappable.
            case 1:
            default:
                helper.setVisible(R.id.iv_refund_detail_confirm_amount, false);
                if (GrayManager.getInstance().checkRule("1010")) {
                    textView1.setVisibility(View.VISIBLE);
                    textView1.setEnabled(false);
                    textView1.setAlpha(0.3f);
                } else {
                    textView1.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
