/*
 * Prompt shown when the install permission is missing. Its Cancel and OK buttons forward to the
 * RootViewCallBack as onChildCancel and onChildSure, and clicks do nothing until setCallBack
 * supplies one.
 */
package com.norrotia.channelgraysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrotia.channelgraysdk.R;

public class PermissionView extends RelativeLayout {
    public RootViewCallBack callBack;
    public TextView btnCancel;
    public TextView btnOk;

    public PermissionView(Context context) {
        super(context);
        initView();
    }

    public PermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Every constructor inflates chg_no_permission_tip_view into this view and centers it.
        RelativeLayout.inflate(getContext(), R.layout.chg_no_permission_tip_view, this);
        setGravity(Gravity.CENTER);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onChildCancel();
                }
            }
        });
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onChildSure();
                }
            }
        });
    }

    /**
     * Replaces any earlier callback; the host activity registers itself here right after
     * construction.
     */
    public void setCallBack(RootViewCallBack callBack) {
        this.callBack = callBack;
    }
}
