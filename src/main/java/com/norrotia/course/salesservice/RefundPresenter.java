/*
 * Loads the refund reasons and flattens them into typed rows for the reason screen, and submits a
 * refund application. Each request reports to the view through an ApiObserver after checking that
 * the view is still attached. buildReasonItems turns the grouped server data into heading,
 * group-title and reason rows, and always ends with a heading row that shows an edit box for free
 * text.
 */
package com.norrotia.course.salesservice;

import android.content.Context;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.BaseApiPresenter;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.salesservice.bean.RefundApplyBean;
import com.norrotia.course.salesservice.bean.RefundApplyResponse;
import com.norrotia.course.salesservice.bean.RefundCommitBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class RefundPresenter extends BaseApiPresenter<RefundContract.RefundContractView>
        implements RefundContract.RefundContractPresenter {
    @Override
    public Disposable loadRefundReasons() {
        return CourseApi.queryRefundApplies(new ApiObserver<PelleMexBaseResponseBean<List<RefundApplyResponse>>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<List<RefundApplyResponse>> listPelleMexBaseResponseBean) {
                if (getView() != null) {
                    getView().showRefundReasons(buildReasonItems(listPelleMexBaseResponseBean.getData()));
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showReasonsError(e.getMessage());
                }
            }

            @Override
            public void doCompleted() {
            }
        });
    }

    @Override
    public Disposable submitRefund(Context context, String orderSourceId, String refundCause, String memo,boolean isRefundTuition) {
        // CourseApi takes isRefundTuition before memo, the reverse of this method's own parameter
        // order.
        return CourseApi.commitRefund(context, orderSourceId, refundCause, isRefundTuition,memo, new ApiObserver<PelleMexBaseResponseBean<RefundCommitBean>>() {
            @Override
            public void doNext(PelleMexBaseResponseBean<RefundCommitBean> response) {
                if (getView() != null) {
                    // orderSourceId is handed back to the view as its outTradeNo.
                    getView().showCommitSuccess(response.getData(),orderSourceId);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showCommitError(e.getMessage());
                }
            }

            @Override
            public void doCompleted() {
            }
        });
    }

    /**
     * Row type 1 is a heading, 2 a group title and 3 a single reason. Example: two groups with 2
     * and 3 reasons give the first heading, then 3 and 4 rows for the groups, then the closing
     * heading, so 1 + 3 + 4 + 1 = 9 rows.
     */
    private ArrayList<RefundApplyBean> buildReasonItems(List<RefundApplyResponse> remoteData) {
        ArrayList<RefundApplyBean> result = new ArrayList<>();
        if (remoteData != null) {
            // The first heading is added only when there is at least one group, so null or empty
            // data produces just the closing row.
            if (remoteData.size() > 0) {
                RefundApplyBean applyBean = new RefundApplyBean();
                applyBean.setContent("请选择退款原因（必选）：");
                applyBean.setType(1); // heading
                result.add(applyBean);
            }

            for (RefundApplyResponse refundApplyResponse : remoteData) {
                RefundApplyBean bean = new RefundApplyBean();
                bean.setContent(refundApplyResponse.getTitle());
                bean.setType(2); // reason group title
                result.add(bean);
                List<String> applies = refundApplyResponse.getReasons();
                for (String reason : applies) {
                    RefundApplyBean apply = new RefundApplyBean();
                    apply.setContent(reason);
                    apply.setType(3); // single reason
                    result.add(apply);
                }
            }
        }
        // The closing row is added in every case and is the only row with the edit box turned on.
        RefundApplyBean applyBean = new RefundApplyBean();
        applyBean.setContent("请描述退款的具体原因（选填）：");
        applyBean.setType(1);
        applyBean.setShowEditBox(true);
        result.add(applyBean);
        return result;
    }
}
