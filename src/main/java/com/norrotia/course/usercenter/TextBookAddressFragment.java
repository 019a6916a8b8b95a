/*
 * Runs a headless fragment, attached under a fixed tag to a FragmentActivity, that drives the
 * textbook delivery-address step in one of four entry modes stored in its arguments: course
 * purchase, order detail, purchase success or logistics info. Static entry points build the
 * argument bundle and attach it. onActivityCreated then creates the presenters that mode needs.
 * Their callbacks, plus EventBus events for an address picked, added, edited or deleted, choose an
 * AddressType that showLayout renders through a TextBookLayoutFragment, whose listener routes
 * edit, add and confirm back here. A static weak activity reference, shared by all instances, lets
 * the static refresh methods reach the attached fragment.
 */
package com.norrotia.course.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewStub;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pellemex.exercises.examination.bean.LaunchMiniProgramEvent;
import com.norrotia.base.basecomponents.BaseFragment;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.operationaction.WithdrawDialogFragment;
import com.norrotia.course.usercenter.bean.AddressModuleBean;
import com.norrotia.course.usercenter.bean.ResponseMiniInfo;
import com.norrotia.course.usercenter.bean.ResponseUpdateGradeBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressInsertBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;
import com.norrotia.course.usercenter.event.AddressEditState;
import com.norrotia.course.usercenter.event.AddressListItemHolder;
import com.norrotia.course.usercenter.event.AddressPendingConfirmEvent;
import com.norrotia.course.usercenter.event.UserAddressRefreshEvent;
import com.norrotia.course.usercenter.presenter.AddressListPresenterImpl;
import com.norrotia.course.usercenter.presenter.GradeUpdatePresenterImpl;
import com.norrotia.course.usercenter.account2.AddressListView;
import com.norrotia.course.usercenter.account2.UserInfoView;
import com.norrotia.course.userorder.bean.OrderDetailBean;
import com.norrotia.course.userorder.presenter.OrderDetailPresenterImpl;
import com.norrotia.course.userorder.view.OrderDetailView;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教材地址管理
 */
public class TextBookAddressFragment extends BaseFragment implements AddressListView, UserInfoView, OrderDetailView {
    /**
     * attachFragment adds a fragment only while no fragment holds this tag, so a second attach on
     * the same activity keeps the first instance and drops the new one.
     */
    private final static String TEXT_FRAGMENT_TAG = "TextBookAddressFragment.text_fragment_tag";

    /**
     * Id of a ViewStub in the host activity that showLayout inflates before adding the layout
     * fragment; it reads 0 when the factory did not set it.
     */
    private final static String KEY_VIEW_SUB_ID = "key_view_sub_id";//内嵌的id
    /**
     * showLayout uses this as the container id for the layout fragment; if no such view exists,
     * the add throws and the exception is caught there.
     */
    private final static String KEY_INFLATED_ID = "key_inflated_id";//填充后的容器id
    /**
     * Product ids passed to updateGrades when the fragment starts in purchase mode; only
     * newInstance(int, int, String, ArrayList) stores them.
     */
    private final static String KEY_PROD_ID = "key_prod_id";//商品ID
    /**
     * Holds one of the four *_TYPE constants; every branch compares with equals, so a missing or
     * unknown value matches no mode and most handlers do nothing.
     */
    private final static String KEY_ENTRY_TYPE = "key_entry_type";//入口类型

    /**
     * Runtime flag kept in the fragment's own arguments: showSaveResult sets it true on a
     * successful save and showProgress sets it false; applyAddress posts it and showLayout passes
     * it on as the modify flag. It reads false until first written.
     */
    private final static String KEY_ADD_MUST = "key_add_must";

    /**
     * Returned by getPayAmount and sent both with address requests and in AddressEditState events;
     * null unless newInstanceWithPayment stored it.
     */
    private final static String KEY_PAYMENT_ID = "key_payment_id";//支付id
    /**
     * Returned by getOrderNo; null unless newInstanceWithPayment stored it.
     */
    private final static String KEY_SUB_PAYMENT_ID = "key_sub_payment_id";//子订单id

