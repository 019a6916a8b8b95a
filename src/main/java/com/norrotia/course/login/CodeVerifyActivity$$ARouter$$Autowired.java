/*
 * Copies the launching intent's "phone" and "time" extras into a CodeVerifyActivity's fields. If
 * there is no "time" extra, the field keeps its current value as the default.
 */
package com.norrotia.course.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CodeVerifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CodeVerifyActivity substitute = (CodeVerifyActivity)target;
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.time = substitute.getIntent().getLongExtra("time", substitute.time);
  }
}
