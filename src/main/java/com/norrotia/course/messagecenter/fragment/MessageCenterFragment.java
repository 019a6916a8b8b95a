/*
 * Shows six message-category rows, fills them from a per-category summary list, and opens a detail
 * screen when a row is tapped. initView creates and attaches the presenter. initData2 builds the
 * request parameters, adding grade when it is set, and asks the presenter to load the list with
 * the stored access token. The presenter then calls showMessageTypes, which routes each entry to a
 * row by its numeric type code. The same codes (1, 2, 3, 5, 6, 7) are passed to openMessageContent
 * by the click listeners, so the two mappings must be kept in step.
 */
package com.norrotia.course.messagecenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.norrotia.base.application.CoreApplication;
import com.norrotia.base.mvpbase.BaseProxyMvpFragment;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.course.R;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.messagecenter.MessageContentActivity;
import com.norrotia.course.messagecenter.MessageTypeItemView;
import com.norrotia.course.messagecenter.bean.MessageTypeBean;
import com.norrotia.course.messagecenter.presenter.MessageCenterPresenter;
import com.norrotia.course.messagecenter.view.MessageTypeView;
import com.norrotia.lib_aop.click.SingleClick;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MessageCenterFragment extends BaseProxyMvpFragment<MessageCenterPresenter> implements MessageTypeView {

    /**
     * Rebuilt on every initData2 call rather than reused between loads.
     */
    private Map<String, Object> params;

    /**
     * The row fields are set by MessageCenterFragment_ViewBinding and are null again after unbind,
     * so they are only usable while the view is bound.
     */
    @BindView(R.id.item_active)
    MessageTypeItemView itemActivity;
    @BindView(R.id.item_buy_course)
    MessageTypeItemView itemBuyCourse;
    @BindView(R.id.item_logistics)
    MessageTypeItemView itemLogistic;
    @BindView(R.id.item_course)
    MessageTypeItemView itemCourse;
    @BindView(R.id.item_homework)
    MessageTypeItemView itemHomeWork;
    @BindView(R.id.item_coupon)
    MessageTypeItemView itemCoupon;

    /**
     * Attaches an empty argument Bundle; the fragment reads nothing from its arguments.
     */
    public static MessageCenterFragment newInstance() {
        MessageCenterFragment fragment = new MessageCenterFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showMessageTypes(List<MessageTypeBean> list) {
        // The list must be non-null, since size() is called on it directly.
        int size = list.size();
        // An empty result puts the placeholder on all six rows.
        if (size == 0) { // 展示空
            showEmpty(itemBuyCourse);
            showEmpty(itemCourse);
            showEmpty(itemActivity);
            showEmpty(itemHomeWork);
            showEmpty(itemLogistic);
            showEmpty(itemCoupon);
            return;
        }
        // Unknown type codes are ignored. If two entries share a code, the later one overwrites
        // the row. Rows missing from a non-empty list keep whatever they showed before. For
        // example, a list holding only types 2 and 7 updates the course and coupon rows and leaves
        // the other four untouched.
        for (int i = 0; i < size; i++) {
            int msgType = list.get(i).getMessageType();
            int msgCnt = list.get(i).getMessageCount();
            String msgTime = list.get(i).getMessageTime();
            String msgContent = list.get(i).getMessage();
            if (msgType == 2) {
                // 上课提醒
                bindItem(itemCourse, msgCnt, msgTime, msgContent);
            } else if (msgType == 3) {
                // 作业提醒
                bindItem(itemHomeWork, msgCnt, msgTime, msgContent);
            } else if (msgType == 5) {
                // 物流
                bindItem(itemLogistic, msgCnt, msgTime, msgContent);
            } else if (msgType == 1) {
                // 活动
                bindItem(itemActivity, msgCnt, msgTime, msgContent);
            } else if (msgType == 6) {
                // 购课
                bindItem(itemBuyCourse, msgCnt, msgTime, msgContent);
            } else if (msgType == 7) {
                // 优惠券
                bindItem(itemCoupon, msgCnt, msgTime, msgContent);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void initView() {
        // initData2 uses this presenter, so initView must run before it.
        presenter = new MessageCenterPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initData2() {
        // A state of 0 means no grade is sent; any other value is added under "grade".
        params = CourseApi.createBaseParams();
        if (CoreApplication.getState() != 0) {
            params.put("grade", CoreApplication.getState());
        }
        // The access token goes as a separate argument, and RequestParams.buildParams turns the
        // map into the request parameters.
        presenter.loadMessageTypes(PellemexDaoAppLib.instance().getAccessToken(), RequestParams.buildParams(getContext(), params));
    }

    @Override
    public void initListeners() {
        // Each listener records an analytics event, hides its row's count badge, and opens the
        // detail screen for that row's type code.
        itemCourse.setOnClickListener(new CourseClickListener());
        itemHomeWork.setOnClickListener(new HomeWorkClickListener());
        itemActivity.setOnClickListener(new ActivityClickListener());
        itemLogistic.setOnClickListener(new LogisticsClickListener());
        itemBuyCourse.setOnClickListener(new BuyCourseClickListener());
        itemCoupon.setOnClickListener(new CouponClickListener());
    }

    @Override
    public void showMessage(@NotNull String message) {
        showLoadingDialog();
    }

    @Override
    public void stopLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(@NotNull String code, @NotNull String message) {

    }

    /**
     * Only the values are set; the count and time visibility set earlier by showEmpty or a click
     * is left as it is.
     */
    private void bindItem(MessageTypeItemView itemView, int msgCnt, String msgTime, String msgContent) {
        itemView.setMsgCnt(msgCnt);
        itemView.setMsgTime(msgTime);
        itemView.setMsgContent(msgContent);
    }

    /**
     * INVISIBLE keeps the count badge's space in the layout, while GONE removes the time view's
     * space.
     */
    private void showEmpty(MessageTypeItemView itemView) {
        itemView.setMsgCntVisible(View.INVISIBLE);
        itemView.setMsgTimeVisible(View.GONE);
        itemView.setMsgContent("暂无消息");
    }

    private class CourseClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            AgentConstant.onEvent(getActivity(), "news_lesson");
            itemCourse.setMsgCntVisible(View.INVISIBLE);
            openMessageContent(2);
        }
    }

    private class HomeWorkClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            AgentConstant.onEvent(getActivity(), "news_homework");
            itemHomeWork.setMsgCntVisible(View.INVISIBLE);
            openMessageContent(3);
        }
    }

    private class ActivityClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            // Passes the fragment's context field to the event call, where the course and homework
            // listeners pass getActivity().
            AgentConstant.onEvent(context, "news_huodong");
            itemActivity.setMsgCntVisible(View.INVISIBLE);
            openMessageContent(1);
        }
    }

    private class LogisticsClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            AgentConstant.onEvent(context, "news_address");
            itemLogistic.setMsgCntVisible(View.INVISIBLE);
            openMessageContent(5);
        }
    }

    private class BuyCourseClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            AgentConstant.onEvent(context, "news_address");
            itemBuyCourse.setMsgCntVisible(View.INVISIBLE);
            openMessageContent(6);
        }
    }

    private class CouponClickListener implements View.OnClickListener {
        @SingleClick
        @Override
        public void onClick(View v) {
            // This event call takes no context, unlike the other listeners.
            AgentConstant.onEventNormal("news_coupon");
            itemCoupon.setMsgCntVisible(View.INVISIBLE);
            openMessageContent(7);
        }
    }

    /**
     * Passes the type code under the "msgType" key; it is the same code that showMessageTypes used
     * to pick the row.
     */
    final void openMessageContent(int msgType) {
        Bundle bundle = new Bundle();
        bundle.putInt("msgType", msgType);
        Intent i = new Intent(getContext(), MessageContentActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }
}