    //当前的模式为购买课程
    public final static String BUY_COURSE_TYPE = "购买课程";
    /**
     * These values are compared with equals against the stored entry type, so callers must pass
     * exactly these constants.
     */
    public final static String ORDER_DETAIL_TYPE = "订单详情";
    public final static String BUY_SUCCESS_TYPE = "购买成功";
    public final static String LOGISTICS_INFO_TYPE = "物流信息";
    /**
     * Static and shared by every instance: attachFragment sets it only while it is null, and
     * onDestroy clears it. getSafeActivity falls back to it when the fragment is detached.
     */
    static WeakReference<FragmentActivity> activityRef;
    /**
     * Which presenters exist depends on the mode: purchase, order detail and logistics get address
     * and grade presenters, purchase success gets confirm and grade presenters. Each use is
     * null-checked because of this.
     */
    private AddressListPresenterImpl addressPresenter;
    private GradeUpdatePresenterImpl gradePresenter;
    /**
     * Address currently rendered and the source of the id that submitAddress sends; it is rebuilt
     * by selection, add and edit events, applyAddress and bindOrderDetail.
     */
    private AddressModuleBean addressModule;
    private OrderDetailPresenterImpl confirmPresenter;
    /**
     * Records whether the latest request was a user confirmation; showUpdateGrade reads it to
     * choose between USER_CONFIRMED and TO_CONFIRMED.
     */
    private boolean confirmRequested;//确认请求

    /**
     * 提交地址
     */
    private void submitAddress(boolean userConfirmAddress) {
        // Sends -1 as the id when there is no module or its id is null. For example, a module
        // built by bindOrderDetail carries no id, so a confirm right after it sends -1 unless an
        // edit event has set one.
        requestAddress(userConfirmAddress, addressModule != null && addressModule.getId() != null ? addressModule.getId() : -1, getPayAmount());
        AgentConstant.onEvent("address_man_confirm");
    }

    /**
     * True only for order detail and purchase success; logistics and purchase modes are excluded.
     */
    private boolean isOrderOrPaid(String entryType) {
        return ORDER_DETAIL_TYPE.equals(entryType) || BUY_SUCCESS_TYPE.equals(entryType);
    }

    /**
     * Reloads page 1 of the address list on the fragment reached through the shared activity
     * reference. Nothing happens when there is no activity, no fragment under the tag, or no
     * address presenter, as in purchase-success mode.
     */
    public static void refreshPresenter() {
        Fragment fragment = findAddressFragment();
        if (fragment != null) {
            TextBookAddressFragment preferenceFragment = (TextBookAddressFragment) fragment;
            preferenceFragment.reloadAddresses();
        }
    }

    private void reloadAddresses() {
        if (addressPresenter != null) addressPresenter.loadAddressList(1);
    }

    /**
     * Returns the application context of the current or remembered activity, and only falls back
     * to ActivityTracker when neither is available. The presenters are built with it.
     */
    private Context getSafeContext() {
        Activity activity = getSafeActivity();
        if (activity != null) {
            return activity.getApplicationContext();
        }
        return ActivityTracker.getContext();
    }

    private String getEntryType() {
        String entryType = null;

        Bundle args = getArguments();
        if (args != null) {
            entryType = args.getString(KEY_ENTRY_TYPE);
        }
        return entryType;
    }

