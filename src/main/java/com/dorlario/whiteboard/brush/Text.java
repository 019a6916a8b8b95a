/*
 * Draws a block of text at a stored position. touchDown sets the top-left corner, setText sets the
 * string and setPaintWinth sets the text size. drawShape lays the string out with a StaticLayout
 * and paints it through a translated, optionally scaled canvas. create rebuilds such a shape from
 * a TextToolOptionsBean and draws it at once.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.analyes.whiteboard.WhiteBoardEditUtil;
import com.dorlario.analyes.whiteboard.bean.TextToolOptionsBean;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardToolChangeBean;
import com.dorlario.whiteboard.IWhiteBoardView;

/**
 * 画文字
 */

public class Text extends AbsShape {
    private String content;
    private float startX;
    private float startY;
    private float scaleX, scaleY;
    public Text(IWhiteBoardView whiteBoardView, int mColorId) {
        super(whiteBoardView, mColorId);
        // The style is fixed to FILL here, and nothing else in this class changes it.
        mPaint.setStrokeWidth(1f);
        mPaint.setStyle(Paint.Style.FILL);


    }

    @Override
    public void clearShape() {
        content = "";
    }

    @Override
    public IShape create(IWhiteBoardView whiteBoardView, BaseSocketEventFactory socketEventFactory) {
        Text text = new Text(whiteBoardView, 1);
        TextToolOptionsBean bean = (TextToolOptionsBean) socketEventFactory;
        text.setPaintColor(bean.getColor());
        WhiteBoardToolChangeBean changeBean = bean.changeBean;
        // The anchor (x0, y0) goes through dealTextEdit with the scales and changeBean; only the
        // first two results are used.
        float points[] = WhiteBoardEditUtil.dealTextEdit(bean.widthScale, bean.heightScale, socketEventFactory.changeBean, new float[]{bean.x0, bean.y0});
        text.touchDown(points[0], points[1]);
        if (changeBean != null) {
            // Both branches set the same text size, and a scale is stored only when scaleX or
            // scaleY is non-zero. Text carried in changeBean, when present, replaces the bean's
            // own text.
            if (changeBean.scaleX == 0 && changeBean.scaleY == 0) {
                text.setPaintWinth(bean.getFirst() * bean.textScale);
            } else {
                text.setPaintWinth(bean.getFirst() * bean.textScale);
                text.setScaleXY(changeBean.scaleX, changeBean.scaleY);
            }
            if (changeBean.text != null) {
                text.setText(changeBean.text);
            } else {
                text.setText(bean.text);
            }
        } else {
            text.setPaintWinth(bean.getFirst() * bean.textScale);
            text.setText(bean.text);
        }

        // Because disposePoints is true, content is cleared right after this draw, and later draws
        // paint nothing until setText runs again.
        text.drawShape(whiteBoardView.getCanves(), true);
        return text;
    }

    @Override
    public void drawShape(Canvas canvas, boolean disposePoints) {
        TextPaint textPaint = new TextPaint(mPaint);

        if (!TextUtils.isEmpty(content)) {
            // Lines wrap at a fixed 3000 px layout width. The save/restore pair keeps the
            // translate and scale from carrying over into later drawing on the shared canvas.
            StaticLayout myStaticLayout = new StaticLayout(content, textPaint,
                    3000, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
            canvas.save();
            canvas.translate(startX, startY);
            // Scaling needs both factors non-zero, so a change with scaleX = 2 and scaleY = 0,
            // which create still stores, draws unscaled.
            if (scaleY != 0 && scaleX != 0) {
                canvas.scale(scaleX, scaleY);
            }
            myStaticLayout.draw(canvas);
            canvas.restore();
        }
        if (disposePoints) {
            content = "";
        }
    }

    public void setText(String str) {
        content = str;
    }

    @Override
    public void touchDown(float x, float y) {
        startX = x;
        startY = y;
    }

    @Override
    public void setPaintWinth(float w) {
        // Here the width setting becomes the font size, not a stroke width.
        mPaint.setTextSize(w);
    }

    @Override
    public void touchMove(float x, float y) {

    }


    public void setScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
