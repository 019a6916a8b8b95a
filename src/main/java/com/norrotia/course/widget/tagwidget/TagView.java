/*
 * A TextView that draws its own background shape behind the centered tag text, with the shape
 * chosen by the config's ShowModel. Each draw first picks stroke, fill and text colors from the
 * item's flags. It then paints the fill, the outline and, for the multi-choice rounded style, a
 * selection bitmap, before TextView draws the text on top. Padding, text size, stroke paint width
 * and the initial colors are copied from the config once in the constructor, while the shape size
 * comes from onSizeChanged. A touch dims the view while the finger stays inside it.
 */
package com.norrotia.course.widget.tagwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;

@SuppressLint("ViewConstructor")
public class TagView extends AppCompatTextView{
    private final Paint strokePaint;
    private final Paint fillPaint;
    private final TagLayoutConfig config;
    private final TagItem item;
    /**
     * Set in onSizeChanged and read by every shape method; it is 0 until the first size change.
     */
    private int width;
    private int height;
    /**
     * Drawing rect captured on ACTION_DOWN and reused to test later move events.
     */
    private final Rect bounds = new Rect();

    public TagView(Context context, TagItem item, TagLayoutConfig config){
        super(context);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);


        this.config = config;
        this.item = item;
        // Drawing reads config unconditionally, so a TagView needs a non-null config;
        // TagLayoutView always passes its initialized one.
        if(this.config != null){
            setPadding(this.config.getPaddingLeft(),config.getPaddingTop(),config.getPaddingRight(),config.getPaddingBottom());
            setTextColor(config.getTextColor());
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTextSize());
            strokePaint.setStrokeWidth(config.getStrokeWidth());
            strokePaint.setColor(config.getStrokeColor());
            fillPaint.setColor(config.getFillColor());
        }
        if(this.item != null){
            setText(this.item.getText());
        }
        setGravity(Gravity.CENTER);
    }

    private void drawTag(Canvas canvas){
        if(config.getShowModel() == TagLayoutConfig.ShowModel.CIRCLE){

            // Fill is drawn before stroke, so the outline stays visible on top of it.
            drawCircle(canvas,fillPaint);
            drawCircle(canvas,strokePaint);
        }else if(config.getShowModel() == TagLayoutConfig.ShowModel.RECTANGLE ){
            drawRectangle(canvas,fillPaint);
            drawRectangle(canvas,strokePaint);
        }else if(config.getShowModel() == TagLayoutConfig.ShowModel.ROUNDED_RECTANGLE){
            drawRoundedRectangle(canvas,fillPaint);
            drawRoundedRectangle(canvas,strokePaint);
        }else if(config.getShowModel() == TagLayoutConfig.ShowModel.ROUNDED_RECTANGLE_MULTI_CHOICE){
            drawRoundedRectangle(canvas,fillPaint);
            drawRoundedRectangle(canvas,strokePaint);
            if(item.isSelected()){
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tag_select);
                // The target icon width is a fixed fraction of the view height. The scale is that
                // width divided by the bitmap's height, applied to both axes on a square region
                // whose side equals the bitmap's height. The bitmap is decoded again on every draw
                // while the item is selected.
                int width = (int)(this.height * 0.4722222F);
                int height = bitmap.getHeight();
                float scaleWidth = ((float) width) / height;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleWidth);
                bitmap = Bitmap.createBitmap(bitmap,0,0,height,height,matrix,true);
                // The bitmap's top-left corner goes half the view height in from the right edge
                // and half the height down, which places it in the lower-right area.
                canvas.drawBitmap(bitmap, this.width - this.height / 2f,this.height / 2f,strokePaint);
            }
        }
        // The view's enabled state follows the item's enabled state on each draw.
        if(isEnabled() != item.isEnabled()){
            setEnabled(item.isEnabled());
        }
    }
    /**
     * Insets every edge by the stroke width from the view's full size.
     */
    private void drawRectangle(Canvas canvas,Paint paint){
        canvas.drawRect(
                config.getStrokeWidth(),
                config.getStrokeWidth(),
                width - config.getStrokeWidth(),
                height - config.getStrokeWidth(),
                paint
        );
    }

    private void drawRoundedRectangle(Canvas canvas,Paint paint){
        // The corner radius is recomputed on every call.
        int radius = ScreenUtils.dp2px(4);
        RectF rec = new RectF(config.getStrokeWidth(),
                config.getStrokeWidth(),
                width - config.getStrokeWidth(),
                height - config.getStrokeWidth());
        canvas.drawRoundRect(rec,radius, radius, paint);
    }

    private void drawCircle(Canvas canvas,Paint paint) {
        // The circle is centered and sized from the width alone, with its radius inset by the
        // stroke width. It fits when the height is at least the width, as in GRID CIRCLE cells.
        canvas.drawCircle((float)width/2, (float)height/2, (float)width/2 - config.getStrokeWidth(), paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Colors are refreshed before drawing, so a selection change from a click shows on the
        // next invalidate. super.onDraw comes last, so the text is painted over the shape.
        updateColors();
        drawTag(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for the shape methods, which use the view's full size rather than its padded
        // content area.
        this.width = w;
        this.height = h;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getDrawingRect(bounds);
                setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
                setAlpha(1f);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                    setAlpha(1f);
                } else {
                    setAlpha(0.6f);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        return super.onTouchEvent(event);
    }

    private void updateColors() {
        // Disabled items use disabledColor for both stroke and fill but keep the normal text
        // color. Enabled items switch between the selected and normal colors.
        if (item.isEnabled()) {
            if (item.isSelected()) {
                strokePaint.setColor(config.getSelectedStrokeColor());
                fillPaint.setColor(config.getSelectedFillColor());
                setTextColor(config.getSelectedTextColor());
            } else {
                strokePaint.setColor(config.getStrokeColor());
                fillPaint.setColor(config.getFillColor());
                setTextColor(config.getTextColor());
            }
        } else {
            strokePaint.setColor(config.getDisabledColor());
            fillPaint.setColor(config.getDisabledColor());
            setTextColor(config.getTextColor()
            );
        }
    }

}
