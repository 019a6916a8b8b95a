/*
 * A text view that dims to clickAlpha while pressed and returns to its construction-time alpha on
 * release or cancel. It also shows clickAlpha while disabled. The attribute constructors read
 * clickAlpha from YkClickStyle and then set isInitComplete. setEnabled applies the alpha rule only
 * after that flag is set, so calls made before getMyAttr finishes leave the alpha untouched.
 * setEnablePressEffect can switch the press dimming off without affecting touch handling.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.norrotia.ubase.R;

/**
 * 按下时降低透明度、释放后恢复原透明度的TextView
 */

public class TextViewBgAlpha extends AppCompatTextView implements  IDefaultAlpha{


    private float clickAlpha = 0.3f;
    private float origAlpha;
    private boolean enablePressEffect = true;

    /**
     * Becomes true only when getMyAttr finishes without an exception.
     */
    private boolean isInitComplete = false;

    public TextViewBgAlpha(Context context) {
        super(context);
        // This constructor never sets isInitComplete, so for views built in code setEnabled
        // changes only the enabled state, not the alpha.
        origAlpha = this.getAlpha();
    }

    public TextViewBgAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getMyAttr(context,attrs);
    }

    public TextViewBgAlpha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.getMyAttr(context,attrs);
    }

    //获取自定义属性的方法
    private void getMyAttr(Context context, AttributeSet attrs){
        setClickable(true);
        // Any exception here is swallowed, which leaves the default clickAlpha and isInitComplete
        // false.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YkClickStyle);
            clickAlpha=typedArray.getFloat(R.styleable.YkClickStyle_clickAlpha,0.3f);
            origAlpha = this.getAlpha();
            // The initial alpha matches the enabled state from XML: the recorded alpha when
            // enabled, clickAlpha when disabled.
            if(this.isEnabled()){
                this.setAlpha(origAlpha);
            }
            else{
                this.setAlpha(clickAlpha);
            }
            typedArray.recycle();
            isInitComplete=true;
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enablePressEffect) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // WidgetUtil changes alpha only on enabled views; the super call below still runs
                // for every event, so clicks are still delivered.
                WidgetUtil.handleClickDownAlpha(this, clickAlpha);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: // Up or cancel, do the same thing
                // Restores the alpha captured at construction, not whatever alpha the view had
                // just before this press.
                WidgetUtil.handleClickUpAlpha(this, origAlpha);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setEnablePressEffect(boolean enablePressEffect) {
        this.enablePressEffect = enablePressEffect;
    }



    //重写setEnabled，按启用状态设置透明度
    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        if(isInitComplete){
            if(enabled){
                this.setAlpha(origAlpha);
            }
            else{
                this.setAlpha(clickAlpha);
            }
        }
    }
}
