/*
 * Injects BindWxFailedActivity's bindList field for ARouter. It fetches the SerializationService
 * and parses the "bindList" string extra as a JSON list of WxBindStateBean. If no such service is
 * registered, it logs an error and leaves the field untouched.
 */
package com.norrotia.course.usercenter;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.course.usercenter.bean.WxBindStateBean;

import java.util.List;

public class BindWxFailedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindWxFailedActivity substitute = (BindWxFailedActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures the full generic type List<WxBindStateBean>,
      // so the parser builds typed beans rather than plain maps.
      substitute.bindList = (List<WxBindStateBean>) serializationService.parseObject(substitute.getIntent().getStringExtra("bindList"), new TypeWrapper<List<WxBindStateBean>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'bindList' in class 'BindWxFailedActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
