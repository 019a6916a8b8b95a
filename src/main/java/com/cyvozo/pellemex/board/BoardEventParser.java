/*
 * Turns one whiteboard event, received as a JSON array, into a WhiteBoardEventBean. parseEvent
 * reads coordinates, an action id and a pressure or end flag from fixed positions. It then uses
 * the action name at index 3 to pick a private parser, which fills the bean's action options from
 * the parameter array at index 4. Slide loading and switching go to abstract hooks that subclasses
 * must implement, while scroll and zml events are parsed into the bean and then passed to
 * overridable after-hooks. Elements read with strict getters throw JSONException to the caller
 * when malformed.
 */
package com.cyvozo.pellemex.board;

import android.text.TextUtils;

import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.dorlario.analyes.whiteboard.bean.EraserOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.EraserRectangle;
import com.dorlario.analyes.whiteboard.bean.LineSegment;
import com.dorlario.analyes.whiteboard.bean.LinearrowOptionBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.PressurePenOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.StarOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.RotationSlideOptionBean;
import com.dorlario.analyes.course.ScrollSlideOptionsBean;
import com.zenvevio.lib.signal.bean.zml.ScrollTopBean;
import com.dorlario.analyes.course.ZmlActionBean;
import com.zenvevio.lib.signal.factory.SocketBoardFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 白板事件解析器
 */
public abstract class BoardEventParser {

