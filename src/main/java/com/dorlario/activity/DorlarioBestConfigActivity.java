/*
 * Screen for browsing one of three kinds of server configuration (env, zml, log) fetched through
 * BestProvider. A radio group picks the kind, and a switch picks a local or cloud source. Each
 * pick issues a request with BestParams built on this activity, which implements BestCallBack.
 * onSuccess turns the returned config into Gson JSON and shows it fully expanded in
 * JsonViewLayout, while onFail shows a toast. An optional "type" extra preselects a kind, which
 * starts a request as soon as the screen is created.
 */
package com.dorlario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlario.best.BestCallBack;
import com.dorlario.best.BestParams;
import com.dorlario.best.BestProvider;
import com.dorlario.engine.R;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.engine.spi.IDorlarioComponent;
import com.dorlario.json.JsonViewLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 联调 Server 配置界面
 */
public class DorlarioBestConfigActivity extends Activity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, BestCallBack {
  
  /**
   * These values match the "type" extra; 0 or a missing extra means no kind is preselected.
   */
  public static final int TYPE_ENV_CONFIG = 0x01;
  public static final int TYPE_ZML_CONFIG = 0x02;
  public static final int TYPE_LOG_CONFIG = 0x03;
  private JsonViewLayout mJsonView;
  private RadioGroup mRadioGroupBest;
  /**
   * Stays 0 until a radio button is checked, and the switch handler uses that to skip refetching.
   */
  private int currID;//当前选中的id
  private Switch mDataSourceSwitch;//数据来源 开关
  //数据来源 false : 本地   true : 云端
  private AtomicBoolean mDataSource = new AtomicBoolean(true);//数据来源 开关
  
  private TextView mEnvInfo;
  
  /**
   * Opens with no "type" extra, so nothing is selected and no request is made.
   */
  public static void openDorlarioBest(Activity activity) {
    Intent intent = new Intent(activity, DorlarioBestConfigActivity.class);
    activity.startActivity(intent);
  }
  
  public static void openDorlarioBest(Activity activity, int type) {
    Intent intent = new Intent(activity, DorlarioBestConfigActivity.class);
    intent.putExtra("type", type);
    activity.startActivity(intent);
  }
  
  /**
   * runOnUiThread makes this callable from any thread; the view is reset before binding so no
   * earlier tree remains.
   */
  private void setJson(final String data) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (mJsonView != null) {
          mJsonView.resetJson();
          mJsonView.bindJson(data);
          mJsonView.expandAll();
        }
      }
    });
    
  }
  
  /**
   * An id that matches none of the three buttons sends no request.
   */
  private void setLoaclConfig(int resID) {
    if (resID == R.id.radio_env_config) {
      BestProvider.getDorlarioEnvConfigLocal(new BestParams(this));//设置本地bestserver
    } else if (resID == R.id.radio_zml_config) {
      BestProvider.getDorlarioZmlConfigLocal(new BestParams(this));//设置对应的本地的Server 配置
    } else if (resID == R.id.radio_log_config) {
      BestProvider.getDorlarioLogConfigLocal(new BestParams(this));//log 上报服务器
    }
  }
  
  private void setNetConfig(int resID) {
    if (resID == R.id.radio_env_config) {
      BestParams bestParams = new BestParams(this);
      // Cloud requests set def to false, while local requests keep the BestParams default.
      bestParams.def = false;
      BestProvider.getDorlarioEnvConfig(bestParams);
    } else if (resID == R.id.radio_zml_config) {
      BestParams bestParams = new BestParams(this);
      bestParams.def = false;
      BestProvider.getDorlarioZmlConfig(bestParams);
    } else if (resID == R.id.radio_log_config) {
      BestParams bestParams = new BestParams(this);
      bestParams.def = false;
      BestProvider.getDorlarioLogConfig(bestParams);//log 上报服务器
    }
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Remembered so that a later flip of the source switch can fetch the same kind again.
    currID = checkedId;
    if (!mDataSource.get()) {
      setLoaclConfig(currID);
    } else {
      setNetConfig(currID);
    }
    
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dorlario_best_config);
    
    mJsonView = findViewById(R.id.json_view);
    mRadioGroupBest = findViewById(R.id.radio_group_best);
    mRadioGroupBest.setOnCheckedChangeListener(this);
    mDataSourceSwitch = findViewById(R.id.switch_data_source);
    // The state is set before the listener is attached, so it does not fire a fetch.
    mDataSourceSwitch.setChecked(mDataSource.get());
    mDataSourceSwitch.setOnCheckedChangeListener(this);
    mEnvInfo = findViewById(R.id.tv_env_info);
    StringBuffer stringBuffer = new StringBuffer();
    if (DorlarioProvider.getEnv() != null) {
      stringBuffer.append("appId : ");
      stringBuffer.append(DorlarioProvider.getEnv().appId());
      stringBuffer.append(" , ");
      stringBuffer.append("appVersionCode : ");
      stringBuffer.append(DorlarioProvider.getEnv().appVersionCode());
    }
    if (DorlarioProvider.getComponents() != null) {
      for (IDorlarioComponent component : DorlarioProvider.getComponents()) {
        stringBuffer.append(" , ");
        stringBuffer.append(component.componentName());
        stringBuffer.append(" : ");
        stringBuffer.append(component.componentVersionCode());
      }
      
    }
    mEnvInfo.setText(stringBuffer.toString());
    // A missing extra reads as 0; check() fires onCheckedChanged, which was attached above, so the
    // fetch starts right away from the cloud, the default source.
    int configType = getIntent().getIntExtra("type", 0);
    if (configType > 0) {
      switch (configType) {
        case TYPE_ENV_CONFIG:
          mRadioGroupBest.check(R.id.radio_env_config);
          break;
        case TYPE_ZML_CONFIG:
          mRadioGroupBest.check(R.id.radio_zml_config);
          break;
        case TYPE_LOG_CONFIG:
          mRadioGroupBest.check(R.id.radio_log_config);
          break;
        default:
          break;
      }
    }
  }
  
  @Override
  public void onFail(int errCode, String errMsg) {
    DorlarioProvider.toast("errCode:" + errCode + ",errMsg:" + errMsg);
  }
  
  @Override
  public void onSuccess(Object config) {
    // Whatever object the provider returns is serialized as it is for display.
    setJson(new Gson().toJson(config));
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    //数据来源修改
    boolean isChanged = !(mDataSource.get() == isChecked);
    // isChanged was taken from the old value before this set, so flipping to the same state or
    // having no kind selected refetches nothing.
    mDataSource.getAndSet(isChecked);
    if (currID != 0 && isChanged) {
      if (!mDataSource.get()) {
        setLoaclConfig(currID);
      } else {
        setNetConfig(currID);
      }
    }
  }
}
