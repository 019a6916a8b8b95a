/*
 * Base for whiteboard shapes that sets up one Paint per shape from the drawing mode and the board
 * view's pen width. It also turns color strings into Paint colors. Subclasses draw with mAbsPaint
 * and get color and width changes through the IShape setters. create builds a new shape for a
 * board view from a BaseSocketBoardFactory.
 */
package com.zenvevio.lib.whiteboard.base;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbsShape implements IShape {
    protected final IDrawBoardView mAbsBoardView;
    protected final int mAbsModelType;
    protected final Paint mAbsPaint;

    public AbsShape(IDrawBoardView absBoardView, int absModelType) {
        mAbsBoardView = absBoardView;
        mAbsModelType = absModelType;

        mAbsPaint = new Paint();

        // With no board view the Paint keeps Android defaults: no anti-aliasing, fill style and
        // default width.
        if (mAbsBoardView == null){
            return;
        }

        mAbsPaint.setAntiAlias(true);
        // The eraser strokes in gray, but the CLEAR transfer mode below wipes the pixels it covers
        // to transparent.
        mAbsPaint.setColor(absModelType == ShapeModelType.MODEL_ERASE ? Color.GRAY : Color.parseColor("#000000"));
        mAbsPaint.setStyle(Paint.Style.STROKE);
        mAbsPaint.setStrokeWidth(absBoardView.getPenWidth());
        mAbsPaint.setDither(true);
        mAbsPaint.setStrokeJoin(Paint.Join.ROUND);
        mAbsPaint.setStrokeCap(Paint.Cap.ROUND);

        if (absModelType == ShapeModelType.MODEL_ERASE) {
            mAbsPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        if (absModelType == ShapeModelType.MODEL_DASH) {
            // Dashed mode draws 15 pixels on and 15 off, starting at phase 0.
            mAbsPaint.setPathEffect(new DashPathEffect(new float[]{15, 15}, 0));
        }
    }

    @Override
    public void setPaintColor(String curRGB) {
        if (mAbsPaint != null) {
            mAbsPaint.setColor(doParseColor(curRGB));
        }
    }
    /**
     * 解析板书颜色，格式不合法时使用黑色，三位简写会展开为六位
     */
    protected  int doParseColor(String pColorStr) {
        String _colorStr = pColorStr;
        if (TextUtils.isEmpty(_colorStr)) {
            _colorStr = "#000000";
        } else {
            Matcher matcher = null;
            try {
                Pattern p = Pattern.compile("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6}|[0-9a-fA-F]{3})$");
                matcher = p.matcher(pColorStr);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // Any string outside the eight, six or three hex digit forms falls back to black, so
            // "red" or "#12345" yields Color.BLACK.
            if (matcher == null || !matcher.find()) {
                _colorStr = "#000000";
            }
        }

        int color = Color.BLACK;
        try {
            // Only the three-digit form reaches here at length 4; "#1aF" becomes "#11aaFF" by
            // doubling each digit.
            if (_colorStr.length() == 4) {
                if (_colorStr.charAt(0) == '#') {
                    _colorStr = _colorStr.substring(1);
                }
                StringBuilder builder = new StringBuilder();
                builder.append("#");
                for (int i = 0, size = _colorStr.length(); i < size; i++) {
                    builder.append(_colorStr.charAt(i));
                    builder.append(_colorStr.charAt(i));
                }
                _colorStr = builder.toString();
            }
            // Color.parseColor reads eight digits with alpha first, so "#80FF0000" is
            // half-transparent red; if parsing throws, the result stays Color.BLACK.
            color = Color.parseColor(_colorStr);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return color;
    }

    @Override
    public void setPaintColor(int color) {
    }

    @Override
    public void setPaintWinth(float width) {
        // Zero or negative widths are ignored and the previous stroke width stays.
        if (width <= 0) {
            return;
        } else {
            if (mAbsPaint != null) {
                mAbsPaint.setStrokeWidth(width);
            }
        }
    }

    public abstract IShape create(IDrawBoardView absBoardView, BaseSocketBoardFactory factory);
}
