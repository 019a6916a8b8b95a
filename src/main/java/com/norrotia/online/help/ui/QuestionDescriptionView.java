/*
 * A sliding panel where the user picks one of four problem labels, writes a description and
 * submits it as a help request. Taps arrive in onClick, which records the label, restyles the
 * labels and re-checks the submit button. submit validates the text and hands it to
 * QuestionDescriptionPresenter, which answers through error or notifySubmitResult. Every path of
 * notifySubmitResult slides the panel out, and turning invisible clears the typed text and the
 * label styles. While the panel is visible, a global layout listener hides the top and
 * description-title rows whenever the soft keyboard takes up enough of the screen.
 */
package com.norrotia.online.help.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.apiservice.QuestionDescriptionPresenter;
import com.norrotia.online.help.apiservice.QuestionDescriptionViewListener;
import com.norrotia.online.help.bean.ClickSubmitDeviceInfoEvent;
import com.norrotia.online.help.bean.QuestionSubmitBean;

public class QuestionDescriptionView extends ScrollView implements View.OnClickListener, QuestionDescriptionViewListener {

    private LinearLayout mLlTopLayout;
    private LinearLayout mLlTitleLayout;
    private TextView mTvLabelVoice;
    private TextView mTvLabelZml;
    private TextView mTvLabelVideo;
    private TextView mTvLabelOther;
    private TextView mTvDescriptionLength;
    private EditText mEtQuestionDescription;
    private TextView mTvBtnSubmit;

    /**
     * Created once in init and added or removed as visibility changes; removal works only because
     * this same instance is passed each time.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = null;

    private QuestionDescriptionCallback mQuestionDescriptionCallback;

    private QuestionDescriptionPresenter mQuestionDescriptionPresenter;

    /**
     * -1 until a label is tapped, then 1 for voice, 2 for zml, 3 for video or 4 for other, as set
     * in onClick, and passed as-is to submitQuestion.
     */
    private int mSelectedLabel = -1;

