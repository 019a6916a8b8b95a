/*
 * Keeps per-page whiteboard drawing events and replays them onto the draw view. Incoming events
 * are posted to the main thread and dispatched one by one, and every event is appended to a page
 * log. Plain drawing events are grouped by action id and drawn, edit events change a stored
 * group's data, and delete events drop groups; after an edit or a delete the view's bitmap is
 * restored and the page's groups are redrawn. Groups are found through a graph id to action id
 * map, so an edit only applies to a graph whose drawing event came first. clearAll wipes the state
 * for all pages.
 */
package com.cyvozo.pellemex.board;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.MainThread;

import com.cyvozo.pellemex.mini.presenter.PresenterProvider;
import com.zenvevio.lib.signal.bean.board.DrawBoardEditToolBean;
import com.zenvevio.lib.signal.bean.board.DrawBoardEditableBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.signal.factory.DrawBoardEditUtil;
import com.zenvevio.lib.signal.factory.MarkUtils;
import com.norrotia.base.utils.MainThreadUtils2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 渲染各种事件
 */
public class BoardEventManager extends BoardContext {
    private MarkUtils markUtils = new MarkUtils();

    /**
     * Every dispatched event per page in arrival order, including edits and deletes.
     */
    private final SparseArray<LinkedList<WhiteBoardEventBean>> eventsByPage = new SparseArray<>();
    /**
     * Maps a graph id to the action id of the latest drawing event carrying it; this is how later
     * edits and deletes find their group.
     */
    private final HashMap<String, Double> actionIdByGraphId = new HashMap<>();
    /**
     * Per page, maps an action id to the drawing events sharing it, both in insertion order;
     * redrawPage replays this.
     */
    private final SparseArray<LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>>> editGroupsByPage = new SparseArray<>();

    private MarkUtils getMarkUtils() {
        if (markUtils == null) {
            markUtils = new MarkUtils();
        }
        return markUtils;
    }

    public BoardEventManager(PresenterProvider provider) {
        super(provider);
    }

    @MainThread
    private void dispatchEvent(int pageNum, WhiteBoardEventBean eventBean, boolean fromSocketMessage) {
        storeEvent(eventBean, pageNum);
        String action = eventBean.getActionName();
        // A null or empty action name falls to the default case, so the event is grouped and drawn
        // like any drawing event.
        if (TextUtils.isEmpty(action)) {
            action = "";
        }
        switch (action) {
            case "edit_regular":
                String editAction = eventBean.getGraphId();
                // Edits for a graph id that was never recorded are ignored and trigger no redraw.
                if (actionIdByGraphId.containsKey(editAction)) {
                    applyEditData(eventBean, editAction, pageNum);
                    finishPageIfNeeded(true, pageNum);
                }
                break;
            // Edit and delete events are not grouped, so a redraw never draws them.
            case "edit_delete"://删除某些画笔。
            case "edit_delete_page"://删除一页的画笔。
                removeEvents(eventBean, pageNum);
                finishPageIfNeeded(true, pageNum);
                break;
            default:
                // Drawing events join their action-id group and are drawn at once, passing on
                // whether they came from the socket.
                recordEditEvent(eventBean, pageNum);
                final DrawBoardView2 drawView = getDrawView2();
                if (drawView != null) {
                    drawView.drawEvent(eventBean, fromSocketMessage);
                }
                break;
        }
    }

    private void recordEditEvent(WhiteBoardEventBean eventBean, int pageNum) {
        LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>> groupMap = editGroupsByPage.get(pageNum);
        double validEvent = eventBean.getActionId();
        String graphId = eventBean.getGraphId();

        // An empty graph id leaves the map unchanged; a repeated graph id is pointed at the newest
        // action id.
        if (!TextUtils.isEmpty(graphId)) {
            actionIdByGraphId.put(graphId, validEvent);
        }
        String editAction = eventBean.getActionName();
        if (editAction == null) {
            editAction = "";
        }
        Object actionOptions = eventBean.getActionOptions();
        // For these shape edits, mark info is derived from the points and stored on the options
        // before grouping.
        if (actionOptions instanceof DrawBoardEditableBean) {
            if ("circle_edit".equals(editAction) || "ellipse_edit".equals(editAction) || "polygon_edit".equals(editAction)
                    || "line_edit".equals(editAction) || "linearrow_edit".equals(editAction) || "linedash_edit".equals(editAction)) {
                ((DrawBoardEditableBean) actionOptions).setMarkInfoList(getMarkUtils().setMarkInfo(((DrawBoardEditableBean) actionOptions).points));
            }
        }
        if (groupMap == null) {
            groupMap = new LinkedHashMap<>();
            editGroupsByPage.put(pageNum, groupMap);
        }
        // Events with the same action id collect in one set. For example, action ids 5.0, 5.0 and
        // 7.0 give two groups, and the set drops a second add of an equal event.
        if (groupMap.containsKey(validEvent)) {
            LinkedHashSet<WhiteBoardEventBean> whiteBoardEventBeans = groupMap.get(validEvent);
            if (whiteBoardEventBeans != null) {
                whiteBoardEventBeans.add(eventBean);
            }
        } else {
            LinkedHashSet<WhiteBoardEventBean> whiteBoardEventBeans = new LinkedHashSet<>();
            whiteBoardEventBeans.add(eventBean);
            groupMap.put(validEvent, whiteBoardEventBeans);
        }
    }

