/*
 * Collects a student's name, grade and subjects to finish a login or registration, then signs the
 * user in through one of three flows chosen by loginMode. onCreate reads the launch bundle, wires
 * the views, creates the LoginCodeModel and starts a request, and onInviteLoaded fills the grade
 * and subject tag layouts from an InviteBean. Every edit or tag change reruns validateInput to
 * restyle the complete button, and a tap with valid input caches the choices and calls the
 * presenter. A successful login leads to updateUserProfile, and onUserInfoLoaded caches the user,
 * posts events and closes the screen through finishWithResult.
 */
package com.norrotia.course.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.event.StateEvent;
import com.norrotia.base.event.TrackEvent2;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityUtils;
import com.norrotia.base.utils.CacheUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.StringUtils2;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.course.CourseConstants;
import com.norrotia.course.AppUrlConfig;
import com.norrotia.course.R;
import com.norrotia.course.db.UserInfoDTO;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.login.bean.InviteBean;
import com.norrotia.course.login.bean.ResponseCodeLoginBean;
import com.norrotia.course.login.completeinfo.LoginCodeModel;
import com.norrotia.course.login.contract.LoginContract;
import com.norrotia.course.login.l.EmptySession;
import com.norrotia.course.util.InitUtil;
import com.norrotia.course.widget.tagwidget.TagItem;
import com.norrotia.course.widget.tagwidget.TagLayoutConfig;
import com.norrotia.course.widget.tagwidget.TagLayoutView;
import com.norrotia.libprotocol.common.RoutePaths;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @Description 完善用户信息
 */
public class CompleteInfoActivity extends LoginActivity implements LoginContract.LoginView {

    /**
     * Keys for the launch bundle that start builds and onCreate reads; GRADE_INFO_KEY and
     * SUBJECT_INFO_KEY are also the CacheUtils keys written on a valid submit.
     */
    static public String BUNDLE_KEY = "bundle";
    static public String REGISTER_TYPE_KEY = "register_type";
    static public String ACCESS_TOKEN_KEY = "access_token";
    static public String GRADE_INFO_KEY = "grade_info";
    static public String SUBJECT_INFO_KEY = "subject_info";

    /**
     * Chooses the submit flow: 1 logs in with phone and code, 2 with phone and access token, 3
     * binds the phone to a WeChat openId. It stays 1 when the bundle has no register type, and any
     * other value makes a valid submit only cache the choices.
     */
    private int loginMode = 1;

    private String phone;
    private String code;
    private String accessToken;

    private TagLayoutView gradeTagLayout;
    private TagLayoutView subjectTagLayout;
    private TextView completeButton;
    private AppCompatEditText nameEdit;
    private ArrayList<String> gradeList;
    private ArrayList<ArrayList<String>> subjectLists;
    /**
     * Most recent single grade and subject; selectGrade and selectSubject keep them if still
     * offered, otherwise replace them with the invite defaults.
     */
    private String selectedGrade = "";
    private String selectedSubject = "";
    private TextView subjectHintView;

    /**
     * Every checked subject; validation needs at least one, and the set is cleared whenever
     * another grade is picked because the subject tags are rebuilt.
     */
    private final HashSet<String> selectedSubjects = new HashSet<>();
    /**
     * Set as a side effect of validateInput, so it holds the text last validated, which is what
     * the submit sends.
     */
    private String inputName = "";
    private LoginCodeModel presenter;

