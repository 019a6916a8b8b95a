/*
 * Sync test screen, reached through openSyncConfig, which starts whatever activity handles the
 * sync intent action and shows a toast instead when none is found.
 */
package com.dorlario.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorlario.engine.R;
import com.dorlario.engine.open.DorlarioProvider;

/** 
 *  <pre>
 *  documentation:(同步能力 测试界面)
 *  </pre>
 * */
public class DorlarioSyncConfigActivity extends DorlarioBaseConfigActiivty {

    /**
     * 同步能力 开关
     */
    public static void openSyncConfig(Activity activity) {
        try{
            activity.startActivity(new Intent("intent_action_sync"));
        } catch (ActivityNotFoundException ex) {
            DorlarioProvider.toast("Not Found Sync Activity");
        }
    }
    
    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onClick(View view) {
       super.onClick(view);
       
       // Every click clears the info text before its id is checked, including clicks the base
       // class already handled in super.onClick.
       mInfo="";  mLastInfo ="";  mTextViewInfo.setText("");
        
       /** 1) PlaceHolder Test */
       if (view.getId() == R.id.btn_sync_place_holder) {
          // The placeholder button reuses openSyncConfig, so it starts the sync action again from
          // this screen.
          openSyncConfig(this);
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_dorlario_sync_config);
      initView();
    }

}
