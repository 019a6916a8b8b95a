/*
 * Loads the progress of one refund and sets each step's display status before handing the data to
 * the view. A step with an operate time is done (status 2). A step without one gets status 1 if it
 * is the first step or follows a step that has a time, and status 0 otherwise. The same loop works
 * out whether every step is done and which detail text counts as the latest.
 */
package com.norrotia.course.salesservice;

import android.text.TextUtils;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.course.apiservice.BaseApiPresenter;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.salesservice.bean.RefundDetailProcessBean;

import io.reactivex.disposables.Disposable;

public class RefundDetailPresenter extends BaseApiPresenter<RefundDetailContract.RefundDetailContractView>
        implements RefundDetailContract.RefundDetailContractPresenter {
    @Override
    public Disposable loadRefundProgress(int refundId) {
        return CourseApi.queryRefundDetail(refundId, new ApiObserver<PelleMexBaseResponseBean<RefundDetailProcessBean>>() {
            @Override
            public void doError(Throwable e) {
                if (getView() != null) {
                    getView().showProgressError(e.getMessage());
                }
            }

            @Override
            public void doNext(PelleMexBaseResponseBean<RefundDetailProcessBean> response) {
                if (getView() != null) {
                    //校验数据
                    if (response == null || response.getData() == null || response.getData().getProgress() == null) {
                        getView().showProgressError("数据异常");
                        return;
                    }

                    int length = response.getData().getProgress().size();
                    boolean areAllProgressDone = true; //标志着所有流程都走完了
                    String lastDetail = null; //最终的操作详情
                    for (int index = 0; index < length; index++) {
                        RefundDetailProcessBean.ProgressBean processBean = response.getData().getProgress().get(index);
                        //如果操作时间有值,说明该操作已经完成
                        if (!TextUtils.isEmpty(processBean.getOperateTime())) {
                            processBean.setStatus(2);
                            // Each done step overwrites lastDetail, so after the loop it holds the
                            // detail of the last done step, unless a later in-progress step
                            // replaced it.
                            lastDetail = processBean.getOperateDetail();
                        } else {

                            //第一个未完成的item
                            if (index == 0 || !TextUtils.isEmpty(response.getData().getProgress().get(index - 1).getOperateTime())) {
                                //设置当前项为进行中
                                processBean.setStatus(1);
                                //将最后一个状态描述保存
                                if (!TextUtils.isEmpty(processBean.getOperateDetail())) {
                                    lastDetail = processBean.getOperateDetail();
                                }
                            } else { //中间未完成的流程项
                                processBean.setStatus(0);
                            }
                            // Any step without an operate time clears the flag, so an empty
                            // progress list leaves it true and lastDetail null.
                            areAllProgressDone = false;
                        }
                    }
                    // Passes the same data object on, now carrying the statuses set in the loop.
                    getView().showRefundProgress(response.getData(), areAllProgressDone, lastDetail);
                }
            }

            @Override
            public void doCompleted() {
            }
        });
    }
}
