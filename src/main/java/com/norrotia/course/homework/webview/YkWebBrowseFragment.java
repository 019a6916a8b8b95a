/*
 * Hosts a BridgeWebView built in code and, depending on the web_type argument, loads either a
 * plain h5 URL or a zml courseware page driven through ZmlUtils. For zml, loadWebPage gives
 * ZmlUtils user and lesson JSON plus the data URL and registers ZmlEventListener. It then loads an
 * environment URL with device and role query parameters. The page reports its page count through
 * getTotalPage and its readiness through dataReady. dataReady shows page 0 and requests a review
 * reward. The left and right arrows move currentPage, send showPage to the page, and refresh the
 * arrows and the "n/total" label.
 */
package com.norrotia.course.homework.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.ZmlUtils;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;
import com.norrotia.base.basecomponents.BaseFragment;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.constants.EnvConfig;
import com.norrotia.base.constants.TaskType;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.DisplayUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.snackbar.TopSnackbar;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.libprotocol.router.LiveEnvFacade;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YkWebBrowseFragment extends BaseFragment implements View.OnClickListener {
    private BridgeWebView webView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView pageCountText;
    private int currentPage;
    private int totalPage;
    private ZmlUtils zmlUtils;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null){
            // The flags keep the screen on and show the page over the lock screen. They are added
            // to the host activity's window, so they affect the whole activity, and nothing here
            // clears them.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_browse, null);
        RelativeLayout webContainer = (RelativeLayout) view.findViewById(R.id.rl_web);
        // setupWebView runs before initView, so the arrows and page label that ZmlEventListener
        // updates are bound only after loading has started.
        setupWebView(webContainer);
        initView(view);
        return view;
    }

    private void initView(View view) {
        leftArrow = (ImageView) view.findViewById(R.id.img_page_left);
        int leftMargin = DisplayUtils.getHorizontalPadding(getContext());
        // The cast requires the arrow's parent to be a RelativeLayout. Its left margin is set to
        // the horizontal padding from DisplayUtils.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftArrow.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        leftArrow.setLayoutParams(layoutParams);
        leftArrow.setOnClickListener(this);
        leftArrow.bringToFront();

        rightArrow = (ImageView) view.findViewById(R.id.img_page_right);
        rightArrow.setOnClickListener(this);
        rightArrow.bringToFront();

        pageCountText = (TextView) view.findViewById(R.id.tv_page_count);
        pageCountText.bringToFront();
    }

    private void setupWebView(RelativeLayout webContainer) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new BridgeWebView(getContext());
        webView.setLayoutParams(layoutParams);
        webContainer.addView(webView);

        Bundle arguments = getArguments();
        // With no arguments, or a web_type other than "zml" or "h5", nothing is loaded and
        // zmlUtils stays null.
        if (arguments != null){
            String webType = arguments.getString("web_type");
            String webUrl = arguments.getString("web_url");

            if("zml".equals(webType)){
                zmlUtils = new ZmlUtils(webView, new BridgeWebViewClient(webView), null);
                loadWebPage(webUrl, zmlUtils);
            }else if("h5".equals(webType)){
                webView.loadUrl(webUrl);
            }
        }
    }

    /**
     * Returns an empty object when the host is not a YkWebBrowseActivity. A JSON failure is
     * printed and the object is returned as it is.
     */
    private JSONObject buildLessonInfo() {
        JSONObject lessonInfo = new JSONObject();
        FragmentActivity activity = getActivity();
        if (activity instanceof YkWebBrowseActivity) {
            YkWebBrowseActivity webBrowseActivity = (YkWebBrowseActivity) activity;
            try {
                lessonInfo.put("lessonId", webBrowseActivity.getLessonId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return lessonInfo;
    }

    /**
     * grade is added only when the host is a YkWebBrowseActivity. A put that fails skips the
     * remaining keys and returns the partial object.
     */
    private JSONObject buildUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", PellemexDaoAppLib.instance().getUserId());
            jsonObject.put("name", PellemexDaoAppLib.instance().getUserName());
            jsonObject.put("avatar", PellemexDaoAppLib.instance().getUserAvatar());
            FragmentActivity activity = getActivity();
            if (activity instanceof YkWebBrowseActivity) {
                YkWebBrowseActivity webBrowseActivity = (YkWebBrowseActivity) activity;
                jsonObject.put("grade", webBrowseActivity.getUkeClassName());
            }

            jsonObject.put("mobile", PellemexDaoAppLib.instance().getVisiblePartMobile());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * allUser is a one-element array holding the same userInfo object. Params and the listener are
     * set on ZmlUtils before loadUrl, so they are in place when the page starts talking back.
     */
    private void loadWebPage(String url, ZmlUtils zmlUtils) {
        JSONArray allUser = new JSONArray();
        JSONObject userInfo = buildUserInfo();
        allUser.put(userInfo);

        ZmlParams zmlParams = new ZmlParams.Builder()
                .setUserInfo(userInfo)
                .setAllUser(allUser)
                .setLessonInfo(buildLessonInfo())
                .setDataUrl(url)
                .build();
        zmlUtils.setParams(zmlParams);
        zmlUtils.receiveData(new ZmlEventListener());
        // Example: on a pad in a non-debug build the result is LiveEnvFacade.getEnvName() followed
        // by "?device=pad&role=student&usage=bigClass&hidePreviewNav=true". Debug mode uses
        // getEnvUrl() as the base.
        String deviceType = (ScreenUtils.isPad(getContext()) ? "pad" : "mobile");
        String url1 = String.format("?device=%s&role=student&usage=bigClass&hidePreviewNav=true", deviceType);
        String url2 = EnvConfig.isDebugMode() ? LiveEnvFacade.getEnvUrl() : LiveEnvFacade.getEnvName();
        url2 += url1;
        webView.loadUrl(url2);
    }

    class ZmlEventListener extends SimpleZmlHandleListener {

        @Override
        public void dataReady() {
            // Skips all view and activity work once the fragment has been detached.
            if (isDetached()) {
                return;
            }
            // Resets to the first page. updateArrowVisibility then recomputes both arrows from
            // totalPage. Example: totalPage 3 gives a hidden left arrow, a visible right arrow and
            // the label "1/3". If getTotalPage has not arrived, totalPage is 0 and the label reads
            // "1/0".
            currentPage = 0;
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
            zmlUtils.sendData("showPage", currentPage);
            updateArrowVisibility();
            updatePageCount();

            FragmentActivity activity = getActivity();
            if (activity instanceof YkWebBrowseActivity) {
                YkWebBrowseActivity webBrowseActivity = (YkWebBrowseActivity) activity;
                // The reward request is made only inside YkWebBrowseActivity and carries its
                // lesson id as payload.
                requestReward(getContext(), TaskType.ReviewCourseInfo.getCode(), webBrowseActivity.getLessonId());
            }
        }

        @Override
        public void getTotalPage(int i) {
            // Page count from the page, used to bound the arrows and to build the label.
            totalPage = i;
        }

        @Override
        public void questionOperation(JSONObject jsonObject) {
            // Echoes the question operation back to the page under the same event name.
            zmlUtils.sendData("questionOperation", jsonObject);
        }

        @Override
        public void customHandle(String s) {
        }

        @Override
        public void scrollDistance(double v) {
        }

        @Override
        public void getHeightRatio(double v) {
        }

        @Override
        public void allReady() {
        }
    }

    private void requestReward(Context context, String taskType, final Object data) {
        Disposable request = CourseApi.reportTaskItem(context,taskType, data,new ApiObserver<PelleMexBaseResponseBean>() {
            @Override
            public void doNext(PelleMexBaseResponseBean bean) {
                // A reward shows only when code is "0" and data is non-null. data is cast to
                // Double and truncated, so 2.7 shows "+2". Errors are ignored.
                if (bean.getCode() != null && bean.getCode().equals("0") && bean.getData() != null) {
                    Double reward = (Double) bean.getData();
                    TopSnackbar.make(getActivity().getWindow().getDecorView(), getResources().getString(R.string.app_lesson_material_reward), "+" + reward.intValue(), 3000).show();
                }
            }

            @Override
            public void doError(Throwable error) {

            }

            @Override
            public void doCompleted() {

            }
        });
        // The request's Disposable is kept in the fragment's subscription container.
        getSubscription().add(request);
    }

    @SuppressLint("SetTextI18n")
    private void updatePageCount() {
        pageCountText.setVisibility(View.VISIBLE);
        // currentPage is zero-based, so page 0 of 5 reads "1/5".
        pageCountText.setText(currentPage + 1 + "/" + totalPage);
    }

    private void updateArrowVisibility() {
        // Left is hidden on page 0, and right is hidden on the last page. Example: currentPage 4,
        // totalPage 5 gives 5 < 5, which is false, so right is hidden.
        leftArrow.setVisibility(currentPage <= 0 ? View.GONE : View.VISIBLE);
        rightArrow.setVisibility(currentPage + 1 < totalPage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // A blank page is loaded, and history, cache and client are cleared. The view is then
            // detached from its parent before destroy(), as WebView needs. Setting the field to
            // null makes a repeated call skip this block.
            webView.loadDataWithBaseURL(null, "","text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // There is no explicit range check here. Bounds rely on updateArrowVisibility hiding the
        // left arrow at page 0 and the right arrow at the last page.
        switch (view.getId()) {
            case R.id.img_page_left:
                currentPage--;
                zmlUtils.sendData("showPage", currentPage);
                updateArrowVisibility();
                updatePageCount();
                break;
            case R.id.img_page_right:
                currentPage++;
                zmlUtils.sendData("showPage", currentPage);
                updateArrowVisibility();
                updatePageCount();
                break;
        }
    }
}
