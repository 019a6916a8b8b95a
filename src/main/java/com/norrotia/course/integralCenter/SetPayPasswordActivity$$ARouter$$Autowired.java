/*
 * Copies the launch Intent's "first" and "sign" string extras into a SetPayPasswordActivity's
 * injected fields when ARouter injection runs.
 */
package com.norrotia.course.integralCenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetPayPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target, and an absent extra leaves its
    // field null.
    SetPayPasswordActivity substitute = (SetPayPasswordActivity)target;
    substitute.firstSetFlag = substitute.getIntent().getStringExtra("first");
    substitute.signStatus = substitute.getIntent().getStringExtra("sign");
  }
}
