/*
 * A demo subclass of the landscape container activity. Its static launcher puts bizId and bizName
 * into the intent extras, and initContainerProps takes nothing from the extras.
 */
package com.dorlario.lego.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.open.activity.LegoLandscapeContainerActivity;

public class LegoLandscapeContainerDemoActivity extends LegoLandscapeContainerActivity {

    public static void openLegoLandscapeContainer(Activity activity,int bizId,String bizName){
        Intent intent = new Intent(activity,LegoLandscapeContainerDemoActivity.class);
        intent.putExtra("bizId",bizId);
        intent.putExtra("bizName",bizName);
        activity.startActivity(intent);
    }

    /**
     * Empty hook: no props are set from the extras here.
     */
    @Override
    protected void initContainerProps(ContainerProps contanerProps, Bundle extras) {

    }
}
