/*
 * Runs a panel where the user rates a help ticket. It loads the first unconfirmed ticket and shows
 * its question type and result, then collects a resolved or unresolved answer plus a score of one
 * to five stars and sends both back. Requests go through OnlineHelpPresenter, and their
 * disposables collect in a CompositeDisposable that is created on first use and cleared on detach.
 * isNewClass picks the mode: when true, the ticket loads once at construction; when false,
 * setVisibility drives it, loading on VISIBLE and resetting on GONE. updateUI stores the ticket id
 * in the shared OnlineHelpDataConfig, and confirmTicket reads it from there, so a submit targets
 * whichever ticket was loaded last.
 */
package com.norrotia.online.help.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.apiservice.OnlineHelpPresenter;
import com.norrotia.online.help.bean.UnConfirmWorkOrderBean;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WorkOrderFeedbackView extends LinearLayout implements View.OnClickListener {
    private ImageView   ivCloseWindow;
    private TextView    tvFeedBack;
    private TextView    tvQuestionType;
    private TextView    tvWorkOrderResult;
    private RadioButton btnResolved;
    private RadioButton btnUnResolved;
    private LinearLayout  layoutStar;
    private ImageView   star1;
    private ImageView   star2;
    private ImageView   star3;
    private ImageView   star4;
    private ImageView   star5;
    private TextView    tvSubmit;

    /**
     * Set only by showScore and reset by clearUI; setSubmitButtonState needs it true, as well as a
     * checked answer, before it enables submit.
     */
    private boolean     clickService;//是否已选择服务评分
    private List<UnConfirmWorkOrderBean.DataBean> unConfirmWorkOrderBeanList;
    /**
     * Defaults to true, and the XML attribute read in handleTypedArray can override it before
     * initView tests it.
     */
    private boolean     isNewClass = true;
    /**
     * Zero means no star was picked; a star click sets 1 to 5, and confirmTicket sends the value
     * as it stands.
     */
    private int         score;
    /**
     * -1 while unanswered, 1 after the resolved button and 3 after the unresolved button, set by
     * the listeners in initView.
     */
    private int         answerId = -1;//是否解决
    private Callback    mCallback;
    private CompositeDisposable mSubscriptions;

    public interface Callback {
        void close();
    }

    /**
     * Changes only later behaviour (setVisibility and onClick), because initView has already
     * decided at construction whether to load the ticket.
     */
    public void inNewClass(boolean isNewClass) {
        this.isNewClass = isNewClass;
    }

    public WorkOrderFeedbackView(Context context) {
        super(context);
        initView(context, null);
    }

    public WorkOrderFeedbackView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WorkOrderFeedbackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * clear disposes every request added so far but keeps the container usable, so a view that is
     * attached again can still add new requests to it.
     */
    private void clearSubscription() {
        CompositeDisposable mSubscriptions = this.mSubscriptions;
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * Resets the visible fields, answerId, score and clickService, and disables the submit button.
     */
    private void clearUI() {
        answerId = -1;
        score = 0;
        clickService = false;
        tvSubmit.setEnabled(false);
        tvQuestionType.setText(null);
        tvWorkOrderResult.setText(null);
        btnResolved.setChecked(false);
        btnUnResolved.setChecked(false);
        star1.setImageResource(R.mipmap.icon_no_appraise);
        star2.setImageResource(R.mipmap.icon_no_appraise);
        star3.setImageResource(R.mipmap.icon_no_appraise);
        star4.setImageResource(R.mipmap.icon_no_appraise);
        star5.setImageResource(R.mipmap.icon_no_appraise);
    }

    /**
    * @Title: confirmTicket
    * @methodsName: 确认工单
    * return: void
    */
    private void confirmTicket() {
        // Sends answerId and score as they stand, with the ticket id that updateUI stored in the
        // config. Errors show a failure toast, and only code "0" gives success feedback.
        Disposable observerDisposable = OnlineHelpPresenter.confirmTicket(getContext(), OnlineHelpDataConfig.getInstance().getToken(), answerId, score, OnlineHelpDataConfig.getInstance().getTicketId(), OnlineHelpDataConfig.getInstance().getRole(), new DisposableObserver<PelleMexBaseResponseBean<String>>() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.showShortToast("提交失败!");
            }

            @Override
            public void onNext(PelleMexBaseResponseBean<String> stringPelleMexBaseResponseBean) {
                if ("0".equals(stringPelleMexBaseResponseBean.getCode())){
                    ToastUtils.showShortToast("提交成功!");
                }
            }

            @Override
            public void onComplete() {

            }
        });

        getSubscription().add(observerDisposable);
    }

    /**
     * Creates the container on first use, so requests can be added whether or not one existed
     * before.
     */
    private CompositeDisposable getSubscription() {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeDisposable();
        }
        return mSubscriptions;
    }

    /**
    * @Title: getUnConfirmedTicket
    * @methodsName: 获取未确认工单
    * return: void
    */
    private void getUnConfirmedTicket() {
        // Errors are only printed, and a response whose code is not "0" leaves the stored list and
        // the shown texts unchanged.
        Disposable observerDisposable = OnlineHelpPresenter.getUnconfirmTicket(getContext(), OnlineHelpDataConfig.getInstance().getToken(), OnlineHelpDataConfig.getInstance().getLessonId(), OnlineHelpDataConfig.getInstance().getUserId(), new DisposableObserver<UnConfirmWorkOrderBean>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(UnConfirmWorkOrderBean unConfirmWorkOrderBean) {
                if ("0".equals(unConfirmWorkOrderBean.getCode())){
                    unConfirmWorkOrderBeanList = unConfirmWorkOrderBean.getData();
                    updateUI();
                }
            }

            @Override
            public void onComplete() {

            }
        });
        getSubscription().add(observerDisposable);
    }

    /**
     * With no attributes, as from the one-argument constructor, isNewClass keeps its field default
     * of true; when the attribute is missing, the default passed here is also true.
     */
    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.WorkOrderFeedbackView);
        this.isNewClass = typedArray.getBoolean(R.styleable.WorkOrderFeedbackView_is_new_class,true);
        typedArray.recycle();
    }

    private void initView(Context context, AttributeSet attrs) {
        setBackground(getResources().getDrawable(android.R.color.transparent));
        // Inflates with attachToRoot true, so the child views become children of this layout and
        // the findViewById calls below find them on this.
        LayoutInflater.from(context).inflate(R.layout.view_work_order_result, this, true);
        // Must run before the isNewClass test at the end of this method, so that an XML value of
        // false stops the load at construction.
        handleTypedArray(context, attrs);
        ivCloseWindow = findViewById(R.id.iv_close_window);
        tvFeedBack = findViewById(R.id.tv_feed_back);
        tvQuestionType = findViewById(R.id.tv_question_type);
        tvWorkOrderResult = findViewById(R.id.tv_workorder_result);
        btnResolved = findViewById(R.id.btn_resolved);
        btnUnResolved = findViewById(R.id.btn_unresolved);
        layoutStar = findViewById(R.id.layout_star);
        star1 = findViewById(R.id.imageView1);
        star2 = findViewById(R.id.imageView2);
        star3 = findViewById(R.id.imageView3);
        star4 = findViewById(R.id.imageView4);
        star5 = findViewById(R.id.imageView5);
        tvSubmit = findViewById(R.id.tv_submit);

        ivCloseWindow.setOnClickListener(this);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Each answer button records its answerId and unchecks the other, so only one answer shows
        // as chosen at a time.
        btnResolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerId = 1;
                btnUnResolved.setChecked(false);
                setSubmitButtonState();
            }
        });
        btnUnResolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerId = 3;
                btnResolved.setChecked(false);
                setSubmitButtonState();
            }
        });

        // In new-class mode this is the only load; otherwise the load waits until
        // setVisibility(VISIBLE).
        if (isNewClass){
            getUnConfirmedTicket();
        }
    }

    /**
     * Called from onFinishInflate, so the orientation and gravity are set only when this view is
     * inflated from XML.
     */
    private void initWidget() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Only ever enables the button. For example, picking "resolved" and then three stars enables
     * it; it stays enabled until clearUI disables it.
     */
    private void setSubmitButtonState() {
        if ((btnResolved.isChecked() || btnUnResolved.isChecked()) && clickService){
            tvSubmit.setEnabled(true);
        }
    }

    /**
    * @Title: showScore
    * @methodsName: 展示评分
    * return: void
    */
    private void showScore(int clickIndex) {
        // Marks a score as chosen first, so that the submit check that follows can pass when an
        // answer is already checked.
        clickService = true;
        setSubmitButtonState();
        star1.setImageResource(R.mipmap.icon_no_appraise);
        star2.setImageResource(R.mipmap.icon_no_appraise);
        star3.setImageResource(R.mipmap.icon_no_appraise);
        star4.setImageResource(R.mipmap.icon_no_appraise);
        star5.setImageResource(R.mipmap.icon_no_appraise);
        // Clears all five stars, then fills the first clickIndex stars with the icon for that
        // count; for example, 3 puts icon_three_star on stars 1 to 3. Any value outside 1 to 5
        // leaves all of them empty.
        switch (clickIndex){
            case 1:
                star1.setImageResource(R.mipmap.icon_one_star);
                break;

            case 2:
                star1.setImageResource(R.mipmap.icon_two_star);
                star2.setImageResource(R.mipmap.icon_two_star);
                break;

            case 3:
                star1.setImageResource(R.mipmap.icon_three_star);
                star2.setImageResource(R.mipmap.icon_three_star);
                star3.setImageResource(R.mipmap.icon_three_star);
                break;

            case 4:
                star1.setImageResource(R.mipmap.icon_four_star);
                star2.setImageResource(R.mipmap.icon_four_star);
                star3.setImageResource(R.mipmap.icon_four_star);
                star4.setImageResource(R.mipmap.icon_four_star);
                break;

            case 5:
                star1.setImageResource(R.mipmap.icon_five_star);
                star2.setImageResource(R.mipmap.icon_five_star);
                star3.setImageResource(R.mipmap.icon_five_star);
                star4.setImageResource(R.mipmap.icon_five_star);
                star5.setImageResource(R.mipmap.icon_five_star);
                break;

        }
    }

    /**
    * @Title: updateUI
    * @methodsName: 更新UI界面
    * return: void
    */
    private void updateUI() {
        // Uses only the first ticket in the list; a null or empty list leaves the earlier texts
        // and stored ticket id as they were.
        if(!CollectionUtils.isEmpty(unConfirmWorkOrderBeanList)){
            UnConfirmWorkOrderBean.DataBean dataBean = unConfirmWorkOrderBeanList.get(0);
            if (dataBean!=null){
                // The ticket id is written to the shared config, which is where confirmTicket
                // later reads it when the user submits.
                OnlineHelpDataConfig.getInstance().setTicketId(dataBean.getTicketId());
                tvFeedBack.setText(getResources().getString(R.string.help_work_order_feedback,dataBean.getCreateTime()));
                tvQuestionType.setText(dataBean.getQcategoryName());
                tvWorkOrderResult.setText(dataBean.getQresultName());
            }
        }

    }


    @Override
    public void onClick(View view) {
        // The callback runs before the request is sent, and the self-hide after it: hiding with
        // GONE calls clearUI through setVisibility, which resets the answer and score.
        if (view.getId() == R.id.iv_close_window || view.getId() == R.id.tv_submit) {
            if (mCallback != null) {
                mCallback.close();
            }
            if (view.getId() == R.id.tv_submit){
                confirmTicket();
            }
            // In new-class mode the panel does not hide itself, so closing depends on the callback
            // alone.
            if (!isNewClass){
                setVisibility(GONE);
            }
        }else if (view.getId()==R.id.imageView1){
            score = 1;
            showScore(1);
        }
        else if (view.getId()==R.id.imageView2){
            score = 2;
            showScore(2);
        }
        else if (view.getId()==R.id.imageView3){
            score = 3;
            showScore(3);
        }
        else if (view.getId()==R.id.imageView4){
            score = 4;
            showScore(4);
        }
        else if (view.getId()==R.id.imageView5){
            score = 5;
            showScore(5);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing the pending requests here stops their callbacks from updating a view that has
        // left the window.
        clearSubscription();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initWidget();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setVisibility(int visibility) {
        // The superclass call runs first, so the new visibility is already applied when loading or
        // clearing starts.
        super.setVisibility(visibility);
        // In new-class mode, visibility changes have no side effects beyond the superclass
        // behaviour.
        if (!isNewClass){
            if (visibility == VISIBLE){
                getUnConfirmedTicket();
            }else if (visibility == GONE){
                clearUI();
            }
        }
    }
}
