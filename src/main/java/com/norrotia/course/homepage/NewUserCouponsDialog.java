/*
 * Shows a coupon dialog that the user cannot cancel, with a layout chosen by a type argument. Type
 * 1 widens the list and content areas and swaps in the buy-one-get-one background. The default
 * type -1 swaps the background and fixes the list height only when more than one coupon is given.
 * The static showDialog packs the type and a copy of the list into the fragment arguments;
 * initView reads them back, fills the adapter and adjusts the layout. The inner adapter keeps its
 * own list and binds each coupon's amount, name and validity period into a row.
 */
package com.norrotia.course.homepage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.NewUserCouponsBean;

import java.util.ArrayList;
import java.util.List;

//首页弹窗 -- 新人专享优惠券 (type 1 为买一送一样式)
public class NewUserCouponsDialog extends BaseDialogFragment {

    /**
     * Used as the fragment tag when the dialog is shown.
     */
    private static final String TAG = NewUserCouponsDialog.class.getSimpleName();

    /**
     * Argument keys shared by showDialog, which writes them, and initView, which reads them back.
     */
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_COUPONS_LIST = "key_coupons_list";

    /**
     * Stays -1 until initView reads the argument. 1 selects the buy-one-get-one layout and -1 the
     * new-user layout; any other value, such as 0, leaves the layout as inflated.
     */
    private int type = -1; // 1 买一送一
    private CouponAdapter adapter;

