/*
 * Drives a form for adding or editing a delivery address: recipient name, phone,
 * province/city/district region, street detail and a default flag. initView must run first,
 * because it wires the text watchers and buttons that initData's form filling triggers; the
 * presenter is only created after that. The region comes either from a three-level picker dialog
 * or from a map result in onActivityResult. In the picker, presenter callbacks fill levelLists
 * level by level, and the dialog's selection listener commits them into selectedLevels. The save
 * button turns the form into a parameter map for presenter add or update calls. Delete goes
 * through a confirm dialog, and each result callback posts a UserAddressRefreshEvent and finishes
 * the page.
 */
package com.norrotia.course.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvozo.pellemex.mini.agora.util.PermissionUtils;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.base.utils.StringUtils2;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.usercenter.bean.AddressLabelBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressInsertBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;
import com.norrotia.course.usercenter.event.UserAddressRefreshEvent;
import com.norrotia.course.usercenter.presenter.AddressPresenter;
import com.norrotia.course.usercenter.presenter.AddressPresenterImpl;
import com.norrotia.course.usercenter.account2.AddressView;
import com.norrotia.course.usercenter.widget.address.AddressDialogFragment;
import com.norrotia.course.usercenter.widget.address.AddressItem;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reached through ARouter at this path; openPage and navigateToEdit both navigate here with a
 * Bundle that initData later reads from the intent extras.
 */
@Route(path = "/usercenter/UserAddressEditActivity", extras = 1)
public class UserAddressEditActivity extends BaseActivity implements View.OnClickListener, AddressView {

    /**
     * These keys serve both the navigation Bundle and the saved instance state, so applyPageState
     * can read either source the same way.
     */
    private static final String PAGE_TYPE_KEY = "page_type";
    private static final String PAGE_BEAN_KEY = "page_bean";

    /**
     * pageType is compared against these two values to choose the title, delete visibility and add
     * versus update on save; any other value only shows an error toast.
     */
    public static final String TYPE_ADD = "添加";
    public static final String TYPE_EDIT = "编辑";

    private static final int REQUEST_CODE = 1033;

    private Toolbar toolbar;
    private AppCompatEditText nameEditText;
    private ImageView clearNameButton;
    private TextInputLayout nameInputLayout;

    private AppCompatEditText phoneEditText;
    private ImageView clearPhoneButton;
    private TextInputLayout phoneInputLayout;

    private TextView regionText;
    private ImageView addressArrow;
    private RelativeLayout addressRow;

    private AppCompatEditText detailAddressEditText;
    private TextInputLayout addressInputLayout;

    private Switch defaultSwitch;

    private RelativeLayout saveLayout;
    private RelativeLayout deleteLayout;

    private TextView saveMenuText;

    private View toolbarLine;
    private View tipText;
    private View tipLine;

    /**
     * Set from the extras or saved state; it stays null for a plain openPage call without a type,
     * which makes saving show the error toast.
     */
    private String pageType;
    /**
     * The address being edited: its id is sent on update and delete, and its userId, disabled and
     * sales flags are copied into editedAddress.
     */
    private ResponseUserAddressListBean.DataBean.ListBean pageAddress;

    private AddressPresenter presenter;
    private AddressDialogFragment addressDialog;

    /**
     * Filled only by a map result; while fromMap is true, buildAddressMap sends these as city and
     * province instead of the picker levels. A later picker commit in applyRegionSelection sets
     * fromMap back to false.
     */
    private String mapCity;
    private String mapProvince;
    private boolean fromMap;

    /**
     * Candidate lists shown in the picker, keyed 0 for province, 1 for city and 2 for district.
     * Entries deeper than a changed level are dropped by the dialog listener.
     */
    private SparseArray<List<AddressItem>> levelLists = new SparseArray<>(3);
    /**
     * The committed region per level, with the same keys as levelLists. Each list marks its chosen
     * entry with isSelected; buildAddressMap, refreshRegionText and the enablement check all read
     * it.
     */
    private SparseArray<List<AddressItem>> selectedLevels = new SparseArray<>(3);

    /**
     * Both flags are consumed only in edit mode by updateSaveButtonState, so that the watcher
     * calls fired while fillEditData fills the form do not enable saving.
     */
    private boolean firstSaveCheck = true;
    private boolean defaultCheckPending = true;

