/*
 * Fills the two @Autowired fields of UnbindAccountActivity from the Intent that started it,
 * copying the "account" and "sign" string extras onto the activity.
 */
package com.norrotia.course.integralCenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UnbindAccountActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UnbindAccountActivity substitute = (UnbindAccountActivity)target;
    // getStringExtra returns null for an absent extra, so account and sign can be null after
    // injection.
    substitute.account = substitute.getIntent().getStringExtra("account");
    substitute.sign = substitute.getIntent().getStringExtra("sign");
  }
}
