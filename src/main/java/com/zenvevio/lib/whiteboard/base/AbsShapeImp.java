/*
 * Thin base for shapes that repaint part of the board. basePaint is the same Paint object as
 * mAbsPaint. invalidate forwards a dirty rectangle to the board view when one exists, and create
 * returns null.
 */
package com.zenvevio.lib.whiteboard.base;

import android.graphics.Paint;
import android.graphics.Rect;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;

public abstract class AbsShapeImp extends AbsShape {
    protected final Paint basePaint;

    public AbsShapeImp(IDrawBoardView absBoardView, int absModelType) {
        super(absBoardView, absModelType);
        basePaint = mAbsPaint;
    }

    protected void invalidate(Rect rect){
        if (mAbsBoardView != null){
            mAbsBoardView.refresh(rect);
        }
    }

    @Override
    public IShape create(IDrawBoardView absBoardView, BaseSocketBoardFactory factory) {
        return null;
    }
}
