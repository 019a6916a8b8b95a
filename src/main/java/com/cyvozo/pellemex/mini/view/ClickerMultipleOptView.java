/*
 * Shows a classroom question panel that slides up from the bottom in one of two modes: a
 * four-column option grid for a SINGLE question, or a ViewPager of several questions for a
 * COMPOUND one. It also has a read-only review of compound results. Question messages come in
 * through onQuestionStart, onCompoundStart or restoreQuestion. Answers go out through the
 * LessonSocketClient, either from the submit buttons (isFromUser true) or as an automatic submit
 * from onSeqChanged (false). showSimpleResult and showCompoundResult show a feedback dialog, then
 * cacheResults stores the proof results per seq and hides the panel; every show and hide replaces
 * one shared AnimatorSet, so the latest call wins.
 */
package com.cyvozo.pellemex.mini.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.adapter.ClickerOptAdapter;
import com.cyvozo.pellemex.mini.adapter.MultiplePagerAdapter;
import com.cyvozo.pellemex.mini.bean.AnswerOptionInfo;
import com.cyvozo.pellemex.mini.dialog.AnswerFeedbackDialog;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.cyvozo.pellemex.mini.socket.CurrentMultipleStartQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerMultipleStartQuestion;
import com.cyvozo.pellemex.mini.socket.ListenerMultipleSubmitQuestion;
import com.cyvozo.pellemex.mini.socket.QuestionInfosBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.widget.customview.ImageViewBgAlpha;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 多选试题展示视图
 */
public class ClickerMultipleOptView extends RelativeLayout implements View.OnClickListener {
    /**
     * Compared against the message category; any other category still shows the panel, with
     * whichever sub-layout was visible before.
     */
    public static final String CATEGORY_SINGLE = "SINGLE";
    public static final String CATEGORY_COMPOUND = "COMPOUND";

    private TextView typeText;

    private LinearLayout operateLayout;
    private ImageView arrowImage;

    private FrameLayout optionsContainer;

    private LinearLayout simpleOptionsLayout;
    private RecyclerView simpleOptionsList;
    private ImageView simpleSubmitButton;

    private RelativeLayout multipleOptionsLayout;
    private ImageViewBgAlpha prevButton, nextButton;
    private ImageView multipleSubmitButton;

    private RelativeLayout answerLayout;
    private TextView myAnswerTitle;
    private TextView myAnswerText;
    private TextView answerText;
    private TextView answerTitle;

    private ImageView correctAnswerIcon;
    private LinearLayout correctGoldLayout;
    private TextView correctGoldText;

    private NoFingerViewPager optionsPager;
    private MultiplePagerAdapter pagerAdapter;

    private ClickerOptAdapter optionAdapter;

    private LessonSocketClient socketTransmit;
    /**
     * True while the options area is open; toggleOptionsExpand flips it only after starting the
     * height animation, which decides direction from the old value.
     */
    private boolean optionsExpanded;
    /**
     * Container height recorded on the last collapse and used as the target of the next expand; it
     * stays 0 until a first collapse has happened.
     */
    private int expandedHeight;
    /**
     * Seq of the question on screen; the submit buttons submit under it, and onSeqChanged compares
     * the incoming seq with it.
     */
    private String questionSeq;
    /**
     * Proof results per question seq, written only by cacheResults. A key stored with a null list
     * still counts for onSeqChanged's containsKey check. showPageResult looks results up by the
     * reviewed seq, and the map is cleared on detach.
     */
    private HashMap<String, List<ListenerMultipleSubmitQuestion.QuestionProofResultsBean>> proofResultsMap
            = new HashMap<>();
    /**
     * Right and user option strings per seq, merged by saveAnswerOption and read by
     * showSimpleResult for the feedback dialog.
     */
    private final Map<String, AnswerOptionInfo> answerOptions = new HashMap<>();
    /**
     * Holds the show or hide animation now running; each call cancels it and builds a new set
     * instead of reusing it.
     */
    AnimatorSet animatorSet = new AnimatorSet();

    public ClickerMultipleOptView(Context context) {
        this(context, null, 0);
    }

