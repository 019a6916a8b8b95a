/*
 * Supplies a non-null FragmentActivity to callers.
 */
package com.cyvozo.pellemex.mini.presenter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public interface ActivityProvider {

    @NonNull
    FragmentActivity getActivity();

}