    /**
     * 解析成对象
     */
    public WhiteBoardEventBean parseEvent(JSONArray jsonArray) throws Exception {
        // Positions 0 to 2 are x, y and action id; each is taken only when it is an Integer or
        // Double, so a Long, string or null there leaves the bean's default.
        WhiteBoardEventBean bean = new WhiteBoardEventBean();
        int len = jsonArray.length();
        if (len >= 1) {
            Object xObj = jsonArray.get(0);
            if (xObj instanceof Integer || xObj instanceof Double) {
                bean.setX(jsonArray.getDouble(0));
            }
        }
        if (len >= 2) {
            Object yObj = jsonArray.get(1);
            if (yObj instanceof Integer || yObj instanceof Double) {
                bean.setY(jsonArray.getDouble(1));
            }
        }
        if (len >= 3) {
            Object actionIdObj = jsonArray.get(2);
            if (actionIdObj instanceof Integer || actionIdObj instanceof Double) {
                bean.setActionId(jsonArray.getDouble(2));
            }
        }
        // Only a Double at index 3 counts as pressure, so a pressure written as the integer 1 is
        // skipped.
        if (len >= 4 && jsonArray.get(3) instanceof Double) {
            bean.setPressure(jsonArray.getDouble(3));
        }
        // && binds tighter than ||, so the event ends when index 3 or index 4 is Boolean true;
        // Boolean false at either position falls through to the else branch.
        if (len >= 4 && jsonArray.get(3) instanceof Boolean && "true".equals(jsonArray.getString(3))
                || (len >= 5 && jsonArray.get(4) instanceof Boolean && "true".equals(jsonArray.getString(4)))) {
            bean.setIsEnd(true);
        } else if (len >= 4) {
            // getString turns a non-string into its text, so a pressure sample such as [10, 20, 3,
            // 0.5] yields the name 0.5, which matches no case and leaves only x, y, action id and
            // pressure set.
            String actionName = jsonArray.getString(3);
            if (!TextUtils.isEmpty(actionName)) {
                // Defaults to an empty array so every parser gets a non-null params array and
                // applies its own defaults.
                JSONArray jsonParams = new JSONArray();
                if (len >= 5 && jsonArray.get(4) instanceof JSONArray) {
                    jsonParams = jsonArray.getJSONArray(4);
                }
                // The graph id is the first element of an array at index 6; an empty array there
                // makes getString(0) throw.
                if (len >= 7 && jsonArray.get(6) instanceof JSONArray) {
                    bean.setGraphId(jsonArray.getJSONArray(6).getString(0));
                }
                switch (actionName) {
                    case BoardActionNames.BRUSH:
                        parseBrush(bean, actionName, jsonParams);
                        break;
                    case BoardActionNames.PRESSURE_PEN:
                        parsePressurePen(jsonArray, bean, len, actionName, jsonParams);
                        break;
                    case BoardActionNames.ERASER:
                        parseEraser(bean, actionName, jsonParams);
                        break;
                    case BoardActionNames.LINE:
                        parseLine(bean, actionName, jsonParams);
                        break;
                    case BoardActionNames.ERASER_RECTANGLE:
                        EraserRectangle eraserRectangle = new EraserRectangle();
                        bean.setActionOptions(eraserRectangle);
                        bean.setActionName(actionName);
                        break;
                    case BoardActionNames.LINEARROW:
                        parseLinearrow(bean, actionName, jsonParams);
                        break;
                    case BoardActionNames.STAR:
                        parseStar(bean, actionName, jsonParams);
                        break;
                    case BoardActionNames.CLEAR:
                        // A clear carries no options; its end flag comes from index 5, and
                        // getBoolean throws when that element is not a boolean or boolean text.
                        bean.setActionOptions(null);
                        if (jsonArray.length() >= 6) {
                            bean.setIsEnd(jsonArray.getBoolean(5));
                        }
                        bean.setActionName(actionName);
                        break;
                    case BoardActionNames.LOAD_SLIDES:
                        // Slide loading and switching only call the subclass hooks with the params
                        // array; the bean gets no action name or options, so the caller sees just
                        // the fields read above.
                        onLoadSlides(jsonParams);
                        break;
                    case BoardActionNames.SWITCH_SLIDE:
                        onSwitchSlide(jsonParams);
                        break;
                    case BoardActionNames.SCROLL_SLIDE:
                        parseScrollSlide(bean, actionName, jsonParams);
                        // The after-hook runs once the bean already holds the parsed options and
                        // action name, so an override can read them.
                        afterSlide(bean);
                        break;
                    case BoardActionNames.ZML_MESSAGE:
                        parseZmlAction(bean, actionName, jsonParams);
                        afterZmlAction(bean);
                        break;
                    case "edit_regular":
                    case "edit_delete":
                    case "edit_delete_page":
                    case "polygon_edit":
                    case "circle_edit":
                    case "ellipse_edit":
                    case "coord_sys":
                    case "line_edit":
                    case "linearrow_edit":
                    case "linedash_edit":
                    case "text_edit":
                    case "texttool":
                    case "triangle":
                    case "s_triangle_edit":
                    case "rectangle":
                    case "rectangle_edit":
                    case "ellipse":
                    case "s_ellipse_edit":
                        bean.setActionName(actionName);
                        // These editing and shape tools are built by SocketBoardFactory from the
                        // whole event array, not just the params; any name without a case leaves
                        // the bean with only the fields read above.
                        bean.setActionOptions(SocketBoardFactory.instance().get(actionName, jsonArray));
                        break;
                }
            }
        }
        return bean;
    }


    public void afterSlide(WhiteBoardEventBean bean) {

    }

    public void afterZmlAction(WhiteBoardEventBean bean) {

    }

    /**
     * Receives only the params array of a load-slides event; a JSONException thrown here
     * propagates out of parseEvent.
     */
    public abstract void onLoadSlides(JSONArray jsonArray) throws JSONException;

    public abstract void onSwitchSlide(JSONArray jsonArray) throws JSONException;

