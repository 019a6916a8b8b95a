package com.zenvevio.lib.whiteboard.base;

import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.signal.factory.DrawBoardEditUtil;

public abstract class BaseDoubleDataShape extends AbsShape {
    protected float mStartX;
    protected float mStartY;

    public BaseDoubleDataShape(IDrawBoardView absBoardView, int absModelType) {
        super(absBoardView, absModelType);
    }

    public void touchMove(BaseSocketBoardFactory socketBoardFactory) {
        float[] floats = null;
        // Only rectangle and ellipse modes are edited; any other mode leaves the shape unchanged.
        if (mAbsModelType == ShapeModelType.MODEL_RECTANGLE) {
            floats = DrawBoardEditUtil.dealRectangleEdit(socketBoardFactory.widthScale, socketBoardFactory.heightScale,
                    socketBoardFactory.changeBean, mStartX, mStartY,
                    socketBoardFactory.x0, socketBoardFactory.y0);
        } else if(mAbsModelType == ShapeModelType.MODEL_ELLIPSE){
            floats = DrawBoardEditUtil.dealEllipseEdit(socketBoardFactory.widthScale, socketBoardFactory.heightScale,
                    socketBoardFactory.changeBean, mStartX, mStartY,
                    socketBoardFactory.x0, socketBoardFactory.y0);
        }

        // The util returns the new start point in slots 0 and 1 and the end point in slots 2 and
        // 3. The end point goes to touchMove(x, y) after the start is updated, so the subclass
        // redraws from the new corner.
        if (floats != null) {
            mStartX = floats[0];
            mStartY = floats[1];
            touchMove(floats[2], floats[3]);
        }
    }
}
