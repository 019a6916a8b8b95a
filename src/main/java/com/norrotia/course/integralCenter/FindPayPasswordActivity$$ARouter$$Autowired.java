/*
 * Fills FindPayPasswordActivity.signFlag from the "sign" string extra of the activity's intent,
 * which leaves it null when the extra is absent. It first looks up ARouter's serialization
 * service.
 */
package com.norrotia.course.integralCenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FindPayPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FindPayPasswordActivity substitute = (FindPayPasswordActivity)target;
    substitute.signFlag = substitute.getIntent().getStringExtra("sign");
  }
}
