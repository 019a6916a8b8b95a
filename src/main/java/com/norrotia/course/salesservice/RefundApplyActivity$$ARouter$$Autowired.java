/*
 * Fills RefundApplyActivity's @Autowired fields from its launching intent when ARouter.inject is
 * called on it. realAmount keeps its current value if the extra is missing, while originalProdId
 * and courseInfo become null. The product id is read under the key "originalProdid", with a
 * lowercase d.
 */
package com.norrotia.course.salesservice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.course.userorder.bean.OrderDetailBean;

public class RefundApplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefundApplyActivity substitute = (RefundApplyActivity)target;
    substitute.realAmount = substitute.getIntent().getDoubleExtra("realAmount", substitute.realAmount);
    substitute.originalProdId = substitute.getIntent().getStringExtra("originalProdid");
    substitute.courseInfo = (OrderDetailBean.DataBean.CourseInfo) substitute.getIntent().getParcelableExtra("courseInfo");
  }
}
