/*
 * Copies the routing extras goodsType, title and canMultiSelect from the launching Intent into a
 * UserBagContentListActivity, where they select the category to load, the toolbar text and the
 * single or multi use rule.
 */
package com.norrotia.course.userbag;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserBagContentListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserBagContentListActivity substitute = (UserBagContentListActivity)target;
    // The field's current value is the fallback, so a missing goodsType or canMultiSelect extra
    // leaves the field unchanged, while a missing title extra makes title null.
    substitute.goodsType = substitute.getIntent().getIntExtra("goodsType", substitute.goodsType);

    substitute.title = substitute.getIntent().getStringExtra("title");

    substitute.canMultiSelect = substitute.getIntent().getBooleanExtra("canMultiSelect", substitute.canMultiSelect);

  }
}
