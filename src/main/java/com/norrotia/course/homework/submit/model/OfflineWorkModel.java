/*
 * Contract for fetching offline homework, returning the request's Disposable so it can be
 * cancelled.
 */
package com.norrotia.course.homework.submit.model;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface OfflineWorkModel {
    Disposable requestOfflineWork(Context context, int appSalt, int hworkId);
}
