package com.norrotia.course.login.model;

import android.content.Context;

import com.norrotia.course.login.n.OperationCallback;

import io.reactivex.disposables.Disposable;

/**
 * Loads the splash operation and runs the splash countdown.
 */
public interface OperationModel {

    /**
     * Ticks once a second from seconds down to 1 and calls onFinished a second after the last tick.
     */
    Disposable countDown(int seconds, OperationCallback callback);

    Disposable loadOperation(Context context, OperationCallback callback);
}
