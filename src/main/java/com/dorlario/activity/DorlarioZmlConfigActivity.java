/*
 * Zml config screen. Three switches mirror DorlarioConfig's Zml flags and write back through its
 * setters. Buttons send Zml component actions to DorlarioProvider, open courseware activities by
 * intent action, clear the info text or upload a performance log. Init and resource download first
 * reset the inherited info display so the output area starts empty. setCustomEnvInfo appends a Zml
 * section to the environment info text, comparing the player zip version and MD5 stored in shared
 * preferences with the built-in values from DorlarioProvider.getEnv().
 */
package com.dorlario.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import app.toast.safe.hook.ToastUtils;

import com.dorlario.engine.R;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.core.DorlarioConstants;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.kit.log.DorlarioLog;
import com.dorlario.kit.sp.DorlarioSharedPreferences;

/** 
 *  <pre>
 *  documentation:(Zml 配置界面)
 *  </pre>
 * */
public class DorlarioZmlConfigActivity extends DorlarioBaseConfigActiivty {
    /**
     * Each switch is set from DorlarioConfig before its listener is attached in initView, so
     * loading the screen does not call the setters or show a toast.
     */
    private Switch         mZmlAutoTestSwitch;
    private Switch         mZmlJsLogSwitch;
    private Switch         mZmlStateTipSwitch;
    /**
     * Passed with both the download and the delete resource actions, so both requests carry the
     * same id.
     */
    private static final int BIZ_ID_DORLARIO_ZML_CONFIG = 74565; 
    
    /**
     * Zml 配置 开关
     */
    public static void openZmlConfig(Activity activity) {
        activity.startActivity(new Intent(activity, DorlarioZmlConfigActivity.class));
    }
    
    @Override
    protected void initView() {
        super.initView();
        
        /** 是否使用 自动化测试 */
        mZmlAutoTestSwitch = (Switch) findViewById(R.id.switch_zml_auto_test);
        mZmlAutoTestSwitch.setChecked(DorlarioConfig.zmlAutoTest);
        mZmlAutoTestSwitch.setOnCheckedChangeListener(this);
        
        /** 开启 Zml 中的 JSLOG */
        mZmlJsLogSwitch = (Switch) findViewById(R.id.switch_zml_js_log);
        mZmlJsLogSwitch.setChecked(DorlarioConfig.zmlJsLog);
        mZmlJsLogSwitch.setOnCheckedChangeListener(this);
        
        /** 开启 Zml 中的 StateTip */
        mZmlStateTipSwitch = (Switch) findViewById(R.id.switch_zml_state_tip);
        mZmlStateTipSwitch.setChecked(DorlarioConfig.zmlStateTip);
        mZmlStateTipSwitch.setOnCheckedChangeListener(this);
        
    }
    