    /**
     * Snapshot of what an update sent, filled by fillEditedBean and posted by showAddressError.
     */
    private ResponseUserAddressListBean.DataBean.ListBean editedAddress = new ResponseUserAddressListBean.DataBean.ListBean();

    /**
     * Opens the picker with the filter flag true; applyRegionSelection instead reopens it with
     * false.
     */
    private void showPickerDialog() {
        openAddressDialog(true);
    }

    /**
     * Validates in order name, phone, region and detail address; the first failure shows a toast
     * and returns null, which submitAddress treats as "do nothing". The region is only checked
     * when it did not come from the map.
     */
    private Map<String, Object> buildAddressMap() {
        Map<String, Object> params = new WeakHashMap<>();

        String name = getNameText();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请填写收货人");
            return null;
        }
        params.put("addresseeName", name);

        String phone = getPhoneText().trim();
        if (!TextUtils.isEmpty(phone) && StringUtils2.isMobileNumber(phone)) {
            params.put("mobileNo", phone);
        } else {
            ToastUtils.showShortToast("请填写11位收货手机号");
            return null;
        }

        if (!fromMap) {
            String region = regionText.getText().toString().trim();
            int levelCount = selectedLevels.size();
            // At least one level must be selected; city and district are optional and added only
            // when selectedLevels holds two or three levels.
            if (TextUtils.isEmpty(region) || levelCount < 1) {
                ToastUtils.showShortToast("请完善省市区选择");
                return null;
            }
            // If several items in a level were marked selected, the last one overwrites the
            // earlier name and id in the map.
            for (AddressItem item : selectedLevels.get(0)) {
                if (item.isSelected()) {
                    params.put("province", item.getAddressName());
                    params.put("provinceId", item.getAddressId());
                }
            }
            if (levelCount >= 2) {
                for (AddressItem item : selectedLevels.get(1)) {
                    if (item.isSelected()) {
                        params.put("city", item.getAddressName());
                        params.put("cityId", item.getAddressId());
                    }
                }
            }
            if (levelCount >= 3) {
                for (AddressItem item : selectedLevels.get(2)) {
                    if (item.isSelected()) {
                        params.put("district", item.getAddressName());
                        params.put("districtId", item.getAddressId());
                    }
                }
            }
        }

        // The detail address is checked even for map results, where it holds the map address plus
        // place name.
        String address = detailAddressEditText.getText().toString().trim();
        if (isValidAddress(address)) {
            // The map path sends no ids and no district, only the two names taken from the map
            // result.
            if (fromMap) {
                params.put("city", mapCity);
                params.put("province", mapProvince);
            }
            params.put("address", address);
            // The switch is sent as an integer, 1 when checked and 0 otherwise; fillEditedBean
            // later casts this value back to Integer.
            params.put("isDefault", defaultSwitch.isChecked() ? 1 : 0);
            return params;
        }

