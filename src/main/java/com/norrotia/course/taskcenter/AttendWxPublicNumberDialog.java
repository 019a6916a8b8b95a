/*
 * Shows a centred, untitled dialog where the user can copy a stored id to the clipboard and call
 * openWeChat, or dismiss the dialog. A caller builds it with newInstance, passes the id and coin
 * count to setDialogData, and then calls show. onViewCreated binds the views, wires the three
 * click handlers and writes the coin count once. The id is read each time the copy button is
 * pressed, but the count is read only when the view is created.
 */
package com.norrotia.course.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;
import com.norrotia.course.util.ClipboardUtils;
import com.norrotia.libprotocol.common.AgentConstant;

/**
 * 关注微信公众号弹窗
 */
public class AttendWxPublicNumberDialog extends RootBaseDialogFragment {
    private final static String TAG = AttendWxPublicNumberDialog.class.getSimpleName();

    /**
     * Set in onAttach and set back to null in onDestroyView, so it can be null once the view has
     * been destroyed.
     */
    protected Activity activity;

    /**
     * These four fields are filled by ButterKnife.bind in onViewCreated and nulled by unbind in
     * onDestroyView, so they are valid only between those two calls.
     */
    @BindView(R.id.tv_discard)
    TextViewBgAlpha tvDiscard;

    @BindView(R.id.iv_close)
    ImageViewBgAlpha ivClose;

    @BindView(R.id.tv_copy_wxid)
    TextViewBgAlpha tvCopyWxId;

    @BindView(R.id.tv_coin_num)
    TextView tvCoinNum;

    /**
     * Stays null until onViewCreated has run, which is why onDestroyView checks it before
     * unbinding.
     */
    private Unbinder unbinder;

    /**
     * Both fields are filled only by setDialogData and are not stored in the arguments. They are
     * kept in the saved instance state so they survive when the system recreates the fragment.
     */
    private String wxId;
    private String coinCount;

    /**
     * onSaveInstanceState writes with these keys and onCreate reads with them, so both sides must
     * use the same keys for the values to come back.
     */
    private static final String KEY_WX_ID = "wxId";
    private static final String KEY_COIN_COUNT = "coinCount";

    /**
     * The state-loss variant still dismisses when a click arrives after the host has saved its
     * state, where plain dismiss would throw.
     */
    private void closeDialog() {
        dismissAllowingStateLoss();
    }

    /**
     * The arguments bundle stays empty, so the caller must follow with setDialogData before show.
     */
    public static AttendWxPublicNumberDialog newInstance() {
        AttendWxPublicNumberDialog dialog = new AttendWxPublicNumberDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other Context type throws
        // ClassCastException here.
        activity = (Activity) context;

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
        // A null bundle means a fresh instance, so the values from setDialogData are kept;
        // otherwise the saved pair replaces them.
        if (savedInstanceState != null) {
            wxId = savedInstanceState.getString(KEY_WX_ID);
            coinCount = savedInstanceState.getString(KEY_COIN_COUNT);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_WX_ID, wxId);
        outState.putString(KEY_COIN_COUNT, coinCount);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_attend_wx_public_number, container, false);
        // The title feature has to be requested before the dialog's content is set, so this runs
        // while the view is being built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        activity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Placement is applied on every start; if getWindow returns null, the default placement
        // stays.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        tvCopyWxId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two results are independent: the toast depends only on the copy, and the
                // event and dismissal only on openWeChat returning true, so when opening fails the
                // dialog stays visible.
                boolean copyResult = ClipboardUtils.copyText(getContext(), "wxPublicNumber", wxId);
                if (copyResult){
                    ToastUtils.showShortToast("复制成功");
                }
                if (ClipboardUtils.openWeChat(getContext())){
                    AgentConstant.onEvent("task_weixin_go");
                    closeDialog();
                }
            }
        });

        tvDiscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discard and close report the same event name, so the two cannot be told apart in
                // the logged events.
                AgentConstant.onEvent("task_weixin_no");
                closeDialog();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentConstant.onEvent("task_weixin_no");
                closeDialog();
            }
        });

        // With coinCount "20" the text is the fixed prefix followed by 20. The text is set only
        // here, so a later setDialogData call does not change what is shown.
        tvCoinNum.setText("不止彩虹币+" + coinCount);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    /**
     * Only stores the values and updates no view; call it before show so that onViewCreated and
     * onSaveInstanceState see them.
     */
    public void setDialogData(String wxId, String coinCount){
        this.wxId = wxId;
        this.coinCount = coinCount;
    }
}
