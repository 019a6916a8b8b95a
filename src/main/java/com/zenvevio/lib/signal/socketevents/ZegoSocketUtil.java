/*
 * Converts whiteboard events between WhiteBoardEventBean objects and the positional JSON arrays
 * carried over the socket, and builds the load commands that restore a board's documents and
 * pages. Outgoing events are flattened by dealDataToServer; incoming arrays pass through
 * tryWhiteBoardFromServer into whiteBoardFromServer, which reads x, y and actionId from the first
 * three slots and then branches on the action name at index 3. A static map from courseware key to
 * current page is shared by all methods: parseCurrentWhiteboardData and parseZmlpptToCurWhiteboard
 * clear and refill it, updataHashCurrentPage and cleanCurrentPage edit it, and getHashCurrentPage,
 * manuallySwitchPage and loadSlideZml read it. onDestroy sets the map to null, so reads return
 * null and writes do nothing until one of the two parse methods creates it again. A second static
 * JSONArray gathers courseware objects through addCourseware and is dropped by onDestroy.
 */
package com.zenvevio.lib.signal.socketevents;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.board.EllipseOptionsBean;
import com.zenvevio.lib.signal.bean.board.RectangleOptionsBean;
import com.zenvevio.lib.signal.bean.board.TextToolOptionsBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.dorlario.analyes.whiteboard.bean.EraserOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.EraserRectangle;
import com.dorlario.analyes.whiteboard.bean.LineSegment;
import com.dorlario.analyes.whiteboard.bean.LinearrowOptionBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.PressurePenOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.StarOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.LoadSlidesEventOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.RotationSlideOptionBean;
import com.dorlario.analyes.course.ScrollSlideOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.zenvevio.lib.signal.bean.zml.ScrollTopBean;
import com.dorlario.analyes.course.ZmlActionBean;
import com.zenvevio.lib.signal.factory.SocketBoardFactory;
import com.norrotia.base.utils.YKLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so the page map and the courseware array are shared by every caller
 * in the process rather than per board or per screen.
 */
public class ZegoSocketUtil {
    /* 记录ppt文件切换的当前页 */
    private static Map<String, Integer> switchPageCurrent = new ConcurrentHashMap<>(10);
    /**
     * Created on the first addCourseware call and set to null by onDestroy, so the first
     * addCourseware after onDestroy starts a fresh empty array.
     */
    private static JSONArray coursewareArray;

    /**
     * Appends at the end of the shared array; adding the same object twice keeps both entries, and
     * the check before it makes the first call after onDestroy work without any separate setup
     * step.
     */
    public static void addCourseware(Object courseOper){
        if(coursewareArray==null) {
            coursewareArray = new JSONArray();
        }
        coursewareArray.put(courseOper);
    }

