/*
 * Renders a refund application form as a flat list where each row's type picks its look: 1 is a
 * bold heading, 2 a bold grey subheading with a dot, and 3 a tickable option whose icon follows
 * its selected flag. Rows flagged to show the edit box expose a free-text reason field with a live
 * length counter. Typed text goes into one adapter-wide field that the screen reads back through
 * getReason. Taps on the row text are reported as item child clicks, and the screen decides how
 * selection changes.
 */
package com.norrotia.course.salesservice.adapter;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;
import com.norrotia.course.salesservice.bean.RefundApplyBean;

import java.util.List;

public class RefundApplyAdapter extends BaseQuickAdapter<RefundApplyBean, BaseViewHolder> {

    /**
     * One value for the whole adapter: whichever reason box was edited last overwrites it, and it
     * stays null until some text changes.
     */
    private String reason;

    public RefundApplyAdapter(@Nullable List<RefundApplyBean> data) {
        super(R.layout.item_refund_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundApplyBean item) {
        TextView tvRefundApply = helper.getView(R.id.tv_refund_apply);
        tvRefundApply.setText(item.getContent());
        if (item.getType() == 1) {
            tvRefundApply.setPadding(0, ScreenUtils.dp2px(20), 0, 0);
            // Clearing the compound drawable keeps a recycled option row from carrying its tick
            // icon into a heading.
            tvRefundApply.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvRefundApply.setTextColor(ContextCompat.getColor(mContext, R.color.black_333));
            tvRefundApply.setTypeface(Typeface.DEFAULT_BOLD);
            tvRefundApply.setTextSize(16f);
        } else if (item.getType() == 2) {
            tvRefundApply.setPadding(0, ScreenUtils.dp2px(20), 0, 0);
            tvRefundApply.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.app_gray_circle, 0, 0, 0);
            tvRefundApply.setTextColor(ContextCompat.getColor(mContext, R.color.black_999));
            tvRefundApply.setTypeface(Typeface.DEFAULT_BOLD);
            tvRefundApply.setTextSize(14f);
        } else if (item.getType() == 3) {
            tvRefundApply.setPadding(0, ScreenUtils.dp2px(10), 0, 0);
            tvRefundApply.setCompoundDrawablesRelativeWithIntrinsicBounds(item.isSelected() ?
                            R.drawable.app_icon_service_duoxuan_s : R.drawable.app_icon_service_duoxuan_n, 0, 0,
                    0);
            tvRefundApply.setTextColor(ContextCompat.getColor(mContext, R.color.black_333));
            tvRefundApply.setTypeface(Typeface.DEFAULT);
            tvRefundApply.setTextSize(14f);
        }
        // Routed to the adapter's item child click listener; the tick icon changes only when
        // isSelected changes and the row is rebound.
        helper.addOnClickListener(R.id.tv_refund_apply);
        EditText editText = helper.getView(R.id.et_refund_apply_reason);
        editText.setVisibility(item.isShowEditBox() ? View.VISIBLE : View.GONE);
        // The previous watcher is stored as a view tag keyed by the field's id. Removing it before
        // adding the new one keeps a recycled field from also firing the watchers of every row it
        // was bound to before.
        Object oldWatcher = editText.getTag(R.id.et_refund_apply_reason);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 200, e.g. 37 typed characters read
                // "37/200".
                helper.setText(R.id.tv_refund_apply_reason_count, s.length() + "/200");
                reason = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.et_refund_apply_reason, watcher);
        // Keep the parent from intercepting scroll gestures while the reason box is touched
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // The counter follows the edit box: it is visible when the box is shown and gone
        // otherwise.
        helper.setGone(R.id.tv_refund_apply_reason_count, item.isShowEditBox());
    }

    /**
     * Returns the last text typed in any row, not a value for a particular row.
     */
    public String getReason() {
        return reason;
    }
}
