/*
 * Fills the Autowired fields of a PngPreviewImageActivity from its launching Intent. imageUrl,
 * imageName and classRealm come from string extras and are null when an extra is absent.
 * folderType comes from an int extra.
 */
package com.norrotia.course.mycourse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PngPreviewImageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PngPreviewImageActivity substitute = (PngPreviewImageActivity)target;
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.imageName = substitute.getIntent().getStringExtra("imageName");
    // The field's current value serves as the default, so a missing folderType extra leaves it
    // unchanged.
    substitute.folderType = substitute.getIntent().getIntExtra("folderType", substitute.folderType);
    substitute.classRealm = substitute.getIntent().getStringExtra("classRealm");
  }
}
