/*
 * A launcher plus an empty subclass of LegoLandscapeContainerActivity. openLegoPortraitContainer
 * starts this class with bizId and bizName extras, and initContainerProps is the hook for setting
 * props from those extras.
 */
package com.dorlario.lego.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.open.activity.LegoLandscapeContainerActivity;

public class LegoPortraitContainerDemoActivity extends LegoLandscapeContainerActivity {

    public static void openLegoPortraitContainer(Activity activity, int bizId, String bizName){
        Intent intent = new Intent(activity,LegoPortraitContainerDemoActivity.class);
        intent.putExtra("bizId",bizId);
        intent.putExtra("bizName",bizName);
        activity.startActivity(intent);
    }

    @Override
    protected void initContainerProps(ContainerProps contanerProps, Bundle extras) {
        // 可进行配置
    }
}