    public void handleEvents(final int pageNum, final List<WhiteBoardEventBean> events, final boolean fromSocketMessage) {
        // The whole list is posted as one task, so events are dispatched in list order on the main
        // thread.
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (WhiteBoardEventBean eventBean : events) {
                    dispatchEvent(pageNum, eventBean, fromSocketMessage);
                }
            }
        });
    }

    public void handleEvent(final int pageNum, final WhiteBoardEventBean event, final boolean fromSocketMessage) {
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchEvent(pageNum, event, fromSocketMessage);
            }
        });
    }

    /**
     * Finds the group for the graph's action id, trying key 0.0 if the graph id has no entry. From
     * that group it takes the last non-null event and the last non-empty action name and hands
     * both, with the edit's options, to DrawBoardEditUtil.dealEditData. For example, a group [A
     * named line_edit, B unnamed] yields the name line_edit with data B. The edit's options must
     * be a DrawBoardEditToolBean or the cast throws; if there is no group or no event, nothing
     * changes.
     */
    public void applyEditData(WhiteBoardEventBean treeGroup, String action, int pageNum) { //应用编辑的数据
        Double actionId = actionIdByGraphId.get(action);
        double time = 0.0;
        if (actionId != null) {
            time = actionId;
        }
        LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>> measureGroups = editGroupsByPage.get(pageNum);
        WhiteBoardEventBean eventData = null;
        String actionName = "";
        if (measureGroups != null && measureGroups.containsKey(time)) {
            LinkedHashSet<WhiteBoardEventBean> treeMaps = measureGroups.get(time);
            if (treeMaps != null) {
                for (WhiteBoardEventBean eventBean : treeMaps) {
                    //处理数据返回空的事件
                    if (eventBean == null) {
                        continue;
                    }
                    String name = eventBean.getActionName();
                    if (!TextUtils.isEmpty(name)) {
                        actionName = name;
                    }
                    eventData = eventBean;
                }
            }
        }
        if (eventData != null) {
            DrawBoardEditUtil.dealEditData(actionName, eventData, (DrawBoardEditToolBean) treeGroup.getActionOptions());
        }
    }

    private void finishPageIfNeeded(boolean editUpdate, int pageNum) {
        if (editUpdate) {
            DrawBoardView2 drawView = getDrawView2();
            if (drawView != null) {
                // The bitmap is restored before the groups are drawn again onto it.
                drawView.restoreBitmap();
            }
            redrawPage(pageNum);
        }
    }

    private void storeEvent(WhiteBoardEventBean eventBean, int pageNum) {
        LinkedList<WhiteBoardEventBean> list = eventsByPage.get(pageNum);
        // The page list is created on first use; put runs every time but stores the same list.
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(eventBean);
        eventsByPage.put(pageNum, list);
    }

    /**
     * 删除可编辑画笔
     *
     * @param eventBean
     * @param pageNum
     */
    public void removeEvents(WhiteBoardEventBean eventBean, int pageNum) {
        // dispatchEvent calls this only with the two delete names, so the switch there never sees
        // a null name.
        String action = eventBean.getActionName();
        switch (action) {
            case "edit_delete": //根据deleteIds更新
                DrawBoardEditToolBean toolBean = (DrawBoardEditToolBean) eventBean.getActionOptions();
                if (toolBean.deleteIds != null) {
                    if (editGroupsByPage != null && actionIdByGraphId != null) {
                        LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>> measureGroups = editGroupsByPage.get(pageNum);
                        try {
                            // Each known id loses its mapping and the whole group under its action
                            // id, while unknown ids are skipped. For example, deleteIds [g1] with
                            // g1 mapped to 3.0 removes key 3.0 from the page.
                            for (String requestId : toolBean.deleteIds) {
                                if (actionIdByGraphId.containsKey(requestId)) {
                                    if (measureGroups != null) {
                                        measureGroups.remove(actionIdByGraphId.remove(requestId));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case "edit_delete_page": //清空画笔
                if (editGroupsByPage != null) {
                    LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>> measureGroups = editGroupsByPage.get(pageNum);
                    if (measureGroups != null) {
                        // The group keyed -1.0 survives a page clear and all others go. Graph id
                        // mappings stay, so a later edit for a cleared graph finds no group and
                        // changes nothing.
                        LinkedHashSet<WhiteBoardEventBean> value = measureGroups.get(-1.0);
                        measureGroups.clear();
                        if (value != null) {
                            measureGroups.put(-1.0, value);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重新绘制刚页面可操作
     *
     * @param pageNum
     */
    private void redrawPage(int pageNum) {
        LinkedHashMap<Double, LinkedHashSet<WhiteBoardEventBean>> groupMap = editGroupsByPage.get(pageNum);
        if (groupMap == null) {
            return;
        }
        Set<Double> keySet = groupMap.keySet();
        DrawBoardView2 drawView = getDrawView2();
        for (Double key : keySet) {
            if (pageNum != pageNum) {
                return;
            }
            if (key == null) {
                continue;
            }
            LinkedHashSet<WhiteBoardEventBean> group = groupMap.get(key);
            if (group == null) {
                continue;
            }
            for (WhiteBoardEventBean eventBean : group) {
                if (pageNum != pageNum) {
                    return;
                }
                // Only groups with a positive key are drawn, so groups keyed 0.0 or -1.0 are
                // skipped, and a replay passes false for socket origin.
                if (key > 0 && drawView != null) {
                    drawView.drawEvent(eventBean, false);
                }
            }
        }
        getMarkUtils().updateMarkIndex(pageNum);
    }

    /**
     * 清除所有数据
     *
     * @param pageNum
     */
    public void clearAll(int pageNum) {
        // Clears the state for all pages and resets the mark index to 0, posted to the main
        // thread.
        MainThreadUtils2.runOnMainThread(() -> {
            getMarkUtils().switchMarkIndex(0);
            eventsByPage.clear();
            actionIdByGraphId.clear();
            editGroupsByPage.clear();
        });
    }

}
