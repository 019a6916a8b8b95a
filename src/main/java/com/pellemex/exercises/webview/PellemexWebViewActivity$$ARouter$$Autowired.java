/*
 * Injects the @Autowired field of PellemexWebViewActivity from the launch intent: needUpdateTitle
 * takes the boolean extra of the same name and keeps its current value when the extra is absent.
 */
package com.pellemex.exercises.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PellemexWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PellemexWebViewActivity substitute = (PellemexWebViewActivity)target;
    substitute.needUpdateTitle = substitute.getIntent().getBooleanExtra("needUpdateTitle", substitute.needUpdateTitle);
  }
}
