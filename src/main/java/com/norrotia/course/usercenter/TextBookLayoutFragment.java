/*
 * Shows one of three textbook delivery address sections, chosen from an address state, and passes
 * the user's taps to a listener. Four values travel in the argument Bundle: the state, a must-fill
 * flag, an entrance type string and an address bean. newInstance writes them, updateAddress
 * overwrites them, and updateViews reads them back to set visibility, tip text, background and
 * address text. onViewCreated must run before updateViews fills in the address, because it picks
 * the container that updateViews searches; onActivityCreated does the first update. Taps go
 * through onViewClicked, which logs analytics for the "订单详情" entrance and then calls the listener
 * or opens the logistics screen.
 */
package com.norrotia.course.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.widget.customview.ConstraintLayoutBgAlpha;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.course.R;
import com.norrotia.course.framework.BaseButterKnifeFragment;
import com.norrotia.course.usercenter.bean.AddressModuleBean;
import com.norrotia.libprotocol.common.AgentConstant;

public class TextBookLayoutFragment extends BaseButterKnifeFragment {
    /**
     * Bundle keys shared by newInstance, updateAddress, updateViews and onViewCreated. A key that
     * is absent reads back as null or false, so a mismatch between writer and reader fails
     * silently.
     */
    private static final String KEY_ADDRESS_STATE = "address_state";
    private static final String KEY_ADDRESS_MUST = "address_addMust";
    private static final String KEY_ENTRANCE_TYPE = "address_entranceType";
    private static final String KEY_ADDRESS_BEAN = "address_bean";

    public static final String FRAGMENT_TAG = "TextBookLayoutFragment.fragment_tag";

