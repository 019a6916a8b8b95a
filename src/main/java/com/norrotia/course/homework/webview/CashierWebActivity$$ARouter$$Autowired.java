/*
 * Fills CashierWebActivity's webType and noClose fields from the launching intent's extras when
 * ARouter injects into it. The target passed in must be a CashierWebActivity.
 */
package com.norrotia.course.homework.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CashierWebActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CashierWebActivity substitute = (CashierWebActivity) target;
        substitute.webType = substitute.getIntent().getStringExtra("webType");
        // An absent noClose extra keeps the field's current value. An absent webType extra leaves
        // webType null.
        substitute.noClose = substitute.getIntent().getBooleanExtra("noClose", substitute.noClose);
    }
}