    /**
     * Does nothing when the activity is null, finishing or destroyed, so no dialog is shown on an
     * activity that is going away.
     */
    public static void showDialog(FragmentActivity activity, int type, List<NewUserCouponsBean.Data> couponsList) {
        if(activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        NewUserCouponsDialog dialog = new NewUserCouponsDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        // putParcelableArrayList needs an ArrayList, so the list is copied. A null list leaves the
        // key absent, so initView reads null and the adapter stays empty.
        if(couponsList != null)
            bundle.putParcelableArrayList(KEY_COUPONS_LIST, new ArrayList<>(couponsList));
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * When the view's params already carry margins they are returned as they are, so edits apply
     * to the view itself. Otherwise a new MarginLayoutParams is built from them.
     */
    private ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        ViewGroup.MarginLayoutParams params;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams instanceof ViewGroup.MarginLayoutParams)
            params = (ViewGroup.MarginLayoutParams) layoutParams;
        else
            params = new ViewGroup.MarginLayoutParams(layoutParams);
        return params;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new CouponAdapter());
        // setCancelable(false) in onActivityCreated stops back and outside touches from closing
        // the dialog, so this button closes it. The adapter's list is emptied before hide() runs.
        view.findViewById(R.id.dialog_close_btn).setOnClickListener(v -> {
            if(adapter != null)
                adapter.clear();
            hide();
        });
        // The adapter is attached before the arguments are read, so with no arguments the list
        // stays empty and the inflated layout is kept.
        Bundle bundle = getArguments();
        if(bundle != null) {
            type = bundle.getInt(KEY_TYPE);
            ArrayList<NewUserCouponsBean.Data> couponsList = bundle 
                .getParcelableArrayList(KEY_COUPONS_LIST);
            adapter.setCoupons(couponsList);
            if(type == 1) { // 买一送一
                // Moves the list 137dp down and 20dp in from the right for the buy-one-get-one
                // background.
                ViewGroup.MarginLayoutParams layoutParams = getMarginLayoutParams(recyclerView);
                if(layoutParams != null) {
                    layoutParams.topMargin = ScreenUtils.dp2px(137.0F);
                    layoutParams.rightMargin = ScreenUtils.dp2px(20.0F);
                }
                View listArea = view.findViewById(R.id.list_area);
                if(listArea != null) {
                    // The list area and the content area get the same 285dp width.
                    layoutParams = getMarginLayoutParams(listArea);
                    layoutParams.width = ScreenUtils.dp2px(285.0F);
                    listArea.setBackground(getResources().getDrawable(R.drawable.buy_1_send_1));
                }
                View contentArea = view.findViewById(R.id.content_area);
                if(contentArea != null) {
                    layoutParams = getMarginLayoutParams(contentArea);
                    layoutParams.width = ScreenUtils.dp2px(285.0F);
                }
            } else if(type == -1 && couponsList != null) {// 新人专享
                // One coupon keeps the inflated background and height. Two or more, for example
                // three, switch the list area to the second background and fix the list at 204dp.
                if(couponsList.size() > 1) { // 券的数量大于1 时更换背景
                    View listArea = view.findViewById(R.id.list_area);
                    listArea.setBackground(getResources().getDrawable(R.drawable.bg_xinrenzhuanxiang2_pop));
                    recyclerView.getLayoutParams().height = ScreenUtils.dp2px(204.0F);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set once the dialog exists; after this a back press or an outside touch no longer
        // dismisses it.
        setCancelable(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_layout_new_user_coupons;
    }

    /**
     * Owns a list separate from the argument list: setCoupons copies into it, and clear empties it
     * in place.
     */
    static class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<NewUserCouponsBean.Data> coupons = new ArrayList<>();

        /**
         * A null list is ignored and the current coupons are kept, but the view is still told to
         * refresh.
         */
        void setCoupons(ArrayList<NewUserCouponsBean.Data> list) {
            if(list != null) {
                coupons.clear();
                coupons.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof CouponViewHolder) {
                CouponViewHolder viewHolder = (CouponViewHolder) holder;
                // Skips binding when the position is past the list, as can happen after clear()
                // empties it while rows are still on screen.
                if(position >= coupons.size())
                    return;
                NewUserCouponsBean.Data data = coupons.get(position);
                viewHolder.bind(data);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CouponViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_new_user_coupons, parent, false));
        }

        /**
         * Empties the list in place; called by the close button just before the dialog hides.
         */
        public void clear() {
            if(coupons != null) {
                coupons.clear();
            }
        }

        /**
         * Holds the three text views of a row, found once when the row is created, so bind does no
         * lookups.
         */
        private static class CouponViewHolder extends RecyclerView.ViewHolder {
            TextView amountView;
            TextView nameView;
            TextView timeView;
            CouponViewHolder(View itemView) {
                super(itemView);
                amountView = itemView.findViewById(R.id.amount);
                nameView = itemView.findViewById(R.id.name);
                timeView = itemView.findViewById(R.id.time);
            }

            @SuppressLint("SetTextI18n")
            public void bind(NewUserCouponsBean.Data data) {
                if(data == null)
                    return;
                String amountStr = "¥" + StringUtils.formatNumber(data.getBenefitMoney());
                try {
                    SpannableString spannableString = new SpannableString(amountStr);
                    // Only the first character, the yen sign, gets an absolute 18dp size, and the
                    // number keeps the text view's own size. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
                    // span from spreading to text inserted at its edges.
                    AbsoluteSizeSpan twoSizeSpan = new AbsoluteSizeSpan(ScreenUtils.dp2px(18.0F));
                    spannableString.setSpan(twoSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    amountView.setText(spannableString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                nameView.setText(data.getCouponName());
                // Holders are reused, so the time left from a previously bound coupon is cleared
                // before the new one is built.
                timeView.setText("");
                try {
                    // The time row is filled only when a draw time exists. Every "-" becomes "."
                    // so the "-" joining start and end is the only dash shown. A null expire time
                    // throws inside the try, and the row stays empty.
                    if(!TextUtils.isEmpty(data.getDrawTime())){
                        String startTime = data.getDrawTime();
                        String endTime = data.getExpireTime();
                        // replaceAll takes a regular expression; a lone "-" outside a character
                        // class matches itself.
                        startTime = startTime.replaceAll("-", ".");
                        endTime = endTime.replaceAll("-", ".");
                        timeView.setText(startTime + "-" + endTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