    @BindView(R.id.tv_add_tip)
    TextView tvAddTip;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.no_address_layout)
    LinearLayout noAddressLayout;

    @BindView(R.id.layout_address_add)
    ConstraintLayout layoutAddressAdd;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.barrier_top)
    Barrier barrierTop;
    @BindView(R.id.btn_edit)
    TextViewBgAlpha btnEdit;
    @BindView(R.id.btn_ok)
    TextViewBgAlpha btnOk;
    @BindView(R.id.btn_confirmed)
    TextView btnConfirmed;
    @BindView(R.id.btn_auto_confirmed)
    TextView btnAutoConfirmed;
    @BindView(R.id.layout_address_confirmed)
    ConstraintLayout layoutAddressConfirmed;
    @BindView(R.id.tv_edit_tip)
    TextView tvEditTip;
    @BindView(R.id.cl_logistic_status)
    ConstraintLayout clLogisticStatus;
    @BindView(R.id.layout_address_edit)
    ConstraintLayoutBgAlpha layoutAddressEdit;
    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;

    /**
     * Set by setActionListener and cleared in onDestroy. onViewClicked checks it for null, so taps
     * with no listener only log analytics.
     */
    private AddressActionListener listener;
    /**
     * Container for the address text, chosen in onViewCreated. While it is null, updateViews skips
     * filling in name, phone and address.
     */
    private View addressContentView;

    /**
     * Copy of the entrance type from the arguments, refreshed on every updateViews. onViewClicked
     * reads it to decide logging and navigation.
     */
    private String entranceType;

    /**
     * The display string, not the name or ordinal, is what gets stored in the arguments and
     * compared in updateViews. Two constants sharing a string could therefore not be told apart.
     */
    public enum AddressType {
        /**
         * 新添加
         */
        ADDITION("新添加"),
        /**
         * 可编辑
         */
        EDITABLE("可编辑"),
        /**
         * 待确认
         */
        TO_CONFIRMED("待确认"),
        /**
         * 手动确认
         */
        USER_CONFIRMED("手动确认"),
        /**
         * 自动确认
         */
        AUTO_CONFIRMED("自动确认"),
        /**
         * 已发货
         */
        SHIPPED("已发货");


        private final String state;

        AddressType(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * Packs the four values into the arguments. addressState must be non-null because getState is
     * called on it, and the bean is stored as a Parcelable for updateViews to read back.
     */
    public static TextBookLayoutFragment newInstance(AddressType addressState, boolean addAddressMust, String entranceType, AddressModuleBean addressModuleBean) {
        Bundle args = new Bundle();
        args.putString(KEY_ADDRESS_STATE, addressState.getState());
        args.putBoolean(KEY_ADDRESS_MUST, addAddressMust);
        args.putString(KEY_ENTRANCE_TYPE, entranceType);
        args.putParcelable(KEY_ADDRESS_BEAN, addressModuleBean);
        TextBookLayoutFragment fragment = new TextBookLayoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-applies all view state from the arguments and returns early if there are none. Each bound
     * view is null-checked, so cleared bindings are skipped. For any AddressType exactly one of
     * the add, edit and confirmed sections is visible. A null or unknown state hides all three.
     */
    private void updateViews() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String addressState = bundle.getString(KEY_ADDRESS_STATE);
        boolean addAddressMust = bundle.getBoolean(KEY_ADDRESS_MUST);
        entranceType = bundle.getString(KEY_ENTRANCE_TYPE);

        if (layoutAddressAdd != null) {
            // 新添加
            layoutAddressAdd.setVisibility(AddressType.ADDITION.getState().equals(addressState) ? View.VISIBLE : View.GONE);
            // The tip text changes only for the "购买课程" entrance; other entrances keep the layout's
            // own text.
            if ("购买课程".equals(entranceType) && tvAddTip != null) {
                tvAddTip.setText(addAddressMust ? "教材寄送地址（必填）" : "教材寄送地址");
            }
        }
        if (layoutAddressEdit != null) {
            // 可编辑
            layoutAddressEdit.setVisibility(AddressType.EDITABLE.getState().equals(addressState) ? View.VISIBLE : View.GONE);
            if ("购买课程".equals(entranceType) && tvEditTip != null) {
                tvEditTip.setText(addAddressMust ? "教材寄送地址（必填）" : "教材寄送地址");
            }
        }
        // "订单详情" gets the stroked drawable background. Every other entrance, including null, gets
        // plain white.
        if ("订单详情".equals(entranceType)) {
            if (clRoot != null && getContext() != null) {
                clRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_corner8_stroke1_ee));
            }
        } else {
            if (clRoot != null && getContext() != null) {
                clRoot.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
            }
        }
        // Example: TO_CONFIRMED shows this section with btnEdit and btnOk and hides both confirmed
        // labels. SHIPPED shows the section with all four hidden.
        if (layoutAddressConfirmed != null) {
            // 待确认、手动确认、自动确认、已发货
            if (AddressType.TO_CONFIRMED.getState().equals(addressState)
                    || AddressType.USER_CONFIRMED.getState().equals(addressState)
                    || AddressType.AUTO_CONFIRMED.getState().equals(addressState)
                    || AddressType.SHIPPED.getState().equals(addressState)) {
                layoutAddressConfirmed.setVisibility(View.VISIBLE);
                if (btnEdit != null) {
                    btnEdit.setVisibility(AddressType.TO_CONFIRMED.getState().equals(addressState) ? View.VISIBLE : View.GONE);
                }
                if (btnOk != null) {
                    btnOk.setVisibility(AddressType.TO_CONFIRMED.getState().equals(addressState) ? View.VISIBLE : View.GONE);
                }
                if (btnConfirmed != null) {
                    btnConfirmed.setVisibility(AddressType.USER_CONFIRMED.getState().equals(addressState) ? View.VISIBLE : View.GONE);
                }
                if (btnAutoConfirmed != null) {
                    btnAutoConfirmed.setVisibility(AddressType.AUTO_CONFIRMED.getState().equals(addressState) ? View.VISIBLE : View.GONE);
                }
            } else {
                layoutAddressConfirmed.setVisibility(View.GONE);
            }
        }

        // Fires on every updateViews that has this state, so the first display and each later
        // updateAddress with AUTO_CONFIRMED all log the event.
        if(AddressType.AUTO_CONFIRMED.getState().equals(addressState)){
            AgentConstant.onEvent("address_system_confirm");
        }

        AddressModuleBean beanAddress = bundle.getParcelable(KEY_ADDRESS_BEAN);
        // In the ADDITION state the bean is ignored, since that section shows no stored address.
        if (addressContentView != null && beanAddress != null && !AddressType.ADDITION.getState().equals(addressState)) {
            ((TextView) addressContentView.findViewById(R.id.tv_edit_user_name)).setText(beanAddress.getAddresseeName());
            ((TextView) addressContentView.findViewById(R.id.tv_edit_user_phone_number)).setText(beanAddress.getMobileNo());
            // 收货人地址
            StringBuilder addressBody = new StringBuilder();
            // Each non-empty part is followed by two HTML non-breaking spaces, and empty parts are
            // skipped. For province "P", an empty city, district "D" and address "A", the text is
            // "P&nbsp;&nbsp;D&nbsp;&nbsp;A", which Html.fromHtml renders with visible gaps.
            if (!TextUtils.isEmpty(beanAddress.getProvince())) {
                addressBody.append(beanAddress.getProvince()).append("&nbsp;&nbsp;");
            }
            if (!TextUtils.isEmpty(beanAddress.getCity())) {
                addressBody.append(beanAddress.getCity()).append("&nbsp;&nbsp;");
            }
            if (!TextUtils.isEmpty(beanAddress.getDistrict())) {
                addressBody.append(beanAddress.getDistrict()).append("&nbsp;&nbsp;");
            }
            addressBody.append(beanAddress.getAddress());
            ((TextView) addressContentView.findViewById(R.id.tv_edit_user_address)).setText(Html.fromHtml(addressBody.toString()));
        }
    }

    void setActionListener(AddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_book_address_confirmation;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onViewCreated, so addressContentView is already chosen when the first
        // updateViews fills it.
        super.onActivityCreated(savedInstanceState);
        updateViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener here keeps onViewClicked from calling back into a destroyed host.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.no_address_layout, R.id.btn_edit, R.id.btn_ok, R.id.layout_address_edit, R.id.cl_logistic_status})
    public void onViewClicked(View view) {
        // btn_edit and layout_address_edit share one branch, so either one requests editing. Every
        // listener branch logs analytics only for the "订单详情" entrance.
        switch (view.getId()) {
            case R.id.no_address_layout:
                if ("订单详情".equals(entranceType)) {
                    AgentConstant.onEventNormal("dingdan_xiangqing_add_address");
                }
                if (listener != null) {
                    listener.onAddAddressRequested();
                }
                break;
            case R.id.btn_edit:
            case R.id.layout_address_edit:
                if ("订单详情".equals(entranceType)) {
                    AgentConstant.onEventNormal("dingdan_xiangqing_change");
                }
                if (listener != null) {
                    listener.onEditRequested();
                }
                break;
            case R.id.btn_ok:
                if ("订单详情".equals(entranceType)) {
                    AgentConstant.onEventNormal("dingdan_xiangqing_remind");
                }
                if (listener != null) {
                    listener.confirm();
                }
                break;
            // Opens the logistics screen by route path. Only the "订单详情" entrance adds fromSource
            // 0; other entrances pass no extra.
            case R.id.cl_logistic_status:
                if("订单详情".equals(entranceType)){
                    ARouter.getInstance().build("/logistic/LogisticStatusActivity").withInt("fromSource", 0).navigation();
                }else{
                    ARouter.getInstance().build("/logistic/LogisticStatusActivity").navigation();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The container is picked once, at view creation, from the entrance type in the arguments.
        // A later updateAddress with a different entrance type still fills this same container.
        addressContentView = view.findViewById("购买课程".equals(bundle.getString(KEY_ENTRANCE_TYPE)) ? R.id.ic_user_address : R.id.ic_user_address_confirmed);
    }

    /**
     * Overwrites the stored arguments in place, then redraws. With no arguments nothing changes,
     * because updateViews returns early. When arguments exist, addressState must be non-null.
     */
    public void updateAddress(AddressType addressState, boolean addAddressMust, String entranceType, AddressModuleBean addressModuleBean) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString(KEY_ADDRESS_STATE, addressState.getState());
            arguments.putBoolean(KEY_ADDRESS_MUST, addAddressMust);
            arguments.putString(KEY_ENTRANCE_TYPE, entranceType);
            arguments.putParcelable(KEY_ADDRESS_BEAN, addressModuleBean);
        }
        updateViews();
    }

    /**
     * Called from onViewClicked: onAddAddressRequested for the no-address layout, onEditRequested
     * for the edit button or the edit layout, and confirm for the ok button.
     */
    interface AddressActionListener {
        void onEditRequested();

        void onAddAddressRequested();

        void confirm();
    }

}