    /**
     * Returns an empty string when all input is valid, otherwise the first problem as a
     * user-facing message, checking name, then grade, then subjects.
     */
    private String validateInput() {
        Editable inputText = nameEdit.getText();
        if (inputText == null) {
            return "getText()对象为空";
        }
        inputName = inputText.toString();
        if (TextUtils.isEmpty(inputName)) {
            return "请填写学生姓名";
        } else {
            // Names must pass StringUtils2.isChineseOrEnglish and weigh at most 14, where each
            // ASCII letter weighs 1 and every other character 2: "Tom李" weighs 3 + 2 = 5, seven
            // Chinese characters reach 14 and eight (16) are refused.
            if (StringUtils2.isChineseOrEnglish(inputName)) {
                // 英文字符按1位计算，其余字符按2位计算
                int enNum = inputName.length() - inputName.replaceAll("[a-zA-Z]", "").length();
                int allLen = enNum + (inputName.length() - enNum) * 2;
                if (allLen < 1 || allLen > 14) {
                    return "学生姓名应为1-14位中英文";
                }
            } else {
                return "学生姓名应为1-14位中英文";
            }
        }

        if (TextUtils.isEmpty(selectedGrade)) {
            return "请选择年级";
        }

        if (selectedSubjects.isEmpty()) {
            return "请选择科目";
        }

        return "";
    }

    /**
     * Only restyles the button; it stays clickable either way, and the click handler reruns
     * validateInput and toasts the message when input is invalid.
     */
    private void updateCompleteButton() {
        String text = validateInput();
        if (TextUtils.isEmpty(text)) {
            completeButton.setBackgroundResource(R.drawable.common_enable_btn_bg_selector);
        } else {
            completeButton.setBackgroundResource(R.drawable.common_unenable_btn_bg_selector);
        }
    }

