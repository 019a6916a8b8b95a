/*
 * Main configuration screen for the middleware. It mirrors two DorlarioConfig flags onto switches,
 * shows on the engine button whether DorlarioProvider is initialized, and routes button clicks to
 * sub-screens or intent actions. onCreate sets the layout and then calls initView, which binds the
 * views. setEnvInfo and providerInit refresh the engine label. The engine button initializes the
 * provider or refreshes it, and any other click is stopped with a toast until the provider reports
 * it is initialized.
 */
package com.dorlario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import app.toast.safe.hook.ToastUtils;

import com.dorlario.best.BestProvider;
import com.dorlario.engine.R;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.open.DorlarioProvider;

/**
 * 中间件 配置界面
 */
public class DorlarioConfigActivity extends DorlarioBaseConfigActiivty implements CompoundButton.OnCheckedChangeListener {
    /**
     * The engine button is both the status label, rewritten by setEnvInfo and providerInit, and
     * the init/refresh trigger in onClick.
     */
    private Button         mBtnEngine;
    private Switch         mDebugSwitch;
    private Switch         mAutoComponent;

    /**
     * Both switches are set from DorlarioConfig before their listeners are attached, so these initial
     * setChecked calls never run onCheckedChanged or show a toast.
     */
    @Override
    protected void initView() {
        super.initView();
        mBtnEngine = (Button) findViewById(R.id.btn_init_engine);
        
        mDebugSwitch = (Switch) findViewById(R.id.switch_debug);
        mDebugSwitch.setChecked(DorlarioConfig.debug);
        mDebugSwitch.setOnCheckedChangeListener(this);
        
        mAutoComponent = (Switch) findViewById(R.id.switch_auto_component);
        mAutoComponent.setChecked(DorlarioConfig.autoComponent);
        mAutoComponent.setOnCheckedChangeListener(this);
    }

    @Override
    protected void setEnvInfo() {
        super.setEnvInfo();
        // The label is recomputed from DorlarioProvider.isInit() each time this runs, so it
        // matches the provider state at that moment.
        mBtnEngine.setText("中间件引擎 · " + (DorlarioProvider.isInit() ? "已初始化" : "未初始化"));
    }

    @Override
    protected void providerInit(boolean initialized) {
        super.providerInit(initialized);
        // Only a true result updates the label; a false one leaves whatever setEnvInfo last wrote.
        if(initialized){
            mBtnEngine.setText("中间件引擎 · " + (initialized ? "已初始化" : "未初始化"));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
        // The base listener runs first for every switch; this class then handles only its two ids,
        // and other ids pass through without effect here.
        super.onCheckedChanged(btnView, isChecked);
        
        if (btnView.getId() == R.id.switch_debug) {   // 调试模式
            DorlarioConfig.setDebug(isChecked);
            // The toast text depends on whether the engine is already initialized: if so it says a
            // restart is needed, otherwise that the change has taken effect. The auto-component
            // branch shows the same toast.
            ToastUtils.show((Toast.makeText(DorlarioConfigActivity.this, DorlarioProvider.isInit() ? "亲,重启生效" : "亲,已生效", Toast.LENGTH_SHORT)));
        }
        else if (btnView.getId() == R.id.switch_auto_component) { // 自动注册组件
            DorlarioConfig.setAutoComponent(isChecked);
            ToastUtils.show((Toast.makeText(DorlarioConfigActivity.this, DorlarioProvider.isInit() ? "亲,重启生效" : "亲,已生效", Toast.LENGTH_SHORT)));
        }
    }

    @Override
    public void onClick(View view) {
        /** 中间件引擎 */
        if (view.getId() == R.id.btn_init_engine) {
            // This button is handled before the init check below, so it works while the provider
            // is uninitialized: while isInit() is false it calls init, otherwise refresh.
            if (!DorlarioProvider.isInit()) {
                DorlarioProvider.init();
            } else {
                DorlarioProvider.refresh();
            }
            return;
        }
        
        // Every other click stops here until the provider is initialized, including the base class
        // handling in super.onClick, which runs only after this check.
        if(!DorlarioProvider.isInit()){
            ToastUtils.show(Toast.makeText(DorlarioConfigActivity.this, "亲,中间件引擎未初始化!!!", Toast.LENGTH_SHORT));
            return;
        }
        
        super.onClick(view);
        
        /** Zml */
        if (view.getId() == R.id.btn_zml) {
            DorlarioZmlConfigActivity.openZmlConfig(this);
        } 
        /** Windvane */
        else if (view.getId() == R.id.btn_windvane) {
            DorlarioWindvaneConfigActivity.openWindvaneConfig(this);
        } 
        /** Engine */
        else if (view.getId() == R.id.btn_engine) {
            DorlarioEngineConfigActivity.openEngineConfig(this);
        } 
        /** Sync */
        else if (view.getId() == R.id.btn_sync) {
            DorlarioSyncConfigActivity.openSyncConfig(this);
        } 
        /** container */
        else if (view.getId() == R.id.btn_container) {
            // The remaining four buttons start activities by intent action string alone, with no
            // component class named, so the target is whichever activity declares that action.
            startActivity(new Intent("intent_action_container"));
        } 
        /** white_board */
        else if (view.getId() == R.id.btn_white_board) {
            startActivity(new Intent("intent_action_white_board"));
        } 
        /** lego */
        else if (view.getId() == R.id.btn_lego) {
            startActivity(new Intent("intent_action_lego"));
        } 
        /** middle_component */
        else if (view.getId() == R.id.btn_middle_component) {
            startActivity(new Intent("intent_action_middle_component"));
        } 

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null env config keeps the page open; only an explicit opneDorlarioConfigPage of false
        // closes it. finish() does not return, so the layout is still set and initView still runs.
        if (BestProvider.getEnvConfigData() != null) {
            if (!BestProvider.getEnvConfigData().opneDorlarioConfigPage) {
                finish();
            }
        }
        setContentView(R.layout.activity_dorlario_config);
        initView();
    }
}
