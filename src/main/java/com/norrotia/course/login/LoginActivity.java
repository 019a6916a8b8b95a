/*
 * Shared base for the login screens: an abstract activity that runs ARouter injection on creation
 * and keeps the launching intent's extras and routerUrl for later calls. Subclasses use its
 * helpers to strip and check phone and password input, regroup a phone number as 3-4-4 while it is
 * typed, turn the links in a text view into privacy link spans, and report the login analytics
 * event with its entry source.
 */
package com.norrotia.course.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.event.MessageEvent;
import com.norrotia.base.event.MessageType;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.StringUtils2;
import com.norrotia.course.R;
import com.norrotia.course.util.PrivacyLinkSpan;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.HashMap;

public abstract class LoginActivity extends BaseActivity {

    public static final String CODE_KEY = "code";
    public static final String PHONE_KEY = "phone";
    public static final String TIME_KEY = "time";

    protected String routerUrl;

    /**
     * Set in onCreate from the launching intent; stays null when the intent carries no extras,
     * which reportLoginEvent checks before reading the source type.
     */
    protected Bundle extras;

    /**
     * Reads the source type from extras, so onCreate must have run first. A HOME_CAPSULE source
     * also posts a sticky FetchFreeCourse event, and with no source login_enter is sent as an
     * empty string.
     */
    protected void reportLoginEvent() {
        // 上报参数
        String sourceType = null;
        // 获取来源类型
        if (extras != null) {
            UserSourceType userSourceType = (UserSourceType) extras.getSerializable("source_login_register_type");
            if (userSourceType != null) {
                sourceType = userSourceType.getValue();

                if (UserSourceType.HOME_CAPSULE == userSourceType) {
                    MessageEvent messageEvent = new MessageEvent(MessageType.FetchFreeCourse, null);
                    EventBusHelper.postStickyEvent(messageEvent);
                }
            }
        }

        String loginEnter = "";
        if (sourceType != null) {
            loginEnter = sourceType;
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("login_enter", loginEnter);

        AgentConstant.onEventNormal("yk_app_login", paramsMap);
    }

    protected void replaceUrlSpans(TextView tv) {
        // Spans only react to taps once LinkMovementMethod is set, and the transparent highlight
        // keeps a tapped link from being tinted.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);

        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int length = text.length();
            Spannable spannable = (Spannable) text;
            URLSpan[] spans = spannable.getSpans(0, length, URLSpan.class);
            // The copy has every span cleared, styling included, so only the privacy link spans
            // added below remain, each over the range its URLSpan covered; unspanned text is left
            // as it is.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan span : spans) {
                PrivacyLinkSpan privacyLinkSpan = new PrivacyLinkSpan(tv.getContext(), span.getURL());
                style.setSpan(privacyLinkSpan, spannable.getSpanStart(span),
                        spannable.getSpanEnd(span),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(style);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARouter 依赖注入
        ARouter.getInstance().inject(this);

        Intent intent = getIntent();
        if(intent != null) {
            extras = intent.getExtras();
            if(extras != null) {
                routerUrl = extras.getString("routerUrl");
            }
        }
    }

    /**
     * 移除字符串中的空格
     */
    protected String removeSpaces(String content) {
        // Null or empty input gives an empty string, never null.
        String result = "";
        if (!TextUtils.isEmpty(content)) {
            // 移除输入内容中所有空格
            result = content.replace(" ", "");
        }
        return result;
    }

    /**
     * Empty input and a malformed number each show their own toast and return false.
     */
    protected boolean validatePhone(String phoneNum) {
        if(TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShortToastRes(R.string.activity_code_login_text_7);
            return false;
        }

        if (!StringUtils2.isPhoneNumber(phoneNum)) {
            ToastUtils.showShortToastRes(R.string.activity_code_login_text_8);
            return false;
        }
        return true;
    }

    protected boolean validatePassword(String password) {
        // Lengths 8 to 20 inclusive pass; null or empty fails first, so length() is never reached
        // on null.
        if (StringUtils.isEmpty(password) || password.length() < 8 || password.length() > 20) {
            ToastUtils.showShortToast("密码长度必须8-20位");
            return false;
        }
        return true;
    }

    /**
     * 将手机号输入格式化为 3-4-4 分组，并调整光标位置
     */
    protected void formatPhoneInput(CharSequence charSequence, EditText edt_phone, int cursorStart, int before) {
        if (charSequence == null || charSequence.length() == 0 || edt_phone == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        // Spaces are dropped except at input positions 3 and 8, where formatted text keeps its
        // separators. When a character makes the builder 4 or 9 long, a space goes in before it,
        // so 1381234 becomes 138 1234 and one more digit gives 138 1234 5.
        for (int i = 0; i < charSequence.length(); i++) {
            if (i != 3 && i != 8 && charSequence.charAt(i) == ' ') {
                continue;
            } else {
                builder.append(charSequence.charAt(i));
                if ((builder.length() == 4 || builder.length() == 9)) {
                    if (builder.charAt(builder.length() - 1) != ' ')
                        builder.insert(builder.length() - 1, ' ');
                }
            }
        }
        String result = builder.toString().trim();
        // Already formatted text is not set again; setText fires text-change listeners anew, so
        // this check is what stops repeated formatting when called from one.
        if (TextUtils.isEmpty(result) || result.equals(charSequence.toString())) {
            return;
        }
        edt_phone.setText(result);
        // A before of 0 means an insertion: at 3 or 8 the cursor skips the new space and the typed
        // digit, elsewhere just the digit. On deletion a cursor at 4 or 9, just after a separator,
        // steps back one. The result is capped at the text length.
        int selectionIndex = result.length();
        // 调整光标位置
        if (before == 0) {
            if (cursorStart == 3 || cursorStart == 8) {
                cursorStart += 2;
            } else {
                cursorStart += 1;
            }
        } else {
            if (cursorStart == 4 || cursorStart == 9) {
                cursorStart -= 1;
            }
        }
        edt_phone.setSelection(Math.min(cursorStart, selectionIndex));
    }

    protected String getTrimmedText(EditText editText) {
        if (editText == null) {
            return "";
        }
        // Trims, then removes every inner space, so 138 1234 5678 reads as 13812345678; a null
        // view gives an empty string.
        return removeSpaces(editText.getText().toString().trim());
    }
}
