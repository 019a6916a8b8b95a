/*
 * Passes results from a PaymentInfoDataSource to a PaymentExtrasView that is held only through a
 * weak reference. The data source is built with this presenter as its listener and reports back
 * through the show and hide methods here. Each of those forwards to the view only while the view
 * is still reachable. loadDrawLottery and loadTutorWeChat keep the Disposable returned by the data
 * source, so onDestroy can cancel those requests.
 */
package com.norrotia.course.payment.presenter;

import android.content.Context;

import com.norrotia.course.payment.bean.DrawLotteryBean;
import com.norrotia.course.payment.bean.SpecialPublicAccountBean;
import com.norrotia.course.payment.bean.TutorWeChatInfoBean;
import com.norrotia.course.payment.model.PaymentInfoDataSource;
import com.norrotia.course.payment.model.PaymentInfoDataSourceImpl;
import com.norrotia.course.payment.view.PaymentExtrasView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

public class PublicAccountPresenter implements PublicAccountView {
    private WeakReference<PaymentExtrasView> viewRef;
    private PaymentInfoDataSource model;
    private CompositeDisposable disposables;

    public PublicAccountPresenter(PaymentExtrasView mView) {
        // The presenter wraps the view itself, so the view is not kept alive by the presenter.
        this.viewRef = new WeakReference<>(mView);
        model = new PaymentInfoDataSourceImpl(this);
        disposables = new CompositeDisposable();
    }

    /**
     * A success message has no effect on the view.
     */
    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void onFailure(String msg) {
        // A failure only hides the loading indicator, and its message is not shown.
        if (viewRef.get() != null) {
            viewRef.get().hideLoading();
        }
    }

    @Override
    public void loadPublicAccount(Context context, String templateType, String phone) {
        // The three arguments are passed through unchanged to the data source.
        model.loadTutorWeChatInfo(context, templateType,phone);
    }


    @Override
    public void hideProgress() {
        if (viewRef.get() != null) {
            viewRef.get().hideLoading();
        }
    }

    @Override
    public void showTutorWeChat(List<TutorWeChatInfoBean> data) {
        if (viewRef.get() != null) {
            viewRef.get().showTutorWeChatList(data);
        }
    }

    @Override
    public void showTutorError(String msg) {
        // Tutor errors are shown through showMessage, while plain tutor messages go to showToast.
        if (viewRef.get() != null) {
            viewRef.get().showMessage(msg);
        }
    }

    @Override
    public void showTutorMessage(String msg) {
        if (viewRef.get() != null) {
            viewRef.get().showToast(msg);
        }
    }

    /**
     * Disposes tracked requests and clears the view reference, so every callback after it skips
     * the view.
     */
    @Override
    public void onDestroy() {
        disposables.clear();
        viewRef.clear();
    }


    @Override
    public void loadDrawLottery(Context mContext, String paymentId) {
        // The returned Disposable is added to the tracked set, so onDestroy disposes it.
        Disposable Disposable = model.drawLottery(mContext, paymentId);
        disposables.add(Disposable);
    }

    @Override
    public void showDrawLottery(DrawLotteryBean data) {
        // viewRef is set in the constructor and never reassigned, so the null check here never
        // fails. Only the get() result matters.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showLotteryResult(data);
        }
    }

    @Override
    public void loadTutorWeChat(Context mContext) {
        Disposable disposable = model.loadSpecialPublicAccount(mContext);
        // Tracked in the same way as the lottery request.
        disposables.add(disposable);
    }


    @Override
    public void showPublicAccount(SpecialPublicAccountBean data) {
        if (viewRef.get() != null) {
            viewRef.get().showPublicAccount(data);
        }
    }
}
