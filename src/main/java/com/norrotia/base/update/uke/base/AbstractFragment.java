/*
 * DialogFragment base that runs initView once the view exists; the other hooks take an int model
 * and are left for subclasses to call.
 */
package com.norrotia.base.update.uke.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class AbstractFragment extends DialogFragment {

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        initView(view);
    }

    protected abstract int getLayout();
    protected abstract void initView(View rootView);
    protected abstract void setContent(View rootView ,int model);
    protected abstract void bindUpdateListener(View rootView, int model);
    protected abstract void bindCancelListener(View rootView, int model);

}
