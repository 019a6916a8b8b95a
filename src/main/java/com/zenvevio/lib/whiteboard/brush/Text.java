/*
 * Renders a block of text at a stored origin, optionally scaled. create decodes a text-tool
 * message into a new Text: it gets the origin from DrawBoardEditUtil.dealTextEdit, takes edited
 * text and scale from the change bean when present, sets size and color, and draws at once on the
 * board canvas. drawShape lays the text out with StaticLayout and translates and scales the canvas
 * between save and restore, so later drawing on that canvas is unaffected.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditToolBean;
import com.zenvevio.lib.signal.bean.board.TextToolOptionsBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.signal.factory.DrawBoardEditUtil;
import com.zenvevio.lib.whiteboard.base.AbsShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;

import java.nio.charset.StandardCharsets;

/**
 * 文字 绘制库
 */
public class Text extends AbsShape {
    private String content;
    private float startX;
    private float startY;
    /**
     * A zero in either axis means no scaling at draw time.
     */
    private float scaleX;
    private float scaleY;

    public Text(IDrawBoardView boardView, int drawingType) {
        super(boardView, drawingType);
        mAbsPaint.setStrokeWidth(1.0f);// 设置画笔宽度
        mAbsPaint.setStyle(Paint.Style.FILL);// 实心填充
    }

    public void setScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void clearShape() {
        content = "";
    }

    @Override
    public IShape create(IDrawBoardView mBoardView, BaseSocketBoardFactory bean) {
        Text text = new Text(mBoardView, ShapeModelType.MODEL_NORMAL);
        TextToolOptionsBean textToolOptionsBean = (TextToolOptionsBean) bean;
        DrawBoardEditToolBean drawBoardEditToolBean = textToolOptionsBean.changeBean;
        float[] dealText = DrawBoardEditUtil.dealTextEdit(textToolOptionsBean.widthScale, textToolOptionsBean.heightScale, bean.changeBean, textToolOptionsBean.x0, textToolOptionsBean.y0);
        String content;
        if (drawBoardEditToolBean != null) {
            // Stored when either axis is non-zero, but drawShape scales only when both are. So
            // scaleX 2 with scaleY 0 draws unscaled.
            if (drawBoardEditToolBean.scaleX != 0 || drawBoardEditToolBean.scaleY != 0) {
                text.setScaleXY(drawBoardEditToolBean.scaleX, drawBoardEditToolBean.scaleY);
            }
            // Edited text takes precedence over the original. content must end up non-null, since
            // calling getBytes on null throws NullPointerException.
            content = drawBoardEditToolBean.text == null ? textToolOptionsBean.text : drawBoardEditToolBean.text;
        } else {
            content = textToolOptionsBean.text;
        }
        // The width setter here sets text size, so the size is getFirst() times textScale.
        text.setPaintWinth(textToolOptionsBean.getFirst() * textToolOptionsBean.textScale);
        text.setPaintColor(textToolOptionsBean.getColor());
        // Round-trips the text through UTF-8. For well-formed text the result equals content.
        text.setText(new String(content.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
        text.touchDown(dealText[0], dealText[1]);
        if (mBoardView.getCanvas() != null) {
            // clear is true, so the content is emptied after drawing and the returned Text holds
            // no text.
            text.drawShape(mBoardView.getCanvas(), true);
        }
        return text;
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if (canvas != null && mAbsPaint != null) {
            TextPaint textPaint = new TextPaint(mAbsPaint);
            if (!TextUtils.isEmpty(content)) {
                // Lines wrap at 3000 pixels. A spacing multiplier of 1 with 0 extra keeps the
                // font's line height, and includepad adds the font's top and bottom padding.
                StaticLayout staticLayout = new StaticLayout(content, textPaint, 3000, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                canvas.save();
                canvas.translate(startX, startY);
                if (scaleY != 0 && scaleX != 0)
                    canvas.scale(scaleX, scaleY);//默认缩放以左上角为基准
                staticLayout.draw(canvas);
                canvas.restore();
            }
            // Clearing happens only inside the canvas and paint check, so a null canvas leaves
            // content in place.
            if (clear) {
                clearShape();
            }
        }
    }

    @Override
    public void setPaintColor(int color) {
        if (mAbsPaint != null)
            mAbsPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float size) {
        if (mAbsPaint != null)
            mAbsPaint.setTextSize(size);
    }

    public void setText(String content) {
        this.content = content;
    }

    @Override
    public void touchDown(float x, float y) {
        startX = x;
        startY = y;
    }

    @Override
    public void touchMove(float x, float y) {

    }

}
