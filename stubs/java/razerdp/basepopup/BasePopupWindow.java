// Stand-in for BasePopup: a PopupWindow that shows the subclass's content view at a gravity of the activity window, runs the show/dismiss animations and asks the dismiss listener first.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        /** Return false to keep the popup showing. */
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    private final Context context;
    private final View contentView;
    private final PopupWindow popup;
    private OnDismissListener dismissListener;
    private int gravity = Gravity.CENTER;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background with no dimmed backdrop; the BasePopup library by default dims
        // the screen behind the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return context;
    }

    /** Slides by a fraction of the popup's own height, e.g. 1 to 0 comes up from below. */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean allow) {
        popup.setOutsideTouchable(allow);
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        popup.setFocusable(enable);
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public OnDismissListener getOnDismissListener() {
        return dismissListener;
    }

    protected View onFindDecorView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void showPopupWindow() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            return;
        }
        popup.showAtLocation(onFindDecorView((Activity) c), gravity, 0, 0);
        Animation show = onCreateShowAnimation();
        if (show != null) {
            contentView.startAnimation(show);
        }
    }

    public void dismiss() {
        if (!popup.isShowing() || (dismissListener != null && !dismissListener.onBeforeDismiss())) {
            return;
        }
        Animation hide = onCreateDismissAnimation();
        if (hide == null) {
            popup.dismiss();
            return;
        }
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popup.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentView.startAnimation(hide);
    }
}