    /**
     * Index 0 of the params names the zml action and index 1 holds its data, shaped per action; an
     * empty params array leaves both unset but the ZmlActionBean is still stored on the event.
     */
    private void parseZmlAction(WhiteBoardEventBean event, String actionName, JSONArray jsonArray) throws JSONException {
        ZmlActionBean actionBean = new ZmlActionBean();
        int len = jsonArray.length();
        String actionObj = null;
        if (len >= 1) {
            actionObj = jsonArray.getString(0);
            actionBean.setAction(actionObj);
        }
        if (actionObj != null) {
            switch (actionObj) {
                case "showPage":
                    if (len >= 2) {
                        actionBean.setData(jsonArray.getInt(1));
                    }
                    break;
                case "setHeightRatio":
                    if (len >= 2 && jsonArray.get(1) instanceof Integer) {
                        // An Integer ratio is unboxed and widened, so 2 is stored as 2.0, the same
                        // Double type a fractional ratio gets.
                        actionBean.setData((double) ((int) jsonArray.get(1)));
                    } else if (len >= 2 && jsonArray.get(1) instanceof Double) {
                        actionBean.setData(jsonArray.getDouble(1));
                    }
                    break;
                case "scrollTop":
                    if (len >= 2 && jsonArray.get(1) instanceof JSONObject) {
                        ScrollTopBean scrollTopBean = new ScrollTopBean();
                        JSONObject jsonObject = jsonArray.getJSONObject(1);
                        if (jsonObject.has("scrollRatio")) {
                            scrollTopBean.setScrollRatio(jsonObject.getDouble("scrollRatio"));
                        }
                        if (jsonObject.has("uid")) {
                            scrollTopBean.setUid(jsonObject.getInt("uid"));
                        }
                        // Both fields are optional; the raw object is kept too, so readers can
                        // reach keys not copied into the bean.
                        scrollTopBean.setObject(jsonObject);
                        actionBean.setData(scrollTopBean);
                    }
                    break;
                case "questionOperation":
                    if (len >= 2) {
                        // Unlike the default case, this requires an object and throws
                        // JSONException when index 1 is anything else.
                        actionBean.setData(jsonArray.getJSONObject(1));
                    }
                    break;
                default:
                    if (len >= 2 && jsonArray.get(1) instanceof JSONObject) {
                        actionBean.setData(jsonArray.getJSONObject(1));
                    } else if (len >= 2) {
                        actionBean.setData(jsonArray.get(1));
                    }
                    break;
            }
        }
        event.setActionOptions(actionBean);
        event.setActionName(actionName);
    }

    private void parseScrollSlide(WhiteBoardEventBean event, String actionName, JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        // Integer 0 or the strings 0.0 and -0.0 mean a rotation, with the orientation at index 1.
        // Any other value, including a numeric 0.0 parsed as a Double, is kept as scroll-distance
        // text. For example, [0, 90] gives orientation 90, while [120.5] gives distances 120.5.
        if (len >= 1 && ((jsonArray.get(0) instanceof Integer && jsonArray.getInt(0) == 0)
                || (jsonArray.get(0) instanceof String && ("0.0".equals(jsonArray.getString(0)) || "-0.0".equals(jsonArray.getString(0)))))) {
            RotationSlideOptionBean optionBean = new RotationSlideOptionBean();
            if (len >= 2) {
                optionBean.setOrientation(jsonArray.getInt(1));
            }
            // Only the string -0.0 requests moving to the top; an Integer 0 reads back as 0 here.
            if ("-0.0".equals(jsonArray.getString(0))) {
                optionBean.setNeedMoveToTop(true);
            }
            event.setActionOptions(optionBean);
        } else {
            ScrollSlideOptionsBean optionBean = new ScrollSlideOptionsBean();
            if (len >= 1) {
                optionBean.setScrollDistances(jsonArray.getString(0));
            }
            event.setActionOptions(optionBean);
        }
        event.setActionName(actionName);
    }

    private void parseBrush(WhiteBoardEventBean event, String actionName, JSONArray jsonArray) throws JSONException {
        BrushOptionsBean optionsBean = new BrushOptionsBean();
        if (jsonArray.length() >= 1) {
            // getInt truncates a fractional radius such as 2.7 to 2; a missing color falls back to
            // black.
            optionsBean.setBrushRadius(jsonArray.getInt(0));
        }
        if (jsonArray.length() >= 2) {
            optionsBean.setBrushColor(jsonArray.getString(1));
        } else {
            optionsBean.setBrushColor("black");
        }
        event.setActionOptions(optionsBean);
        event.setActionName(actionName);
    }

