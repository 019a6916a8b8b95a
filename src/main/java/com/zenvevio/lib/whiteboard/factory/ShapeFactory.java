package com.zenvevio.lib.whiteboard.factory;

import androidx.annotation.NonNull;

import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.brush.Brush;
import com.zenvevio.lib.whiteboard.brush.Circle;
import com.zenvevio.lib.whiteboard.brush.Eraser;
import com.zenvevio.lib.whiteboard.brush.Line;
import com.zenvevio.lib.whiteboard.brush.Linearrow;
import com.zenvevio.lib.whiteboard.brush.Oval;
import com.zenvevio.lib.whiteboard.brush.OvalSincere;
import com.zenvevio.lib.whiteboard.brush.Rectangle;
import com.zenvevio.lib.whiteboard.brush.RectanglesSincere;
import com.zenvevio.lib.whiteboard.brush.Square;
import com.zenvevio.lib.whiteboard.brush.Text;
import com.zenvevio.lib.whiteboard.brush.Triangle;

/**
 * <工厂类获取对应实例>
 */
public class ShapeFactory {

    /**
     * Maps a tool code to a new shape bound to the view. All use mode 1 except the eraser, which
     * uses mode 2.
     */
    public static IShape getShapeType(@NonNull IDrawBoardView mIDrawBoardView25, @NonNull int shap){
        switch (shap){
            case 1: return new Brush(mIDrawBoardView25,1);
            case 2: return new Line(mIDrawBoardView25,1);
            case 3: return new Circle(mIDrawBoardView25,1);
            case 4: return new Square(mIDrawBoardView25,1);
            case 5: return new Rectangle(mIDrawBoardView25,1);
            case 6: return new Oval(mIDrawBoardView25,1);
            case 7: return new Eraser(mIDrawBoardView25,2);
            // Codes 8 and 9 both give RectanglesSincere, and codes 14 and 15 both give Triangle.
            case 8: return new RectanglesSincere(mIDrawBoardView25,1);
            case 9: return new RectanglesSincere(mIDrawBoardView25,1);
            case 10: return new OvalSincere(mIDrawBoardView25,1);
            case 11: return new Text(mIDrawBoardView25,1);
            case 13: return new Linearrow(mIDrawBoardView25,1);
            case 14: return new Triangle(mIDrawBoardView25,1);
            case 15: return new Triangle(mIDrawBoardView25,1);
        }

        // Code 12 and any unlisted code fall back to a Brush, so the result is never null.
        return new Brush(mIDrawBoardView25,1);
    }

}
