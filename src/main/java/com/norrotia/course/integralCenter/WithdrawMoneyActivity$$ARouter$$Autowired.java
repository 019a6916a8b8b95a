/*
 * Copies the launching Intent's extras into the WithdrawMoneyActivity fields marked @Autowired,
 * after fetching ARouter's SerializationService. inject expects a WithdrawMoneyActivity and reads
 * its current Intent.
 */
package com.norrotia.course.integralCenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WithdrawMoneyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WithdrawMoneyActivity substitute = (WithdrawMoneyActivity)target;
    substitute.ruleText = substitute.getIntent().getStringExtra("ruleText");
    // Each int extra falls back to the field's current value, so a missing key leaves the field
    // unchanged, while a missing ruleText becomes null.
    substitute.rainbowCoinNumber = substitute.getIntent().getIntExtra("rainbowCoinNumber", substitute.rainbowCoinNumber);
    substitute.rate = substitute.getIntent().getIntExtra("rate", substitute.rate);
    substitute.minLimitNumber = substitute.getIntent().getIntExtra("minLimitNumber", substitute.minLimitNumber);
  }
}