    private void parsePressurePen(JSONArray jsonArray, WhiteBoardEventBean event, int len, String actionName, JSONArray jsonParams) throws JSONException {
        PressurePenOptionsBean optionsBean = new PressurePenOptionsBean();
        int paramsLen = jsonParams.length();
        if (paramsLen >= 1) {
            optionsBean.setPenRadius(jsonParams.getInt(0));
        }
        if (paramsLen >= 2) {
            optionsBean.setPenColor(jsonParams.getString(1));
        } else {
            optionsBean.setPenColor("black");
        }
        // Pen pressure comes from index 5 of the outer event array rather than the params, which
        // is why this parser alone receives the full array and its length; getDouble throws if
        // that element is not numeric.
        if (len >= 6) {
            optionsBean.setPenPressure(jsonArray.getDouble(5));
        }
        event.setActionOptions(optionsBean);
        event.setActionName(actionName);
    }

    private void parseEraser(WhiteBoardEventBean event, String actionName, JSONArray jsonArray) throws JSONException {
        EraserOptionsBean optionsBean = new EraserOptionsBean();
        if (jsonArray.length() >= 1) {
            // The eraser radius is read as a double, unlike the integer radii of brush, pen and
            // star.
            optionsBean.setEraserRadius(jsonArray.getDouble(0));
        }
        event.setActionOptions(optionsBean);
        event.setActionName(actionName);
    }

    private void parseLine(WhiteBoardEventBean event, String actionName, JSONArray jsonArray) throws JSONException {
        LineSegment lineSegment = new LineSegment();
        // Each field is set only when the params reach its position, so missing trailing values
        // keep the bean defaults; unlike the brush, there is no fallback color.
        if (jsonArray.length() >= 1) {
            lineSegment.setId(jsonArray.getInt(0));
        }
        if (jsonArray.length() >= 2) {
            lineSegment.setColor(jsonArray.getString(1));
        }
        if (jsonArray.length() >= 3) {
            lineSegment.setType(jsonArray.getInt(2));
        }

        event.setActionOptions(lineSegment);
        event.setActionName(actionName);
    }

    private void parseLinearrow(WhiteBoardEventBean event, String actionName, JSONArray jsonArray) throws JSONException {
        LinearrowOptionBean optionBean = new LinearrowOptionBean();
        if (jsonArray.length() >= 1) {
            optionBean.setWidth(jsonArray.getDouble(0));
        }
        if (jsonArray.length() >= 2) {
            optionBean.setColor(jsonArray.getString(1));
        }
        if (jsonArray.length() >= 3) {
            optionBean.setX2(jsonArray.getDouble(2));
        }
        if (jsonArray.length() >= 4) {
            optionBean.setY2(jsonArray.getDouble(3));
        }

        event.setActionOptions(optionBean);
        event.setActionName(actionName);
    }

    private void parseStar(WhiteBoardEventBean event, String actionName, JSONArray jsonArray) throws JSONException {
        StarOptionsBean optionsBean = new StarOptionsBean();
        // Color and radius read separate indices, so setting color first changes nothing; index 2
        // sets sincere as an integer.
        if (jsonArray.length() >= 2) {
            optionsBean.setStarColor(jsonArray.getString(1));
        } else {
            optionsBean.setStarColor("black");
        }
        if (jsonArray.length() >= 1) {
            optionsBean.setStarRadius(jsonArray.getInt(0));
        }
        if (jsonArray.length() >= 3) {
            optionsBean.setSincere(jsonArray.getInt(2));
        }
        event.setActionOptions(optionsBean);
        event.setActionName(actionName);
    }
}
