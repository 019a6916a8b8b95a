/*
 * Windvane web-view config screen. One button inits the windvane component through
 * DorlarioProvider. The others start the activity registered for the windvane web-view intent
 * action, passing a url extra and an integer type extra. The two debug buttons use fixed url
 * constants with type 4. The three API test buttons read the url from shared preferences under
 * URL_OPEN_API_SP_KEY, fall back to URL_OPEN_API_DEF, and pass types 1, 2 and 3. Each launch
 * catches ActivityNotFoundException and shows a toast instead.
 */
package com.dorlario.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.dorlario.engine.R;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.kit.sp.DorlarioSharedPreferences;

/** 
 *  <pre>
 *  documentation: 风铃 配置界面
 *  </pre>
 * */
public class DorlarioWindvaneConfigActivity extends DorlarioBaseConfigActiivty implements CompoundButton.OnCheckedChangeListener {
    /**
     * Shared-preference key read by the three API test buttons; when nothing is stored under it,
     * URL_OPEN_API_DEF is used.
     */
    public static final String URL_OPEN_API_SP_KEY = "url_open_api_sp_key";
    public static final String URL_OPEN_API_DEF = "http://chat.webapp.example/qb-webapp-m/answer/js-bridge-test.html";
    public static final String URL_X5_DEBUG = "http://debugx5.qq.com";
    public static final String URL_TBS_DEBUG = "http://debugtbs.qq.com";

    /**
     * 风铃组件 开关
     */
    public static void openWindvaneConfig(Activity activity) {
        activity.startActivity(new Intent(activity, DorlarioWindvaneConfigActivity.class));
    }

    @Override
    public void onClick(View view) {
       // The base class click handling runs before any of the branches below, for every button.
       super.onClick(view);
       
       /** 启动风铃组件 */
       if (view.getId() == R.id.btn_init_windvane) {
          // Same reset as the other init buttons: info switch off, previous type kept in
          // mLastType, type set to write info, info cleared.
          mInfoEnvSwitch.setChecked(false);
          mLastType = mInfoType;  mInfoType = INFO_TYPE_WRITE_INFO;  mInfo="";  mLastInfo ="";  mTextViewInfo.setText("");
          DorlarioProvider.handleComponent("action_init_windvane_component");
       } 
       /** 开启 debugx5.qq.com */
       else if (view.getId() == R.id.btn_debugx5) {
          try{
              // All web-view launches share this action string and differ only in the url and type
              // extras.
              Intent intent = new Intent("intent_action_windvane_web_view");
              intent.putExtra("url", URL_X5_DEBUG);
              intent.putExtra("type", 4);
              startActivity(intent);
          } catch (ActivityNotFoundException ex) {
            DorlarioProvider.toast("Not Found Windvane Actiivty");
          }
       }
       /** 开启 debugtbs.qq.com */
       else if (view.getId() == R.id.btn_debugtbs) {
          try{
              Intent intent = new Intent("intent_action_windvane_web_view");
              intent.putExtra("url", URL_TBS_DEBUG);
              intent.putExtra("type", 4);
              startActivity(intent);
          } catch (ActivityNotFoundException ex) {
            DorlarioProvider.toast("Not Found Windvane Actiivty");
          }
       } 
       /** 预加载x5核心 */
       else if (view.getId() == R.id.btn_x5_core) {
          mInfoEnvSwitch.setChecked(false);
          mLastType = mInfoType;  mInfoType = INFO_TYPE_WRITE_INFO;  mInfo="";  mLastInfo ="";  mTextViewInfo.setText("");
          DorlarioProvider.handleComponent("action_init_windvane_component");
       }
       else if (view.getId() == R.id.btn_x5_webview_js) {
           try{
               // The url is read on each click, so a value saved under URL_OPEN_API_SP_KEY is
               // picked up without reopening this screen; the result is cast to String.
               String sUrl =  (String) DorlarioSharedPreferences.get(DorlarioWindvaneConfigActivity.this, URL_OPEN_API_SP_KEY, URL_OPEN_API_DEF);
               Intent intent = new Intent("intent_action_windvane_web_view");
               intent.putExtra("url", sUrl);
               intent.putExtra("type", 1);
               startActivity(intent);
           } catch (ActivityNotFoundException ex) {
           DorlarioProvider.toast("Not Found Windvane Actiivty");
         }
      } 
      else if (view.getId() == R.id.btn_opne_api_js) {
         try{
             String sUrl =  (String) DorlarioSharedPreferences.get(DorlarioWindvaneConfigActivity.this, URL_OPEN_API_SP_KEY, URL_OPEN_API_DEF);
             Intent intent = new Intent("intent_action_windvane_web_view");
             intent.putExtra("url", sUrl);
             // Same url as the previous button; only the type extra differs, 2 here versus 1
             // above.
             intent.putExtra("type", 2);
             startActivity(intent);
         } catch (ActivityNotFoundException ex) {
           DorlarioProvider.toast("Not Found Windvane Actiivty");
        }
      } 
      else if (view.getId() == R.id.btn_opne_api_ds) {
         try{
             String sUrl =  (String) DorlarioSharedPreferences.get(DorlarioWindvaneConfigActivity.this, URL_OPEN_API_SP_KEY, URL_OPEN_API_DEF);
             Intent intent = new Intent("intent_action_windvane_web_view");
             intent.putExtra("url", sUrl);
             // Type 3 completes the set of API test launches, all reading the same stored url.
             intent.putExtra("type", 3);
             startActivity(intent);
         } catch (ActivityNotFoundException ex) {
           DorlarioProvider.toast("Not Found Windvane Actiivty");
        }
      } 
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorlario_windvane_config);
        initView();
    }

}
