/*
 * Turns a tool type string into a drawn shape by looking up a prototype and asking it to build a
 * new shape from the received bean. The constructor fills a map once with prototypes made with a
 * null view, most in MODEL_CREATE and the dashed line in MODEL_DASH, and several keys share one
 * prototype object. create stores the edit tool list on the bean, looks up the prototype and
 * delegates to its create, which receives the real view. The shared instance comes from a holder
 * class and is built on the first instance() call.
 */
package com.zenvevio.lib.whiteboard.factory;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditToolBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.whiteboard.base.AbsShape;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.base.ShapeModelType;
import com.zenvevio.lib.whiteboard.brush.EllipseShape;
import com.zenvevio.lib.whiteboard.brush.RectangleShape;
import com.zenvevio.lib.whiteboard.brush.Text;
import com.zenvevio.lib.whiteboard.brush.Triangle;
import com.zenvevio.lib.whiteboard.edit.CircleEdit;
import com.zenvevio.lib.whiteboard.edit.CoordSysEdit;
import com.zenvevio.lib.whiteboard.edit.FocusEllipseEdit;
import com.zenvevio.lib.whiteboard.edit.LineArrowEdit;
import com.zenvevio.lib.whiteboard.edit.LineEdit;
import com.zenvevio.lib.whiteboard.edit.PolygonEdit;

import java.util.HashMap;
import java.util.List;

/**
 * <工厂类获取对应实例>
 */
public class DrawBoardToolFactory {
    /**
     * Fifteen type keys map to eleven distinct prototype objects.
     */
    private HashMap<String, AbsShape> mFactoryMap = new HashMap<>(16);

    public static DrawBoardToolFactory instance() {
        return DrawBoardToolFactory.Singleton.INSTANCE;
    }

    public DrawBoardToolFactory() {
        mFactoryMap.put("polygon_edit", new PolygonEdit(null, ShapeModelType.MODEL_CREATE));
        mFactoryMap.put("line_edit", new LineEdit(null, ShapeModelType.MODEL_CREATE));
        // Same class as line_edit but MODEL_DASH instead of MODEL_CREATE.
        mFactoryMap.put("linedash_edit", new LineEdit(null, ShapeModelType.MODEL_DASH));
        mFactoryMap.put("linearrow_edit", new LineArrowEdit(null, ShapeModelType.MODEL_CREATE));
        mFactoryMap.put("ellipse_edit", new FocusEllipseEdit(null, ShapeModelType.MODEL_CREATE));
        mFactoryMap.put("coord_sys", new CoordSysEdit(null, ShapeModelType.MODEL_CREATE));
        mFactoryMap.put("circle_edit", new CircleEdit(null, ShapeModelType.MODEL_CREATE));
        //文本
        Text textEdit = new Text(null, ShapeModelType.MODEL_CREATE);
        mFactoryMap.put("texttool", textEdit);
        // Both text keys point to the same object, so anything stored in it is shared between
        // them; the triangle, rectangle and ellipse pairs below work the same way.
        mFactoryMap.put("text_edit", textEdit);
        //TRIANGLE 等腰三角形
        Triangle triangle = new Triangle(null, ShapeModelType.MODEL_CREATE);
        mFactoryMap.put("triangle", triangle);
        mFactoryMap.put("s_triangle_edit", triangle);
        //正方形矩形
        RectangleShape rectangleShape = new RectangleShape(null, ShapeModelType.MODEL_CREATE);
        mFactoryMap.put("rectangle", rectangleShape);
        mFactoryMap.put("rectangle_edit", rectangleShape);
        //椭圆
        EllipseShape ova = new EllipseShape(null, ShapeModelType.MODEL_CREATE);
        mFactoryMap.put("ellipse", ova);
        mFactoryMap.put("s_ellipse_edit", ova);
    }

    public IShape create(IDrawBoardView iDrawBoardView, String type, List<DrawBoardEditToolBean> changeBeanList, BaseSocketBoardFactory changeBean) {
        // The list is stored before the lookup, so the bean is changed even when null is returned.
        changeBean.changeBeanList = changeBeanList;
        AbsShape shape = mFactoryMap.get(type);
        // An unknown type or a missing view gives null rather than an exception.
        if (shape == null || iDrawBoardView == null)
            return null;
        return shape.create(iDrawBoardView, changeBean);
    }

    private static class Singleton {
        static final DrawBoardToolFactory INSTANCE = new DrawBoardToolFactory();
    }
}