    @Override
    public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
        // The base listener runs first; ids other than the three Zml switches pass through
        // untouched here.
        super.onCheckedChanged(btnView, isChecked);
        if (btnView.getId() == R.id.switch_zml_auto_test) {   // 是否使用 自动化测试
            DorlarioConfig.setZmlAutoTest(isChecked);
            // The toast reads the config field after the setter, so it reports the value
            // DorlarioConfig now holds rather than isChecked. The other two switches do the same.
            ToastUtils.show((Toast.makeText(this, (DorlarioConfig.zmlAutoTest ? "ZML 自动化测试 开启" : "ZML 自动化测试 关闭" ), Toast.LENGTH_SHORT)));
        }
        else if (btnView.getId() == R.id.switch_zml_js_log) { // 开启 Zml 中的 JSLOG
            DorlarioConfig.setZmlJsLog(isChecked);
            ToastUtils.show((Toast.makeText(this, (DorlarioConfig.zmlJsLog ? "ZML JSLog 开启" : "ZML JSLog 关闭" ) , Toast.LENGTH_SHORT)));
        }
        else if (btnView.getId() == R.id.switch_zml_state_tip) { // 开启 Zml 中的 StateTip
            DorlarioConfig.setZmlStateTip(isChecked);
            ToastUtils.show((Toast.makeText(this, (DorlarioConfig.zmlStateTip ? "ZML 状态提示 开启" : "ZML 状态提示 关闭") , Toast.LENGTH_SHORT)));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        
        if (view.getId() == R.id.btn_init_zml) {
            // Resetting the info switch and type before sending the action, with the old type kept
            // in mLastType, starts the output area empty.
            mInfoEnvSwitch.setChecked(false);
            mLastType = mInfoType;  mInfoType = INFO_TYPE_WRITE_INFO;  mInfo="";  mLastInfo ="";  mTextViewInfo.setText("");
            DorlarioProvider.handleComponent("action_init_zml_component");
        } else if (view.getId() == R.id.btn_download_zml_player_res) {
            mInfoEnvSwitch.setChecked(false);
            mLastType = mInfoType;  mInfoType = INFO_TYPE_WRITE_INFO;  mInfo="";  mLastInfo ="";  mTextViewInfo.setText("");
            // Unlike init, the download action takes the biz id as a second argument.
            DorlarioProvider.handleComponent("action_download_zml_player_resource", BIZ_ID_DORLARIO_ZML_CONFIG);
        } else if (view.getId() == R.id.btn_open_zml_courseware) {
            try {
                startActivity(new Intent("intent_action_zml"));
            } catch (ActivityNotFoundException ex) {
                DorlarioProvider.toast("Not Found Zml Actiivty");
            }
        } else if (view.getId() == R.id.btn_del_zml_player_res) {
            // Delete sends its action without the info reset used by init and download, so earlier
            // output stays on screen.
            DorlarioProvider.handleComponent("action_del_zml_player_resource", BIZ_ID_DORLARIO_ZML_CONFIG);
        } else if (view.getId() == R.id.btn_zml_config) {
            DorlarioBestConfigActivity.openDorlarioBest(this, DorlarioBestConfigActivity.TYPE_ZML_CONFIG);
        } else if (view.getId() == R.id.btn_info_clear) {
            // Clears only the text; mInfoType and the info switch keep their current values.
            mInfo="";  mLastInfo ="";  mTextViewInfo.setText("");
        } else if (view.getId() == R.id.btn_zml_performance_test_log) {
            // Uploads through DorlarioLog directly instead of a provider action, tagged with the
            // performance-test log biz id.
            DorlarioLog.uploadZMLogan(DorlarioConstants.LOG_BIZ_ID_ZML_PERFORMANCE_TEST);
        } else if (view.getId() == R.id.btn_open_zml_courseware_portrait){
            try {
                startActivity(new Intent("intent_action_zml_portrait"));
            } catch (ActivityNotFoundException ex) {
                DorlarioProvider.toast("Not Found Zml Actiivty");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorlario_zml_config);
        initView();
    }
    
    @Override
    protected void setCustomEnvInfo(StringBuffer sbInfo) {
        super.setCustomEnvInfo(sbInfo);
        sbInfo.append("<<<<<<<<   中间件·Zml 组件   >>>>>>>>>>");
        sbInfo.append("\n");
        sbInfo.append("[ZmlLocalPlayer Version] : ");
        // The stored version falls back to the built-in version when nothing is saved, so with no
        // stored value this line and the built-in line below print the same thing. Once a value is
        // stored under the key, the two can differ.
        sbInfo.append(DorlarioSharedPreferences.get(DorlarioProvider.application(), "zml_local_player_zip_version", DorlarioProvider.getEnv().zmlPlayerZipVersion()));
        sbInfo.append("\n");
        sbInfo.append("[ZmlLocalPlayer MD5] : ");
        // The MD5 follows the same rule: the stored value, or the built-in MD5 if the key is
        // absent.
        sbInfo.append(DorlarioSharedPreferences.get(DorlarioProvider.application(), "zml_local_player_zip_md5", DorlarioProvider.getEnv().zmlPlayerZipMD5()));
        sbInfo.append("\n");
        sbInfo.append("[内置 ZmlLocalPlayer Version] : ");
        sbInfo.append(DorlarioProvider.getEnv().zmlPlayerZipVersion());
        sbInfo.append("\n");
        sbInfo.append("[内置 ZmlLocalPlayer MD5] : ");
        sbInfo.append(DorlarioProvider.getEnv().zmlPlayerZipMD5());
        sbInfo.append("\n");
        // The built-in zip file is printed as returned by getEnv(), with no stored counterpart.
        sbInfo.append("[内置 ZmlLocalPlayer Zip] : ");
        sbInfo.append(DorlarioProvider.getEnv().zmlPlayerZipFile());
        sbInfo.append("\n");
    }
}