    // 隐藏动画
    private void hideWithAnimation() {
        // Listeners are removed before cancel() because cancelling an AnimatorSet also calls
        // onAnimationEnd; otherwise a cancelled hide would still set the view GONE.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        // Slides down by its own measured height while fading, ending just below its resting
        // place; if the view was never measured, the height is 0 and only the fade is seen.
        int endY = measureHeight();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", 0f, endY);
        animatorSet.setDuration(300);
        animatorSet.playTogether(alpha, translationY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        animatorSet.start();
    }

    // 显示动画
    private void showWithAnimation() {
        // Same cancel order as hideWithAnimation. restoreQuestion relies on it: cacheResults
        // starts a hide and showCompoundQuestion immediately starts a show, and the removed
        // listener keeps the hide from making the view GONE.
        animatorSet.removeAllListeners();
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        // Made visible before the slide starts so the fade-in can be seen; the slide distance is
        // the height from the last measure pass.
        setVisibility(VISIBLE);
        int startY = measureHeight();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", startY, 0f);
        animatorSet.setDuration(300);
        animatorSet.playTogether(alpha, translationY);
        animatorSet.start();
    }

    /**
     * Both panel kinds use the same whole-view slide-out, not a hide of only their own sub-layout.
     */
    private void hideCompoundPanel() {
        hideWithAnimation();
    }

    private void hideSimplePanel() {
        hideWithAnimation();
    }

    /**
     * Looks up the pager, navigation and review widgets; it must run after initView has inflated
     * the layout.
     */
    private void findMultipleViews() {
        multipleOptionsLayout = findViewById(R.id.ll_options_multiple);
        prevButton = findViewById(R.id.iv_navigation_pre);
        multipleSubmitButton = findViewById(R.id.iv_multiple_submit);
        nextButton = findViewById(R.id.iv_navigation_next);
        correctAnswerIcon = findViewById(R.id.iv_correct_answer);
        correctGoldLayout = findViewById(R.id.ll_correct_gold);
        correctGoldText = findViewById(R.id.tv_correct_gold);
        optionsPager = findViewById(R.id.vp_options_multiple);
        answerLayout = findViewById(R.id.rl_answer);
        myAnswerTitle = findViewById(R.id.tv_my_answer_title);
        myAnswerText = findViewById(R.id.tv_my_answer);
        answerText = findViewById(R.id.tv_answer);
        answerTitle = findViewById(R.id.tv_answer_title);
    }

    private void findOperateViews() {
        // 展开收起按钮
        operateLayout = findViewById(R.id.ll_operate_animator);
        arrowImage = findViewById(R.id.iv_opt_arrow);
        typeText = findViewById(R.id.tv_opt_type);
        // The handle row opens or closes the options area with a height animation.
        operateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOptionsExpand();
            }
        });
    }

    private void initSimpleOptions() {
        // 单选、选项布局
        simpleOptionsLayout = findViewById(R.id.ll_options_simple);
        // 选项列表
        simpleOptionsList = findViewById(R.id.rv_options_simple);
        // 答题提交按钮
        simpleSubmitButton = findViewById(R.id.iv_submit_simple);
        optionAdapter = new ClickerOptAdapter();
        // Four options per row, matching applyOptionsLayout, which sizes one row for up to four
        // options and two rows beyond that.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        // Submit is enabled only when the adapter's last change left an item selected.
        optionAdapter.setListener(new ClickerOptAdapter.OnSelectListener() {
            @Override
            public void onSelectChanged(int position, boolean isSelected) {
                setSubmitEnabled(isSelected);
            }
        });
        simpleOptionsList.setLayoutManager(manager);
        simpleOptionsList.setAdapter(optionAdapter);
        // Routed through onClick, which reads questionSeq at click time.
        simpleSubmitButton.setOnClickListener(this);
    }

    private void findOptionsContainer() {
        // options容器
        optionsContainer = findViewById(R.id.fl_options);
    }

    /**
     * Counts pages whose selection set is null or empty, and returns 0 when no pager adapter
     * exists. Example: selections [{A}, {}, null] give 2.
     */
    private int countUnanswered() {
        int count = 0;
        if (pagerAdapter != null) {
            for (Set<String> set : pagerAdapter.getAllAnswers()) {
                if (set == null || set.isEmpty()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Collapsing records the container's measured height and animates it down to 0. Expanding
     * animates from 0 back up to that recorded height, so an expand with no earlier collapse runs
     * from 0 to 0.
     */
    private void animateOptionsHeight() {
        ValueAnimator animator;
        if (optionsExpanded) {
            expandedHeight = optionsContainer.getMeasuredHeight();
            animator = ValueAnimator.ofInt(expandedHeight, 0);
        } else {
            animator = ValueAnimator.ofInt(0, expandedHeight);
        }
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (optionsContainer != null) {
                    // Each frame writes the height into the current layout params and
                    // requestLayout applies it; params posted later by applyOptionsLayout or
                    // applyAnswerLayout replace these.
                    optionsContainer.getLayoutParams().height = (int) animation.getAnimatedValue();
                    optionsContainer.requestLayout();
                }
            }
        });
        animator.start();
    }

    private void toggleOptionsExpand() {
        try {
            if (arrowImage != null) {
                // The icon comes from the state before the flip: a collapse shows the unfold arrow
                // and an expand shows the collapse arrow.
                arrowImage.setImageResource(optionsExpanded ? R.mipmap.ic_shape_arrow_unfold : R.mipmap.ic_shape_arrow_collapse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        animateOptionsHeight();
        // Must follow animateOptionsHeight, which reads the old value to choose the direction.
        optionsExpanded = !optionsExpanded;
    }

    public Map<String, AnswerOptionInfo> getStudentAnswerOptions() {
        // Returns a new map, so callers cannot change this view's table; the AnswerOptionInfo
        // values are the same objects.
        return new HashMap<>(answerOptions);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        int what = v.getId();
        // Both buttons pass isFromUser true: for compound this opens the confirm dialog, and for
        // simple it shows a toast on an empty selection.
        if (what == R.id.iv_multiple_submit) {
            submitMultipleAnswer(questionSeq, true);
        } else if (what == R.id.iv_submit_simple) {
            submitSimpleAnswer(questionSeq, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cached results and pager listeners are dropped on detach; answerOptions is kept.
        if (proofResultsMap != null) {
            proofResultsMap.clear();
        }
        if (optionsPager != null) {
            optionsPager.clearOnPageChangeListeners();
        }
    }

    public void setSocketTransmit(LessonSocketClient socketTransmit) {
        this.socketTransmit = socketTransmit;
    }

    public ClickerMultipleOptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Slide distance for both animations; this is the last measured height, not a new measurement.
     */
    private int measureHeight() {
        return this.getMeasuredHeight();
    }

    public ClickerMultipleOptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Pager-mode navigation for a 0-based index over maxOpt pages. With 3 pages, index 0 shows
     * "1/3" and a dimmed, unclickable previous button. Index 2 gives newIndex 3 == maxOpt, so next
     * is hidden and submit is shown. With maxOpt 0, index 0 == maxOpt also counts as last, so
     * submit appears at once.
     */
    private void updateMultipleNavigation(int index, int maxOpt) {
        int newIndex = index + 1;
        setProgressText(newIndex, maxOpt);
        prevButton.setClickable(index != 0);
        prevButton.setAlpha(index != 0 ? 1.0f : 0.3f);

        boolean nextLast = newIndex == maxOpt || index == maxOpt;
        nextButton.setClickable(!nextLast);
        nextButton.setVisibility(nextLast ? GONE : VISIBLE);
        nextButton.setAlpha(1.0f);

        multipleSubmitButton.setClickable(nextLast);
        multipleSubmitButton.setVisibility(nextLast ? VISIBLE : GONE);
    }

    /**
     * 展示单选/多选问题选项
     */
    public void onQuestionStart(ListenerMultipleStartQuestion listenerQuestion) {
        if (listenerQuestion == null) {
            return;
        }
        questionSeq = listenerQuestion.getSeq();
        String category = listenerQuestion.getCategory();
        List<QuestionInfosBean> infos = listenerQuestion.getQuestionInfos();
        if (CATEGORY_SINGLE.equals(category)) {
            // 单选
            if (infos != null && !infos.isEmpty()) {
                // Only the first question info is used for a SINGLE question.
                QuestionInfosBean infosBean = infos.get(0);
                if (infosBean != null) {
                    List<String> rightOption = infosBean.getNormOptions();
                    // Correct options are joined in list order, e.g. ["A","C"] gives "AC". They
                    // are saved before any answer exists so showSimpleResult can show them, and a
                    // later submit merges the user's options into the same entry.
                    if (rightOption != null && rightOption.size() > 0) {
                        AnswerOptionInfo studentOptions = new AnswerOptionInfo(questionSeq, 1);
                        StringBuilder answerBuilder = new StringBuilder();
                        for (int i = 0; i < rightOption.size(); i++) {
                            answerBuilder.append(rightOption.get(i));
                        }
                        studentOptions.setRightOptions(answerBuilder.toString());
                        saveAnswerOption(questionSeq, studentOptions);
                    }

                    // The question's own type selects the label text and is handed to the adapter
                    // along with the options.
                    final String category1 = infosBean.getType();
                    setTypeLabel(category1);
                    showSimpleOptions(infosBean, category1);
                }
            }
        } else if (CATEGORY_COMPOUND.equals(category)) {
            // 多选
            setupCompoundPager(infos);
        }
        // 展开问题选项
        showWithAnimation();
        // Set after showing, whatever the category was.
        optionsExpanded = true;
        HashMap params = new HashMap<>();
        // The event id is lesson uid, user id and seq joined with no separator.
        params.put("event_id", ClassroomSession.getLessonUid() + ClassroomSession.getUserId() + questionSeq);
        AgentConstant.onEventForLesson("pptastart", params, false);
    }

    /**
     * 单纯的View的初始化
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated with attachToRoot true, so the layout's children become children of this
        // RelativeLayout; every find call below depends on this.
        LayoutInflater.from(context).inflate(R.layout.custom_view_clicker_multiple, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(CENTER_HORIZONTAL);
        // All widget lookups happen here, before any public method, because many later calls use
        // these fields without null checks.
        findOptionsContainer();
        findOperateViews();
        initSimpleOptions();
        findMultipleViews();
    }

    /**
     * 页面重载，恢复显示问题
     */
    public void restoreQuestion(CurrentMultipleStartQuestion currentStartQuestion) {
        // With no current question there is nothing to restore, so the panel is hidden.
        if (null == currentStartQuestion) {
            dismiss();
            return;
        }
        boolean isQuestionEnd = currentStartQuestion.isQuestionEnded();
        boolean isQuestionSubmitted = currentStartQuestion.isQuestionSubmitted();
        boolean isQuestionPublish = currentStartQuestion.isQuestionPublished();
        final String seq = currentStartQuestion.getSeq();
        final String category = currentStartQuestion.getCategory();
        final List<QuestionInfosBean> questionInfos = currentStartQuestion.getQuestionInfos();
        // A published compound question is rebuilt as a submit result so the review screen can
        // show it; published wins over the ended and submitted flags.
        if (isQuestionPublish && CATEGORY_COMPOUND.equals(category)) {
            // 多选题
            ListenerMultipleSubmitQuestion mLatestSubmitQuestion = new ListenerMultipleSubmitQuestion();
            List<ListenerMultipleSubmitQuestion.QuestionProofResultsBean> questionProofResults = new ArrayList<>();
            int infoSize = questionInfos != null ? questionInfos.size() : 0;
            QuestionInfosBean infosBean;
            for (int i = 0; i < infoSize; i++) {
                infosBean = questionInfos.get(i);
                if (infosBean != null) {
                    // The index is i + 1, the 1-based position that showPageResult matches against
                    // pageIndex + 1; a null info is skipped without shifting later indices.
                    ListenerMultipleSubmitQuestion.QuestionProofResultsBean resultsBean =
                            new ListenerMultipleSubmitQuestion.QuestionProofResultsBean(i + 1,
                                    infosBean.isCorrect(),
                                    infosBean.getAwardCoin());
                    questionProofResults.add(resultsBean);
                }
            }
            mLatestSubmitQuestion.setQuestionProofResults(questionProofResults);
            // This stores the rebuilt results and starts a hide; showCompoundQuestion right after
            // starts a show whose cancel step stops the hide from setting GONE.
            cacheResults(mLatestSubmitQuestion, seq, category);
            this.showCompoundQuestion(questionInfos, seq);
        } else if (isQuestionEnd || isQuestionSubmitted) {
            // 单选题已结束，多选题已提交
            dismiss();
        } else {
            // 问题开始页面
            ListenerMultipleStartQuestion listenerStartQuestion = new ListenerMultipleStartQuestion();
            listenerStartQuestion.setSeq(seq);
            listenerStartQuestion.setCategory(category);
            listenerStartQuestion.setQuestionCount(questionInfos != null ? String.valueOf(questionInfos.size()) : "0");
            listenerStartQuestion.setQuestionInfos(questionInfos);
            this.onQuestionStart(listenerStartQuestion);
        }
    }

    public void dismiss() {
        hideWithAnimation();
    }

    /**
     * what is the seq to submit under. An empty or missing selection shows a toast only on a user
     * click, sends null answers and hides at once. Otherwise the one selection set is wrapped in a
     * one-element list, sent, and saved as the user's options; the panel stays until cacheResults
     * hides it.
     */
    private void submitSimpleAnswer(String what, boolean isFromUser) {
        Set<String> selectedItems = optionAdapter != null ? optionAdapter.getSelectedItems() : null;
        if (selectedItems == null || selectedItems.isEmpty()) {
            if (isFromUser) {
                ToastUtils.showShortToast("出错了：选择项为空数据!");
            }
            sendSimpleAnswer(what, null, isFromUser);
            hideSimplePanel();
        } else {
            List<Set<String>> answers = new ArrayList<>();
            answers.add(selectedItems);
            sendSimpleAnswer(what, answers, isFromUser);
            AnswerOptionInfo studentOptions = new AnswerOptionInfo(questionSeq, 1);
            studentOptions.setUserOptions(joinOptions(selectedItems));
            saveAnswerOption(what, studentOptions);
        }
    }

    /**
     * Switches the submit button and option taps on or off together.
     */
    private void setOptionsEnabled(boolean status) {
        setSubmitEnabled(status);
        if (optionAdapter != null) {
            optionAdapter.setClickable(status);
        }
    }

    /**
     * String.valueOf turns a null argument into "null", which matches no question. If the visible
     * panel's question has no cached result and equals questionSeq, the current selection is
     * auto-submitted with isFromUser false; otherwise the panel is only hidden. When neither
     * layout is visible, nothing happens.
     */
    public void onSeqChanged(Integer what) {
        String seq = String.valueOf(what);
        if (simpleOptionsLayout.getVisibility() == VISIBLE) {
            if (!(proofResultsMap.containsKey(seq)) && seq.equals(questionSeq)) {
                submitSimpleAnswer(seq, false);
            } else {
                hideSimplePanel();
            }
        } else if (multipleOptionsLayout.getVisibility() == VISIBLE) {
            if (!(proofResultsMap.containsKey(seq)) && seq.equals(questionSeq)) {
                submitMultipleAnswer(seq, false);
            } else {
                hideCompoundPanel();
            }
        }
    }

    /**
     * Sends even when answers is null, which is an empty submission. The not-written dialog
     * appears only for automatic empty submits; it gets false here, where sendMultipleAnswer
     * passes true.
     */
    private void sendSimpleAnswer(String what, List<Set<String>> answers, boolean isFromUser) {
        if (socketTransmit != null) {
            socketTransmit.submitSingleQuestion(what, answers, isFromUser);
        }
        if (answers == null) {
            if (!isFromUser) {
                DialogManager.getInstance().showAnswerFeedback(AnswerFeedbackDialog.TYPE_NOT_WRITE, false);
            }
        }
    }

    /**
     * Moves the shared index, clamped at 0, then animates the pager there; the page-change
     * listener then updates navigation and container size.
     */
    private void navigatePage(int offset) {
        advanceIndex(offset);
        if (null != optionsPager) {
            optionsPager.setCurrentItem(currentIndex, true);
        }
    }

    /**
     * Shared by pager mode and review mode; both reset it to 0 when they start.
     */
    private int currentIndex = 0;

    /**
     * Review-mode navigation. Like updateMultipleNavigation, except on the last page the next
     * button is dimmed to 0.3 and unclickable instead of hidden, and the submit button is left
     * alone.
     */
    private void updateNavigationAlpha(int index, int maxOpt) {
        int newIndex = index + 1;
        setProgressText(newIndex, maxOpt);
        prevButton.setClickable(index != 0);
        prevButton.setAlpha(index != 0 ? 1.0f : 0.3f);

        boolean nextLast = newIndex == maxOpt || index == maxOpt;
        nextButton.setClickable(!nextLast);
        nextButton.setAlpha(nextLast ? 0.3f : 1.0f);
    }

    /**
     * Ignores any category but COMPOUND and opens the review with the message's infos and seq.
     */
    public void onCompoundStart(ListenerMultipleStartQuestion listenerQuestion) {
        if (listenerQuestion == null) {
            return;
        }
        if (!CATEGORY_COMPOUND.equals(listenerQuestion.getCategory())) {
            return;
        }
        showCompoundQuestion(listenerQuestion.getQuestionInfos(), listenerQuestion.getSeq());
    }

    /**
     * 答题结束，隐藏视图
     */
    public void onAnswerEnd(Integer what, boolean isFromSys) {
        // Only a system-driven end posts QUESTION_END_ANSWER; both paths hide the panel.
        if (isFromSys) {
            EventBusHelper.postEvent(new EventMessage(EventMiniEnum.QUESTION_END_ANSWER));
        }
        hide();
    }

    /**
     * 单选提交结果
     */
    public void showSimpleResult(ListenerMultipleSubmitQuestion listenerQuestion,
                                 String seq, boolean isReLogin) {
        // Coin and correctness both come from the first proof result. With no results, coin stays
        // 0 and isCorrect is false. Example: [{correct, 5}] gives true and "5".
        int coin = 0;
        ListenerMultipleSubmitQuestion.QuestionProofResultsBean mResultBean;
        List<ListenerMultipleSubmitQuestion.QuestionProofResultsBean>
                questionProofResults = listenerQuestion != null ? listenerQuestion.getQuestionProofResults() : null;
        if (questionProofResults != null && !questionProofResults.isEmpty()) {
            mResultBean = questionProofResults.get(0);
            coin = mResultBean != null ? mResultBean.getAwardCoin() : coin;
        }
        boolean isCorrect = (listenerQuestion == null
                || listenerQuestion.getQuestionProofResults() == null
                || listenerQuestion.getQuestionProofResults().isEmpty()) ? false
                : listenerQuestion.getQuestionProofResults().get(0).isCorrect();
        // Holds the right options saved by onQuestionStart and the user options saved by
        // submitSimpleAnswer; empty strings are used when nothing was saved for this seq.
        AnswerOptionInfo answerOptions = this.answerOptions.get(seq);
        // After a re-login the dialog always shows; otherwise a demo lesson skips it.
        if (isReLogin) {
            DialogManager.getInstance().showAnswerFeedback(
                    AnswerFeedbackDialog.TYPE_SINGLE_1, isCorrect, String.valueOf(coin),
                    answerOptions == null ? "" : answerOptions.getRightOptions(),
                    answerOptions == null ? "" : answerOptions.getUserOptions()
            );
        } else if (!ClassroomSession.isDemoLesson()) {
            DialogManager.getInstance().showAnswerFeedback(
                    AnswerFeedbackDialog.TYPE_SINGLE_1, isCorrect, String.valueOf(coin),
                    answerOptions == null ? "" : answerOptions.getRightOptions(),
                    answerOptions == null ? "" : answerOptions.getUserOptions()
            );
        }
        // Results are cached and the panel hidden in every case, even when no dialog was shown.
        this.cacheResults(listenerQuestion, seq, CATEGORY_SINGLE);
    }

    /**
     * When a message is given, its result list is stored under seq even if that list is null. The
     * panel of the given category is then hidden, even for a null message; an unknown category
     * hides nothing.
     */
    public void cacheResults(ListenerMultipleSubmitQuestion listenerQuestion, String seq, String category) {
        if (listenerQuestion != null) {
            List<ListenerMultipleSubmitQuestion.QuestionProofResultsBean>
                    questionProofResults = listenerQuestion.getQuestionProofResults();
            if (proofResultsMap != null) {
                proofResultsMap.put(seq, questionProofResults);
            }
        }
        if (CATEGORY_SINGLE.equals(category)) {
            hideSimplePanel();
        } else if (CATEGORY_COMPOUND.equals(category)) {
            hideCompoundPanel();
        }
    }

    /**
     * 标题类型
     */
    private void setTypeLabel(String category) {
        if (this.typeText != null) {
            // The two known type strings map to the single and multiple labels; any other
            // non-empty type keeps the old label text but still makes it visible.
            if ("SINGLE_CHOICE_QUESTION".equals(category)) {
                this.typeText.setText("单选");
            } else if ("MULTIPLE_CHOICE_QUESTION".equals(category)) {
                this.typeText.setText("多选");
            }
            this.typeText.setVisibility(TextUtils.isEmpty(category) ? View.GONE : View.VISIBLE);
        }
    }

    private void setProgressText(int cuIndex, int maxOpt) {
        if (null != this.typeText) {
            // Reuses the type label as a current/total counter, e.g. "2/5", replacing the
            // single/multiple text.
            this.typeText.setText(cuIndex + "/" + maxOpt);
            this.typeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示单选题选项
     */
    private void showSimpleOptions(QuestionInfosBean infosBean, String type) {
        // 单选题
        simpleOptionsLayout.setVisibility(VISIBLE);
        // Single mode hides the pager layout; getOptions() must not be null, because its size is
        // read directly.
        multipleOptionsLayout.setVisibility(GONE);
        List<String> selectOption = infosBean.getOptions();
        // Submit starts disabled until the adapter reports a selection.
        setSubmitEnabled(false);
        applyOptionsLayout(selectOption.size(), simpleOptionsLayout);
        if (null != optionAdapter) {
            optionAdapter.setData(selectOption, type);
        }
    }

    /**
     * Sizes optionsContainer; mParent is only checked for null. One 46-high row fits up to four
     * options, and five or more double it to 92. Example: 6 options give 92 + 42 = 134 in height,
     * in a container 390 wide with a top margin of 25, all passed through ScreenUtils.dp2px.
     */
    private void applyOptionsLayout(int mOptionsSize, final ViewGroup mParent) {
        if (mParent == null) {
            return;
        }

        int simpleH = ScreenUtils.dp2px(46);
        if (mOptionsSize > 4) {
            simpleH += simpleH;
        }
        final int contentH = simpleH;
        final int paddingH = ScreenUtils.dp2px(42);
        // 设置选项容器尺寸
        post(new Runnable() {
            @Override
            public void run() {
                // Posted, so it runs after the current call returns; the new params replace any
                // height left by animateOptionsHeight.
                if (optionsContainer != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(390), contentH + paddingH);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.setMargins(0, ScreenUtils.dp2px(25), 0, 0);
                    optionsContainer.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void setSubmitEnabled(boolean enabled) {
        if (simpleSubmitButton != null) {
            simpleSubmitButton.setClickable(enabled);
            // Disabled means both unclickable and drawn at 0.3 alpha.
            simpleSubmitButton.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    /**
     * Merges into an existing entry: non-null right or user options overwrite, and null ones keep
     * the stored value. Example: the start saves right "AC", a submit saves user "A", and the
     * entry holds both. A key mapped to null is replaced outright.
     */
    private void saveAnswerOption(String seq, AnswerOptionInfo studentOptions) {
        if (answerOptions.containsKey(seq)) {
            AnswerOptionInfo optionsInfo = answerOptions.get(seq);
            if (optionsInfo == null) {
                answerOptions.put(seq, studentOptions);
            } else {
                if (studentOptions.getUserOptions() != null) {
                    optionsInfo.setUserOptions(studentOptions.getUserOptions());
                }
                if (studentOptions.getRightOptions() != null) {
                    optionsInfo.setRightOptions(studentOptions.getRightOptions());
                }
            }

        } else {
            answerOptions.put(seq, studentOptions);
        }
    }

    /**
     * Joins elements with no separator, in the set's iteration order; e.g. a sorted {A, C} gives
     * "AC", and null gives "".
     */
    private String joinOptions(Set<String> set) {
        if (set == null) {
            return "";
        }
        Object[] optionArray = set.toArray();
        if (optionArray == null) {
            return "";
        }
        StringBuilder answerBuilder = new StringBuilder();
        for (Object o : optionArray) {
            answerBuilder.append(o);
        }
        return answerBuilder.toString();
    }

    /**
     * 翻页上报答题结果
     */
    private void reportPageAnswer(int pagerIndex, String seq) {
        // Sends one page's current selection with its 0-based index under seq. Only the next
        // button calls it, so moving back reports nothing.
        if (pagerAdapter != null) {
            Set<String> selectAnswers = pagerAdapter.getSelectedAnswers(pagerIndex);
            if (socketTransmit != null) {
                socketTransmit.saveQuestionResult(seq, selectAnswers, pagerIndex);
            }
        }
    }

    /**
     * A user click opens a dialog showing the unanswered count, and sending and saving happen only
     * on confirm. An automatic submit sends all pages if at least one has an answer; otherwise it
     * sends null as a blank paper and hides. With 3 pages, 2 empty gives 2 < 3, so answers are
     * sent; 3 empty sends null. With 0 pages, 0 < 0 is false, so it is blank.
     */
    private void submitMultipleAnswer(String what, boolean isUser) {
        if (pagerAdapter == null) {
            return;
        }
        List<Set<String>> selectAnswers = pagerAdapter.getAllAnswers();
        int count = countUnanswered();
        if (isUser) {
            DialogManager.getInstance().showAnswerSubmitTip(count, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMultipleAnswer(what, selectAnswers, true);

                    // Saves an entry built with 2 and no option strings; saveAnswerOption leaves
                    // an existing entry's strings as they were.
                    saveAnswerOption(what, new AnswerOptionInfo(what, 2));
                }
            });
        } else {
            if (count < selectAnswers.size()) {
                // 不足部分
                saveAnswerOption(what, new AnswerOptionInfo(what, 2));
                sendMultipleAnswer(what, selectAnswers, false);
            } else {
                // 交白卷
                sendMultipleAnswer(what, null, false);
                hideCompoundPanel();
            }
        }
    }

    private void sendMultipleAnswer(String questionId, List<Set<String>> selectAnswers, boolean isFromUser) {
        if (socketTransmit != null) {
            // Sends null for a blank paper; the not-written dialog follows only for automatic
            // blank submits.
            socketTransmit.submitCompoundQuestion(questionId, selectAnswers, isFromUser);
        }
        if (selectAnswers == null) {
            if (!isFromUser) {
                DialogManager.getInstance().showAnswerFeedback(AnswerFeedbackDialog.TYPE_NOT_WRITE, true);
            }
        }
    }

    private void advanceIndex(int offset) {
        // Clamps only at 0. The upper end is guarded elsewhere: pager mode hides next on the last
        // page, and refreshPage range-checks in review mode.
        currentIndex = Math.max(currentIndex + offset, 0);
    }

    /**
     * Pager mode: hides the review widgets, wires navigation, resets the index and builds a new
     * adapter when infos has entries. Next saves the current page's selection to the server before
     * turning the page; previous only turns it.
     */
    private void setupCompoundPager(final List<QuestionInfosBean> infos) {
        multipleOptionsLayout.setVisibility(VISIBLE);
        optionsPager.setVisibility(VISIBLE);
        simpleOptionsLayout.setVisibility(GONE);

        answerLayout.setVisibility(GONE);
        correctAnswerIcon.setVisibility(GONE);
        correctGoldLayout.setVisibility(GONE);

        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigatePage(-1);
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportPageAnswer(currentIndex, questionSeq);
                navigatePage(1);
            }
        });

        multipleSubmitButton.setOnClickListener(this);

        int maxOpt = infos != null ? infos.size() : 0;
        currentIndex = 0;
        updateMultipleNavigation(0, maxOpt);
        if (infos != null && !infos.isEmpty()) {
            QuestionInfosBean infosBean = infos.get(0);
            if (infosBean != null) {
                updateOptionCount(infosBean);
            }
            pagerAdapter = new MultiplePagerAdapter(infos);
            // Keeps every page alive, so selections on pages out of view are kept while the user
            // moves around.
            optionsPager.setOffscreenPageLimit(infos.size());
            optionsPager.setAdapter(pagerAdapter);
        }
        // Cleared first so a new question does not stack listeners; maxOpt is copied into a final
        // variable for the listener.
        optionsPager.clearOnPageChangeListeners();
        final int maxOpt2 = maxOpt;
        optionsPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateMultipleNavigation(position, maxOpt2);
                if (infos != null && infos.size() > position) {
                    QuestionInfosBean infosBean = infos.get(position);
                    updateOptionCount(infosBean);
                }
            }
        });
    }


    /**
     * Resizes the container for the selected page's option count, 0 when the list is null.
     */
    private void updateOptionCount(QuestionInfosBean mBean) {
        List<String> options = mBean.getOptions();
        int size = options != null ? options.size() : 0;
        applyOptionsLayout(size, multipleOptionsLayout);
    }

    /**
     * 展示多选题和多选题答案
     */
    @UiThread
    public void showCompoundQuestion(List<QuestionInfosBean> infos, String seq) {
        multipleOptionsLayout.setVisibility(VISIBLE);
        answerLayout.setVisibility(VISIBLE);
        correctAnswerIcon.setVisibility(VISIBLE);
        correctGoldLayout.setVisibility(VISIBLE);

        optionsPager.setVisibility(GONE);
        simpleOptionsLayout.setVisibility(GONE);

        nextButton.setVisibility(VISIBLE);
        multipleSubmitButton.setVisibility(GONE);

        int maxOpt = infos != null ? infos.size() : 0;
        currentIndex = 0;
        // Adds 0 to the index, so currentIndex stays at 0.
        advanceIndex(0);
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceIndex(-1);
                refreshPage(maxOpt, infos, seq);
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceIndex(1);
                refreshPage(maxOpt, infos, seq);
            }
        });
        refreshPage(maxOpt, infos, seq);
        applyAnswerLayout(multipleOptionsLayout);
        showWithAnimation();
        optionsExpanded = true;
        EventBusHelper.postEvent(new EventMessage(EventMiniEnum.QUESTION_PUBLISH_ANSWER));
    }

    private void refreshPage(int maxOpt, List<QuestionInfosBean> infos, String seq) {
        // Shows nothing when infos is null or the index is past the end, so extra next clicks
        // change only currentIndex.
        if (infos == null || currentIndex >= infos.size()) {
            return;
        }
        updateNavigationAlpha(currentIndex, maxOpt);
        QuestionInfosBean infosBean = infos.get(currentIndex);
        showPageResult(currentIndex, infosBean, seq);
    }

    /**
     * The shown user answers start from the pager's selection and are replaced by the server's
     * submitted options when those are non-empty. A TreeSet sorts them, so {"C","A"} shows "AC".
     * The proof result is found by matching the 1-based index.
     */
    @SuppressLint("SetTextI18n")
    private void showPageResult(int pageIndex, QuestionInfosBean infosBean, String seq) {
        TreeSet<String> userAnswers = new TreeSet<>();
        if (pagerAdapter != null) {
            Set<String> optionSet = pagerAdapter.getSelectedAnswers(pageIndex);
            if (optionSet != null && !optionSet.isEmpty()) {
                userAnswers.addAll(optionSet);
            }
        }
        if (infosBean != null) {
            List<String> optionSet = infosBean.getSubmittedOptions();
            if (optionSet != null && !optionSet.isEmpty()) {
                userAnswers.clear();
                userAnswers.addAll(optionSet);
            }
        }
        List<ListenerMultipleSubmitQuestion.QuestionProofResultsBean>
                questionProofResults = proofResultsMap.get(seq);
        if (questionProofResults != null && !questionProofResults.isEmpty()) {
            ListenerMultipleSubmitQuestion.QuestionProofResultsBean submitBean = null;
            for (ListenerMultipleSubmitQuestion.QuestionProofResultsBean mBean : questionProofResults) {
                if (mBean != null && pageIndex + 1 == mBean.getIndex()) {
                    submitBean = mBean;
                    break;
                }
            }
            // No result for this page: shows "未作答" (not answered) and the error icon. A matching
            // result with an empty answer set still shows its own correct or error icon.
            if (submitBean == null) {
                myAnswerText.setText("未作答");
                correctAnswerIcon.setImageResource(R.mipmap.ic_clicker_answer_error);
            } else {
                correctAnswerIcon.setImageResource(submitBean.isCorrect()
                        ? R.mipmap.ic_clicker_answer_ok
                        : R.mipmap.ic_clicker_answer_error);
                if (userAnswers.isEmpty()) {
                    myAnswerText.setText("未作答");
                } else {
                    StringBuilder userBuilder = new StringBuilder();
                    for (String mKey : userAnswers) {
                        userBuilder.append(mKey);
                    }
                    myAnswerText.setText(userBuilder.toString());
                }
            }
            // Coins come from the matching result, or 0 when there is none, shown as e.g. "+5".
            int coinSize = submitBean == null ? 0 : submitBean.getAwardCoin();
            correctGoldText.setText("+" + coinSize);
        } else {
            // No results cached for this seq: error icon, not answered, "+0".
            correctAnswerIcon.setImageResource(R.mipmap.ic_clicker_answer_error);
            myAnswerText.setText("未作答");
            correctGoldText.setText("+0");
        }
        if (infosBean != null) {
            // The standard answer is joined with no separator; a null list gives an empty text.
            List<String> normOptions = infosBean.getNormOptions();
            StringBuilder normalBuilder = new StringBuilder();
            for (String mKey : normOptions != null ? normOptions : new ArrayList<String>()) {
                normalBuilder.append(mKey);
            }
            answerText.setText(normalBuilder.toString());
        }
    }

    /**
     * Uses a fixed review height of 118 with the same width and top margin as applyOptionsLayout;
     * mParent is only checked for null.
     */
    private void applyAnswerLayout(final ViewGroup mParent) {
        if (mParent == null) {
            return;
        }
        final int simpleH = ScreenUtils.dp2px(118);
        post(new Runnable() {
            @Override
            public void run() {
                if (optionsContainer != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(390), simpleH);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.setMargins(0, ScreenUtils.dp2px(25), 0, 0);
                    optionsContainer.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Same slide-out as dismiss.
     */
    public void hide() {
        hideWithAnimation();
    }

    /**
     * 多选提交结果
     */
    public void showCompoundResult(ListenerMultipleSubmitQuestion listenerQuestion,
                                   String seq, boolean isReLogin) {
        // After a re-login the dialog always shows with true; otherwise it shows with false,
        // except in a demo lesson. In every case the results are then cached and the compound
        // panel hidden.
        if (isReLogin) {
            DialogManager.getInstance().showAnswerFeedback(AnswerFeedbackDialog.TYPE_MULTIPLE, true);
        } else if (!ClassroomSession.isDemoLesson()) {
            DialogManager.getInstance().showAnswerFeedback(AnswerFeedbackDialog.TYPE_MULTIPLE, false);
        }
        this.cacheResults(listenerQuestion, seq, CATEGORY_COMPOUND);
    }


}
