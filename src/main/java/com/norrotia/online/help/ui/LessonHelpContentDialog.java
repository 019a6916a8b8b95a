/*
 * Shows one help entry (title, text and any images) in a dialog and lets the user mark it once as
 * helpful or not helpful. The host builds it with setFragmentData, which packs the entry and its
 * list position into the arguments. onCreateView inflates the layout, binds the views and then
 * fills them from those arguments and from OnlineHelpDataConfig. A tap on either feedback button
 * sends one request through OnlineHelpPresenter. On success the entry's feedback status is set,
 * the buttons are restyled, and the registered listener gets the position, the entry and the
 * choice.
 */
package com.norrotia.online.help.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.apiservice.OnlineHelpPresenter;
import com.norrotia.online.help.bean.FeedbackResponseBean;
import com.norrotia.online.help.bean.LectureHelpBean;

import io.reactivex.observers.DisposableObserver;

public class LessonHelpContentDialog extends RootBaseDialogFragment implements View.OnClickListener {

    private View mRootView;

    //data

    private int dataPosition = -1;
    /**
     * Entry shown by the dialog; its feedback status is 0 before any feedback, 1 after not helpful
     * and 2 after helpful, and it is updated in place when a request succeeds.
     */
    private LectureHelpBean lectureHelpBean;


    //ui
    private TextView tvHasHelp;
    private TextView tvNoHelp;
    private TextView tvHelpTitle;
    private TextView tvHelpContent;
    private LinearLayout llImageContainer;

    private ImageView ivClose;

