package com.norrotia.course.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseDialogFragment;
import com.norrotia.course.R;
import com.norrotia.libprotocol.common.AgentConstant;

/**
 * Reminder dialog with two buttons. Each button logs its own analytics event through AgentConstant
 * and then calls hide(). The confirm button also opens the logistics list screen through ARouter
 * before hiding.
 */
public class LogisticsDialog extends BaseDialogFragment {
    private Button confirmButton;
    private Button nextButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_layout_logistics;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setCancelable(false) blocks both the Back key and outside taps from dismissing the
        // dialog, so only the two buttons close it.
        super.onActivityCreated(savedInstanceState);
        //禁止点击外部时消失
        setCancelable(false);
    }

    @Override
    protected void initView(View self) {
        confirmButton = self.findViewById(R.id.btn_dialog_logistics_confirm);
        nextButton = self.findViewById(R.id.btn_dialog_logistics_next);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged first. The route is then built with targetTab set to 1 as an
                // int extra, and hide runs after navigation has been requested.
                AgentConstant.onEventNormal("wuliu_address_remind_ok");
                /**
                 * 跳转至物流页
                 */
                ARouter.getInstance()
                        .build("/userlogistics/LogisticsListActivity")
                        .withInt("targetTab", 1)
                        .navigation();
                hide();

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only logs its event and closes, without navigating anywhere.
                AgentConstant.onEventNormal("wuliu_address_remind_cancel");
                hide();
            }
        });
    }

}