    /**
     * Each constructor inflates and wires the panel through init, so the panel works both from XML
     * and from code.
     */
    public QuestionDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public QuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionDescriptionView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns the bottom edge of the window's visible area, which moves up when the soft keyboard
     * covers part of the window.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }


    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        // Inflates into this ScrollView itself with attachToRoot true, so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.question_description_view, this, true);

        mLlTopLayout = findViewById(R.id.layout_top);
        mLlTitleLayout = findViewById(R.id.layout_description);
        mTvLabelVoice = findViewById(R.id.label_voice);
        mTvLabelVideo = findViewById(R.id.label_video);
        mTvLabelZml = findViewById(R.id.label_zml);
        mTvLabelOther = findViewById(R.id.label_other);
        mTvBtnSubmit = findViewById(R.id.btn_submit);
        mTvDescriptionLength = findViewById(R.id.description_length);
        mEtQuestionDescription = findViewById(R.id.et_question_description);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.text_back).setOnClickListener(this);
        mTvBtnSubmit.setOnClickListener(this);
        mTvLabelVoice.setOnClickListener(this);
        mTvLabelVideo.setOnClickListener(this);
        mTvLabelZml.setOnClickListener(this);
        mTvLabelOther.setOnClickListener(this);

        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Guards against a layout pass that runs before the views are bound.
                if (mLlTopLayout == null) {
                    return;
                }

                int usableHeightNow = computeUsableHeight();

                // get screen height
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int heightPixels = dm.heightPixels;

                // keyboard counts as shown when it covers more than a fifth of the screen
                int usableGap = 5;
                // Example: with heightPixels 2000 the threshold is 400. A visible bottom of 1200
                // leaves a gap of 800 and hides both rows, while a bottom of 1950 leaves 50 and
                // shows them.
                if (heightPixels - usableHeightNow > heightPixels / usableGap) { //soft keyboard shown
                    mLlTopLayout.setVisibility(View.GONE);
                    mLlTitleLayout.setVisibility(View.GONE);
                } else { //soft keyboard hidden
                    mLlTopLayout.setVisibility(View.VISIBLE);
                    mLlTitleLayout.setVisibility(View.VISIBLE);
                }
            }
        };

        mEtQuestionDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the button follows the text; the counter shows the raw,
                // untrimmed length, for example 12/200.
                enableSubmit();
                mTvDescriptionLength.setText(s.toString().length() + "/200");
            }
        });

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Stretches the content to fill the scroll view when it is shorter than the viewport.
        setFillViewport(true);
        // The presenter reports results back to this view and is released in onDetachedFromWindow.
        mQuestionDescriptionPresenter = new QuestionDescriptionPresenter(this);

        // Posted once for each panel constructed, at construction time rather than when the panel
        // is shown.
        EventBusHelper.postEvent(new ClickSubmitDeviceInfoEvent());
    }

    /**
     * 设置回调
     *
     * @param questionDescriptionCallback
     */
    public void setQuestionDescriptionCallback(QuestionDescriptionCallback questionDescriptionCallback) {
        this.mQuestionDescriptionCallback = questionDescriptionCallback;
    }

    /**
     * 设置默认展示
     */
    public void show() {
        // Made visible before the animation starts, which also registers the keyboard listener
        // through onVisibilityChanged.
        setVisibility(VISIBLE);

        Animation toRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.help_anim_in_from_right);
        toRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(toRightAnim);
    }

    /**
     * 设置默认展示
     */
    public void show(boolean isFloat) {
        show();
        if (!isFloat) {
            // With isFloat false, the back arrow, the back text and the divider are removed,
            // taking away the panel's own back controls.
            findViewById(R.id.back).setVisibility(GONE);
            findViewById(R.id.text_back).setVisibility(GONE);
            findViewById(R.id.view_vertical_line).setVisibility(GONE);
        }
    }

    /**
     * 设置隐藏
     */
    public void hide() {
        hideSoftInput(getContext(), mEtQuestionDescription);

        // The keyboard is closed and the listener removed before the slide-out, so the header rows
        // are not toggled during the animation.
        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        Animation toRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.helo_anim_out_to_right);
        toRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Going GONE triggers onVisibilityChanged, which clears the text and the label
                // styles.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(toRightAnim);

    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param edit
     */
    private void hideSoftInput(Context context, View edit) {
        // Needs a context to reach the input method service; with no context or no edit view,
        // nothing happens.
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && edit != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * 收起键盘
     */
    public void hideSoft() {
        if (mEtQuestionDescription != null) {
            hideSoftInput(getContext(), mEtQuestionDescription);
        }
    }

    /**
     * 提交
     */
    private void submit() {
        String content;
        try {
            content = mEtQuestionDescription.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }

        // Checked on the trimmed text, so "  abcd " (4 characters after trimming) is rejected with
        // a toast even though the button was enabled.
        if (content.length() < 5) {
            ToastUtils.showShortToast("描述不能少于5个字");
            return;
        }

        // Recorded only after the length check passes.
        AgentConstant.onEventForLesson("rcodc-0002");

        // When isDeviceOk is true, the request goes out only after the user taps through the
        // confirm dialog of type type_device_check. The method returns here either way, so if the
        // context is not a FragmentActivity nothing is submitted.
        if (Boolean.TRUE.booleanValue() == OnlineHelpDataConfig.getInstance().isDeviceOk()) {
            if (getContext() != null && getContext() instanceof FragmentActivity) {
                // Copied into a final local so the click listener can use it.
                final String finalContent = content;
                ResultConfirmDialog.show((FragmentActivity) getContext(), "type_device_check", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mQuestionDescriptionPresenter != null) {
                            mQuestionDescriptionPresenter.submitQuestion(getContext(), mSelectedLabel, finalContent, OnlineHelpDataConfig.getInstance().getClassType());
                        }
                    }
                });
            }
            return;
        }

        if (mQuestionDescriptionPresenter != null) {
            // The class type is read from OnlineHelpDataConfig at the moment of submitting.
            mQuestionDescriptionPresenter.submitQuestion(getContext(), mSelectedLabel, content, OnlineHelpDataConfig.getInstance().getClassType());
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back || id == R.id.text_back) {
            hide();
        } else if (id == R.id.label_voice) {
            // Each label tap stores its code, highlights only that label and re-checks the submit
            // button; tapping another label replaces the choice.
            mSelectedLabel = 1;
            changeLabelBackground(v);
            enableSubmit();
        } else if (id == R.id.label_video) {
            mSelectedLabel = 3;
            changeLabelBackground(v);
            enableSubmit();
        } else if (id == R.id.label_zml) {
            mSelectedLabel = 2;
            changeLabelBackground(v);
            enableSubmit();
        } else if (id == R.id.label_other) {
            mSelectedLabel = 4;
            changeLabelBackground(v);
            enableSubmit();
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * 提交是否可用
     */
    private void enableSubmit() {
        // Enabled once a label is chosen and the raw text is non-empty; the five-character rule is
        // enforced only in submit. Alpha 0.3 greys the button while it is disabled.
        boolean isEnable = mSelectedLabel > -1 && mEtQuestionDescription.getText().toString().length() > 0;
        mTvBtnSubmit.setEnabled(isEnable);
        mTvBtnSubmit.setAlpha(isEnable ? 1.0f : 0.3f);
    }

    /**
     * 修改标签背景
     *
     * @param view
     */
    private void changeLabelBackground(View view) {
        // All four labels are reset to the unselected look first, so at most one stays
        // highlighted.
        mTvLabelVoice.setBackground(getResources().getDrawable(R.drawable.shape_question_label_unselected));
        mTvLabelVoice.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
        mTvLabelZml.setBackground(getResources().getDrawable(R.drawable.shape_question_label_unselected));
        mTvLabelZml.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
        mTvLabelVideo.setBackground(getResources().getDrawable(R.drawable.shape_question_label_unselected));
        mTvLabelVideo.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
        mTvLabelOther.setBackground(getResources().getDrawable(R.drawable.shape_question_label_unselected));
        mTvLabelOther.setTextColor(getResources().getColor(R.color.color_80FFFFFF));

        // With null, all four stay unselected, which is how clearWhenNotVisibility uses it; a
        // non-null view must be a TextView.
        if (view != null) {
            view.setBackground(getResources().getDrawable(R.drawable.shape_question_label_selected));
            ((TextView) view).setTextColor(Color.WHITE);
        }
    }

    /**
     * 当view不可见的时候，清空数据
     */
    private void clearWhenNotVisibility() {
        // Only the text and the label styles are reset here; mSelectedLabel keeps its last value.
        if (mEtQuestionDescription == null) {
            return;
        }

        // Setting the text also fires the watcher, which re-checks the button and resets the
        // counter to 0/200.
        mEtQuestionDescription.setText("");
        changeLabelBackground(null);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Android also calls this when an ancestor's visibility changes, so the listener follows
        // whether the panel can be seen at all.
        if (visibility == VISIBLE) {
            getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        } else {
            hideSoftInput(getContext(), mEtQuestionDescription);
            getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            clearWhenNotVisibility();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach removes the listener and releases the presenter created in initData.
        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);

        if (mQuestionDescriptionPresenter != null) {
            mQuestionDescriptionPresenter.destroy();
        }
    }

    @Override
    public void error(String msg) {
        // Errors are only shown as a toast, and the panel stays open so the user can retry.
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void notifySubmitResult(String resultMsg, QuestionSubmitBean questionSubmitBean) {
        if (questionSubmitBean != null) {
            // The ticket and group ids are stored whenever a result bean arrives, whatever its
            // state.
            OnlineHelpDataConfig.getInstance().setTicketId(questionSubmitBean.getTicketId());
            OnlineHelpDataConfig.getInstance().setGroupId(questionSubmitBean.getGroupId());

            // State 0 counts as success: the callback gets close(bean, true) and no toast is
            // shown. Any other state shows resultMsg and reports close(bean, false). In both cases
            // the panel slides out.
            if (questionSubmitBean.getState() == 0) {
                if (mQuestionDescriptionCallback != null) {
                    mQuestionDescriptionCallback.close(questionSubmitBean, true);
                }
                hide();
            } else {
                ToastUtils.showShortToast(resultMsg);
                if (mQuestionDescriptionCallback != null) {
                    mQuestionDescriptionCallback.close(questionSubmitBean, false);
                }
                hide();
            }
        } else {
            // Without a bean, the callback gets null and false, the message is shown and the panel
            // hides.
            if (mQuestionDescriptionCallback != null) {
                mQuestionDescriptionCallback.close(null, false);
            }
            ToastUtils.showShortToast(resultMsg);
            hide();
        }
    }

    /**
     * Implemented by the host to learn that the panel closed after a submit, with the result bean
     * (possibly null) and whether its state was 0.
     */
    public interface QuestionDescriptionCallback {

        /**
         * 关闭回调
         *
         * @param questionSubmitBean
         * @param isSubmitSuccess
         */
        void close(QuestionSubmitBean questionSubmitBean, boolean isSubmitSuccess);
    }
}
