/*
 * Displays the wrong-question review H5 page and adds a native directory: a five-column grid of
 * question numbers that slides over the page from the toolbar's right icon. The page pushes the
 * question list through receivingDataInfoFromJsInAndroid, which refills mQuestionData, the list
 * the adapter was built on. Tapping a number sends its index back through passDataToJs and hides
 * the directory. The parameters come from the "wrongData" extra, read in registerHandler before
 * any handler can use them, and leaving posts a refresh event for the subject when those
 * parameters exist.
 */
package com.pellemex.exercises.webview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pellemex.exercises.R;
import com.pellemex.exercises.config.ExerciseUrls;
import com.pellemex.exercises.webview.bean.CurrentQuestionBean;
import com.pellemex.exercises.webview.bean.H5DeviceInfoBean;
import com.pellemex.exercises.webview.bean.KnowledgeH5TitleBean;
import com.pellemex.exercises.webview.bean.WrongPageParamBean;
import com.zenvevio.lib.zml.BridgeHandler;
import com.zenvevio.lib.zml.CallBackFunction;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.webview.CommonWebViewActivity;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 错题
 */
@Route(path = "/webview/WrongPageWebViewActivity")
public class WrongPageWebViewActivity extends CommonWebViewActivity {
    private KnowledgeH5TitleBean knowledgeH5TitleBean;
    /**
     * Rebuilt on every tap, so it only ever carries the latest chosen index.
     */
    private CurrentQuestionBean currentIndexBean;
    private RelativeLayout mDirLayout;
    private ImageView mCloseDirLayout;
    private RecyclerView mQuestionNumList;
    /**
     * Created once and handed to the adapter; the handlers change its contents in place rather
     * than replacing it, so the adapter keeps working on the same list.
     */
    private List<KnowledgeH5TitleBean.QuestionListCollection> mQuestionData = new ArrayList<>();
    private WrongQuestionAdapter mWrongQuestionAdapter;
    /**
     * Stays null when the activity is started without extras; each use checks for that.
     */
    private WrongPageParamBean wrongPageParamBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.exe_activity_wrong_page;
    }

    @Override
    protected void initView() {
        super.initView();
        mDirLayout = findViewById(R.id.wrong_question_dir);
        mCloseDirLayout = findViewById(R.id.close_btn);
        mQuestionNumList = findViewById(R.id.wrong_question_list);
        // Five columns, so the sixth question number starts the second row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 5);
        mQuestionNumList.setLayoutManager(linearLayoutManager);
        mWrongQuestionAdapter = new WrongQuestionAdapter(mQuestionData);
        mWrongQuestionAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentIndexBean = new CurrentQuestionBean();
            // The adapter position is zero-based, so tapping the first cell of the second row
            // sends index 5.
            currentIndexBean.setCurrentQuestionIndex(position);
            mWebView.callHandler("passDataToJs", JsonUtils.toJson3(currentIndexBean), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
            Animation rightout = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_out);
            mDirLayout.startAnimation(rightout);
            // Visibility is set to GONE right after the slide-out animation starts; the close
            // button below repeats the same steps.
            mDirLayout.setVisibility(View.GONE);
        });
        mQuestionNumList.setAdapter(mWrongQuestionAdapter);
        mCloseDirLayout.setOnClickListener(v -> {
            Animation rightout = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_out);
            mDirLayout.startAnimation(rightout);
            mDirLayout.setVisibility(View.GONE);
        });
    }


    @Override
    public void navigationOnClickListener() {
        // A refresh event is posted only when a subject id is known; without the parameters the
        // page just closes.
        if (wrongPageParamBean != null) {
            EventBusHelper.postEvent(new RefreshNotificationEvent(wrongPageParamBean.getSubjectId()));
        }
        finish();
    }

    @Override
    public void registerHandler() {
        super.registerHandler();
        // The parameters are read here, before the handlers that serialize them are registered;
        // with no extras the field stays null.
        if (getIntent().getExtras() != null) {
            wrongPageParamBean = (WrongPageParamBean) getIntent().getExtras().getSerializable("wrongData");
        }
        mWebView.registerHandler("passProblemParamsToJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (wrongPageParamBean != null) {
                    // Without parameters the callback is never invoked, so the page gets no reply.
                    function.onCallBack(JsonUtils.toJson3(wrongPageParamBean));
                }
            }
        });
        mWebView.registerHandler("receivingDataInfoFromJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                knowledgeH5TitleBean = new Gson().fromJson(data, KnowledgeH5TitleBean.class);
                if (knowledgeH5TitleBean == null)
                    return;
                // The list is cleared before refilling, so a payload without a question list
                // leaves the directory empty and makes the toolbar icon do nothing.
                mQuestionData.clear();
                if (knowledgeH5TitleBean.getQuestionListCollection() != null)
                    mQuestionData.addAll(knowledgeH5TitleBean.getQuestionListCollection());
                mWrongQuestionAdapter.notifyDataSetChanged();
            }
        });

        mWebView.registerHandler("goToBrushProblemHasIssuePageInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ARouter.getInstance().build("/webview/PellemexWebViewActivity")
                        .withString("url", ExerciseUrls.brushProblemHasIssueUrl())
                        .withString("title", "纠错")
                        .navigation();
            }
        });
        mWebView.registerHandler("passDeviceInfoToJsInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(buildData());
            }
        });
        mWebView.registerHandler("getTitleInAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The resulting title is shown, and the title view is made visible even if it was
                // hidden before.
                mTitle = JsonUtils2.getString(data, "title", mTitle);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(mTitle);
            }
        });
    }

    @Override
    protected void setupToolbar() {
        mIvToolbarRight.setImageResource(R.mipmap.icon_open_question);
        mIvToolbarRight.setVisibility(View.VISIBLE);
        mIvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the page has sent a non-empty question list there is nothing to show, so
                // the tap is ignored.
                if (mQuestionData.isEmpty())
                    return;
                HashMap<String, Object> map = new HashMap<>();
                // Analytics receive empty strings instead of values when no parameters were
                // passed.
                map.put("phaseid", wrongPageParamBean != null ? wrongPageParamBean.getPhaseId() : "");
                map.put("bookname", wrongPageParamBean != null ? wrongPageParamBean.getSubjectId() : "");
                AgentConstant.onEventNormal("find_wrong_book_mulu", map);

                Animation rightin = AnimationUtils.loadAnimation(WrongPageWebViewActivity.this, R.anim.dialog_bottom_in);
                mDirLayout.startAnimation(rightin);
                mDirLayout.setVisibility(View.VISIBLE);
            }
        });
        toolbarBack(toolbar, null);
    }

    private String buildData() {
        //传给H5的顶部偏移:状态栏高度,取值过小时改用备用高度
        H5DeviceInfoBean h5DeviceInfoBean = new H5DeviceInfoBean();
        // A reported height of 0 or 4 falls back to 24dp converted by dp2px, while a height such
        // as 63 is used as is.
        int systemHeight = ScreenUtils.getStatusBarHeight(this);
        int topOffset = systemHeight < 5 ? ScreenUtils.dp2px(this, 24) /* the platform's default status bar height */ : systemHeight;
        h5DeviceInfoBean.setTopOffset(topOffset);
        return JsonUtils.toJson3(h5DeviceInfoBean);
    }
}
