/*
 * Engine sub-screen opened from the main config screen. After the base class handles a click, it
 * does one of three things: it resets the inherited info display and asks DorlarioProvider to init
 * the engine component, it opens the Best config screen, or it sends the log-upload action.
 */
package com.dorlario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.dorlario.engine.R;
import com.dorlario.engine.open.DorlarioProvider;

/** 
 *  <pre>
 *  documentation:(引擎配置 界面)
 *  </pre>
 * */
public class DorlarioEngineConfigActivity extends DorlarioBaseConfigActiivty implements CompoundButton.OnCheckedChangeListener {

    /**
     * 引擎配置 开关
     */
    public static void openEngineConfig(Activity activity) {
        activity.startActivity(new Intent(activity, DorlarioEngineConfigActivity.class));
    }

    @Override
    public void onClick(View view) {
       super.onClick(view);
        
       /** 启动引擎组件 */
       if (view.getId() == R.id.btn_init_engine) {
          // This turns the info switch off and sets mInfoType to write mode, keeping the old type
          // in mLastType. It also clears the output area before the component action is sent.
          mInfoEnvSwitch.setChecked(false);
          mLastType = mInfoType;  mInfoType = INFO_TYPE_WRITE_INFO;  mInfo="";  mLastInfo ="";  mTextViewInfo.setText("");
          DorlarioProvider.handleComponent("action_init_engine_component");
       }
       /** 配置秘籍 */
       else if (view.getId() == R.id.btn_best) {
          DorlarioBestConfigActivity.openDorlarioBest(this);
       }
       /** 上传日志 */
       else if (view.getId() == R.id.btn_upload_zmlogan_engine) {
          DorlarioProvider.handleComponent("action_upload_zmlogan_engine");
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorlario_engine_config);
        initView();
    }

}
