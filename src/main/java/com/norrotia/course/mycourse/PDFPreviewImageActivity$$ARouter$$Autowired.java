/*
 * Copies four intent extras of the preview activity into its same-named fields when inject is
 * called with that activity as target.
 */
package com.norrotia.course.mycourse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PDFPreviewImageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PDFPreviewImageActivity substitute = (PDFPreviewImageActivity)target;
    substitute.fileName = substitute.getIntent().getStringExtra("fileName");
    // A missing folderType extra leaves the field's current value in place, while an absent string
    // extra sets its field to null.
    substitute.folderType = substitute.getIntent().getIntExtra("folderType", substitute.folderType);
    substitute.resource = substitute.getIntent().getStringExtra("resource");
    substitute.classRealm = substitute.getIntent().getStringExtra("classRealm");
  }
}
