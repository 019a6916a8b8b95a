// Stand-in for skin-support: remembers a view's background resource and sets it again on applySkin (the stand-in has only the app's own skin).
package skin.support.widget;

import android.util.AttributeSet;
import android.view.View;

public class SkinCompatBackgroundHelper {
    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            backgroundResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
        }
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
    }

    public void applySkin() {
        if (backgroundResId != 0) {
            view.setBackgroundResource(backgroundResId);
        }
    }
}