        ToastUtils.showShortToast("请输入有效地址");
        return null;
    }

    /**
     * Nothing is deleted until the confirm button runs the callback; without a pageAddress only a
     * toast is shown.
     */
    private void showDeleteDialog() {
        new AlertFragmentDialog.Builder(this)
                .setContent("你要删除该地址吗")
                .setContentColor(R.color.black_66)
                .setCancel(true)
                .setLeftBtnText("取消")
                .setFixedWidth(true)
                .setRightBtnText("删除")
                .setRightColor(R.color.red_ef4c4f)
                .setRightCallBack(() -> {
                    if (presenter != null) {
                        if (pageAddress != null) {
                            presenter.deleteAddress(pageAddress.getId());
                        } else {
                            ToastUtils.showShortToast("地址主键ID丢失,退出重试一试");
                        }
                    }
                })
                .build();
    }

    /**
     * Runs from finish, the toolbar back action and onDestroy, so it is often called more than
     * once. Nulling the presenter makes its onDestroy run once, and the nulled fields make the
     * watchers and getters fall back to no-ops or "".
     */
    private void releaseResources() {
        KeyboardUtils.hideKeyboard(this);
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (addressDialog != null && addressDialog.isAdded()) {
            addressDialog.dismissAllowingStateLoss();
        }
        addressDialog = null;
        levelLists.clear();
        selectedLevels.clear();
        nameEditText = null;
        nameInputLayout = null;
        phoneEditText = null;
        phoneInputLayout = null;
        detailAddressEditText = null;
        addressInputLayout = null;
    }

    /**
     * Filling the fields fires the text watchers and the switch listener; the firstSaveCheck and
     * defaultCheckPending flags absorb those calls so the button stays disabled.
     */
    private void fillEditData() {
        if (pageAddress == null) {
            return;
        }
        String name = pageAddress.getAddresseeName();
        nameEditText.setText(name);
        nameEditText.clearFocus();

        String phone = pageAddress.getMobileNo();
        phoneEditText.setText(phone);
        phoneEditText.clearFocus();

        String province = pageAddress.getProvince();
        String city = pageAddress.getCity();
        String district = pageAddress.getDistrict();
        // The beans here are built from the name alone, so the region shows at once. showLabelList
        // and showCustomLabels later recover the matching ids by comparing names when the picker
        // is opened.
        if (!TextUtils.isEmpty(province)) {
            List<AddressItem> provinceList = new ArrayList<>();
            provinceList.add(new AddressLabelBean(province, null));
            provinceList.get(0).setSelected(true);
            selectedLevels.put(0, provinceList);
        }
        if (!TextUtils.isEmpty(city)) {
            List<AddressItem> cityList = new ArrayList<>();
            cityList.add(new AddressLabelBean(city, null));
            cityList.get(0).setSelected(true);
            selectedLevels.put(1, cityList);
        }
        if (!TextUtils.isEmpty(district)) {
            List<AddressItem> districtList = new ArrayList<>();
            districtList.add(new AddressLabelBean(district, null));
            districtList.get(0).setSelected(true);
            selectedLevels.put(2, districtList);
        }
        refreshRegionText();

        refreshRegionText();
        detailAddressEditText.setText(pageAddress.getAddress());
        detailAddressEditText.clearFocus();

        // setChecked(false) may not change the switch and fire its listener, so the pending flag
        // is cleared here. That way the next real change still enables saving.
        int isDefault = pageAddress.getIsDefault();
        if (isDefault == 0) {
            defaultCheckPending = false;
        }
        defaultSwitch.setChecked(isDefault == 1);
    }

    /**
     * Joins the first selected name of each level with "&nbsp;" and renders it as HTML. For
     * example, levels A, B and C give "A&nbsp;B&nbsp;C&nbsp;", shown as "A B C" with non-breaking
     * spaces.
     */
    private void refreshRegionText() {
        int levelCount = selectedLevels.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < levelCount; i++) {
            List<AddressItem> labels = selectedLevels.get(i);
            selectedLevels.put(i, labels);
            for (AddressItem label : labels) {
                if (label.isSelected()) {
                    builder.append(label.getAddressName()).append("&nbsp;");
                    break;
                }
            }
        }
        regionText.setText(Html.fromHtml(builder.toString().trim()));
    }

    private void showNameKeyboard() {
        KeyboardUtils.showKeyboard(this, nameEditText, true);
    }

    /**
     * Edit mode adds the stored id and snapshots the map before the update; add mode sends the map
     * unchanged. When the presenter is null, nothing is sent.
     */
    private void submitAddress() {
        Map<String, Object> params = buildAddressMap();
        if (params == null) {
            return;
        }
        if (presenter != null) {
            if (TYPE_EDIT.equals(pageType)) {
                // This relies on pageAddress being present in edit mode; an edit page opened
                // through openPage has none.
                params.put("id", pageAddress.getId());
                fillEditedBean(params);
                presenter.updateAddress(params);
            } else if (TYPE_ADD.equals(pageType)) {
                presenter.addAddress(params);
            } else {
                ToastUtils.showShortToast("状态信息错误,请退出重试");
            }
        }
    }

    /**
     * Any missing name, phone, detail or (non-map) region greys out and disables the button. In
     * edit mode the first two complete passes only consume a flag and leave the button as it is.
     * For example, filling name, phone and detail uses up firstSaveCheck, and checking the switch
     * uses up defaultCheckPending.
     */
    private void updateSaveButtonState() {
        if (saveMenuText == null) {
            return;
        }
        if (TextUtils.isEmpty(getNameText())) {
            saveMenuText.setTextColor(getResources().getColor(R.color.color_ccc));
            saveMenuText.setEnabled(false);
        } else if (TextUtils.isEmpty(getPhoneText())) {
            saveMenuText.setTextColor(getResources().getColor(R.color.color_ccc));
            saveMenuText.setEnabled(false);
        } else if (TextUtils.isEmpty(getAddressInputText())) {
            saveMenuText.setTextColor(getResources().getColor(R.color.color_ccc));
            saveMenuText.setEnabled(false);
        } else if (!fromMap && selectedLevels.size() == 0) {
            saveMenuText.setTextColor(getResources().getColor(R.color.color_ccc));
            saveMenuText.setEnabled(false);
        } else if (TYPE_EDIT.equals(pageType) && firstSaveCheck) {
            // In edit mode the first updates are skipped without enabling saving
            firstSaveCheck = false;
        } else if (TYPE_EDIT.equals(pageType) && defaultCheckPending) {
            // The second pass in edit mode comes from the switch set by fillEditData, or the flag
            // was already cleared there when isDefault was 0.
            defaultCheckPending = false;
        } else {
            saveMenuText.setTextColor(getResources().getColor(R.color.black_f3));
            saveMenuText.setEnabled(true);
        }
    }

    /**
     * Binds the views and installs the listeners that keep the clear buttons and the save button
     * in sync with the input.
     */
    private void initView() {
        toolbar = findViewById(com.norrotia.libpro.R.id.toolbar);
        nameEditText = findViewById(R.id.et_name);
        nameInputLayout = findViewById(R.id.til_name);
        clearNameButton = findViewById(R.id.iv_name);
        // Each clear button empties its field, which in turn fires that field's watcher and
        // updates the save button.
        clearNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameEditText != null) {
                    nameEditText.setText("");
                }
            }
        });

        phoneEditText = findViewById(R.id.et_phone);
        phoneInputLayout = findViewById(R.id.til_phone);
        clearPhoneButton = findViewById(R.id.iv_phone);
        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneEditText != null) {
                    phoneEditText.setText("");
                }
            }
        });

        addressArrow = findViewById(R.id.iv_arrow_address);
        regionText = findViewById(R.id.tv_address);
        addressRow = findViewById(R.id.rl_address);
        addressRow.setOnClickListener(this);

        detailAddressEditText = findViewById(R.id.et_address);
        addressInputLayout = findViewById(R.id.til_address);
        defaultSwitch = findViewById(R.id.cb_default_it);
        // Only edit mode reacts to the switch, because add mode enables saving from the text
        // fields alone.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (TYPE_EDIT.equals(pageType)) {
                    updateSaveButtonState();
                }
            }
        });
        saveLayout = findViewById(R.id.lay_save);
        deleteLayout = findViewById(R.id.lay_delete);
        deleteLayout.setOnClickListener(this);
        saveMenuText = findViewById(com.norrotia.libpro.R.id.toolbar_tv_menu);
        saveMenuText.setVisibility(View.VISIBLE);
        saveMenuText.setText("保存");
        saveMenuText.setOnClickListener(this);
        // Saving starts disabled; only updateSaveButtonState enables it.
        saveMenuText.setEnabled(false);

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (nameEditText != null && clearNameButton != null) {
                    int length = s.length();
                    // The clear icon shows only while the field both has text and has focus; the
                    // focus listener below applies the same rule when focus moves.
                    clearNameButton.setVisibility(length > 0 && nameEditText.isFocused()? View.VISIBLE : View.GONE);
                    updateSaveButtonState();
                }
            }
        });
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearNameButton.setVisibility(hasFocus && !TextUtils.isEmpty(getNameText())? View.VISIBLE : View.GONE);
            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before is the number of replaced characters: 0 for typing or pasting and 1 for a
                // single deletion. The setText inside formatPhoneInput replaces the whole text, so
                // its nested call usually has a larger before and is not formatted again.
                if (before == 0 || before == 1) {
                    formatPhoneInput(s, phoneEditText, start, before);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (phoneEditText != null && clearPhoneButton != null) {
                    int length = s.length();
                    clearPhoneButton.setVisibility(length > 0 && phoneEditText.isFocused() ? View.VISIBLE : View.GONE);
                    updateSaveButtonState();
                }
            }
        });
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearPhoneButton.setVisibility(hasFocus && !TextUtils.isEmpty(getPhoneText())? View.VISIBLE : View.GONE);
            }
        });
        detailAddressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonState();
            }
        });
        toolbarLine = findViewById(com.norrotia.libpro.R.id.toolbar_line);
        toolbarLine.setVisibility(View.VISIBLE);
        tipText = findViewById(R.id.txt_tip);
        tipLine = findViewById(R.id.tip_line);
    }

    /**
     * Needs at least three characters and rejects digit-only input: "12" and "123" fail, while
     * "No1" passes.
     */
    private boolean isValidAddress(String address) {
        return !TextUtils.isEmpty(address) && address.length() > 2 && !address.matches("[0-9]+");
    }

    /**
     * An empty id, for example when the stored province name matched nothing, opens the picker
     * with the lists loaded so far instead of querying the presenter.
     */
    private void loadCities(String provinceId) {
        if (TextUtils.isEmpty(provinceId)) {
            showPickerDialog();
        } else if (presenter != null) {
            presenter.searchAddresses(provinceId);
        }
    }

    /**
     * As with loadCities, an empty id opens the picker instead of calling the presenter.
     */
    private void loadDistricts(String cityId) {
        if (TextUtils.isEmpty(cityId)) {
            showPickerDialog();
        } else if (presenter != null) {
            presenter.setDefaultAddress(cityId);
        }
    }

    /**
     * Passes only the type, so it fits add mode; in edit mode pageAddress stays null.
     */
    public static void openPage(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TYPE_KEY, type);
        ARouter.getInstance().build("/usercenter/UserAddressEditActivity").with(bundle).navigation();
    }

    /**
     * Receives the district level, key 2. Empty data means the city has no districts, so the
     * selection is committed as it stands.
     */
    @Override
    public void showAddressLabels(List<AddressLabelBean> labels) {
        int levelCount = selectedLevels.size();
        String selectedName = null;
        if (labels == null || labels.isEmpty()) {
            applyRegionSelection(levelLists, 2);
            return;
        }
        // With no district chosen yet, the list is simply stored and shown.
        if (levelCount == 2 || levelCount == 0) {
            List<AddressItem> list = new ArrayList<>(labels);
            levelLists.put(2, list);
            showPickerDialog();
        }
        // When a district was already selected, the entry with the same name is marked so the
        // picker shows the earlier choice.
        if (levelCount > 2) {
            for (AddressItem item : selectedLevels.get(2)) {
                if (item.isSelected()) {
                    selectedName = item.getAddressName();
                    break;
                }
            }
            if (!TextUtils.isEmpty(selectedName)) {
                for (AddressLabelBean label : labels) {
                    if (label.getAddressName().equals(selectedName)) {
                        label.setSelected(true);
                        break;
                    }
                }
            }
            List<AddressItem> list = new ArrayList<>(labels);
            levelLists.put(2, list);
            showPickerDialog();
        }
    }

    /**
     * Receives the city level, key 1. With no data the province alone is committed; with an
     * earlier city it marks the match and cascades to loadDistricts with the recovered id.
     */
    @Override
    public void showCustomLabels(List<AddressLabelBean> labels) {
        int levelCount = selectedLevels.size();
        String selectedName = null;
        String selectedId = null;
        if (labels == null || labels.isEmpty()) {
            applyRegionSelection(levelLists, 1);
            return;
        }
        if (levelCount == 1 || levelCount == 0) {
            List<AddressItem> list = new ArrayList<>(labels);
            levelLists.put(1, list);
            showPickerDialog();
        }
        if (levelCount > 1) {
            for (AddressItem item : selectedLevels.get(1)) {
                if (item.isSelected()) {
                    selectedName = item.getAddressName();
                    break;
                }
            }
            if (!TextUtils.isEmpty(selectedName)) {
                for (AddressLabelBean label : labels) {
                    if (label.getAddressName().equals(selectedName)) {
                        label.setSelected(true);
                        selectedId = label.getAddressId();
                        break;
                    }
                }
            }
            List<AddressItem> list = new ArrayList<>(labels);
            levelLists.put(1, list);
            // A null selectedId, when no name matched, opens the picker at this level instead of
            // loading districts.
            loadDistricts(selectedId);
        }
    }

    /**
     * Receives the province list, key 0. With nothing selected it shows the picker. With a stored
     * selection it marks the province by name and starts the cascade through loadCities, which is
     * how edit mode recovers the ids.
     */
    @Override
    public void showLabelList(List<AddressLabelBean> labels) {
        int levelCount = selectedLevels.size();
        String selectedName = null;
        String selectedId = null;
        if (labels != null && !labels.isEmpty()) {
            if (levelCount == 0) {
                List<AddressItem> list = new ArrayList<>(labels);
                levelLists.put(0, list);
                showPickerDialog();
            }
            if (levelCount > 0) {
                for (AddressItem item : selectedLevels.get(0)) {
                    if (item.isSelected()) {
                        selectedName = item.getAddressName();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(selectedName)) {
                    for (AddressLabelBean label : labels) {
                        if (label.getAddressName().equals(selectedName)) {
                            label.setSelected(true);
                            selectedId = label.getAddressId();
                            break;
                        }
                    }
                }
                List<AddressItem> list = new ArrayList<>(labels);
                levelLists.put(0, list);
                loadCities(selectedId);
            }
        } else {
            // An empty province list only shows a toast; the picker is not opened.
            ToastUtils.showShortToast("出错啦,省份数据为空");
        }
    }

    /**
     * Posts a refresh event tagged with the delete dialog's confirm text and the deleted
     * pageAddress, then closes the page.
     */
    @Override
    public void showErrorMessage(String message) {
        EventBusHelper.postEvent(new UserAddressRefreshEvent("删除", pageAddress));
        finish();
    }

    /**
     * Posts the inserted data under the same tag as TYPE_ADD and closes the page.
     */
    @Override
    public void showInsertResult(ResponseUserAddressInsertBean.DataBean data) {
        EventBusHelper.postEvent(new UserAddressRefreshEvent("添加", data));
        finish();
    }

    /**
     * Posts the editedAddress snapshot under the same tag as TYPE_EDIT and closes the page.
     */
    @Override
    public void showAddressError(String message) {
        EventBusHelper.postEvent(new UserAddressRefreshEvent("编辑", editedAddress));
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_address_edit;
    }

    /**
     * Releasing here covers exits that never reach the toolbar back action.
     */
    @Override
    public void finish() {
        releaseResources();
        super.finish();
    }

    @Override
    protected void navigationOnClickListener() {
        releaseResources();
        finish();
    }

    /**
     * The toolbar menu text saves, the region row starts loading provinces through the presenter,
     * and the delete row asks for confirmation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case com.norrotia.libpro.R.id.toolbar_tv_menu:
                submitAddress();
                break;
            case R.id.txt_tip:
                PermissionUtils.gotoPermission(this);
                AgentConstant.onEventNormal("click_zizhu_shouquan_tips");
                break;
            case R.id.rl_address:
                if (presenter != null) {
                    presenter.loadAddresses();
                }
                break;
            case R.id.lay_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * initView must come before initData, because fillEditData writes into views and fires their
     * listeners. The presenter is created last, so no presenter call can happen while the form is
     * being filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData(savedInstanceState);
        presenter = new AddressPresenterImpl(getApplicationContext(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * This runs after onCreate, so initData has already filled the form from the same Bundle;
     * these two fields are simply read again.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pageType = savedInstanceState.getString(PAGE_TYPE_KEY);
        pageAddress = savedInstanceState.getParcelable(PAGE_BEAN_KEY);
    }

    /**
     * A result with request code 50 and RESULT_OK switches to the map address. The province is the
     * part of addr before the city name; for example, addr "AB Road", city "B" gives index 1 and
     * province "A". If addr starts with the city, the province equals the city. If the city is
     * absent from addr, the city is prefixed to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 50 && resultCode == RESULT_OK) {
            AgentConstant.onEventNormal("map_select_address_succse");
            String addr = data.getExtras().getString("addr");
            String city = data.getExtras().getString("city");
            String name = data.getExtras().getString("name");
            regionText.setText(city);
            int index = addr.indexOf(city);
            mapCity = city;
            mapProvince = city;
            fromMap = true;
            if (index < 0) {
                addr = city + addr;
            } else if (index > 0) {
                mapProvince = addr.substring(0, index);
            }
            detailAddressEditText.setText(addr + " " + name);
            updateSaveButtonState();
        }
    }

    /**
     * Keeps the type and bean so applyPageState can rebuild the page after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(PAGE_TYPE_KEY, pageType);
        outState.putParcelable(PAGE_BEAN_KEY, pageAddress);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads through the layout's EditText and returns "" once releaseResources has nulled the
     * layout.
     */
    public String getAddressInputText() {
        return addressInputLayout != null && addressInputLayout.getEditText() != null ? addressInputLayout.getEditText().getText().toString().trim() : "";
    }

    @Override
    public void showAddressInfo(String... info) {
        dismissLoadingDialog();
        ToastUtils.showShortLines(info);
    }

    @Override
    public void hideLoading() {
        showLoadingDialog();
    }

    /**
     * Trimmed name, or "" when the layout or its EditText is gone.
     */
    public String getNameText() {
        return nameInputLayout != null && nameInputLayout.getEditText() != null ? nameInputLayout.getEditText().getText().toString().trim() : "";
    }

    /**
     * Phone text with PHONE_NUMBER_PATTERN matches removed, or "" when the layout is gone.
     */
    public String getPhoneText() {
        return phoneInputLayout != null && phoneInputLayout.getEditText() != null ? stripPhoneSpaces(phoneInputLayout.getEditText()) : "";
    }

    /**
     * Flag 3 comes from a district pick in the dialog and always commits. Flags 1 and 2, for an
     * empty next level, commit only while the dialog is showing; otherwise the picker is reopened
     * and nothing is committed.
     */
    private void applyRegionSelection(SparseArray<List<AddressItem>> regions, int flag) {
        if (flag != 3) {
            if (addressDialog == null || !addressDialog.isAdded()) {
                if (addressDialog != null) {
                    addressDialog.dismissAllowingStateLoss();
                }
                openAddressDialog(false);
                return;
            }
        }
        if (regions == null) {
            return;
        }
        if (selectedLevels != null) {
            selectedLevels.clear();
        }
        int size = regions.size();
        // Copying by index assumes the keys run from 0 to size-1 without gaps, as the cascade
        // fills them in order.
        for (int i = 0; i < size; i++) {
            selectedLevels.put(i, regions.get(i));
        }
        fromMap = false;
        refreshRegionText();
        updateSaveButtonState();
        if (addressDialog != null) {
            addressDialog.dismissAllowingStateLoss();
        }
        // Clearing the source resets it while selectedLevels keeps the list objects, so the next
        // picker opening reloads from the province level.
        regions.clear();
        AgentConstant.onEventNormal("dictionaries_select_address_succse");
    }

    /**
     * Reuses a dialog that is already showing; otherwise it creates a fresh one. In both cases it
     * reinstalls the selection listener and hands over levelLists with the given flag.
     */
    private void openAddressDialog(boolean filterFlag) {
        if (addressDialog == null || !addressDialog.isAdded()) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment existing = fm.findFragmentByTag("addressFragment");
            if (existing != null) {
                // A fragment left under the same tag, for example after recreation, is removed
                // first so only one picker is attached.
                fm.beginTransaction().remove(existing).commitAllowingStateLoss();
            }
            addressDialog = AddressDialogFragment.newInstance();
            addressDialog.setCancelable(true);
            addressDialog.show(fm, "addressFragment");
            // Running the transaction now makes isAdded() true for the check below, so the
            // listener and data are set on the new dialog at once.
            fm.executePendingTransactions();
        }
        if (addressDialog != null && addressDialog.isAdded()) {
            addressDialog.setOnSelectionChangedListener(new AddressDialogFragment.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged(int level, AddressItem selected, SparseArray<List<AddressItem>> cache) {

                    // Drop the loaded lists below the changed level
                    for (int j = levelLists.size() - 1; j > level; j--) {
                        levelLists.remove(j);
                    }
                    // A district pick finishes the selection; a province or city pick loads the
                    // next level for the chosen id.
                    if (level == 2) {
                        applyRegionSelection(cache, 3);
                    } else if (level == 0) {
                        loadCities(selected.getAddressId());
                    } else if (level == 1) {
                        loadDistricts(selected.getAddressId());
                    }
                }
            });
            addressDialog.setAddressData(levelLists, filterFlag);
        }
    }

    /**
     * Add mode hides delete and opens the keyboard on the name field. Edit mode reads the bean,
     * shows delete and fills the form. An unknown type only shows a toast.
     */
    private void applyPageState(Bundle intent) {
        if (intent != null) {
            pageType = intent.getString(PAGE_TYPE_KEY);
            if (TYPE_ADD.equals(pageType)) {
                toolbarBack(toolbar, "新建地址");
                deleteLayout.setVisibility(View.GONE);
                showNameKeyboard();
            } else if (TYPE_EDIT.equals(pageType)) {
                toolbarBack(toolbar, "编辑地址");
                pageAddress = intent.getParcelable(PAGE_BEAN_KEY);
                deleteLayout.setVisibility(View.VISIBLE);
                fillEditData();
            } else {
                ToastUtils.showShortToast("状态信息错误,请退出重试");
            }
        }
    }

    /**
     * Carries both the type and the address bean, which edit mode needs for its id and initial
     * values.
     */
    public static void navigateToEdit(String type, ResponseUserAddressListBean.DataBean.ListBean address) {
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TYPE_KEY, type);
        bundle.putParcelable(PAGE_BEAN_KEY, address);
        ARouter.getInstance().build("/usercenter/UserAddressEditActivity").with(bundle).navigation();
    }

    /**
     * A fresh launch reads the intent extras; after recreation, the saved Bundle holds the same
     * two keys.
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                applyPageState(intent.getExtras());
            }
        } else {
            applyPageState(savedInstanceState);
        }
    }

    /**
     * Trimmed text with every PHONE_NUMBER_PATTERN match removed; empty text gives "".
     */
    public String stripPhoneSpaces(EditText phoneEditText) {
        String text = phoneEditText.getText().toString().trim();
        return !TextUtils.isEmpty(text) ? PHONE_NUMBER_PATTERN.matcher(text).replaceAll("") : "";
    }

    /**
     * Groups the phone number as 3-4-4 digits separated by spaces and keeps the cursor in place.
     */
    public void formatPhoneInput(CharSequence s, EditText phoneEditText, int start, int before) {
        if (s == null || s.length() == 0) {
            return;
        }
        // Spaces are kept only at indexes 3 and 8 and dropped elsewhere, and a space is inserted
        // before the 4th and 9th characters. Typing the fourth digit into "1381" gives "138 1";
        // deleting the last digit of "138 1" leaves "138 ", which is trimmed to "138".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                builder.append(s.charAt(i));
                if ((builder.length() == 4 || builder.length() == 9) && builder.charAt(builder.length() - 1) != ' ') {
                    builder.insert(builder.length() - 1, ' ');
                }
            }
        }
        String formatted = builder.toString().trim();
        if (!TextUtils.isEmpty(formatted) && !formatted.equals(s.toString())) {
            phoneEditText.setText(formatted);
            int length = formatted.length();
            // On insertion at index 3 or 8 the cursor moves two places to jump past the new space,
            // otherwise one place. For example, typing at start 3 into "138 1" moves it to 5. On
            // deletion at index 4 or 9 it steps back over the removed space. Every result is
            // capped at the text length.
            if (before == 0) {
                if (start == 3 || start == 8) {
                    start += 2;
                    if (start > length) {
                        start = length;
                    }
                } else {
                    start += 1;
                    if (start > length) {
                        start = length;
                    }
                }
            } else if (start == 4 || start == 9) {
                start -= 1;
                if (start > length) {
                    start = length;
                }
            } else if (start > length) {
                start = length;
            }
            phoneEditText.setSelection(start);
        }
    }

    /**
     * Copies the sent values into editedAddress; map results leave district null. The record keys
     * come from pageAddress, which must be present.
     */
    private void fillEditedBean(Map<String, Object> params) {
        editedAddress.setAddresseeName((String) params.get("addresseeName"));
        editedAddress.setMobileNo((String) params.get("mobileNo"));
        editedAddress.setProvince((String) params.get("province"));
        editedAddress.setCity((String) params.get("city"));
        editedAddress.setDistrict((String) params.get("district"));
        editedAddress.setAddress((String) params.get("address"));
        editedAddress.setIsDefault((Integer) params.get("isDefault"));
        editedAddress.setId(pageAddress.getId());
        editedAddress.setUserId(pageAddress.getUserId());
        editedAddress.setDisabled(pageAddress.getDisabled());
        editedAddress.setIsSalesDefault(pageAddress.getIsSalesDefault());
    }

    /**
     * Source-only marker for parameters, so the compiler discards it and it has no effect at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @interface PageType {
    }
}
