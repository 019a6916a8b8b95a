/*
 * Binds each LogisticsBean.ListBean into one row of item_user_logistics_list: the order number, a
 * goods list that can be expanded, and either the latest shipping event or an address block. Rows
 * are recycled, so convert resets every view it changes in both directions: it rebuilds the goods
 * list and sets each visibility, enabled state, text and background explicitly. In
 * BaseQuickAdapter, setGone(id, true) makes a view visible and setGone(id, false) hides it. Clicks
 * on the root, add-address, modify, confirm and express-detail views go to the adapter's
 * child-click listener, registered on every bind. createGoodsTextView builds each goods line with
 * the shared padding value.
 */
package com.norrotia.course.userlogistics;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.widget.widget.CustomIconTextSpan;
import com.norrotia.course.R;
import com.norrotia.course.userlogistics.bean.LogisticsBean;

import java.util.List;

public class LogisticsListAdapter extends BaseQuickAdapter<LogisticsBean.ListBean, BaseViewHolder> {
    /**
     * Vertical padding for goods lines, in pixels. convert computes it again if it came out as 0
     * here.
     */
    private int padding = ScreenUtils.dp2px(6f);

    public LogisticsListAdapter(@Nullable List<LogisticsBean.ListBean> data) {
        super(R.layout.item_user_logistics_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean.ListBean item) {
        helper.addOnClickListener(R.id.ll_root_view);
        helper.setText(R.id.tv_logistics_order_num, "订单编号：" + item.getPaymentId());

        LinearLayout goodsNameLayout = (LinearLayout) helper.getView(R.id.ll_logistics_order_name_class);
        // Clears goods lines left over from the item this recycled row showed before.
        goodsNameLayout.removeAllViews();
        if (padding == 0) {
            padding = ScreenUtils.dp2px(6f);
        }
        // A null goods list counts as zero goods.
        int landNum = item.getGoodsList() == null ? 0 : item.getGoodsList().size();
        if (landNum == 0) {
            // With no goods, a single blank line keeps the row's layout.
            goodsNameLayout.addView(createGoodsTextView("", "", ""));
        } else {
            TextView goodsTv = createGoodsTextView(item.getGoodsList().get(0).getEdition(), item.getGoodsList().get(0).getSubject(), item.getGoodsList().get(0).getGoodsName());
            goodsNameLayout.addView(goodsTv);

            // With more than one good, the first line becomes a toggle, and its selected state
            // records whether the list is expanded. With 3 goods, expanding adds lines for goods 1
            // and 2, giving 3 children; collapsing removes children from index 1 on, leaving only
            // the first. The listener captures this item and landNum when the row is bound.
            if (landNum > 1) {
                goodsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_logistics_open, 0);
                goodsTv.setSelected(false);
                goodsTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goodsTv.isSelected()) {
                            goodsTv.setSelected(false);
                            goodsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_logistics_open, 0);
                            goodsNameLayout.removeViews(1, goodsNameLayout.getChildCount() - 1);
                        } else {
                            goodsTv.setSelected(true);
                            goodsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_logistics_close, 0);
                            for (int i = 1; i < landNum; i++) {
                                TextView goodsTv1 = createGoodsTextView(item.getGoodsList().get(i).getEdition(), item.getGoodsList().get(i).getSubject(), item.getGoodsList().get(i).getGoodsName());
                                goodsNameLayout.addView(goodsTv1);
                            }
                        }
                    }
                });
            }
        }

        //有无物流
        if (item.getExpressStatus() == 3) {
            //已发货
            helper.setText(R.id.tv_logistics_order_status, "已发货");
            helper.setTextColor(R.id.tv_logistics_order_status, ContextCompat.getColor(mContext, R.color.black_333));
            helper.setGone(R.id.rl_logistic_add_address, false);
            helper.setGone(R.id.cl_logistic_express, true);
            helper.setGone(R.id.cl_logistic_address, false);
            helper.setGone(R.id.tv_express_detail, true);
            // Without a latest event the row shows placeholder time and text instead of keeping
            // old values.
            if (item.getLatestItem() != null) {
                helper.setText(R.id.tv_express_time, item.getLatestItem().getTime());
                helper.setText(R.id.tv_express_address, item.getLatestItem().getContent());
            } else {
                helper.setText(R.id.tv_express_time, "现在");
                helper.setText(R.id.tv_express_address,"暂未查到数据");
            }
        } else {
            //未发货
            helper.setText(R.id.tv_logistics_order_status, "待发货");
            helper.setTextColor(R.id.tv_logistics_order_status, ContextCompat.getColor(mContext, R.color.red_EF4C4F));
            helper.setGone(R.id.cl_logistic_express, false);
            helper.setGone(R.id.tv_express_detail, false);
            // A null address shows only the add-address row and hides the address block.
            if (item.getDeliveryAddress() == null) {
                //添加地址
                helper.setGone(R.id.rl_logistic_add_address, true);
                helper.setGone(R.id.cl_logistic_address, false);
            } else {
                //展示地址
                String name = item.getDeliveryAddress().getRecieverName();
                // A name longer than 9 characters is cut to its first 9 plus "...": an
                // 11-character name shows as 12 characters. Null or empty names are passed through
                // unchanged.
                helper.setText(R.id.tv_address_name, !TextUtils.isEmpty(name) && name.length() > 9 ? name.substring(0, 9) + "..." : name);
                helper.setText(R.id.tv_address_mobile, item.getDeliveryAddress().getRecieverTel());
                String province = item.getDeliveryAddress().getProvince();
                String city = item.getDeliveryAddress().getCity();
                String dist = item.getDeliveryAddress().getDistrict();
                String addressStr = item.getDeliveryAddress().getAddress();
                // A null part counts as empty, so the blank check below matches when every part is
                // missing, empty or spaces.
                String finalAddressStr = StringUtils.nullToEmpty(province) + " " + StringUtils.nullToEmpty(city) + " " + StringUtils.nullToEmpty(dist) + " " + StringUtils.nullToEmpty(addressStr);
                // When all four parts are null the string is three spaces, which trims to empty,
                // so the placeholder is shown and name and mobile are hidden.
                if (finalAddressStr.trim().length() == 0) {
                    helper.setGone(R.id.tv_address_name, false);
                    helper.setGone(R.id.tv_address_mobile, false);
                    finalAddressStr = "未设置收货地址";
                } else {
                    helper.setGone(R.id.tv_address_name, true);
                    helper.setGone(R.id.tv_address_mobile, true);
                }
                helper.setText(R.id.tv_address, finalAddressStr);

                helper.setGone(R.id.rl_logistic_add_address, false);
                helper.setGone(R.id.cl_logistic_address, true);

                // isConfirm 1 takes priority and shows a disabled grey confirmed button. Otherwise
                // status 2 shows only the auto-confirmed label, and any other status shows modify
                // plus an enabled red confirm button. Each branch sets enabled state, text and
                // background itself, because a recycled row may still carry another branch's
                // settings.
                if (item.getDeliveryAddress().getIsConfirm() == 1) {
                    helper.setGone(R.id.tv_address_auto_confirmed, false);
                    helper.setGone(R.id.tv_address_modify, false);
                    helper.setGone(R.id.tv_address_confirm, true);
                    helper.getView(R.id.tv_address_confirm).setEnabled(false);
                    helper.setText(R.id.tv_address_confirm, "已确认");
                    helper.setBackgroundRes(R.id.tv_address_confirm, R.drawable.bg_corner_25dp_solid_d6d7da);
                } else if (item.getExpressStatus() == 2) {
                    helper.setGone(R.id.tv_address_auto_confirmed, true);
                    helper.setGone(R.id.tv_address_modify, false);
                    helper.setGone(R.id.tv_address_confirm, false);
                } else {
                    helper.setGone(R.id.tv_address_auto_confirmed, false);
                    helper.setGone(R.id.tv_address_modify, true);
                    helper.setGone(R.id.tv_address_confirm, true);
                    helper.getView(R.id.tv_address_confirm).setEnabled(true);
                    helper.setText(R.id.tv_address_confirm, "确认");
                    helper.setBackgroundRes(R.id.tv_address_confirm, R.drawable.bg_corner_25dp_solid_red);
                }
            }
        }
        // These ids are registered on every row, including rows where the view is hidden.
        helper.addOnClickListener(R.id.tv_logistic_add_address);
        helper.addOnClickListener(R.id.tv_address_modify);
        helper.addOnClickListener(R.id.tv_address_confirm);
        helper.addOnClickListener(R.id.tv_express_detail);
    }

    /**
     * The text is ", " plus goodsName when a grade is given, else goodsName alone. The grade span
     * covers only the first character, the comma.
     */
    private TextView createGoodsTextView(String grade, String subject, String goodsName) {
        TextView goodsTv = new TextView(mContext);
        goodsTv.setTextSize(16);
        goodsTv.setTextColor(ContextCompat.getColor(mContext, R.color.black_333));
        goodsTv.setTypeface(Typeface.DEFAULT_BOLD);
        goodsTv.setSingleLine(true);
        goodsTv.setEllipsize(TextUtils.TruncateAt.END);
        goodsTv.setPadding(0, padding, 0, padding);
        // An empty or null grade leaves no prefix, so the text is goodsName alone and no span is
        // set.
        SpannableString packNameStr = new SpannableString((TextUtils.isEmpty(grade) ? "" : ", ") + goodsName);
        if (!TextUtils.isEmpty(grade)) {
            packNameStr.setSpan(new CustomIconTextSpan(mContext,
                            R.color.transparent,
                            R.color.label_gray_DADDE2,
                            R.color.label_gray_A1ACB9,
                            grade),
                    0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        goodsTv.setText(packNameStr);
        return goodsTv;
    }

}
