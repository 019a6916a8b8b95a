// Stand-in for skin-support: remembers a TextView's text colour and compound drawables and sets them again on applySkin (the stand-in has only the app's own skin).
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SkinCompatTextHelper {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final TextView view;
    private int textColorResId;
    private int left, top, right, bottom;
    private boolean relative;

    private SkinCompatTextHelper(TextView view) {
        this.view = view;
    }

    public static SkinCompatTextHelper create(TextView view) {
        return new SkinCompatTextHelper(view);
    }

    /**
     * Reads only a textColor written in the layout and ignores defStyleAttr, unlike skin-support,
     * which also reads styles.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            textColorResId = attrs.getAttributeResourceValue(ANDROID, "textColor", 0);
        }
    }

    /**
     * Empty here, unlike skin-support, which keeps the colour of the text appearance for
     * applySkin.
     */
    public void onSetTextAppearance(Context context, int resId) {
    }

    public void onSetCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        set(false, left, top, right, bottom);
    }

    public void onSetCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        set(true, start, top, end, bottom);
    }

    private void set(boolean relative, int left, int top, int right, int bottom) {
        this.relative = relative;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void applySkin() {
        if (textColorResId != 0) {
            view.setTextColor(view.getContext().getResources().getColorStateList(textColorResId));
        }
        if (left != 0 || top != 0 || right != 0 || bottom != 0) {
            if (relative) {
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            }
        }
    }
}