    private void initViews() {
        gradeTagLayout = findViewById(R.id.grade_tag_layout);
        subjectTagLayout = findViewById(R.id.subject_tag_layout);
        completeButton = findViewById(R.id.tv_complete);
        nameEdit = findViewById(R.id.et_name);
        subjectHintView = findViewById(R.id.tv_req);

        completeButton.setOnClickListener(v -> {
            String checkResult = validateInput();
            if (TextUtils.isEmpty(checkResult)) {
                CacheUtils.put(GRADE_INFO_KEY, selectedGrade);
                // HashSet.toString gives a form like "[A, B]", and stripping brackets and spaces
                // stores "A,B"; the order follows the set's iteration, not the order of taps.
                String subjectInfo = selectedSubjects.toString();
                subjectInfo = subjectInfo.replace("[", "")
                        .replace("]", "")
                        .replace(" ", "");
                CacheUtils.put(SUBJECT_INFO_KEY, subjectInfo);
                if (loginMode == 1) {
                    // extras comes from LoginActivity; its optional activity_site value goes along
                    // with the captcha login and is null when there are no extras.
                    Bundle data = extras;
                    String activitySite = null;
                    if (data != null) {
                        activitySite = data.getString("activity_site");
                    }
                    getSubscription().add(presenter.loginWithCaptcha(phone, inputName, code, activitySite));
                } else if (loginMode == 2) {
                    getSubscription().add(presenter.loginByPhone(phone, inputName, accessToken));
                } else if (loginMode == 3) {
                    // The WeChat app id comes from AppUrlConfig only when CourseConstants reports
                    // debug enabled, otherwise the literal in the else branch is sent, together
                    // with the openId kept in shared preferences.
                    String appId = CourseConstants.isDebugEnabled()?
                        AppUrlConfig.getWxAppId(): "WX_APP_ID_PLACEHOLDER";
                    getSubscription().add(presenter.bindPhoneWithWechat(phone, inputName, code, appId,
                            SharedPrefsUtils.getString(this, "openId")));
                }
            } else {
                ToastUtils.showShortToast(checkResult);
            }
        });

        // Only afterTextChanged reacts, so the button style follows each keystroke.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteButton();
            }
        });
    }

    /**
     * Shared look for grade and subject tags: grey-bordered white chips that turn red-bordered on
     * pink when selected, 14dp apart and 36dp tall.
     */
    private TagLayoutConfig buildBaseTagConfig() {
        TagLayoutConfig config = new TagLayoutConfig(this);
        config.setShowModel(TagLayoutConfig.ShowModel.ROUNDED_RECTANGLE);
        config.setTextColor(0xFF333333);
        config.setStrokeColor(0xFFE3E3E3);
        config.setFillColor(0xFFFFFFFF);
        config.setSelectedStrokeColor(0xFFF32735);
        config.setSelectedTextColor(0xFFF32735);
        config.setSelectedFillColor(0xFFFFEFF0);
        config.setHorizontalSpacing(ScreenUtils.dp2px(14.0F));
        config.setVerticalSpacing(ScreenUtils.dp2px(14.0F));
        config.setSizeProvider(new TagLayoutConfig.TagSizeProvider() {
            @Override
            public int getWidth(TagItem tagItem, int totalWidth) {
                // Tags with more than five characters take half the width minus one gap, others a
                // third minus two gaps; with a 1080px width and 14dp = 42px that is (1080 - 42) /
                // 2 = 519 or (1080 - 84) / 3 = 332.
                if (tagItem != null && tagItem.getText() != null
                        && tagItem.getText().length() > 5) {
                    return (totalWidth - ScreenUtils.dp2px(14.0F)) / 2;
                }
                return (totalWidth - ScreenUtils.dp2px(14.0F) * 2) / 3;
            }

            @Override
            public int getHeight(TagItem tagItem, int totalWidth) {
                return ScreenUtils.dp2px(36.0F);
            }
        });
        return config;
    }

    /**
     * Subject tags allow several choices in a two-column grid, capped at the longest subject list
     * of any grade so no grade's full list is cut off; lists of 3 and 5 give a cap of 5. Null
     * lists are skipped, and subjectLists must be filled before this runs.
     */
    private TagLayoutConfig buildSubjectTagConfig() {
        TagLayoutConfig config = buildBaseTagConfig();
        config.setLayoutType(TagLayoutConfig.LayoutType.GRID);
        config.setColumnCount(2);
        config.setMultiChoice(true);
        config.setShowModel(TagLayoutConfig.ShowModel.ROUNDED_RECTANGLE_MULTI_CHOICE);
        int maxSubjects = 0;
        for (ArrayList<String> subjects : subjectLists) {
            if (subjects != null) {
                maxSubjects = Math.max(maxSubjects, subjects.size());
            }
        }
        config.setMaxChoiceNum(maxSubjects);
        return config;
    }

    /**
     * Returns the grade index to preselect: the current selectedGrade if gradeList holds it, else
     * the invite's grade, else index 0, updating selectedGrade in the last two cases. gradeList
     * must be non-empty, and a null grade throws once the list has entries.
     */
    private int selectGrade(String grade) {
        int gradeInUser = -1;
        if (!TextUtils.isEmpty(selectedGrade)) {
            for (int i = 0; i < gradeList.size(); ++i) {
                if (selectedGrade.equals(gradeList.get(i))) {
                    gradeInUser = i;
                    break;
                }
            }
        }

        if (gradeInUser == -1) {
            int gradeInInvite = 0;
            for (int i = 0; i < gradeList.size(); ++i) {
                if (grade.equals(gradeList.get(i))) {
                    gradeInInvite = i;
                    break;
                }
            }
            gradeInUser = gradeInInvite;
            selectedGrade = gradeList.get(gradeInInvite);
        }
        return gradeInUser;
    }

    /**
     * Same rule for the subject list of gradeIndex: keep selectedSubject if offered, else the
     * invite's subject, else the first entry; an empty list throws on subjects.get(0).
     */
    private int selectSubject(String subject, int gradeIndex) {
        ArrayList<String> subjects = subjectLists.get(gradeIndex);
        int subjectIndex = -1;
        if (!TextUtils.isEmpty(selectedSubject)) {
            for (int i = 0; i < subjects.size(); ++i) {
                if (selectedSubject.equals(subjects.get(i))) {
                    subjectIndex = i;
                    break;
                }
            }
        }

        if (subjectIndex == -1) {
            int index = 0;
            for (int i = 0; i < subjects.size(); ++i) {
                if (subject.equals(subjects.get(i))) {
                    index = i;
                    break;
                }
            }
            selectedSubject = subjects.get(index);
            subjectIndex = index;
        }

        return subjectIndex;
    }

    /**
     * Sticky events reach a receiver even if it registers after the post. Mode 2 posts TrackEvent2
     * and modes 1 and 3 post StateEvent; GuideActivity handles both. In modes 1 and 3 the login
     * screens have closed the main screen, so the guide is opened to take it to the main screen.
     */
    public void finishWithResult() {
        // Only a non-empty phone is saved, so a bundle without one leaves the stored number as it
        // is.
        if (!TextUtils.isEmpty(phone)) {
            AppPrefs.setUserPhoneNum(phone);
        }
        // A mode other than 1 to 3 posts no event but still opens the guide below.
        if (loginMode == 1) {
            EventBusHelper.postStickyEvent(new StateEvent(true, loginMode));
        } else if (loginMode == 2) {
            EventBusHelper.postStickyEvent(new TrackEvent2(true, loginMode));
        } else if (loginMode == 3) {
            EventBusHelper.postStickyEvent(new StateEvent(true));
        }
        if (loginMode != 2) {
            ARouter.getInstance().build(RoutePaths.GUIDE).navigation();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Everything arrives wrapped under BUNDLE_KEY by start; without that bundle the mode stays
        // 1 and phone, code and token stay null.
        Bundle bundle = intent.getBundleExtra(BUNDLE_KEY);
        if (bundle != null) {
            loginMode = bundle.getInt(REGISTER_TYPE_KEY, 1);
            phone = bundle.getString("phone");
            code = bundle.getString("code");
            accessToken = bundle.getString(ACCESS_TOKEN_KEY);
        }
        initViews();
        presenter = new LoginCodeModel(this);
        InitUtil.initStub();
        getSubscription().add(presenter.requestCaptcha(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void stopLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        //不允许后退
    }

    /**
     * Splits the invite's grade_subject pairs into parallel lists, so subjectLists.get(i) holds
     * the subjects of gradeList.get(i), then preselects one grade and one subject and builds both
     * tag layouts. The local gradeList shadows the field, which is reached through this.
     */
    private void applyInviteBean(InviteBean inviteBean) {
        String grade = inviteBean.getGrade();
        String subject = inviteBean.getSubject();
        ArrayList<InviteBean.GradeSubjectBean> gradeList = inviteBean.getGrade_subject();
        this.gradeList = new ArrayList<>();
        subjectLists = new ArrayList<>();
        for (int i = 0; i < gradeList.size(); ++i) {
            InviteBean.GradeSubjectBean gsBean = gradeList.get(i);
            this.gradeList.add(gsBean.getGrade());
            this.subjectLists.add(gsBean.getSubject());
        }

        int indexOfGrade = selectGrade(grade);
        int indexOfSubject = selectSubject(subject, indexOfGrade);

        gradeTagLayout.init(buildBaseTagConfig(), new TagLayoutView.OnTagSelectListener() {
            @Override
            public void onTagChecked(View tagItemView, TagItem tagItemInfo) {
                // Picking a grade rebuilds the subject tags for it with none selected (-1) and
                // clears the set, so a subject must be chosen again. getDrawableRes() returns the
                // tag's position, stored there by buildTagItems, and serves as the index into
                // subjectLists.
                selectedGrade = tagItemInfo.getText();
                selectedSubject = "";
                subjectTagLayout.setTags(buildTagItems(subjectLists.get(tagItemInfo.getDrawableRes()), -1));
                selectedSubjects.clear();
                updateCompleteButton();
            }

            @Override
            public void onMaxChoiceExceeded() {
            }
        });
        gradeTagLayout.setTags(buildTagItems(this.gradeList, indexOfGrade));

        subjectTagLayout.init(buildSubjectTagConfig(), new TagLayoutView.OnTagSelectListener() {
            @Override
            public void onTagChecked(View tagItemView, TagItem tagItemInfo) {
                // selectedSubject tracks the last tapped tag, while the set follows each tag's
                // checked state, so a tap that unchecks removes it.
                selectedSubject = tagItemInfo.getText();
                if (tagItemInfo.isSelected()) {
                    selectedSubjects.add(tagItemInfo.getText());
                } else {
                    selectedSubjects.remove(tagItemInfo.getText());
                }
                updateCompleteButton();
            }

            @Override
            public void onMaxChoiceExceeded() {
            }
        });
        // Seeds the set with the preselected tag so the defaults can pass validation without any
        // tap.
        List<TagItem> subjectTags = buildTagItems(subjectLists.get(indexOfGrade), indexOfSubject);
        for (int i = 0; i < subjectTags.size(); ++i) {
            if (subjectTags.get(i).isSelected()) {
                selectedSubjects.add(subjectTags.get(i).getText());
            }
        }
        subjectTagLayout.setTags(subjectTags);

        // Characters 7 to 12 are the bracketed note after the seven-character heading; they are
        // drawn at 14sp in grey.
        SpannableString spanText = new SpannableString("希望提升的科目（可多选）");
        spanText.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_14sp)),
                7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectHintView.setText(spanText);
        // Restyles the button once the defaults are in place, since no listener fires for them.
        updateCompleteButton();
    }

    /**
     * Wraps the caller's bundle under BUNDLE_KEY, the only place onCreate looks.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CompleteInfoActivity.class);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    public void onLoginSuccess(ResponseCodeLoginBean bean) {
        if (!ActivityUtils.isActivityAlive(this)) return;
        ResponseCodeLoginBean.DataBean dataBean = bean.getData();
        if (dataBean.getCodeX() == null) {
            if (dataBean.getUsersVo() != null) {
                if (presenter != null) {
                    getSubscription().add(presenter.updateUserProfile(dataBean.getAccessToken(),
                            dataBean.getUsersVo()));
                }
            } else {
                showErrorMessage("登录数据丢失,请重新操作", "");
            }
        } else {
            if (dataBean.getCodeX().equals("account_non_exist")) {
                showErrorMessage(bean.getMessage(), "");
            }
        }
    }

    @Override
    public void onInviteLoaded(InviteBean inviteBean) {
        applyInviteBean(inviteBean);
    }

    @Override
    public void onUserInfoLoaded(UserInfoDTO userInfoDTO) {
        // The user is cached before EmptySession is posted and the screen finishes, so anything
        // reading the cache afterwards sees the new user.
        if (!ActivityUtils.isActivityAlive(this)) return;
        PellemexDaoAppLib.instance().initCacheUser(userInfoDTO);
        EventBusHelper.postStickyEvent(new EmptySession());
        dismissLoadingDialog();
        finishWithResult();
    }

    /**
     * Makes one tag per string, selecting the one at defIndex (-1 selects none) and storing each
     * position in drawableRes, which the grade listener reads back as an index. A null list gives
     * an empty list.
     */
    private List<TagItem> buildTagItems(List<String> strings, int defIndex) {
        List<TagItem> tags = new ArrayList();
        if (strings != null) {
            int i = 0;
            for (String item : strings) {
                TagItem tagItem = new TagItem();
                tagItem.setText(item);
                if (defIndex == i) {
                    tagItem.setSelected(true);
                }
                tagItem.setDrawableRes(i++);
                tags.add(tagItem);
            }
        }
        return tags;
    }

    @Override
    public void showErrorMessage(@NonNull String msg, @NonNull String e) {
        dismissLoadingDialog();
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void showMessage(@NonNull String message) {
        showLoadingDialog(getString(R.string.registering));
    }
}
