/*
 * Singleton that turns a tag and a JSON array from the socket into a parsed board option object.
 * get folds several edit tags into two shared keys, looks up a prototype in a map built once in
 * the private constructor, and calls its create on the array. Unknown tags and parse failures both
 * produce null. JSON errors are printed and not thrown.
 */
package com.zenvevio.lib.signal.factory;

import com.zenvevio.lib.signal.bean.board.DrawBoardEditToolBean;
import com.zenvevio.lib.signal.bean.board.DrawBoardEditableBean;
import com.zenvevio.lib.signal.bean.board.EllipseOptionsBean;
import com.zenvevio.lib.signal.bean.board.RectangleOptionsBean;
import com.zenvevio.lib.signal.bean.board.TextToolOptionsBean;
import com.zenvevio.lib.signal.bean.board.TriangleOptionBean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class SocketBoardFactory {

    private static final String KEY_EDIT_EVENT = "edit_event";//图形编辑或者坐标系
    private static final String KEY_EDIT_CHANE_EVENT = "edit_change_event";//平移或者删除

    public static SocketBoardFactory instance() {
        // Holder-class idiom: INSTANCE is built on the first call, under the JVM's
        // class-initialization lock.
        return Singleton.INSTANCE;
    }

    /**
     * Each key maps to one shared instance, so any state create left on it would be seen by every
     * later call.
     */
    private HashMap<String, BaseSocketBoardFactory> mFactoryMap;

    public BaseSocketBoardFactory get(String tag, JSONArray source) {
        switch (tag) {
            // Text tags keep their own name and pass the array as it came.
            case "text_edit":
            case "texttool":
                break;
            case "polygon_edit":
            case "circle_edit":
            case "ellipse_edit":
            case "line_edit":
            case "linearrow_edit":
            case "linedash_edit":
            case "coord_sys":
                tag = KEY_EDIT_EVENT;
                break;
            case "edit_regular":
            case "edit_delete_page":
            case "edit_delete":
                tag = KEY_EDIT_CHANE_EVENT;
                break;
            default:
                // For any other tag, an array at element 4 replaces the source. Example:
                // ["a",1,2,3,[10,20,30,40]] hands [10,20,30,40] to create; otherwise the whole
                // array is passed.
                if (source.length() >= 5) {
                    try {
                        Object obj = source.get(4);
                        if (obj instanceof JSONArray)
                            source = (JSONArray) obj;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        BaseSocketBoardFactory factory = (mFactoryMap != null) ? mFactoryMap.get(tag) : null;

        BaseSocketBoardFactory data = null;
        if (factory != null)
            try {
                // A JSONException from create is printed and swallowed, leaving data null for the
                // caller.
                data = factory.create(source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return data;
    }

    private SocketBoardFactory() {
        mFactoryMap = new HashMap<>(20);

        // One instance serves both the plain tag and the edit tag of each shape, so both parse the
        // same way.
        TriangleOptionBean regularTriangle = new TriangleOptionBean();
        mFactoryMap.put("triangle", regularTriangle);
        mFactoryMap.put("s_triangle_edit", regularTriangle);//三角形

        RectangleOptionsBean regularRectangle = new RectangleOptionsBean();
        mFactoryMap.put("rectangle", regularRectangle);
        mFactoryMap.put("rectangle_edit", regularRectangle);//矩形

        EllipseOptionsBean regularEllipse = new EllipseOptionsBean();
        mFactoryMap.put("ellipse", regularEllipse);
        mFactoryMap.put("s_ellipse_edit", regularEllipse);//椭圆

        TextToolOptionsBean regularText = new TextToolOptionsBean();
        mFactoryMap.put("texttool", regularText);
        mFactoryMap.put("text_edit", regularText);//文本

        // These two keys are where the folded edit tags in get end up.
        mFactoryMap.put(KEY_EDIT_EVENT, new DrawBoardEditableBean());
        mFactoryMap.put(KEY_EDIT_CHANE_EVENT, new DrawBoardEditToolBean());

    }

    private static class Singleton {

        final static SocketBoardFactory INSTANCE = new SocketBoardFactory();
    }
}
