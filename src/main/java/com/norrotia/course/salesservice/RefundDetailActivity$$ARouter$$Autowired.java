/*
 * Fills a RefundDetailActivity's routed fields from the Intent that started it. courseInfo comes
 * from the parcelable extra "courseInfo". refundId comes from the int extra "refundId", and the
 * field's current value is passed as the default, so it is kept when that extra is absent.
 */
package com.norrotia.course.salesservice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norrotia.course.userorder.bean.OrderDetailBean;

public class RefundDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefundDetailActivity substitute = (RefundDetailActivity)target;
    substitute.courseInfo = (OrderDetailBean.DataBean.CourseInfo) substitute.getIntent().getParcelableExtra("courseInfo");
    substitute.refundId = substitute.getIntent().getIntExtra("refundId", substitute.refundId);
  }
}