    /**
     * Sends the user's verdict for helpId together with the session values read in initData and
     * the device info. Only one request runs at a time: isFeedBacking is set here and cleared in
     * onError or onNext, and a call made while it is set returns without sending anything.
     */
    private void feedbackHelp(boolean hasHelp,String helpId){
        if (isFeedBacking){
            return;
        }
        isFeedBacking = true;
        // Kept in a field so the observer can read the choice when the response arrives.
        this.hasHelp = hasHelp;
        OnlineHelpPresenter.feedbackHelp(getContext(),token,lessonId,classId,lessonName,hasHelp,userName,helpId, DeviceUtils.getDeviceInfo(getContext()), new DisposableObserver<PelleMexBaseResponseBean<FeedbackResponseBean>>() {
            @Override
            public void onError(Throwable e) {
                // Clearing the flag on failure lets the user tap again; the entry and the buttons
                // stay unchanged.
                isFeedBacking = false;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(PelleMexBaseResponseBean<FeedbackResponseBean> bean) {
                isFeedBacking = false;
                //数据更新反馈时的状态
                if (lectureHelpBean!=null){
                    // Example: hasHelp true stores status 2, which updateHelpFeedBackUI shows as
                    // the helpful button highlighted and the other hidden; false stores 1.
                    lectureHelpBean.setFeedBackStatus(LessonHelpContentDialog.this.hasHelp?2:1);
                    updateHelpFeedBackUI(lectureHelpBean.getFeedBackStatus());
                }
                if (listener!=null){
                    // Runs even when lectureHelpBean is null, so the listener must accept a null
                    // entry; dataPosition is the index given to setFragmentData.
                    listener.updateData(dataPosition,lectureHelpBean,hasHelp);
                }
            }
        });
    }


    private String token;
    private String lessonId;
    private String classId;
    private String userName;
    private boolean hasHelp;
    private boolean isFeedBacking;
    private String lessonName;
    private void init(){
        initView(mRootView);
        initData();
    }

    /**
     * Static factory that stores the entry as a Serializable under "data" and the position under
     * "dataPosition", the keys initData reads back. Passing them through the arguments Bundle lets
     * the fragment get both values again when the system recreates it.
     */
    public static LessonHelpContentDialog setFragmentData(LectureHelpBean lectureHelpBean,int position){
        Bundle bundle = new Bundle();
        bundle.putInt("dataPosition",position);
        bundle.putSerializable("data",lectureHelpBean);
        LessonHelpContentDialog fragment = new LessonHelpContentDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps a feedback status to the button look. Status 2 highlights the helpful button and hides
     * the other, and 1 does the reverse. Any other value, 0 included, shows both buttons in the
     * neutral style. Each branch checks its views for null.
     */
    private void updateHelpFeedBackUI(int feedbackStatus) {
        Context context = getContext();
        // Colors and drawables need a context, so nothing is restyled once the dialog is detached,
        // for example when a response arrives after dismissal.
        if (context == null) {
            return;
        }

        if (feedbackStatus == 2) {
            if (tvHasHelp != null) {
                tvHasHelp.setTextColor(ContextCompat.getColor(context, R.color.color_1EB600));
                tvHasHelp.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_round_25_solid_ffcafccd));
                tvHasHelp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.praise), null, null, null);
            }
            if (tvNoHelp != null) {
                tvNoHelp.setVisibility(View.GONE);
            }
        } else if (feedbackStatus == 1) {

            if (tvNoHelp != null) {
                tvNoHelp.setTextColor(ContextCompat.getColor(context, R.color.bg_red_EF4C4F));
                tvNoHelp.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_round_25_solid_ffffd4d5));
                tvNoHelp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.unpraise), null, null, null);
            }
            if (tvHasHelp != null) {
                tvHasHelp.setVisibility(View.GONE);
            }
        } else {
            //没有操作过
            if (tvHasHelp != null) {
                tvHasHelp.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                tvHasHelp.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_round_25_solid_ffdddddd));
                tvHasHelp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.normal_praise), null, null, null);
                // Made visible again explicitly because the other branches may have hidden this
                // button.
                tvHasHelp.setVisibility(View.VISIBLE);
            }

            if (tvNoHelp != null) {
                tvNoHelp.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                tvNoHelp.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_round_25_solid_ffdddddd));
                tvNoHelp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.normal_nopraise), null, null, null);
                tvNoHelp.setVisibility(View.VISIBLE);
            }
        }
    }

    protected int getLayoutResId() {
        return R.layout.lesson_help_content_data;
    }

    /**
     * Must run after initView because it writes to the bound views directly; when there is no
     * entry, the views keep their layout defaults.
     */
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments!=null ){
            // getInt gives 0 when the key is absent, so -1 remains only when there are no
            // arguments at all.
            dataPosition = arguments.getInt("dataPosition");
            lectureHelpBean = (LectureHelpBean) arguments.getSerializable("data");
        }
        // The feedback request carries the classroom's values, as the device check's does.
        token = OnlineHelpDataConfig.getInstance().getToken();
        lessonId = OnlineHelpDataConfig.getInstance().getLessonId();
        classId = OnlineHelpDataConfig.getInstance().getClassId();
        lessonName = OnlineHelpDataConfig.getInstance().getLessonTitle();
        userName = OnlineHelpDataConfig.getInstance().getUserName();
        if (lectureHelpBean!=null){
            tvHelpContent.setText(lectureHelpBean.getContent());
            tvHelpTitle.setText(lectureHelpBean.getTitle());
            updateHelpFeedBackUI(lectureHelpBean.getFeedBackStatus());
            if (!TextUtils.isEmpty(lectureHelpBean.getImg())){
                // Cleared first so the container holds only this entry's images.
                llImageContainer.removeAllViews();
                try {
                    String[] imgUrls = lectureHelpBean.getImg().split(",");
                    // Example: "a.png,b.png" gives two image views in that order, while a value
                    // made only of commas splits to an empty array and adds none.
                    if (imgUrls.length>0){
                        for (String imgUrl:imgUrls){
                            ImageView imageView = new ImageView(llImageContainer.getContext());
                            llImageContainer.addView(imageView);
                            // Glide loads each URL asynchronously into a plain ImageView added
                            // with the container's default layout params.
                            Glide.with(llImageContainer.getContext()).load(imgUrl).into(imageView);
                        }
                    }
                } catch (Exception e) {
                    // A failure here is only logged; the title, the text and the buttons have
                    // already been set.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds the views and routes the close tap and both feedback taps to onClick; every id used
     * here must exist in the layout.
     */
    protected void initView(View rootView) {
        tvHasHelp = rootView.findViewById(R.id.tv_has_help);
        tvNoHelp = rootView.findViewById(R.id.tv_no_help);
        tvHelpTitle = rootView.findViewById(R.id.tv_question_title);
        tvHelpContent = rootView.findViewById(R.id.tv_question_text);
        llImageContainer = rootView.findViewById(R.id.ll_img_container);
        ivClose = rootView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        tvNoHelp.setOnClickListener(this);
        tvHasHelp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_has_help){
            // Feedback is accepted only while the status is 0, so an entry that already has a
            // verdict, including one set by an earlier success in this dialog, is not sent again.
            if (lectureHelpBean!=null && lectureHelpBean.getFeedBackStatus()== 0){
                feedbackHelp(true,lectureHelpBean.getId()+"");
            }
        }else if (v.getId()==R.id.tv_no_help){
            if (lectureHelpBean!=null && lectureHelpBean.getFeedBackStatus()== 0){
                feedbackHelp(false,lectureHelpBean.getId()+"");
            }
        }else if (v.getId()==R.id.iv_close){
            // Unlike dismiss, dismissAllowingStateLoss does not throw if the host's state has
            // already been saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog and its view are created, to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.common_style_dialog_no_fade);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), container, false);
        // init binds and fills the views before the root is returned, so the dialog opens already
        // populated.
        init();
        return mRootView;
    }

    /**
     * Implemented by the host to mirror a successful feedback in its own data; it is called only
     * from onNext.
     */
    public interface IUpdateHelpDataListener{
        void updateData(int dataPosition,LectureHelpBean lectureHelpBean,boolean hasHelp);
    }
    private IUpdateHelpDataListener listener;
    public void setDataListener(IUpdateHelpDataListener listener){
        this.listener = listener;
    }
}
