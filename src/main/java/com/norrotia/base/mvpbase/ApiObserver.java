package com.norrotia.base.mvpbase;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Observer of an API call. A response bean whose code is not "0" is offered to hookCodeHandle
 * first; if that does not take it, doError receives an ApiException with the code and the mapped
 * message. An HTTP error status goes through the same mapping, so 401 also ends the login.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    @Override
    protected void onStart() {
        super.onStart();
        onShowLoading();
    }

    /**
     * Called when the request is subscribed.
     */
    protected void onShowLoading() {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof PelleMexBaseResponseBean && !((PelleMexBaseResponseBean<?>) t).isSuccess()) {
            PelleMexBaseResponseBean<?> bean = (PelleMexBaseResponseBean<?>) t;
            String code = bean.getCode() == null ? "" : bean.getCode();
            if (hookCodeHandle(code, bean)) {
                return;
            }
            doError(toApiException(code, bean.getMessage()));
            return;
        }
        doNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            doError(toApiException(String.valueOf(httpException.code()), httpException.message()));
        } else if (e instanceof ApiException && ((ApiException) e).getCode() != null
                && !((ApiException) e).getCode().isEmpty()) {
            ApiException apiException = (ApiException) e;
            doError(toApiException(apiException.getCode(), apiException.getErrorMessage()));
        } else {
            doError(e);
        }
    }

    @Override
    public void onComplete() {
        doCompleted();
    }

    private static ApiException toApiException(String code, String message) {
        ApiException exception = new ApiException(message == null ? "" : message, code);
        exception.getApiExceptionMessage(code, message == null ? "" : message);
        return exception;
    }

    /**
     * A response with a code other than "0". Return true when handled here.
     */
    public boolean hookCodeHandle(String code, PelleMexBaseResponseBean t) {
        return false;
    }

    public abstract void doNext(T t);

    public void doError(Throwable e) {
    }

    public void doCompleted() {
    }
}