    /**
     * Prefers the attached activity and only then the shared static reference, so the result may
     * be null after onDestroy has cleared it.
     */
    private FragmentActivity getSafeActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity;
        }
        if (activityRef != null) {
            return activityRef.get();
        } else {
            return null;
        }
    }

    /**
     * The instanceof check is what makes the casts in refreshPresenter and refreshOrder hold,
     * because findFragment returns whatever fragment owns the tag.
     */
    private static Fragment findAddressFragment() {
        if (activityRef == null) return null;
        FragmentActivity activity = activityRef.get();
        if (activity == null) return null;
        Fragment fragment = TextBookAddressFragment.findFragment(activity);
        if (fragment != null) {
            if (fragment instanceof TextBookAddressFragment) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Opens the edit page in add mode and logs an analytics event; the result is expected back as
     * a UserAddressRefreshEvent handled below.
     */
    private void openAddAddress() {
        UserAddressEditActivity.openPage("添加");
        AgentConstant.onEvent("my_address_add");
    }

    /**
     * Used when the order modes find saved addresses and when the layout fragment asks for an
     * edit.
     */
    private void openAddressList() {
        UserAddressActivity.openCallbackWithSkip();
    }

    /**
     * 物流信息页面
     */
    public static TextBookAddressFragment newInstance(String params) {
        TextBookAddressFragment addressFragment = new TextBookAddressFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ENTRY_TYPE, params);
        addressFragment.setArguments(args);
        return addressFragment;
    }

    /**
     * EventBus handler for an address picked from a list. Purchase mode renders it as editable,
     * and order modes copy it into addressModule, show TO_CONFIRMED and send it unconfirmed.
     * Logistics mode ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressItemSelect(AddressListItemHolder holder) {
        // Events keep arriving for the whole registered lifetime, so this handler bails out while
        // the fragment is being removed.
        if (isRemoving()) return;
        if (holder == null || holder.getAddress() == null) return;

        ResponseUserAddressListBean.DataBean.ListBean bean = holder.getAddress();
        if (bean == null) return;

        Bundle args = getArguments();
        if (args == null) return;

        String entryType = args.getString(KEY_ENTRY_TYPE);
        if (BUY_COURSE_TYPE.equals(entryType)) {
            applyAddress(bean);
        } else if (isOrderOrPaid(entryType)) {
            TextBookLayoutFragment.AddressType addressType = TextBookLayoutFragment.AddressType.TO_CONFIRMED;
            AddressModuleBean module = new AddressModuleBean();
            module.setAddress(bean.getAddress());
            module.setAddresseeName(bean.getAddresseeName());
            module.setCity(bean.getCity());
            module.setDistrict(bean.getDistrict());
            module.setId(bean.getId());
            module.setMobileNo(bean.getMobileNo());
            module.setProvince(bean.getProvince());
            this.addressModule = module;
            showLayout(addressType);
            // The false flag means that, once the grade presenter answers through showUpdateGrade,
            // the layout stays TO_CONFIRMED and an AddressPendingConfirmEvent is posted.
            submitAddress(false);
        }
    }


    @Override
    public void showFailure(String s) {
        ToastUtils.showShortToast(s);
    }

    @Override
    public void showSuccessMessage(String s) {
        ToastUtils.showShortToast(s);
    }

    /**
     * Shows no spinner: it clears the must-add flag and reloads page 1 of the address list, and
     * does nothing without an address presenter.
     */
    @Override
    public void showProgress() {
        if (addressPresenter != null) {
            Bundle args = getArguments();
            if (args != null) {
                args.putBoolean(KEY_ADD_MUST, false);
            }

            addressPresenter.loadAddressList(1);
        }
    }

    /**
     * Pairs with onComplete, which opens the loading dialog that this dismisses.
     */
    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    /**
     * Builds the presenters for the stored mode. Purchase mode starts a grade update with the
     * product ids, which are null when the payment factory was used. Purchase-success mode loads
     * the order detail, answered by showOrderDetail. Order detail and logistics start no request
     * and wait for refreshOrder or events. Without arguments no presenter is created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Context context = getSafeContext();

        Bundle args = getArguments();
        if (args != null) {
            String entryType = args.getString(KEY_ENTRY_TYPE);
            final ArrayList<String> boughtProdId = args.getStringArrayList(KEY_PROD_ID);

            //购买课程过来的支付
            if (BUY_COURSE_TYPE.equals(entryType)) {
                addressPresenter = new AddressListPresenterImpl(context, this);
                gradePresenter = new GradeUpdatePresenterImpl(context, this);
                gradePresenter.updateGrades(boughtProdId);
            }//订单详情以及物流信息
            else if (ORDER_DETAIL_TYPE.equals(entryType) || LOGISTICS_INFO_TYPE.equals(entryType)) {
                gradePresenter = new GradeUpdatePresenterImpl(context, this);
                addressPresenter = new AddressListPresenterImpl(context, this);
            } else if (BUY_SUCCESS_TYPE.equals(entryType)) {
                confirmPresenter = new OrderDetailPresenterImpl(getSafeContext(), this);
                gradePresenter = new GradeUpdatePresenterImpl(context, this);
                confirmPresenter.loadOrderDetail();
            }
        }
    }

    /**
     * Registered from onCreate to onDestroy, so the fragment receives events even while it is
     * stopped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.registerIfNotRegistered(this);
    }

    /**
     * Releases all three presenters and clears the shared static reference, which makes
     * refreshPresenter and refreshOrder no-ops until the next attachFragment call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregisterIfRegistered(this);

        if (gradePresenter != null) {
            gradePresenter.onDestroy();
            gradePresenter = null;
        }

        if (addressPresenter != null) {
            addressPresenter.onDestroy();
            addressPresenter = null;
        }

        if (confirmPresenter != null) {
            confirmPresenter.onDestroy();
            confirmPresenter = null;
        }

        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        addressModule = null;
    }

    //添加、编辑、删除地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserAddressRefreshEvent event) {
        if (isRemoving()) return;
        if (event == null) return;
        String refreshType = event.getRefreshType();
        Bundle args = getArguments();
        if (args == null) return;
        String entryType = args.getString(KEY_ENTRY_TYPE);
        if ("添加".equals(refreshType)) {

            // Order modes copy the inserted address, including its id, into addressModule and send
            // it unconfirmed; a missing inserted address ends handling.
            if (isOrderOrPaid(entryType)) {
                if (event.getInsertedAddress() == null) return;
                addressModule = new AddressModuleBean();
                addressModule.setId(event.getInsertedAddress().getId());
                addressModule.setAddress(event.getInsertedAddress().getAddress());
                addressModule.setAddresseeName(event.getInsertedAddress().getAddresseeName());
                addressModule.setCity(event.getInsertedAddress().getCity());
                addressModule.setDistrict(event.getInsertedAddress().getDistrict());
                addressModule.setMobileNo(event.getInsertedAddress().getMobileNo());
                addressModule.setProvince(event.getInsertedAddress().getProvince());
                submitAddress(false);
            } else if (BUY_COURSE_TYPE.equals(entryType)) {
                // Purchase mode converts the inserted bean into a list bean so it goes through the
                // same applyAddress path as a selection.
                ResponseUserAddressInsertBean.DataBean bean = event.getInsertedAddress();
                if (bean != null) {
                    ResponseUserAddressListBean.DataBean.ListBean listBean = new ResponseUserAddressListBean.DataBean.ListBean();
                    listBean.setAddress(bean.getAddress());
                    listBean.setAddresseeName(bean.getAddresseeName());
                    listBean.setCity(bean.getCity());
                    listBean.setDistrict(bean.getDistrict());
                    listBean.setId(bean.getId());
                    listBean.setMobileNo(bean.getMobileNo());
                    listBean.setProvince(bean.getProvince());
                    applyAddress(listBean);
                    AgentConstant.onEvent("xiadanye_tianjiadizhi");
                }
            }
        } else if ("编辑".equals(refreshType)) {//编辑地址
            if (event.getListAddress() == null) return;
            // Only the id is replaced. addressModule is normally set by bindOrderDetail or an
            // earlier selection; the other fields keep their shown values. An empty one is used otherwise.
            if (ORDER_DETAIL_TYPE.equals(entryType)) {//订单详情编辑
                if (addressModule == null) addressModule = new AddressModuleBean();
                addressModule.setId(event.getListAddress().getId());
                submitAddress(false);
            } else if (BUY_SUCCESS_TYPE.equals(entryType)) {
                // The module is filled here first because applyAddress in purchase-success mode
                // only shows TO_CONFIRMED and does not rebuild addressModule from its argument.
                addressModule = new AddressModuleBean();
                addressModule.setId(event.getListAddress().getId());
                addressModule.setAddress(event.getListAddress().getAddress());
                addressModule.setAddresseeName(event.getListAddress().getAddresseeName());
                addressModule.setCity(event.getListAddress().getCity());
                addressModule.setDistrict(event.getListAddress().getDistrict());
                addressModule.setMobileNo(event.getListAddress().getMobileNo());
                addressModule.setProvince(event.getListAddress().getProvince());
                applyAddress(event.getListAddress());
                submitAddress(false);
            } else if (BUY_COURSE_TYPE.equals(entryType)) {
                applyAddress(event.getListAddress());
            }

        } else if ("删除".equals(refreshType)) {
            // Only purchase mode reacts to a deletion, by reloading page 1 so applyAddress
            // re-picks an address or falls back to ADDITION.
            if (BUY_COURSE_TYPE.equals(entryType)) {
                if (addressPresenter != null) {
                    ToastUtils.showShortToast("删除地址");
                    addressPresenter.loadAddressList(1);
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The toast appears only in the order modes. applyAddress(null) then acts only in purchase
     * mode, where it posts an empty AddressEditState and shows the ADDITION layout.
     */
    @Override
    public void showError(String s) {
        if (isOrderOrPaid(getEntryType())) {
            ToastUtils.showShortToast(s);
        }
        applyAddress(null);
    }


    public static void showLogisticsInfo(FragmentActivity activity) {
        attachFragment(activity, newInstance(LOGISTICS_INFO_TYPE));
    }

    /**
     * 刷新订单与地址
     */
    public static void refreshOrder(OrderDetailBean.DataBean data) {
        if (data == null) return;
        Fragment fragment = findAddressFragment();
        if (fragment != null) {
            TextBookAddressFragment preferenceFragment = (TextBookAddressFragment) fragment;
            preferenceFragment.bindOrderDetail(data);
        }
    }

    /**
     * Returns the stored sub-order number, which is null when the fragment was not created with
     * payment data.
     */
    @Override
    public String getOrderNo() {
        String subPaymentNo = null;
        Bundle args = getArguments();
        if (args != null) {

            subPaymentNo = args.getString(KEY_SUB_PAYMENT_ID);
        }
        return subPaymentNo;
    }

    @Override
    public void setStatusText(String text) {
    }

    /**
     * Opens the loading dialog that hideProgress later dismisses.
     */
    @Override
    public void onComplete() {
        showLoadingDialog();
    }

    /**
     * Stores the stub and container ids, entry type and product ids, but no payment ids, so
     * getPayAmount and getOrderNo return null.
     */
    public static TextBookAddressFragment newInstance(@IdRes int viewSubId, @IdRes int inflatedId, String entryType, ArrayList<String> boughtProdId) {
        TextBookAddressFragment fragment = new TextBookAddressFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_VIEW_SUB_ID, viewSubId);
        args.putInt(KEY_INFLATED_ID, inflatedId);
        args.putString(KEY_ENTRY_TYPE, entryType);
        args.putStringArrayList(KEY_PROD_ID, boughtProdId);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * First posts AddressEditState with the express status (0 when absent), both payment ids and
     * the editable flag. Order modes then stop when the order is not editable. Otherwise, only
     * when the order has logistics and customer info, it maps the status to an AddressType,
     * rebuilds addressModule from the customer info and renders it.
     */
    private void bindOrderDetail(OrderDetailBean.DataBean data) {
        Integer addrStatus = null;
        Integer reportType = null;
        int isConfirmed = 0;
        OrderDetailBean.DataBean.CustomerInfo customerInfo = data.getCustomerInfo();
        if (customerInfo != null) {
            addrStatus = customerInfo.getExpressStatus();
            reportType = customerInfo.getFlowType();
            isConfirmed = customerInfo.getIsConfirm();//是否已确认
        }
        String paymentId = getPayAmount();//支付唯一序列号
        String subPayMentNo = getOrderNo();//订单号
        String paymentType = data.getPaymentType();
        String withholdSeq = data.getWithholdSeq();
        //是否可以编辑
        boolean editable = true;
        // Only payment type "15" can lock editing, and only when withholdSeq is not "1"; any other
        // type, including null, stays editable.
        if ("15".equals(paymentType) && !"1".equals(withholdSeq)) {
            editable = false;
        }
        EventBusHelper.postEvent(new AddressEditState(addrStatus != null ? addrStatus : 0, paymentId, subPayMentNo, editable));
        //当为购买成功、以及订单详情并且不可编辑的时候
        Bundle args = getArguments();
        if (args != null) {
            String entryType = args.getString(KEY_ENTRY_TYPE);
            boolean isBuySuccessType = BUY_SUCCESS_TYPE.equals(entryType) || ORDER_DETAIL_TYPE.equals(entryType);
            // Logistics and purchase modes do not stop here, so they still render a non-editable
            // order below.
            if (isBuySuccessType && !editable) {
                return;
            }
        }


        if (data.getHasLogistics() && customerInfo != null) {
            // Worked cases: status 1 with isConfirm 0 gives TO_CONFIRMED; status 2, flow type 1,
            // isConfirm 0 gives AUTO_CONFIRMED; status 2 with flow type 2 gives USER_CONFIRMED;
            // status 5 without a flow type falls through to the last two branches and gives
            // SHIPPED unless isConfirm is 1.
            TextBookLayoutFragment.AddressType addrType;
            if (addrStatus == null) {
                addrType = TextBookLayoutFragment.AddressType.SHIPPED;
            } else if (addrStatus == 1) {
                if (isConfirmed == 1) {
                    addrType = TextBookLayoutFragment.AddressType.USER_CONFIRMED;
                } else {
                    addrType = TextBookLayoutFragment.AddressType.TO_CONFIRMED;
                }
            } else if ((addrStatus == 2 || addrStatus == 5) && reportType != null) {
                if (isConfirmed == 1) {
                    addrType = TextBookLayoutFragment.AddressType.USER_CONFIRMED;
                } else {
                    if (reportType == 2) {
                        addrType = TextBookLayoutFragment.AddressType.USER_CONFIRMED;
                    } else {
                        addrType = TextBookLayoutFragment.AddressType.AUTO_CONFIRMED;
                    }
                }
            } else if (addrStatus == 2) {
                addrType = TextBookLayoutFragment.AddressType.AUTO_CONFIRMED;
            } else if (addrStatus == 3 || addrStatus == 4) {
                addrType = TextBookLayoutFragment.AddressType.SHIPPED;
            } else if (isConfirmed == 1) {
                addrType = TextBookLayoutFragment.AddressType.USER_CONFIRMED;
            } else {
                addrType = TextBookLayoutFragment.AddressType.SHIPPED;
            }
            // No id is copied from the customer info, so a later submitAddress sends -1 unless an
            // edit or selection event sets an id.
            AddressModuleBean module = new AddressModuleBean();
            module.setAddress(customerInfo.getAddress());
            module.setAddresseeName(customerInfo.getAddresseeName());
            module.setCity(customerInfo.getCity());
            module.setDistrict(customerInfo.getDistrict());
            module.setMobileNo(customerInfo.getMobileNo());
            module.setProvince(customerInfo.getProvince());
            this.addressModule = module;
            showLayout(addrType);

        }
    }


    /**
     * Returns the value stored under the payment id key, which is null unless
     * newInstanceWithPayment stored it.
     */
    @Override
    public String getPayAmount() {
        String paymentId = null;
        Bundle args = getArguments();
        if (args != null) {
            paymentId = args.getString(KEY_PAYMENT_ID);
        }
        return paymentId;
    }

    /**
     * Shows the given text as a toast; nothing is stored.
     */
    @Override
    public void setOrderNo(String text) {
        ToastUtils.showShortToast(text);
    }

    /**
     * Stores the payment id under the payment key and the sub-order number under the sub-payment
     * key; no product list is stored.
     */
    public static TextBookAddressFragment newInstanceWithPayment(@IdRes int viewSubId, @IdRes int inflatedId, String entryType, String payAmount, String subPaymentNo) {
        TextBookAddressFragment fragment = new TextBookAddressFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_VIEW_SUB_ID, viewSubId);
        args.putInt(KEY_INFLATED_ID, inflatedId);
        args.putString(KEY_ENTRY_TYPE, entryType);
        args.putString(KEY_PAYMENT_ID, payAmount);
        args.putString(KEY_SUB_PAYMENT_ID, subPaymentNo);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores only the ids and entry type, with no product list and no payment ids.
     */
    public static TextBookAddressFragment newInstanceWithProducts(@IdRes int viewSubId, @IdRes int inflatedId, String entryType) {
        TextBookAddressFragment fragment = new TextBookAddressFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_VIEW_SUB_ID, viewSubId);
        args.putInt(KEY_INFLATED_ID, inflatedId);
        args.putString(KEY_ENTRY_TYPE, entryType);
        fragment.setArguments(args);

        return fragment;
    }

    public static void showWithPayment(FragmentActivity activity, String entryType, String payAmount, String subPaymentNo, @IdRes int viewSubId, @IdRes int inflatedId) {
        attachFragment(activity, newInstanceWithPayment(viewSubId, inflatedId, entryType, payAmount, subPaymentNo));
    }

    public static void showWithProducts(FragmentActivity activity, String entryType, ArrayList<String> boughtProdId, @IdRes int viewSubId, @IdRes int inflatedId) {
        attachFragment(activity, newInstance(viewSubId, inflatedId, entryType, boughtProdId));
    }

    /**
     * A null activity returns before the shared reference is set. The reference is only written
     * while null, so attaching to a second activity keeps pointing at the first.
     * executePendingTransactions runs the add at once, so findFragment sees the fragment as soon
     * as this returns.
     */
    public static void attachFragment(FragmentActivity activity, Fragment fragment) {
        if (activity == null) return;
        if (activityRef == null) {
            activityRef = new WeakReference<>(activity);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) return;
        Fragment foundFragment = fragmentManager.findFragmentByTag(TEXT_FRAGMENT_TAG);
        if (foundFragment == null) {
            fragmentManager.beginTransaction()
                    .add(fragment, TEXT_FRAGMENT_TAG)
                    .commit();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Returns whatever fragment owns the tag without checking its type; findAddressFragment does
     * that check.
     */
    public static Fragment findFragment(FragmentActivity activity) {
        if (activity == null) return null;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) return null;
        return fragmentManager.findFragmentByTag(TEXT_FRAGMENT_TAG);
    }


    /**
     * On the first call it creates the layout fragment, inflates the ViewStub and adds the
     * fragment to the container synchronously, allowing state loss. A stub that is already
     * inflated is no longer found, so it is inflated only once. Later calls update the existing
     * layout fragment. Either way it installs a fresh listener that routes edit, add and confirm
     * back to this instance.
     */
    private void showLayout(TextBookLayoutFragment.AddressType addrType) {
        FragmentActivity activity = getSafeActivity();
        // Also returns when arguments are missing, leaving the shown layout unchanged.
        if (activity == null) return;
        Bundle args = getArguments();
        if (args == null) return;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        TextBookLayoutFragment foundFragment = null;
        boolean modify = args.getBoolean(KEY_ADD_MUST);
        String entryType = args.getString(KEY_ENTRY_TYPE);
        if (fragmentManager.findFragmentByTag("TextBookLayoutFragment.fragment_tag") == null) {
            TextBookLayoutFragment fragment = TextBookLayoutFragment.newInstance(addrType, modify, entryType, addressModule);
            ViewStub subInflatedView = activity.findViewById(args.getInt(KEY_VIEW_SUB_ID));
            if (subInflatedView != null) {
                subInflatedView.inflate();
            }
            int inflatedId = args.getInt(KEY_INFLATED_ID);
            foundFragment = fragment;
            // An exception during the add is printed and swallowed; foundFragment still points at
            // the new fragment, so the listener below is set on it anyway.
            try {
                fragmentManager.beginTransaction()
                        .add(inflatedId, fragment, "TextBookLayoutFragment.fragment_tag")
                        .commitNowAllowingStateLoss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            foundFragment = (TextBookLayoutFragment) fragmentManager.findFragmentByTag("TextBookLayoutFragment.fragment_tag");
            if (foundFragment != null) {
                foundFragment.updateAddress(addrType, modify, entryType, addressModule);
            }
        }

        if (foundFragment != null) {
            foundFragment.setActionListener(new TextBookLayoutFragment.AddressActionListener() {
                @Override
                public void onEditRequested() {
                    openAddressList();
                }

                @Override
                public void onAddAddressRequested() {
                    openAddAddress();
                }

                @Override
                public void confirm() {
                    // This is the only place that sends a request with the confirm flag true, so
                    // only here can showUpdateGrade reach USER_CONFIRMED and the daily dialog.
                    submitAddress(true);
                }
            });
        }
    }

    /**
     * The flag is stored before the request, and showUpdateGrade reads it to pick the layout.
     * Without a grade presenter nothing is sent and the flag keeps its old value.
     */
    private void requestAddress(boolean result, int orderSeq, String paymentId) {
        if (gradePresenter != null) {
            this.confirmRequested = result;
            gradePresenter.updateGradeStatus(result, orderSeq, paymentId);
        }
    }


    /**
     * On success it marks the must-add flag and reloads page 1 so applyAddress picks the address
     * again; without an address presenter nothing happens. On failure it posts an AddressEditState
     * with no address.
     */
    @Override
    public void showSaveResult(Boolean result) {
        if (result) {
            if (addressPresenter != null) {
                Bundle args = getArguments();
                if (args != null) {
                    args.putBoolean(KEY_ADD_MUST, true);
                }

                addressPresenter.loadAddressList(1);
            }
        } else {
            EventBusHelper.postEvent(new AddressEditState(true, false, null));
        }
    }

    /**
     * Order modes use the list only to choose the next screen: an empty list opens the add page
     * and any other list opens the address list page. Logistics and purchase modes render one
     * entry or nothing.
     */
    @Override
    public void showAddressList(List<ResponseUserAddressListBean.DataBean.ListBean> list, int totalPage, int selId) {
        Bundle args = getArguments();
        if (args != null) {
            String entryType = args.getString(KEY_ENTRY_TYPE);
            if (ORDER_DETAIL_TYPE.equals(entryType) || BUY_SUCCESS_TYPE.equals(entryType)) {
                if (CollectionUtils.isEmpty(list)) {
                    openAddAddress();
                } else {
                    openAddressList();
                }
            } else if (LOGISTICS_INFO_TYPE.equals(entryType) || BUY_COURSE_TYPE.equals(entryType)) {
                if (!CollectionUtils.isEmpty(list)) {
                    // Picks the entry whose id equals selId, else the first. For example, selId 7
                    // with ids [3, 7, 9] gives index 1; selId 0, or no match, gives index 0.
                    int index = 0;
                    if (selId > 0) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            ResponseUserAddressListBean.DataBean.ListBean bean = list.get(i);
                            if (bean != null) {
                                if (bean.getId() == selId) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }
                    applyAddress(list.get(index));
                } else {
                    applyAddress(null);
                }
            }
        }
    }

    /**
     * In purchase mode each call posts AddressEditState with whether an address exists, the
     * must-add flag and the address. A null address then clears addressModule and shows ADDITION,
     * and in other modes a null address does nothing. A non-null address shows TO_CONFIRMED with
     * the existing module in purchase-success mode, and in all other modes becomes a new EDITABLE
     * module.
     */
    private void applyAddress(ResponseUserAddressListBean.DataBean.ListBean addr) {
        Bundle args = getArguments();
        String entryType = null;
        boolean mustAdd = false;
        if (args != null) {
            entryType = args.getString(KEY_ENTRY_TYPE);
            mustAdd = args.getBoolean(KEY_ADD_MUST);
        }
        if (BUY_COURSE_TYPE.equals(entryType)) {
            EventBusHelper.postEvent(new AddressEditState(addr != null, mustAdd, addr));
        }

        if (addr == null && BUY_COURSE_TYPE.equals(entryType)) {
            this.addressModule = null;
            showLayout(TextBookLayoutFragment.AddressType.ADDITION);
        } else if (addr != null) {

            if (BUY_SUCCESS_TYPE.equals(entryType)) {
                showLayout(TextBookLayoutFragment.AddressType.TO_CONFIRMED);
            } else {
                AddressModuleBean module = new AddressModuleBean();
                module.setAddress(addr.getAddress());
                module.setAddresseeName(addr.getAddresseeName());
                module.setCity(addr.getCity());
                module.setDistrict(addr.getDistrict());
                module.setId(addr.getId());
                module.setMobileNo(addr.getMobileNo());
                module.setProvince(addr.getProvince());
                this.addressModule = module;
                showLayout(TextBookLayoutFragment.AddressType.EDITABLE);
            }

        }
    }


    /**
     * The response bean is not read; the stored confirm flag alone decides the layout. Both
     * branches then post AddressEditState with status 2 and the payment ids.
     */
    @Override
    public void showUpdateGrade(ResponseUpdateGradeBean bean) {
        if (confirmRequested) {
            long l = System.currentTimeMillis();
            String today = TimeFormatUtils.formatDay(l);
            String lastShowTime = AppPrefs.getConfirmAddressDialogShowTime();
            // The dialog shows at most once per formatted day and never again once clicked; for
            // example, a stored show time equal to today's formatDay value skips it.
            if (!AppPrefs.isConfirmAddressDialogClicked() && !today.equals(lastShowTime)) {
                if (getActivity() != null) {
                    // The date is saved before the dialog opens, so closing the dialog without
                    // clicking still suppresses it for the rest of the day.
                    AppPrefs.setConfirmAddressDialogShowTime(today);
                    WithdrawDialogFragment.show(getActivity(), "type_confirm_address", new WithdrawDialogFragment.OnAdClickListener() {
                        @Override
                        public void onAdClicked() {
                            AppPrefs.setConfirmAddressDialogClicked(true);
                            if (gradePresenter != null) {
                                gradePresenter.loadMiniInfo();
                            }
                        }
                    });
                }
            }
            // This runs even when the dialog was skipped for a missing activity, because
            // showLayout can still fall back to the shared reference.
            showLayout(TextBookLayoutFragment.AddressType.USER_CONFIRMED);
        } else {
            showLayout(TextBookLayoutFragment.AddressType.TO_CONFIRMED);
            EventBusHelper.postEvent(new AddressPendingConfirmEvent());
        }
        String paymentId = getPayAmount();//支付唯一序列号
        String subPayMentNo = getOrderNo();//订单号
        EventBusHelper.postEvent(new AddressEditState(2, paymentId, subPayMentNo));
    }

    /**
     * Replaces every literal "$(uuid)" placeholder in the path with the device uuid and posts the
     * launch event on the default EventBus. It returns without effect when the bean or path is
     * empty or the fragment is detached.
     */
    @Override
    public void showMiniInfo(ResponseMiniInfo bean) {
        if (bean == null || TextUtils.isEmpty(bean.getPath()) || getActivity() == null) {
            return;
        }
        String path = bean.getPath();
        String uuid = DeviceUtils.getUuid(getActivity());
        path = path.replace("$(uuid)", uuid);
        EventBus.getDefault().post(new LaunchMiniProgramEvent(bean.getUserName(), path, bean.getMiniprogramType()));
    }

    /**
     * Answers loadOrderDetail, started in purchase-success mode, and shares the bindOrderDetail
     * path with refreshOrder.
     */
    @Override
    public void showOrderDetail(OrderDetailBean.DataBean data) {
        if (data == null) return;
        bindOrderDetail(data);
    }

    @Override
    public void setPayAmount(String payAmount) {

    }
}
