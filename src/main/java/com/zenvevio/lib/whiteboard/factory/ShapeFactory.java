/*
 * Turns an integer tool code from ShapeType into a new shape bound to the given board view. Each
 * call builds a fresh object; the eraser is built in MODEL_ERASE and every other result in
 * MODEL_NORMAL. Because nothing returns null, callers can use the result without a null check.
 */
package com.zenvevio.lib.whiteboard.factory;

import androidx.annotation.NonNull;

import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;
import com.zenvevio.lib.whiteboard.base.ShapeType;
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
     * Maps a tool code to a new shape bound to the view.
     */
    public static IShape getShapeType(@NonNull IDrawBoardView boardView, @NonNull int shapeType){
        // Case labels must be compile-time constants of ShapeType; every case returns, so none
        // falls through to the next.
        switch (shapeType){
            // Freehand path drawing uses the same class and mode as the fallback, so an unlisted
            // code gives a shape that cannot be told apart from one made for SHAPE_PATH.
            case ShapeType.SHAPE_PATH: return new Brush(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_LINE: return new Line(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_CIRCLE: return new Circle(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_SQUARE: return new Square(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_RECT: return new Rectangle(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_OVAL: return new Oval(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_ERASER: return new Eraser(boardView,ShapeModelType.MODEL_ERASE);
            // Both rectangle codes give RectanglesSincere, and both triangle codes give Triangle.
            case ShapeType.SHAPE_RECT_ERASER: return new RectanglesSincere(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_RECT_SINCERE: return new RectanglesSincere(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_OVAL_SINCERE: return new OvalSincere(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_TEXT: return new Text(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_ARROW: return new Linearrow(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_RIGHT_TRIANGLE: return new Triangle(boardView,ShapeModelType.MODEL_NORMAL);
            case ShapeType.SHAPE_ISOSCELES_TRIANGLE: return new Triangle(boardView,ShapeModelType.MODEL_NORMAL);
        }

        // IMAGE and any unlisted code fall back to a Brush, so the result is never null.
        return new Brush(boardView,ShapeModelType.MODEL_NORMAL);
    }

}
