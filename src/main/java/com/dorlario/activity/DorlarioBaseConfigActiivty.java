/*
 * Base activity for a debug info screen that shows one of two views in the TextView tv_info. The
 * environment view is plain text built from DorlarioProvider's env and component list. The log
 * view is HTML text appended from event-bus messages. mInfoType holds the mode being shown, and
 * mLastType with mLastInfo keep the hidden log so the env switch can later restore it. Every mode
 * change and log append goes through mHandler, and a subclass must call initView before onResume,
 * because env mode is the default (mInfoType starts at 0) and setEnvInfo writes to the TextView
 * without a null check.
 */
package com.dorlario.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorlario.engine.R;
import com.dorlario.engine.core.DorlarioConstants;
import com.dorlario.engine.event.X5CoreEvent;
import com.dorlario.engine.event.ZmlLocalPlayerEvent;
import com.dorlario.engine.event.DorlarioEvent;
import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.engine.spi.IDorlarioComponent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DorlarioBaseConfigActiivty extends Activity implements CompoundButton.OnCheckedChangeListener {
  
  protected static final int INFO_TYPE_ENV = 0;
  protected static final int INFO_TYPE_WRITE_INFO = 1;
  protected String mInfo = "";
  protected String mLastInfo = "";
  protected int mInfoType;
  protected int mLastType;
  
  protected TextView mTextViewInfo;
  protected Switch mInfoEnvSwitch;
  
  /**
   * Created with the no-argument constructor, so it runs on the looper of the thread that builds
   * the activity; each branch skips the message while the TextView is still unbound.
   */
  protected Handler mHandler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message msg) {
      if (msg.what == INFO_TYPE_ENV) {
        if (mTextViewInfo != null) {
          // When env is already showing, the saved log is left alone so it is not overwritten with
          // env state.
          if (mInfoType != INFO_TYPE_ENV) {
            mLastType = mInfoType;
            mLastInfo = mInfo;
          }
          mInfoType = INFO_TYPE_ENV;
          setEnvInfo();
        }
      } else if (msg.what == INFO_TYPE_WRITE_INFO) {
        if (mTextViewInfo != null) {
          // A log line reaches mInfo only in log mode; while env covers an earlier log it goes to
          // mLastInfo, and in any other case it is dropped.
          if (mInfoType == INFO_TYPE_WRITE_INFO) {
            // The whole buffer is re-rendered each time: "a<br/>" plus "b<br/>" becomes
            // "a<br/>b<br/>", which shows as two lines.
            mInfo = mInfo + msg.obj;
            mTextViewInfo.setText(Html.fromHtml(mInfo));
          } else if (mLastType == INFO_TYPE_WRITE_INFO) {
            mLastInfo = mLastInfo + msg.obj;
          }
        }
      }
    }
  };
  
  protected void initView() {
    mTextViewInfo = findViewById(R.id.tv_info);
    mInfoEnvSwitch = findViewById(R.id.switch_info_env);
    // The switch starts on only when env is the current view.
    mInfoEnvSwitch.setChecked(mInfoType == INFO_TYPE_ENV);
    // The listener is attached after setChecked, so the initial state does not fire
    // onCheckedChanged.
    mInfoEnvSwitch.setOnCheckedChangeListener(this);
  }
  
  /**
   * Switches to log mode with empty buffers, and needs initView to have run first.
   */
  protected void initWriteInfo() {
    // Unchecking first lets any restore done by onCheckedChanged run, and the lines below then
    // overwrite what it restored.
    mInfoEnvSwitch.setChecked(false);
    mLastType = mInfoType;
    mInfoType = INFO_TYPE_WRITE_INFO;
    mInfo = "";
    mLastInfo = "";
    mTextViewInfo.setText("");
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (buttonView.getId() == R.id.switch_info_env) {
      if (isChecked) {
        // Going to env is posted through the handler, so it happens after messages already queued
        // and not within this call.
        mHandler.sendEmptyMessage(INFO_TYPE_ENV);
      } else {
        // Brings back the mode and text saved when env was entered; the saved text is rendered as
        // HTML.
        mInfoType = mLastType;
        mInfo = mLastInfo;
        mTextViewInfo.setText(Html.fromHtml(mLastInfo));
      }
    }
  }
  
  /**
   * Clears the current and the saved log text but keeps the mode unchanged.
   */
  public void onClick(View view) {
    if (view.getId() == R.id.btn_info_clear) {
      mInfo = "";
      mLastInfo = "";
      mTextViewInfo.setText("");
    }
  }
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration here is paired with unregister in onDestroy, so the subscribers receive events
    // through the whole life of the activity, including while it is paused.
    DorlarioEventBus.register(this);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    DorlarioEventBus.unregister(this);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Env text is rebuilt on every resume so provider values that changed in the meantime show up.
    setInfo();
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onZmlLocalPlayerEvent(ZmlLocalPlayerEvent event) {
    String message = "";
    // Only this action produces text; any other action leaves message empty and the event is
    // ignored.
    if ("debug_info_zml_local_player".equalsIgnoreCase(event.getAction())) {
      message = String.valueOf(event.getData().get("info"));
    }
    if (TextUtils.isEmpty(message)) {
      return;
    }
    // Forwarded only when the log is showing or is hidden behind env, and "<br/>" puts each entry
    // on its own line once it is rendered as HTML.
    if (mInfoType == INFO_TYPE_WRITE_INFO || mLastType == INFO_TYPE_WRITE_INFO) {
      mHandler.sendMessage(Message.obtain(mHandler, INFO_TYPE_WRITE_INFO, message + "<br/>"));
    }
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onX5CoreEvent(X5CoreEvent event) {
    String message = "";
    if ("debug_info_x5_core".equalsIgnoreCase(event.getAction())) {
      message = String.valueOf(event.getData().get("info"));
    }
    if (TextUtils.isEmpty(message)) {
      return;
    }
    if (mInfoType == INFO_TYPE_WRITE_INFO || mLastType == INFO_TYPE_WRITE_INFO) {
      mHandler.sendMessage(Message.obtain(mHandler, INFO_TYPE_WRITE_INFO, message + "<br/>"));
    }
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDorlarioEvent(DorlarioEvent event) {
    String message = "";
    if ("dorlario_provider_init".equalsIgnoreCase(event.getAction())) {
      // The flag is cast and unboxed, so these actions must carry a Boolean under "initFlag" (or
      // "refreshFlag" below); they show a toast and add nothing to the log.
      boolean initFlag = (boolean) event.getData().get("initFlag");
      providerInit(initFlag);
      return;
      
    } else if ("dorlario_provider_refresh".equalsIgnoreCase(event.getAction())) {
      boolean refreshFlag = (boolean) event.getData().get("refreshFlag");
      providerRefresh(refreshFlag);
      return;
      
    } else if ("init_engine_component".equalsIgnoreCase(event.getAction())) {
      message = String.valueOf(event.getData().get("info"));
    } else if ("init_windvane_component".equalsIgnoreCase(event.getAction())) {
      message = String.valueOf(event.getData().get("info"));
    } else if ("init_zml_component".equalsIgnoreCase(event.getAction())) {
      message = String.valueOf(event.getData().get("info"));
    }
    if (TextUtils.isEmpty(message)) {
      return;
    }
    if (mInfoType == INFO_TYPE_WRITE_INFO || mLastType == INFO_TYPE_WRITE_INFO) {
      mHandler.sendMessage(Message.obtain(mHandler, INFO_TYPE_WRITE_INFO, message + "<br/>"));
    }
  }
  
  /**
   * Provider 初始化结果
   *
   * @param initFlag
   */
  protected void providerInit(boolean initFlag) {
    if (initFlag) {
      DorlarioProvider.toast("亲,执行中间件引擎初始化成功!");
    } else {
      DorlarioProvider.toast("亲,执行中间件引擎初始化失败!");
    }
  }
  
  /**
   * Provider 刷新结果
   *
   * @param refreshFlag
   */
  protected void providerRefresh(boolean refreshFlag) {
    if (refreshFlag) {
      DorlarioProvider.toast("亲,执行中间件引擎刷新成功!");
    } else {
      DorlarioProvider.toast("亲,执行中间件引擎刷新失败!");
    }
  }
  
  /**
   * Only the env view is rebuilt; in log mode the text already on screen is kept.
   */
  protected void setInfo() {
    if (mInfoType == INFO_TYPE_ENV) {
      setEnvInfo();
    }
  }
  
  protected void setWriteInfo(String info) {
    // Goes through the same handler path as events, so the text is kept only when log mode is
    // current or saved.
    mHandler.sendMessage(Message.obtain(mHandler, INFO_TYPE_WRITE_INFO, info + "<br/>"));//刷新
  }
  
  /**
   * Builds plain text with "\n" line breaks rather than HTML, and skips a section when the
   * provider returns null for it.
   */
  protected void setEnvInfo() {
    StringBuffer stringBuffer = new StringBuffer();
    if (DorlarioProvider.getEnv() != null) {
      stringBuffer.append("<<<<<<<<   环境信息   >>>>>>>>>>");
      stringBuffer.append("\n");
      stringBuffer.append("[UserID] : ");
      stringBuffer.append(DorlarioProvider.getEnv().userId());
      stringBuffer.append("\n");
      stringBuffer.append("[UserRole] : ");
      stringBuffer.append(DorlarioProvider.getEnv().role());
      stringBuffer.append("\n");
      stringBuffer.append("[AppID] : ");
      stringBuffer.append(DorlarioProvider.getEnv().appId());
      stringBuffer.append("\n");
      stringBuffer.append("[AppVersionName] : ");
      stringBuffer.append(DorlarioProvider.getEnv().appVersionName());
      stringBuffer.append("\n");
      stringBuffer.append("[AppVersionCode] : ");
      stringBuffer.append(DorlarioProvider.getEnv().appVersionCode());
      stringBuffer.append("\n");
      int bizType = DorlarioProvider.getEnv().bizHostType();
      // A host type that matches none of the three constants shows as an empty label.
      String bizTypeStr = "";
      if (bizType == DorlarioConstants.DORLARIO_FAT) {
        bizTypeStr = "FAT";
      } else if (bizType == DorlarioConstants.DORLARIO_UAT) {
        bizTypeStr = "UAT";
      } else if (bizType == DorlarioConstants.DORLARIO_PRO) {
        bizTypeStr = "PRO";
      }
      stringBuffer.append("[网络 ENV] : ");
      stringBuffer.append(bizTypeStr);
      stringBuffer.append("\n");
      stringBuffer.append("[网络 ENV ApiVersion] : ");
      // An empty or null apiVersion shows this fixed default instead.
      stringBuffer.append(!TextUtils.isEmpty(DorlarioProvider.getEnv().apiVersion()) ? DorlarioProvider.getEnv().apiVersion() : "6.39.0");
      stringBuffer.append("\n");
      stringBuffer.append("[Web X5CoreVersion] : ");
      stringBuffer.append(DorlarioProvider.getEnv().X5CoreVersion());
      stringBuffer.append("\n");
    }
    if (DorlarioProvider.getComponents() != null) {
      stringBuffer.append("<<<<<<<<   中间件·组件   >>>>>>>>>>");
      stringBuffer.append("\n");
      for (IDorlarioComponent component : DorlarioProvider.getComponents()) {
        stringBuffer.append(component.componentName());
        stringBuffer.append(" : ");
        stringBuffer.append(component.componentVersion());
        stringBuffer.append(" | ");
        stringBuffer.append(component.componentVersionCode());
        stringBuffer.append("\n");
      }
      
    }
    // Subclass additions go after the component list and before the text is set.
    setCustomEnvInfo(stringBuffer);
    mTextViewInfo.setText(stringBuffer.toString());
  }
  
  /**
   * Hook that does nothing here; overrides append extra lines to the env text.
   */
  protected void setCustomEnvInfo(StringBuffer buffer) {
  
  }
  
}
