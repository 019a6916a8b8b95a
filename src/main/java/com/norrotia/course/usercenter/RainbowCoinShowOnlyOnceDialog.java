/*
 * Shows a dialog that cannot be cancelled, telling the user that an amount of gold coins has been
 * converted into the same amount of rainbow coins. Before adding the dialog, showOnce sets a
 * per-user preference flag to true, keyed by SHOW_ONLY_ONCE_KEY joined with the user's phone
 * number.
 */
package com.norrotia.course.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.libprotocol.common.AgentConstant;

/**
 * 金币兑换为彩虹币后只展示一次的弹窗
 */

public class RainbowCoinShowOnlyOnceDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = RainbowCoinShowOnlyOnceDialog.class.getSimpleName();

    public static final String SHOW_ONLY_ONCE_KEY = "rainbow_coin_show_only_once";
    private ImageView closeButton;
    private TextView amountText;

    @Override
    public int getLayoutResId() {
        return R.layout.app_dialog_rainbow_coin_only_once;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        setCancelable(false);
        // Arguments must be set, as showOnce does, and hold an int "amount"; a missing key reads
        // as 0. The same number fills both placeholders, e.g. 50 gives "50 gold to 50 rainbow".
        // amountText is assigned in initView, so this relies on initView having run first.
        Bundle bundle = getArguments();
        int amount = bundle.getInt("amount");
        amountText.setText(String.format("你的%s金币已换为%s彩虹币", amount, amount));
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        amountText = (TextView) view.findViewById(R.id.amount_content);
        closeButton = (ImageView) view.findViewById(R.id.dialog_close_btn);
        closeButton.setOnClickListener(this);
    }


    public static void showOnce(FragmentActivity activity, Bundle bundle) {
        // Nothing is shown and no flag is written for a null, finishing or destroyed activity.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // The flag is written before show, so it stays set even if the user never closes the
        // dialog.
        SharedPrefsUtils.setBoolean(String.format("%s_%s", SHOW_ONLY_ONCE_KEY, PellemexDaoAppLib.instance().getUserPhone()), true);
        RainbowCoinShowOnlyOnceDialog oldNewGoldReceiveDialog = new RainbowCoinShowOnlyOnceDialog();
        oldNewGoldReceiveDialog.setArguments(bundle);
        oldNewGoldReceiveDialog.show(activity.getSupportFragmentManager(), TAG);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and outside taps are disabled, so this button closes the dialog; it logs an
            // event and then hides the dialog.
            case R.id.dialog_close_btn:
                AgentConstant.onEvent("turn_rainbow");
                hide();
                break;
            default:
                break;
        }
    }
}
