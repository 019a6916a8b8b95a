/*
 * Copies the int extra "targetTab" from the activity's launching intent into
 * LogisticsListActivity.targetTab, the field marked @Autowired.
 */
package com.norrotia.course.userlogistics;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LogisticsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LogisticsListActivity substitute = (LogisticsListActivity)target;
    // The field's current value is passed as the default, so when the extra is absent targetTab
    // keeps what it had, 0 unless set earlier.
    substitute.targetTab = substitute.getIntent().getIntExtra("targetTab", substitute.targetTab);
  }
}