    /**
     * Removes the saved page for key, so getHashCurrentPage then returns null and
     * manuallySwitchPage builds nothing for that key. key must not be null, since both the String
     * call and ConcurrentHashMap.remove throw NullPointerException on null; after onDestroy the
     * map is null and the call does nothing.
     */
    public static void cleanCurrentPage(String key) {
        if (switchPageCurrent != null) {
            if (key.contains(key)) {
                try {
                    switchPageCurrent.remove(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Flattens one event into the socket layout [x, y, actionId, actionName, options, endFlag,
     * text]; slots 0 to 3 are filled whenever a name is present, slot 4 holds the per-action
     * options array, slot 5 is true for slide actions and slot 6 holds the text of a texttool.
     * Without a name the result is a bare stroke point. The message data must be a
     * WhiteBoardEventBean or null, or the cast throws ClassCastException.
     */
    public static JSONArray dealDataToServer(SocketMsgBean message) {
        WhiteBoardEventBean whiteBoardEventBean = (WhiteBoardEventBean) message.getMsgData();
        JSONArray whiteboardDataList = new JSONArray();
        // Null event data yields an empty array rather than null, so callers can always send or
        // inspect the result.
        if (whiteBoardEventBean == null) return whiteboardDataList;

        String actionName = whiteBoardEventBean.getActionName();
        if (!TextUtils.isEmpty(actionName)) {
            // Filled by the chosen case below and then placed at slot 4; every case that writes it
            // does so before putting it, so the nested array is complete when sent.
            JSONArray actionOptionsData = new JSONArray();
            try {
                int index = 0;
                // The counter fills slots 0 to 3 in order; the switch below writes to absolute
                // slots 4, 5 and 6, which assumes these four header slots exist.
                whiteboardDataList.put(index++, whiteBoardEventBean.getX());
                whiteboardDataList.put(index++, whiteBoardEventBean.getY());
                whiteboardDataList.put(index++, whiteBoardEventBean.getActionId());
                whiteboardDataList.put(index++, whiteBoardEventBean.getActionName());
            } catch (JSONException e) {
                YKLogger.exc(e);
            }

            try {
                int index = 0;
                switch (actionName) {
                    case "eraserrectangle":
                        // The erase-rectangle action carries no options, so an empty array is sent
                        // at slot 4 to keep the layout positional.
                        whiteboardDataList.put(4, actionOptionsData);
                        break;
                    case "!switch-slide"://切换ppt
                        SwitchSlideOptionsBean switchOptionsBean = (SwitchSlideOptionsBean) whiteBoardEventBean.getActionOptions();
                        // For page 3 the result is [x, y, actionId, "!switch-slide", [3], true];
                        // whiteBoardFromServer reads the page back with getInt from options slot
                        // 0.
                        actionOptionsData.put(0, switchOptionsBean.getPageNum());
                        whiteboardDataList.put(4, actionOptionsData);
                        // whiteBoardFromServer reads slot 5 as the end flag for "!switch-slide",
                        // "!clear" and "!load-slides", so this true survives a round trip.
                        whiteboardDataList.put(5, true);
                        break;

                    case "!scroll-slide"://切换ppt滚动
                        ScrollSlideOptionsBean scrollSlideOptions = (ScrollSlideOptionsBean) whiteBoardEventBean.getActionOptions();
                        // Only the distance is sent; on the receiving side an integer 0 or the
                        // strings "0.0" and "-0.0" are read as a rotation rather than a scroll, so
                        // other values become a scroll distance.
                        actionOptionsData.put(0, scrollSlideOptions.getScrollDistances());
                        whiteboardDataList.put(4, actionOptionsData);
                        whiteboardDataList.put(5, true);
                        break;

                    case "zmlMessage"://Zml渲染

                        ZmlActionBean zmlActionBean = (ZmlActionBean) whiteBoardEventBean.getActionOptions();
                        // Action name goes to option slot 0 and its payload to slot 1, matching
                        // the positions the "zmlMessage" case in whiteBoardFromServer reads.
                        actionOptionsData.put(index++, zmlActionBean.getAction());
                        actionOptionsData.put(index++, zmlActionBean.getData());
                        whiteboardDataList.put(4, actionOptionsData);
                        break;
                    case "!load-slides"://加载ppt
                        LoadSlidesEventOptionsBean loadSlidesEventOptions = (LoadSlidesEventOptionsBean) whiteBoardEventBean.getActionOptions();
                        // Order uid, showIndex, ratio must match initLoadSlidesEvent, which reads
                        // them back with getString, getInt and getDouble in that order.
                        actionOptionsData.put(index++, loadSlidesEventOptions.getSlideUid());
                        actionOptionsData.put(index++, loadSlidesEventOptions.getShowIndex());
                        actionOptionsData.put(index++, loadSlidesEventOptions.getRatio());
                        whiteboardDataList.put(4, actionOptionsData);
                        whiteboardDataList.put(5, true);
                        break;
                    case "brush"://画笔
                        BrushOptionsBean brushOptionsBean = (BrushOptionsBean) whiteBoardEventBean.getActionOptions();
                        // Radius then colour, the same order the "brush" case in
                        // whiteBoardFromServer reads with getInt and getString.
                        actionOptionsData.put(index++, brushOptionsBean.getBrushRadius());
                        actionOptionsData.put(index++, brushOptionsBean.getBrushColor());
                        whiteboardDataList.put(4, actionOptionsData);
                        break;
                    case "eraser"://橡皮擦
                        EraserOptionsBean eraserOptionsBean = (EraserOptionsBean) whiteBoardEventBean.getActionOptions();
                        actionOptionsData.put(index++, eraserOptionsBean.getEraserRadius());
                        whiteboardDataList.put(4, actionOptionsData);
                        break;
                    case "texttool"://文字
                        TextToolOptionsBean textToolOptionsBean = (TextToolOptionsBean) whiteBoardEventBean.getActionOptions();
                        // Only the first value and the colour go into the options; the text itself
                        // is placed separately at slot 6.
                        actionOptionsData.put(index++, textToolOptionsBean.getFirst());
                        actionOptionsData.put(index++, textToolOptionsBean.getColor());
                        whiteboardDataList.put(4, actionOptionsData);
                        // Slot 5 is never set for a texttool, and org.json pads skipped indices
                        // with null, so the array becomes seven long with a null at slot 5.
                        whiteboardDataList.put(6, whiteBoardEventBean.getText());
                        break;
                    case "rectangle"://矩形
                        RectangleOptionsBean rectangleOptionsBean = (RectangleOptionsBean) whiteBoardEventBean.getActionOptions();
                        // Four values in the order first, second, colour, third; the receiver does
                        // not parse these itself but passes the whole array to SocketBoardFactory
                        // for "rectangle".
                        actionOptionsData.put(index++, rectangleOptionsBean.getFirst());
                        actionOptionsData.put(index++, rectangleOptionsBean.getSecond());
                        actionOptionsData.put(index++, rectangleOptionsBean.getColor());
                        actionOptionsData.put(index++, rectangleOptionsBean.getThird());
                        whiteboardDataList.put(4, actionOptionsData);
                        break;
                    case "ellipse"://椭圆
                        EllipseOptionsBean ellipseOptionsBean = (EllipseOptionsBean) whiteBoardEventBean.getActionOptions();
                        // Written in the order getFirst, getSecond, getThree, getThird; the
                        // "ellipse" receiver also goes through SocketBoardFactory with the whole
                        // array.
                        actionOptionsData.put(index++, ellipseOptionsBean.getFirst());
                        actionOptionsData.put(index++, ellipseOptionsBean.getSecond());
                        actionOptionsData.put(index++, ellipseOptionsBean.getThree());
                        actionOptionsData.put(index++, ellipseOptionsBean.getThird());
                        whiteboardDataList.put(4, actionOptionsData);
                        break;
                    case "line"://线条
                        LineSegment lineSegment = (LineSegment) whiteBoardEventBean.getActionOptions();
                        // Id, colour, type, which the "line" case in whiteBoardFromServer reads
                        // back with getInt, getString and getInt in that order.
                        actionOptionsData.put(index++, lineSegment.getId());
                        actionOptionsData.put(index++, lineSegment.getColor());
                        actionOptionsData.put(index++, lineSegment.getType());
                        whiteboardDataList.put(4, actionOptionsData);
                        break;
                    default:
                        // Any other action name, for example "pressurepen" or "star", is sent with
                        // only the four header slots and no options.
                        break;
                }

            } catch (JSONException e) {
                // On a JSONException the slots already written stay in place and the partly built
                // array is still returned.
                YKLogger.exc(e);
            }

        } else {
            try {
                // A point without an action name: whiteBoardFromServer sees length 3, or a Boolean
                // true at slot 3, and sets no name.
                whiteboardDataList.put(0, whiteBoardEventBean.getX());
                whiteboardDataList.put(1, whiteBoardEventBean.getY());
                whiteboardDataList.put(2, whiteBoardEventBean.getActionId());
                // The end flag is written only when true, so an ordinary point stays three long,
                // for example [12.0, 40.5, 7] versus [12.0, 40.5, 7, true] for the last point.
                if (whiteBoardEventBean.isEnd()) {
                    whiteboardDataList.put(3, true);
                }
            } catch (JSONException e) {
                YKLogger.exc(e);
            }
        }
        return whiteboardDataList;
    }

    /**
     * Returns 2 for an empty key or "whiteboard", 0 for a key containing "-" that is longer than
     * 16 characters, and 1 for everything else. For example "draftboard" has no dash and gives 1,
     * "a-b" is only 3 long and gives 1, and a 36-character key with dashes gives 0.
     */
    public static int getCoursewareType(String key) {
        if (TextUtils.isEmpty(key)) {
            return 2;
        } else if ("whiteboard".equals(key)) {
            return 2;
        } else if (key.contains("-") && key.length() > 16) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns null both when the key has no saved page and after onDestroy; a null hash makes
     * ConcurrentHashMap.get throw NullPointerException.
     */
    public static Integer getHashCurrentPage(String hash) {
        if (switchPageCurrent != null) {
            return switchPageCurrent.get(hash);
        }
        return null;
    }

    /**
     * Fills a LoadSlidesEventOptionsBean from the options array by position: uid at 0, start page
     * at 1, ratio at 2. Missing uid or page stay at the bean's defaults, while a missing ratio
     * becomes 16/9, about 1.778. A wrong type, such as a non-numeric page, throws JSONException to
     * the caller, and tryWhiteBoardFromServer then returns null for the whole event.
     */
    private static void initLoadSlidesEvent(JSONArray jsonArray, WhiteBoardEventBean whiteBoardEventBean, String actionName, JSONArray actionOptions) throws JSONException {
        Object object;
        LoadSlidesEventOptionsBean loadSlidesEvent = new LoadSlidesEventOptionsBean();
        int index = 0;
        int length = actionOptions.length();
        if (length >= 1) {
            loadSlidesEvent.setSlideUid(actionOptions.getString(index++));
        }
        if (length >= 2) {
            loadSlidesEvent.setShowIndex(actionOptions.getInt(index++));
        }
        if (length >= 3) {
            loadSlidesEvent.setRatio(actionOptions.getDouble(index++));
        } else {
            loadSlidesEvent.setRatio(16.0 / 9.0);
        }
        // For [0, 0, -1, "!load-slides", ["k", 2], true] the ratio defaults to 16/9, the page is 2
        // and the event is marked ended; a non-Boolean at slot 5 is ignored instead of read.
        if (jsonArray.length() >= 6) {
            object = jsonArray.get(5);
            if (object instanceof Boolean) {
                whiteBoardEventBean.setIsEnd(jsonArray.getBoolean(5));
            }
        }
        whiteBoardEventBean.setActionName(actionName);
        whiteBoardEventBean.setActionOptions(loadSlidesEvent);
    }

    /**
     * Appends one "!load-ppt" command built from a neighbouring document object: options [key,
     * startPage, 16/9, name, key, parsed docContentList], wrapped in the header [0, 0, -1,
     * "!load-ppt", options, true]. The object must have a "name" and a "docContentList" string
     * holding JSON array text; if either is missing or the text does not parse, the JSONException
     * is printed and nothing is appended.
     */
    private static void loadBeforePPT(List<JSONArray> whiteboardDataList, JSONObject object, String key, int loadStartPage) {
        try {
            int index = 0;
            JSONArray loadSlidesArray = new JSONArray();
            loadSlidesArray.put(index++, key);
            loadSlidesArray.put(index++, loadStartPage);
            // Width over height, 16/9 is about 1.778.
            loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
            loadSlidesArray.put(index++, object.getString("name"));//name

            loadSlidesArray.put(index++, key);
            String docContentList = object.getString("docContentList");
            // The field is JSON array text, so it is parsed into a real nested array rather than
            // sent as a string.
            loadSlidesArray.put(index++, new JSONArray(docContentList));

            index = 0;
            JSONArray curLoadSlidesArray = new JSONArray();
            // Built commands use x 0, y 0 and actionId -1, and end with true at slot 5, the same
            // header every builder in this class uses.
            curLoadSlidesArray.put(index++, 0);
            curLoadSlidesArray.put(index++, 0);
            curLoadSlidesArray.put(index++, -1);
            // whiteBoardFromServer has no case for "!load-ppt", so when these arrays are parsed
            // back the bean keeps only x, y and actionId, with no name or options.
            curLoadSlidesArray.put(index++, "!load-ppt");
            curLoadSlidesArray.put(index++, loadSlidesArray);
            curLoadSlidesArray.put(index++, true);
            whiteboardDataList.add(curLoadSlidesArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one "!load-slides" command [0, 0, -1, "!load-slides", [key, startPage, 16/9, key],
     * true]; the object argument is not read, so the result depends only on key and startPage.
     */
    private static void loadBeforeSlides(List<JSONArray> whiteboardDataList, JSONObject object, String key, int loadStartPage) {
        try {
            int index = 0;
            JSONArray loadSlidesArray = new JSONArray();
            loadSlidesArray.put(index++, key);
            loadSlidesArray.put(index++, loadStartPage);
            loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
            loadSlidesArray.put(index++, key);

            index = 0;
            JSONArray curLoadSlidesArray = new JSONArray();
            curLoadSlidesArray.put(index++, 0);
            curLoadSlidesArray.put(index++, 0);
            curLoadSlidesArray.put(index++, -1);
            curLoadSlidesArray.put(index++, "!load-slides");
            curLoadSlidesArray.put(index++, loadSlidesArray);
            curLoadSlidesArray.put(index++, true);
            whiteboardDataList.add(curLoadSlidesArray);

        } catch (JSONException e) {
            YKLogger.exc(e);
        }
    }

    /**
     * Same as loadBeforePPT except the document list comes from "docContent", which is wrapped in
     * brackets before parsing, so one JSON object text such as {"p":1} becomes the one-element
     * array [{"p":1}]. A missing field or unparseable text is logged and nothing is appended.
     */
    private static void loadPPT(List<JSONArray> whiteboardDataList, JSONObject object, String key, int loadStartPage) {
        try {
            int index = 0;
            JSONArray loadSlidesArray = new JSONArray();
            loadSlidesArray.put(index++, key);
            loadSlidesArray.put(index++, loadStartPage);
            loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
            loadSlidesArray.put(index++, object.getString("name"));//name

            loadSlidesArray.put(index++, key);
            // Text that is already an array becomes an array nested one level deeper, for example
            // [1] becomes [[1]].
            String docContent = "[" + object.getString("docContent") + "]";
            loadSlidesArray.put(index++, new JSONArray(docContent));

            index = 0;
            JSONArray curLoadSlidesArray = new JSONArray();
            curLoadSlidesArray.put(index++, 0);
            curLoadSlidesArray.put(index++, 0);
            curLoadSlidesArray.put(index++, -1);
            curLoadSlidesArray.put(index++, "!load-ppt");
            curLoadSlidesArray.put(index++, loadSlidesArray);
            curLoadSlidesArray.put(index++, true);
            whiteboardDataList.add(curLoadSlidesArray);

        } catch (JSONException e) {
            YKLogger.exc(e);
        }
    }

    /**
     * Builds and parses a "!load-slides" command for key, starting at the page saved in the shared
     * map, or at 0 when the key has no entry or the map is null after onDestroy. The result is
     * whatever tryWhiteBoardFromServer returns, so null if parsing fails.
     */
    public static WhiteBoardEventBean loadSlideZml(String key) {
        int loadStartPage = 0;
        if (switchPageCurrent != null) {
            if (switchPageCurrent.containsKey(key)) {
                loadStartPage = switchPageCurrent.get(key) == null ? 0 : switchPageCurrent.get(key);
            }
        }

        // The return sits in finally, so even after a JSONException the partly filled array is
        // still parsed and its result returned.
        JSONArray actionData = new JSONArray();
        try {
            int index = 0;
            JSONArray loadSlidesArray = new JSONArray();
            loadSlidesArray.put(index++, key);
            loadSlidesArray.put(index++, loadStartPage);
            loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
            loadSlidesArray.put(index++, key);

            index = 0;
            actionData.put(index++, 0);
            actionData.put(index++, 0);
            actionData.put(index++, -1);
            actionData.put(index++, "!load-slides");
            actionData.put(index++, loadSlidesArray);
            actionData.put(index++, true);
        } catch (JSONException e) {
            YKLogger.exc(e);
        } finally {
            return tryWhiteBoardFromServer(actionData);
        }
    }

    /**
     * Appends the same "!load-slides" command as loadBeforeSlides for the ppts list; only key and
     * startPage shape the result.
     */
    private static void loadSlides(List<JSONArray> whiteboardDataList, JSONObject object, String key, int loadStartPage) {
        try {
            int index = 0;
            JSONArray loadSlidesArray = new JSONArray();
            loadSlidesArray.put(index++, key);
            loadSlidesArray.put(index++, loadStartPage);
            loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
            loadSlidesArray.put(index++, key);

            index = 0;
            JSONArray curLoadSlidesArray = new JSONArray();
            curLoadSlidesArray.put(index++, 0);
            curLoadSlidesArray.put(index++, 0);
            curLoadSlidesArray.put(index++, -1);
            curLoadSlidesArray.put(index++, "!load-slides");
            curLoadSlidesArray.put(index++, loadSlidesArray);
            curLoadSlidesArray.put(index++, true);
            whiteboardDataList.add(curLoadSlidesArray);

        } catch (JSONException e) {
            YKLogger.exc(e);
        }
    }

    //不会向后台发请求界面控制器自做的一个切换页;
    public static WhiteBoardEventBean manuallySwitchPage(String curkey) {
        // Returns null when the map is null or holds no page for curkey. Otherwise the saved page
        // drives a "!switch-slide" command; with page 4 saved, the array [0, 0, -1,
        // "!switch-slide", [4], true] parses to a bean with pageNum 4 and the end flag set.
        WhiteBoardEventBean whiteBoardEventBean = null;
        if (switchPageCurrent != null) {
            if (switchPageCurrent.containsKey(curkey)) {
                // Auto-unboxing is sound here because ConcurrentHashMap never stores null values,
                // so a key that is present always maps to a number.
                int currentpage = switchPageCurrent.get(curkey);
                JSONArray whiteboardDataList = new JSONArray();
                try {
                    JSONArray actionOptionsData = new JSONArray();
                    actionOptionsData.put(0, currentpage);
                    int index = 0;
                    whiteboardDataList.put(index++, 0);
                    whiteboardDataList.put(index++, 0);
                    whiteboardDataList.put(index++, -1);
                    whiteboardDataList.put(index++, "!switch-slide");
                    whiteboardDataList.put(index++, actionOptionsData);
                    whiteboardDataList.put(index++, true);
                } catch (JSONException e) {
                    YKLogger.exc(e);
                }
                // The command is parsed locally instead of sent, so the caller gets the same bean
                // type an incoming switch would produce.
                return tryWhiteBoardFromServer(whiteboardDataList);
            }
        }
        return whiteBoardEventBean;
    }

    /**
     * Ends the shared state: the courseware array and page map become null, so getHashCurrentPage
     * returns null, manuallySwitchPage returns null and updataHashCurrentPage does nothing until a
     * parse method runs again.
     */
    public static void onDestroy() {
        coursewareArray = null;
        if (switchPageCurrent != null) {
            try {
                switchPageCurrent.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switchPageCurrent = null;
        }
    }

    /**
     * Resets the page map and builds at most one "!load-slides" event, choosing its key in
     * priority order: the playback's "currentLoad", then currentpage as a decimal string when
     * above 0, then fileName, then "draftboard". Only the currentLoad path takes its start page
     * from "sliderCurrentPage"; the others start at 0. For
     * {"currentLoad":"abc","sliderCurrentPage":{"abc":"3"}} the map ends as abc=3 and one bean
     * with showIndex 3 is returned.
     */
    public static List<WhiteBoardEventBean> parseCurrentWhiteboardData(JSONObject playbackData, String fileName, int currentpage) {
        // The map is recreated here after onDestroy, which is what makes the other page methods
        // work again.
        if (switchPageCurrent == null) {
            switchPageCurrent = new ConcurrentHashMap<>(10);
        } else if (!switchPageCurrent.isEmpty()) {
            try {
                switchPageCurrent.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String currentLoad = "";
        JSONObject sliderCurrentPage = null;
        // A null playbackData leaves currentLoad empty, so the choice falls to currentpage,
        // fileName or "draftboard".
        if (playbackData != null) {
            try {
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // leaves the default.
                if (!playbackData.isNull("currentLoad")) {
                    currentLoad = playbackData.getString("currentLoad");
                }
                //当前页面回看
                if (!playbackData.isNull("sliderCurrentPage")) {
                    sliderCurrentPage = playbackData.getJSONObject("sliderCurrentPage");
                }

            } catch (JSONException e) {
                YKLogger.exc(e);
            }
        }

        //不构造切页命令,构造相应的请求播放数据，使歌消息发送
        int loadStartPage;
        List<JSONArray> whiteboardDataList = new ArrayList<>();
        if (!TextUtils.isEmpty(currentLoad)) {
            try {
                if (sliderCurrentPage != null && !sliderCurrentPage.isNull(currentLoad)) {
                    // getString turns a number into text, so 3 gives "3" and parses, but 3.5 gives
                    // "3.5" and parseInt throws NumberFormatException. The catch below takes any
                    // Exception, so then neither the map entry nor the command is added.
                    String page = sliderCurrentPage.getString(currentLoad);
                    loadStartPage = Integer.parseInt(page);
                } else {
                    loadStartPage = 0;
                }
                if (switchPageCurrent != null) {
                    // The page is recorded before the command is built, so later switch requests
                    // for this key start from it.
                    switchPageCurrent.put(currentLoad, loadStartPage);
                }

                if (!TextUtils.isEmpty(currentLoad)) {
                    int index = 0;
                    JSONArray loadSlidesArray = new JSONArray();
                    loadSlidesArray.put(index++, currentLoad);
                    loadSlidesArray.put(index++, loadStartPage);
                    loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
                    loadSlidesArray.put(index++, currentLoad);

                    index = 0;
                    JSONArray curLoadSlidesArray = new JSONArray();
                    curLoadSlidesArray.put(index++, 0);
                    curLoadSlidesArray.put(index++, 0);
                    curLoadSlidesArray.put(index++, -1);
                    curLoadSlidesArray.put(index++, "!load-slides");
                    curLoadSlidesArray.put(index++, loadSlidesArray);
                    curLoadSlidesArray.put(index++, true);
                    whiteboardDataList.add(curLoadSlidesArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only positive values are used, so 0 and negatives fall through; 12 becomes the key
            // "12" with start page 0.
            if (currentpage > 0) {
                try {
                    String hash = String.valueOf(currentpage);
                    if (switchPageCurrent != null) {
                        switchPageCurrent.put(hash, 0);
                    }
                    int index = 0;
                    JSONArray loadSlidesArray = new JSONArray();
                    loadSlidesArray.put(index++, hash);
                    loadSlidesArray.put(index++, 0);
                    loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
                    loadSlidesArray.put(index++, hash);

                    index = 0;
                    JSONArray curLoadSlidesArray = new JSONArray();
                    curLoadSlidesArray.put(index++, 0);
                    curLoadSlidesArray.put(index++, 0);
                    curLoadSlidesArray.put(index++, -1);
                    curLoadSlidesArray.put(index++, "!load-slides");
                    curLoadSlidesArray.put(index++, loadSlidesArray);
                    curLoadSlidesArray.put(index++, true);
                    whiteboardDataList.add(curLoadSlidesArray);
                } catch (JSONException e) {
                    YKLogger.exc(e);
                }
            } else if (!TextUtils.isEmpty(fileName)) {
                try {
                    if (switchPageCurrent != null) {
                        switchPageCurrent.put(fileName, 0);
                    }
                    int index = 0;
                    JSONArray loadSlidesArray = new JSONArray();
                    loadSlidesArray.put(index++, fileName);
                    loadSlidesArray.put(index++, 0);
                    loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
                    loadSlidesArray.put(index++, fileName);

                    index = 0;
                    JSONArray curLoadSlidesArray = new JSONArray();
                    curLoadSlidesArray.put(index++, 0);
                    curLoadSlidesArray.put(index++, 0);
                    curLoadSlidesArray.put(index++, -1);
                    curLoadSlidesArray.put(index++, "!load-slides");
                    curLoadSlidesArray.put(index++, loadSlidesArray);
                    curLoadSlidesArray.put(index++, true);
                    whiteboardDataList.add(curLoadSlidesArray);
                } catch (JSONException e) {
                    YKLogger.exc(e);
                }
            } else {
                // Last fallback with no name available, so the board is always loaded under
                // "draftboard" at page 0.
                try {
                    if (switchPageCurrent != null) {
                        switchPageCurrent.put("draftboard", 0);
                    }
                    int index = 0;
                    JSONArray loadSlidesArray = new JSONArray();
                    loadSlidesArray.put(index++, "draftboard");
                    loadSlidesArray.put(index++, 0);
                    loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
                    loadSlidesArray.put(index++, "draftboard");

                    index = 0;
                    JSONArray curLoadSlidesArray = new JSONArray();
                    curLoadSlidesArray.put(index++, 0);
                    curLoadSlidesArray.put(index++, 0);
                    curLoadSlidesArray.put(index++, -1);
                    curLoadSlidesArray.put(index++, "!load-slides");
                    curLoadSlidesArray.put(index++, loadSlidesArray);
                    curLoadSlidesArray.put(index++, true);
                    whiteboardDataList.add(curLoadSlidesArray);
                } catch (JSONException e) {
                    YKLogger.exc(e);
                }
            }
        }

        List<WhiteBoardEventBean> whiteBoardEventBeans = new ArrayList<>();
        // Each built array is parsed back into a bean, and arrays that fail to parse are dropped,
        // so the list can be shorter than the commands built.
        for (JSONArray actionLoadData : whiteboardDataList) {
//                    白板数据解析
            WhiteBoardEventBean whiteBoardEventBean = tryWhiteBoardFromServer(actionLoadData);
            if (whiteBoardEventBean != null) {
                whiteBoardEventBeans.add(whiteBoardEventBean);
            }
        }
        return whiteBoardEventBeans;
    }

    /**
     * Resets the page map, then records a start page for the zml courseware, each ppts entry, the
     * before and after documents, "draftboard" and "whiteboard", taking each page from
     * "sliderCurrentPage" or 0. Documents from ppts, before and after each add a "!load-ppt"; a
     * "!load-slides" is added only for the key equal to "currentLoad". data must not be null. Only
     * JSONException is caught, so a non-integer page string throws NumberFormatException out of
     * this method.
     */
    public static List<WhiteBoardEventBean> parseZmlpptToCurWhiteboard(JSONObject data) {
        if (switchPageCurrent == null) {
            switchPageCurrent = new ConcurrentHashMap<>(10);
        } else if (!switchPageCurrent.isEmpty()) {
            try {
                switchPageCurrent.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With currentLoad empty no "!load-slides" command is built, and the result holds only the
        // "!load-ppt" entries.
        String currentLoad = "";
        JSONObject sliderCurrentPage = null;
        try {
            if (!data.isNull("currentLoad")) {
                currentLoad = data.getString("currentLoad");
            }
            //当前页面回看
            if (!data.isNull("sliderCurrentPage")) {
                sliderCurrentPage = data.getJSONObject("sliderCurrentPage");
            }

        } catch (JSONException e) {
            YKLogger.exc(e);
        }

        //不构造切页命令,构造相应的请求播放数据，使歌消息发送
        int loadStartPage;
        List<JSONArray> whiteboardDataList = new ArrayList<>();
        try {
            // The zml section adds no "!load-ppt"; it only records the page and, when it is the
            // current key, adds a "!load-slides".
            if (!data.isNull("zml")) {
                JSONObject zmlObject = data.getJSONObject("zml");
                if (!zmlObject.isNull("coursewareHfiveId")) {
                    //加载zml
                    String key = zmlObject.getString("coursewareHfiveId");
                    if (sliderCurrentPage != null && !sliderCurrentPage.isNull(key)) {
                        String page = sliderCurrentPage.getString(key);
                        loadStartPage = Integer.parseInt(page);
                    } else {
                        loadStartPage = 0;
                    }

                    // An empty key is not stored, so lookups for "" return null later.
                    if (!TextUtils.isEmpty(key)) {
                        if (switchPageCurrent != null) {
                            switchPageCurrent.put(key, loadStartPage);
                        }
                    }

                    // getString never returns null, so key.equals is safe to call once the isNull
                    // check passed.
                    if (!TextUtils.isEmpty(currentLoad) && key.equals(currentLoad)) {
                        int index = 0;
                        JSONArray loadSlidesArray = new JSONArray();
                        loadSlidesArray.put(index++, key);
                        loadSlidesArray.put(index++, loadStartPage);
                        loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
                        loadSlidesArray.put(index++, key);

                        index = 0;
                        JSONArray curLoadSlidesArray = new JSONArray();
                        curLoadSlidesArray.put(index++, 0);
                        curLoadSlidesArray.put(index++, 0);
                        curLoadSlidesArray.put(index++, -1);
                        curLoadSlidesArray.put(index++, "!load-slides");
                        curLoadSlidesArray.put(index++, loadSlidesArray);
                        curLoadSlidesArray.put(index++, true);
                        whiteboardDataList.add(curLoadSlidesArray);
                    }
                }
            }
        } catch (JSONException e) {
            YKLogger.exc(e);
        }

        try {
            // The whole loop shares one try, so an entry missing "lesHash" throws and skips all
            // later ppts entries, while entries that are not JSON objects are skipped one by one.
            if (!data.isNull("ppts")) {
                JSONArray ppts = data.getJSONArray("ppts");
                if (ppts != null && ppts.length() > 0) {
                    for (int i = 0; i < ppts.length(); i++) {
                        Object obj = ppts.get(i);
                        if (obj instanceof JSONObject) {
                            JSONObject object = ((JSONObject) obj);
                            String key = object.getString("lesHash");
                            if (sliderCurrentPage != null && !sliderCurrentPage.isNull(key)) {
                                String page = sliderCurrentPage.getString(key);
                                loadStartPage = Integer.parseInt(page);
                            } else {
                                loadStartPage = 0;
                            }
                            if (!TextUtils.isEmpty(key)) {
                                if (switchPageCurrent != null) {
                                    switchPageCurrent.put(key, loadStartPage);
                                }
                                // The "!load-ppt" is appended before any "!load-slides" for the
                                // same key, and the returned beans keep this list order.
                                loadPPT(whiteboardDataList, object, key, loadStartPage);
                            }
                            if (!TextUtils.isEmpty(currentLoad) && key.equals(currentLoad)) {
                                loadSlides(whiteboardDataList, object, key, loadStartPage);

                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            YKLogger.exc(e);
        }
        try {
            if (!data.isNull("before")) {
                // before and after both use the "docContentList" builders, unlike ppts entries,
                // which read "docContent".
                JSONObject before = data.getJSONObject("before");
                if (!before.isNull("lesHash")) {
                    //加载ppt
                    String key = before.getString("lesHash");
                    if (sliderCurrentPage != null && !sliderCurrentPage.isNull(key)) {
                        String page = sliderCurrentPage.getString(key);
                        loadStartPage = Integer.parseInt(page);
                    } else {
                        loadStartPage = 0;
                    }
                    if (!TextUtils.isEmpty(key)) {
                        if (switchPageCurrent != null) {
                            switchPageCurrent.put(key, loadStartPage);
                        }
                        // A failure inside loadBeforePPT is caught there, so the slides check
                        // below still runs for this key.
                        loadBeforePPT(whiteboardDataList, before, key, loadStartPage);
                    }
                    if (!TextUtils.isEmpty(currentLoad) && key.equals(currentLoad)) {
                        loadBeforeSlides(whiteboardDataList, before, key, loadStartPage);
                    }
                }
            }
        } catch (JSONException e) {
            YKLogger.exc(e);
        }
        try {
            if (!data.isNull("after")) {
                JSONObject after = data.getJSONObject("after");
                if (!after.isNull("lesHash")) {
                    //加载ppt
                    String key = after.getString("lesHash");
                    if (sliderCurrentPage != null && !sliderCurrentPage.isNull(key)) {
                        String page = sliderCurrentPage.getString(key);
                        loadStartPage = Integer.parseInt(page);
                    } else {
                        loadStartPage = 0;
                    }
                    if (!TextUtils.isEmpty(key)) {
                        if (switchPageCurrent != null) {
                            switchPageCurrent.put(key, loadStartPage);
                        }
                        loadBeforePPT(whiteboardDataList, after, key, loadStartPage);
                    }
                    if (!TextUtils.isEmpty(currentLoad) && key.equals(currentLoad)) {
                        loadBeforeSlides(whiteboardDataList, after, key, loadStartPage);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            // "draftboard" is always recorded, at page 0 when sliderCurrentPage has no entry, so a
            // later manuallySwitchPage for it finds a page.
            if (sliderCurrentPage != null && !sliderCurrentPage.isNull("draftboard")) {
                String page = sliderCurrentPage.getString("draftboard");
                loadStartPage = Integer.parseInt(page);
            } else {
                loadStartPage = 0;
            }
            if (switchPageCurrent != null) {
                switchPageCurrent.put("draftboard", loadStartPage);
            }
            if (!TextUtils.isEmpty(currentLoad) && "draftboard".equals(currentLoad)) {
                int index = 0;
                JSONArray loadSlidesArray = new JSONArray();
                loadSlidesArray.put(index++, "draftboard");
                loadSlidesArray.put(index++, loadStartPage);
                loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
                loadSlidesArray.put(index++, "draftboard");

                index = 0;
                JSONArray curLoadSlidesArray = new JSONArray();
                curLoadSlidesArray.put(index++, 0);
                curLoadSlidesArray.put(index++, 0);
                curLoadSlidesArray.put(index++, -1);
                curLoadSlidesArray.put(index++, "!load-slides");
                curLoadSlidesArray.put(index++, loadSlidesArray);
                curLoadSlidesArray.put(index++, true);
                whiteboardDataList.add(curLoadSlidesArray);
            }
        } catch (JSONException e) {
            YKLogger.exc(e);
        }

        try {
            // "whiteboard" is recorded the same way, unconditionally, even when the data names no
            // whiteboard.
            if (sliderCurrentPage != null && !sliderCurrentPage.isNull("whiteboard")) {
                String page = sliderCurrentPage.getString("whiteboard");
                loadStartPage = Integer.parseInt(page);
            } else {
                loadStartPage = 0;
            }
            if (switchPageCurrent != null) {
                switchPageCurrent.put("whiteboard", loadStartPage);
            }
            if (!TextUtils.isEmpty(currentLoad) && "whiteboard".equals(currentLoad)) {
                int index = 0;
                JSONArray loadSlidesArray = new JSONArray();
                loadSlidesArray.put(index++, "whiteboard");
                loadSlidesArray.put(index++, loadStartPage);
                loadSlidesArray.put(index++, 16.0 / 9);//比例，宽比高
                loadSlidesArray.put(index++, "whiteboard");

                index = 0;
                JSONArray curLoadSlidesArray = new JSONArray();
                curLoadSlidesArray.put(index++, 0);
                curLoadSlidesArray.put(index++, 0);
                curLoadSlidesArray.put(index++, -1);
                curLoadSlidesArray.put(index++, "!load-slides");
                curLoadSlidesArray.put(index++, loadSlidesArray);
                curLoadSlidesArray.put(index++, true);
                whiteboardDataList.add(curLoadSlidesArray);
            }
        } catch (JSONException e) {
            YKLogger.exc(e);
        }


        List<WhiteBoardEventBean> whiteBoardEventBeans = new ArrayList<>();
        // Parsed in list order, so callers receive zml, ppts, before, after, draftboard and
        // whiteboard events in that sequence, with failed parses dropped.
        for (JSONArray actionLoadData : whiteboardDataList) {
//                    白板数据解析
            WhiteBoardEventBean whiteBoardEventBean = tryWhiteBoardFromServer(actionLoadData);
            if (whiteBoardEventBean != null) {
                whiteBoardEventBeans.add(whiteBoardEventBean);
            }
        }
        return whiteBoardEventBeans;
    }

    /**
     * Only JSONException is caught and turned into a logged null; other runtime exceptions,
     * including any from SocketBoardFactory, reach the caller. A null array also gives null.
     */
    @Nullable
    public static WhiteBoardEventBean tryWhiteBoardFromServer(JSONArray actionData) {
        WhiteBoardEventBean whiteBoardEventBean = null;
        try {
            whiteBoardEventBean = whiteBoardFromServer(actionData);
        } catch (JSONException e) {
            YKLogger.exc(e);
        }
        return whiteBoardEventBean;
    }

    /**
     * Overwrites any saved page for key; does nothing after onDestroy, and a null key throws
     * NullPointerException from ConcurrentHashMap.
     */
    public static void updataHashCurrentPage(String key, int page) {
        if (switchPageCurrent != null) {
            switchPageCurrent.put(key, page);
        }
    }

    /**
     * Parses the positional array. Slots 0 to 2 set x, y and actionId only when they are Integer
     * or Double, so a Long or a string is skipped. Slot 3 is a Double pressure, a Boolean end
     * flag, or an action name that selects the case below. For example [10.5, 20, 7, true] gives x
     * 10.5, y 20, actionId 7 and ended with no name.
     */
    private static WhiteBoardEventBean whiteBoardFromServer(JSONArray actionData) throws JSONException {
        WhiteBoardEventBean whiteBoardEventBean;
        if (actionData == null) return null;
        whiteBoardEventBean = new WhiteBoardEventBean();
        int index = 0;
        int length = actionData.length();
        JSONArray actionOptionData = null;
        if (length >= 1) {
            Object actionId = actionData.get(0);
            if (actionId instanceof Integer || actionId instanceof Double) {
                whiteBoardEventBean.setX(actionData.getDouble(0));
            }
        }

        if (length >= 2) {
            Object actionId = actionData.get(1);
            if (actionId instanceof Integer || actionId instanceof Double) {
                whiteBoardEventBean.setY(actionData.getDouble(1));
            }
        }

        if (length >= 3) {
            Object actionId = actionData.get(2);
            if (actionId instanceof Integer || actionId instanceof Double) {
                whiteBoardEventBean.setActionId(actionData.getDouble(2));
            }
        }
        // Only a Double counts as pressure; an Integer such as 1 sets none. With [10, 20, 7, 0.6]
        // the pressure is 0.6, and the branch below also reads "0.6" as a name, which matches no
        // case.
        if (length >= 4 && actionData.get(3) instanceof Double) {
            Double pressure = actionData.getDouble(3);
            whiteBoardEventBean.setPressure(pressure);
        }

        // && binds tighter than ||, so the point ends when either slot 3 or slot 4 is Boolean
        // true. ["..", "..", 7, "brush", true] therefore ends without the name being read, while
        // Boolean false at slot 3 falls through and becomes the name "false".
        if (length >= 4 && (actionData.get(3) instanceof Boolean)
                && "true".equals(actionData.getString(3))
                || length >= 5 && (actionData.get(4) instanceof Boolean)
                && "true".equals(actionData.getString(4))) {
            whiteBoardEventBean.setIsEnd(true);
        } else if (length >= 4) {
            String actionName = actionData.getString(3);
            if (!TextUtils.isEmpty(actionName)) {
                if (length >= 5) {
                    Object actionId = actionData.get(4);
                    // Options are taken only when slot 4 is an array; otherwise an empty array
                    // stands in, so each case below takes its defaults rather than throwing.
                    if (actionId instanceof JSONArray) {
                        actionOptionData = actionData.getJSONArray(4);
                    }
                }
                if (actionOptionData == null) {
                    actionOptionData = new JSONArray();
                }
                // When slot 6 is an array its first element becomes the graph id; a texttool
                // string at slot 6, as dealDataToServer writes, is ignored here.
                if (length >= 7) {
                    Object actionId = actionData.get(6);
                    if (actionId instanceof JSONArray) {
                        actionId = actionData.getJSONArray(6);
                        String s = ((JSONArray) actionId).getString(0);
                        whiteBoardEventBean.setGraphId(s);
                    }
                }
                switch (actionName) {
                    case "eraserrectangle":
                        // Options at slot 4 are ignored; the erase rectangle carries no
                        // parameters.
                        EraserRectangle eraserRec = new EraserRectangle();
                        whiteBoardEventBean.setActionOptions(eraserRec);
                        whiteBoardEventBean.setActionName("eraserrectangle");
                        break;

                    case "!load-slides"://加载ppt
                        int actionOptionLength = actionOptionData.length();
                        // Delegates to initLoadSlidesEvent, which also sets the name and the end
                        // flag from slot 5.
                        initLoadSlidesEvent(actionData, whiteBoardEventBean, actionName, actionOptionData);
                        break;
                    case "!switch-slide"://切换ppt
                        actionOptionLength = actionOptionData.length();
                        index = 0;
                        SwitchSlideOptionsBean swichSlideOptions = new SwitchSlideOptionsBean();
                        // getInt truncates a double to an int and saturates beyond the int range,
                        // so a value landing exactly on Integer.MAX_VALUE or MIN_VALUE leaves the
                        // page unset; a non-numeric value throws and the whole event becomes null.
                        if (actionOptionLength >= 1 && actionOptionData.getInt(index) < Integer.MAX_VALUE && actionOptionData.getInt(index) > Integer.MIN_VALUE) {
                            swichSlideOptions.setPageNum(actionOptionData.getInt(index++));
                        }
                        if (actionData.length() >= 6) {
                            // getBoolean accepts true, false or their strings; anything else
                            // throws and the whole event is dropped.
                            whiteBoardEventBean.setIsEnd(actionData.getBoolean(5));
                        }
                        whiteBoardEventBean.setActionOptions(swichSlideOptions);
                        whiteBoardEventBean.setActionName(actionName);
                        break;

                    case "!scroll-slide"://切换ppt滚动
                        actionOptionLength = actionOptionData.length();
                        index = 0;
                        // An Integer 0 or the strings "0.0" and "-0.0" mark a rotation, with the
                        // orientation read from option slot 1. "-0.0" also sets move-to-top, so
                        // ["-0.0", 90] gives orientation 90 and move-to-top. A Double 0.0 is
                        // neither Integer nor String, so it goes to the scroll branch as "0.0".
                        if (actionOptionLength >= 1 && (actionOptionData.get(index) instanceof Integer && actionOptionData.getInt(index) == 0
                                || actionOptionData.get(index) instanceof String
                                && ("0.0".equals(actionOptionData.getString(index)) || "-0.0".equals(actionOptionData.getString(index))))) {
                            RotationSlideOptionBean rotationSlideOption = new RotationSlideOptionBean();
                            if (actionOptionLength >= 2) {
                                rotationSlideOption.setOrientation(actionOptionData.getInt(index + 1));
                            }
                            if ("-0.0".equals(actionOptionData.getString(index))) {
                                rotationSlideOption.setNeedMoveToTop(true);
                            }

                            whiteBoardEventBean.setActionOptions(rotationSlideOption);
                        } else {
                            ScrollSlideOptionsBean scrollSlideOptions = new ScrollSlideOptionsBean();
                            if (actionOptionLength >= 1) {
                                // The distance stays as text, so 120.5 is kept as "120.5".
                                scrollSlideOptions.setScrollDistances(actionOptionData.getString(index++));
                            }
                            whiteBoardEventBean.setActionOptions(scrollSlideOptions);
                        }
                        whiteBoardEventBean.setActionName(actionName);
                        break;

                    case "zmlMessage"://Zml渲染
                        ZmlActionBean zmlActionBean = new ZmlActionBean();
                        index = 0;
                        actionOptionLength = actionOptionData.length();
                        String action = null;
                        // Option slot 0 names the zml action and slot 1 carries its payload;
                        // without a slot 0 the bean keeps no action and no data.
                        if (actionOptionLength >= 1) {
                            action = actionOptionData.getString(index++);
                            zmlActionBean.setAction(action);
                        }
                        if (action != null) {
                            switch (action) {
                                case "setHeightRatio": //ZML 内容高度/宽度 的比例
                                    // An Integer is converted to double, so 2 becomes 2.0; any
                                    // other type leaves the data unset.
                                    if (actionOptionLength >= 2 && actionOptionData.get(index) instanceof Integer) {
                                        zmlActionBean.setData(((Integer) actionOptionData.get(index)).doubleValue());
                                    } else if (actionOptionLength >= 2 && actionOptionData.get(index) instanceof Double) {
                                        zmlActionBean.setData(actionOptionData.getDouble(index));
                                    }
                                    break;

                                case "scrollTop": //滚动View百分比
                                    if (actionOptionLength >= 2 && actionOptionData.get(index) instanceof JSONObject) {
                                        ScrollTopBean scrollTopBean = new ScrollTopBean();
                                        JSONObject scrollTopObject = actionOptionData.getJSONObject(index++);
                                        // has is true even for an explicit null, in which case
                                        // getDouble or getInt throws and the whole event becomes
                                        // null.
                                        if (scrollTopObject.has("scrollRatio")) {
                                            scrollTopBean.setScrollRatio(scrollTopObject.getDouble("scrollRatio"));
                                        }
                                        if (scrollTopObject.has("uid")) {
                                            scrollTopBean.setUid(scrollTopObject.getInt("uid"));
                                        }
                                        scrollTopBean.setObject(scrollTopObject);
                                        zmlActionBean.setData(scrollTopBean);
                                    }
                                    break;
                                case "showPage": //显示页面
                                    if (actionOptionLength >= 2) {
                                        // A non-numeric payload makes getInt throw, which discards
                                        // the whole event.
                                        zmlActionBean.setData(actionOptionData.getInt(index));
                                    }
                                    break;
                                case "questionOperation":  //提问
                                    if (actionOptionLength >= 2) {
                                        // The payload must be a JSON object, or getJSONObject
                                        // throws and the event is dropped.
                                        zmlActionBean.setData(actionOptionData.getJSONObject(index));
                                    }
                                    break;
                                default:
                                    // Unknown actions keep a JSON object as is, or otherwise the
                                    // raw value, whether number, string, array or JSONObject.NULL.
                                    if (actionOptionLength >= 2 && actionOptionData.get(index) instanceof JSONObject) {
                                        zmlActionBean.setData(actionOptionData.getJSONObject(index));
                                    } else if (actionOptionLength >= 2) {
                                        zmlActionBean.setData(actionOptionData.get(index));
                                    }
                                    break;
                            }

                        }
                        whiteBoardEventBean.setActionOptions(zmlActionBean);
                        whiteBoardEventBean.setActionName(actionName);

                        break;

                    case "brush"://画笔
                        BrushOptionsBean brushOptions = new BrushOptionsBean();
                        actionOptionLength = actionOptionData.length();
                        index = 0;
                        if (actionOptionData.length() >= 1) {
                            // getInt truncates, so a radius of 3.7 becomes 3; the colour defaults
                            // to "black" when fewer than two options are present.
                            brushOptions.setBrushRadius(actionOptionData.getInt(index++));
                        }
                        if (actionOptionData.length() >= 2) {
                            brushOptions.setBrushColor(actionOptionData.getString(index++));
                        } else {
                            brushOptions.setBrushColor("black");
                        }
                        whiteBoardEventBean.setActionOptions(brushOptions);
                        whiteBoardEventBean.setActionName(actionName);
                        break;

                    case "pressurepen"://压力笔
                        actionOptionLength = actionOptionData.length();
                        index = 0;
                        PressurePenOptionsBean pressurepenOptions = new PressurePenOptionsBean();
                        if (actionOptionLength >= 1) {
                            pressurepenOptions.setPenRadius(actionOptionData.getInt(index++));
                        }
                        if (actionOptionLength >= 2) {
                            pressurepenOptions.setPenColor(actionOptionData.getString(index++));
                        } else {
                            pressurepenOptions.setPenColor("black");
                        }
                        if (length >= 6) {
                            // The pen pressure comes from the outer array's slot 5, not from the
                            // options.
                            pressurepenOptions.setPenPressure(actionData.getDouble(5));
                        }
                        whiteBoardEventBean.setActionOptions(pressurepenOptions);
                        whiteBoardEventBean.setActionName(actionName);
                        break;

                    case "eraser"://橡皮擦
                        EraserOptionsBean eraserOptions = new EraserOptionsBean();
                        actionOptionLength = actionOptionData.length();
                        index = 0;
                        if (actionOptionLength >= 1) {
                            // The radius is read as a double, so fractional sizes are kept, unlike
                            // brush and pen radii.
                            eraserOptions.setEraserRadius(actionOptionData.getDouble(index++));
                        }
                        whiteBoardEventBean.setActionOptions(eraserOptions);
                        whiteBoardEventBean.setActionName(actionName);
                        break;

                    case "line"://线条
                        LineSegment lineSegment = new LineSegment();
                        actionOptionLength = actionOptionData.length();
                        index = 0;
                        if (actionOptionLength >= 1) {
                            // Reads id, colour and type by position, the order dealDataToServer
                            // writes for "line".
                            lineSegment.setId(actionOptionData.getInt(index++));
                        }
                        if (actionOptionLength >= 2) {
                            lineSegment.setColor(actionOptionData.getString(index++));
                        }
                        if (actionOptionLength >= 3) {
                            lineSegment.setType(actionOptionData.getInt(index++));
                        }
                        whiteBoardEventBean.setActionOptions(lineSegment);
                        whiteBoardEventBean.setActionName("line");
                        break;

                    case "linearrow"://带箭头线条
                        LinearrowOptionBean linearrowOptionsBean = new LinearrowOptionBean();
                        actionOptionLength = actionOptionData.length();
                        index = 0;
                        if (actionOptionLength >= 1) {
                            // Width and end point x2, y2 are doubles, with the colour between them
                            // at option slot 1.
                            linearrowOptionsBean.setWidth(actionOptionData.getDouble(index++));
                        }
                        if (actionOptionLength >= 2) {
                            linearrowOptionsBean.setColor(actionOptionData.getString(index++));
                        }
                        if (actionOptionLength >= 3) {
                            linearrowOptionsBean.setX2(actionOptionData.getDouble(index++));
                        }
                        if (actionOptionLength >= 4) {
                            linearrowOptionsBean.setY2(actionOptionData.getDouble(index++));
                        }
                        whiteBoardEventBean.setActionOptions(linearrowOptionsBean);
                        whiteBoardEventBean.setActionName("linearrow");
                        break;

                    case "star"://星形
                        StarOptionsBean starOptions = new StarOptionsBean();
                        actionOptionLength = actionOptionData.length();

                        // Fixed indices rather than a counter: colour at 1, radius at 0, sincere
                        // at 2, and the colour defaults to "black".
                        if (actionOptionLength >= 2) {
                            starOptions.setStarColor(actionOptionData.getString(1));
                        } else {
                            starOptions.setStarColor("black");
                        }
                        if (actionOptionLength >= 1) {
                            starOptions.setStarRadius(actionOptionData.getInt(0));
                        }
                        if (actionOptionLength >= 3) {
                            starOptions.setSincere(actionOptionData.getInt(2));
                        }

                        whiteBoardEventBean.setActionOptions(starOptions);
                        whiteBoardEventBean.setActionName(actionName);
                        break;

                    case "rectangle":
                    case "s_triangle_edit":
                    case "s_ellipse_edit":
                    case "text_edit":
                    case "texttool":
                    case "polygon_edit":
                    case "line_edit":
                    case "triangle":
                    case "circle_edit":
                    case "ellipse"://椭圆
                    case "ellipse_edit":
                    case "rectangle_edit":
                    case "coord_sys":
                    case "linearrow_edit"://带箭头线条
                    case "linedash_edit":
                    case "edit_regular":
                    case "edit_delete":
                    case "edit_delete_page":
                        whiteBoardEventBean.setActionName(actionName);
                        // These shapes and edit actions pass the whole outer array, not just the
                        // options, to SocketBoardFactory, which builds their option object from
                        // it.
                        whiteBoardEventBean.setActionOptions(SocketBoardFactory.instance().get(actionName, actionData));
                        break;
                    case "!clear":
                        // Clearing carries no options; the end flag at slot 5, when present, must
                        // be a boolean or the event is dropped.
                        whiteBoardEventBean.setActionOptions(null);
                        if (actionData.length() >= 6) {
                            whiteBoardEventBean.setIsEnd(actionData.getBoolean(5));
                        }
                        whiteBoardEventBean.setActionName("!clear");
                        break;
                    case "zmldoc":
                        // Only option slot 2 is kept, as a string; with fewer than three options
                        // the options stay unset while the name is still set.
                        if (actionOptionData.length() >= 3) {
                            String json = actionOptionData.getString(2);
                            whiteBoardEventBean.setActionOptions(json);
                        }
                        whiteBoardEventBean.setActionName(actionName);
                        break;
                    default:
                        // Unknown names, including "!load-ppt", leave the name and options unset,
                        // so the bean holds only x, y, actionId and any graph id.
                        break;

                }
            }
        }
        return whiteBoardEventBean;
    }

    /**
     * Returns {16/9, code}: code 2 for an empty key or "whiteboard", 3 for "draftboard", 0 for a
     * key containing "-" that is longer than 20 characters, otherwise 1. The threshold differs
     * from getCoursewareType's 16, so a dashed key 18 characters long gives 0 there but 1 here;
     * "draftboard" gives 1 there but 3 here.
     */
    public static double[] zmlOrpptRatio(String key) {
        if (TextUtils.isEmpty(key)) {
            return new double[]{16.0 / 9, 2.0};
        } else if ("whiteboard".equals(key)) {
            return new double[]{16.0 / 9, 2.0};
        } else if ("draftboard".equals(key)) {
            return new double[]{16.0 / 9, 3.0};
        } else if (key.contains("-") && key.length() > 20) {
            return new double[]{16.0 / 9, 0};
        }
        return new double[]{16.0 / 9, 1.0};
    }


}
