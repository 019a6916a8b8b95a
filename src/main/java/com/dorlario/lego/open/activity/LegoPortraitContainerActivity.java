/*
 * Portrait counterpart that only sets its layout in onCreate and builds no props or controller.
 */
package com.dorlario.lego.open.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorlario.lego.R;

public abstract class LegoPortraitContainerActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lego_portrait_container);
    }
}
