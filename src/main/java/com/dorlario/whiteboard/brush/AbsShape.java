/*
 * Base class for whiteboard shapes that builds the shared Paint from the view's pen width and the
 * model type, then leaves touch handling and drawing to subclasses. A subclass constructor runs
 * this setup first, so it can change the style afterwards, as the filled circle does. Width and
 * color can be replaced later through setPaintWinth and setPaintColor, the latter passing through
 * the hex check in parseColor. Subclasses also implement create, which builds a separate shape
 * from a socket event bean.
 */
package com.dorlario.whiteboard.brush;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;

import com.dorlario.analyes.BaseSocketEventFactory;
import com.dorlario.whiteboard.IWhiteBoardView;
import com.dorlario.whiteboard.bean.ModelType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p> ClassName    : AbsShape </p>
 * <p> PackageName  : com.dorlario.whiteboard.brush </p>
 * <p> Description  : 绘制基类</p>
 */
public abstract class AbsShape implements IShape {
    protected Paint mPaint;
    protected IWhiteBoardView mView;
    protected int modelType;

    public AbsShape(IWhiteBoardView view, @ModelType int modelType) {
        this.mView = view;
        this.modelType = modelType;
        mPaint = new Paint();
        // With no view the Paint keeps its defaults: no anti-alias, fill style, default width, and
        // none of the erase or dash settings below.
        if (view == null) {
            return;
        }


        mPaint.setAntiAlias(true);
        // Erase mode starts gray; every other mode starts black.
        mPaint.setColor(modelType == ModelType.MODEL_ERASE ? Color.GRAY : Color.parseColor("#000000"));

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(view.getPenWidth());

        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        if (modelType == ModelType.MODEL_ERASE) {
            // CLEAR makes strokes wipe pixels to transparent instead of painting the gray color.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        if (this.modelType == ModelType.MODEL_DASH) {
            // Dashes of 15 units drawn and 15 skipped, with no phase offset.
            PathEffect effect = new DashPathEffect(new float[]{15, 15}, 0);
            mPaint.setPathEffect(effect);
        }
    }

    @Override
    public void setPaintWinth(float scaleWinth) {
        // Zero or negative widths are ignored, keeping the width from the constructor or an
        // earlier call.
        if (scaleWinth > 0) {
            this.mPaint.setStrokeWidth(scaleWinth);
        }
    }

    @Override
    public void setPaintColor(String color) {
        this.mPaint.setColor(parseColor(color));
    }

    /**
     * 解析画笔的颜色字符串，格式不合法时返回黑色
     *
     * @return 画笔颜色值
     */
    protected int parseColor(String brushColor) {
        int color = Color.parseColor("#000000");
        if (!TextUtils.isEmpty(brushColor)) {
            // Only '#' followed by 8, 6 or 3 hex digits passes here. Null, empty or other strings
            // fall back to black; for example, "red" or "#12345" give black.
            String regex = "^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6}|[0-9a-fA-F]{3})$";
            Pattern pattern = Pattern.compile(regex);
            Matcher match = pattern.matcher(brushColor);
            if (match.find()) {
                // Color.parseColor has no short form, so "#f0a" is expanded to "#ff00aa".
                if (brushColor.length() == 4) {
                    brushColor = brushColor.replaceAll("([0-9a-fA-F])", "$1$1");
                }
                // Eight digits are read by Color.parseColor as alpha, then red, green and blue.
                color = Color.parseColor(brushColor);
            }
        }
        return color;
    }

    /**
     * Brush, Eraser and Line build a new shape from the event here, so the instance this is called
     * on only selects the kind of shape.
     */
    public abstract IShape create(IWhiteBoardView view, BaseSocketEventFactory factory);
}
