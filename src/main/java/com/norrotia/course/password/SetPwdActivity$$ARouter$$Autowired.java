/*
 * Fills SetPwdActivity.oldPwd from the launching intent's "oldPwd" string extra, the key that
 * ChangePwdActivity.onVerified writes; a missing extra leaves the field null.
 */
package com.norrotia.course.password;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetPwdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetPwdActivity substitute = (SetPwdActivity)target;
    substitute.oldPwd = substitute.getIntent().getStringExtra("oldPwd");
  }
}
