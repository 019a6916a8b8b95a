/*
 * Routes parsed whiteboard socket messages to the page manager, the event manager and the event
 * queue, which were built together around one host. A slide-load message sets the current page. A
 * slide switch sets the index and, when it changes, clears the drawn and queued events for that
 * page. Live drawing data, page history and slide or zml actions are all tied to the current page
 * index, and each is dropped while that index is -1. Page loads first choose a page and index from
 * the response, then let the page manager reset state.
 */
package com.cyvozo.pellemex.board;

import android.text.TextUtils;

import com.cyvozo.pellemex.mini.bean.AnswerOptionInfo;
import com.cyvozo.pellemex.mini.dialog.AnswerFeedbackDialog;
import com.cyvozo.pellemex.mini.dialog.DialogManager;
import com.cyvozo.pellemex.mini.presenter.PresenterProvider;
import com.cyvozo.pellemex.mini.socket.SocketThreadPool;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteBoardEventDispatcher extends BoardEventParser {

    private final BoardPageManager pageManager;
    private final BoardEventManager slidePresenter;
    private final BoardEventQueue eventQueue;

    public WhiteBoardEventDispatcher(BoardPageManager pageManager, BoardEventManager slidePresenter, BoardEventQueue eventQueue) {
        this.pageManager = pageManager;
        this.slidePresenter = slidePresenter;
        this.eventQueue = eventQueue;
    }

    @Override
    public void onSwitchSlide(JSONArray jsonArray) throws JSONException {
        // Rejects values equal to Integer.MAX_VALUE or Integer.MIN_VALUE; getInt throws
        // JSONException for a non-numeric first element.
        if (jsonArray.length() >= 1) {
            if (jsonArray.getInt(0) < Integer.MAX_VALUE && jsonArray.getInt(0) > Integer.MIN_VALUE) {
                int index = jsonArray.getInt(0);
                if (pageManager != null) {
                    // The clear callback runs only when the index differs from the stored one,
                    // because runReadyCallback is false.
                    pageManager.setPageIndex(index, false, () -> {
                        if (slidePresenter != null) {
                            slidePresenter.clearAll(index);
                        }
                        if (eventQueue != null) {
                            eventQueue.clearEvents(index);
                        }
                    });
                }

            }
        }
    }

    /**
     * Only JSONObject items with a "data" array are parsed. The try wraps the loop, so one failing
     * item also drops the items after it.
     */
    public void onWhiteBoardData(Object... data) {
        try {
            for (Object d : data) {
                if (d instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) d;
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        WhiteBoardEventBean bean = parseEvent(jsonArray);
                        String action = bean.getActionName();
                        // These control and zml actions are not passed on as drawing events.
                        boolean specialEvent = "!load-slides".equals(action)
                                || "!switch-slide".equals(action)
                                || "!scroll-slide".equals(action)
                                || "zmlMessage".equals(action);
                        if (!specialEvent) {
                            int index = -1;
                            if (pageManager != null) {
                                index = pageManager.currentPageIndex();
                            }
                            // Live events pass true, while page history in onPageData passes
                            // false.
                            if (index >= 0 && slidePresenter != null) {
                                slidePresenter.handleEvent(index, bean, true);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current index on a single-task socket worker; the queue then posts the replay to
     * the main thread.
     */
    public void replayEvents() {
        SocketThreadPool.exeSingleTask(new Runnable() {
            @Override
            public void run() {
                if (pageManager != null && eventQueue != null) {
                    int pageIndex = pageManager.currentPageIndex();
                    if (pageIndex >= 0) {
                        eventQueue.replayEvents(pageIndex);
                    }
                }
            }
        });
    }

    /**
     * An unknown question id returns silently. Only BLANK questions show the feedback dialog.
     */
    public void handleQuestionAnswer(String questionId) {
        // The host is reached through the page manager's context; only a BoardWareFragment host
        // can look up answer options.
        BoardContext ctx = pageManager;
        if (ctx != null) {
            PresenterProvider host = ctx.getHost();
            if (host instanceof BoardWareFragment) {
                BoardWareFragment fragment = (BoardWareFragment) host;
                AnswerOptionInfo optionInfo = fragment.getStudentZmlAnswerOptions().get(questionId);
                if (optionInfo == null) {
                    return;
                }
                if (optionInfo.getQuestionType() == AnswerOptionInfo.BLANK) {
                    DialogManager.getInstance().showAnswerFeedback(AnswerFeedbackDialog.TYPE_SUBMIT_ALT, true, new String[0]);
                }
            }
        }
    }

    @Override
    public void onLoadSlides(JSONArray jsonArray) throws JSONException {
        if (jsonArray.length() >= 1) {
            String page = jsonArray.getString(0);
            if (pageManager != null) {
                pageManager.setCurrentPage(page, false);
            }
        }
    }

    /**
     * Only the first data element is read, and the events are dropped if the page and index are no
     * longer current when the response arrives.
     */
    public void onPageData(String page, int index, Object... data) {
        if (data == null || data.length <= 0) {
            return;
        }
        List<WhiteBoardEventBean> eventBeans = new ArrayList<>();
        Object d = data[0];
        if (d instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) d;
            try {
                // A parse failure is printed, and any events collected before it are still used.
                collectEvents(eventBeans, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (eventBeans.isEmpty()) {
            return;
        }

        if (pageManager == null || slidePresenter == null) {
            return;
        }

        if (!pageManager.isCurrentPage(page, index)) {
            return;
        }

        DrawBoardView2 drawView = slidePresenter.getDrawView2();
        // A view that is not ready only gets its tool set. The history is replayed only into a
        // ready view, after clearing it.
        if (drawView != null && !drawView.isReady()) {
            drawView.setTool(page, index);
            return;
        }

        if (drawView != null) {
            drawView.clear();
        }
        slidePresenter.handleEvents(index, eventBeans, false);

    }


    /**
     * Chooses the page in this order: currentLoad, with its index from sliderCurrentPage;
     * otherwise an index above 0 used as the page name; otherwise "draftboard" for an empty page.
     * Example: currentLoad "p3" with {"p3":"2"} gives page "p3", index 2, while no currentLoad and
     * index 5 give page "5", index 0.
     */
    public void onPageLoad(String page, int index, boolean isRefresh, Object... data) {
        if (data == null || data.length <= 0) {
            return;
        }
        Object d = data[0];
        if (!(d instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) d;

        String targetPage = "";
        int targetIndex = 0;
        JSONObject curPageObj = null;
        try {
            // A missing "data" object is printed and leaves targetPage empty, so the fallbacks
            // below decide the page.
            JSONObject jsonObject = json.getJSONObject("data");
            if (!jsonObject.isNull("currentLoad")) {
                targetPage = jsonObject.getString("currentLoad");
            }
            if (!jsonObject.isNull("sliderCurrentPage")) {
                curPageObj = jsonObject.getJSONObject("sliderCurrentPage");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(targetPage)) {
            try {
                if (curPageObj != null && !curPageObj.isNull(targetPage)) {
                    targetIndex = Integer.parseInt(curPageObj.getString(targetPage));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            page = targetPage;
        } else if (index > 0) {
            page = String.valueOf(index);
        } else if (TextUtils.isEmpty(page)) {
            page = "draftboard";
        }

        if (pageManager == null) {
            return;
        }

        int targetFinal = targetIndex;
        // Clearing the slide and queued events happens only when the page manager runs the ready
        // callback.
        pageManager.setPageAndIndex(page, targetIndex, isRefresh, () -> {
            BoardEventManager manager = slidePresenter;
            if (manager != null) {
                manager.clearAll(targetFinal);
            }
            BoardEventQueue queue = eventQueue;
            if (queue != null) {
                queue.clearEvents(targetFinal);
            }
        });

    }

    /**
     * Expects "data" to be an array of arrays of event objects, each with its own "data" array;
     * entries that are not arrays are skipped. A non-object event throws to the caller.
     */
    private void collectEvents(List<WhiteBoardEventBean> list, JSONObject json) throws Exception {
        JSONArray dataArray = json.getJSONArray("data");
        int size = dataArray.length();
        for (int i = 0; i < size; i++) {
            if (dataArray.get(i) instanceof JSONArray) {
                JSONArray inner = dataArray.getJSONArray(i);
                if (inner == null) {
                    continue;
                }
                int innerSize = inner.length();
                for (int j = 0; j < innerSize; j++) {
                    JSONObject eventJson = inner.getJSONObject(j);
                    if (eventJson == null) {
                        continue;
                    }
                    JSONArray contentArray = eventJson.getJSONArray("data");
                    WhiteBoardEventBean bean = parseEvent(contentArray);
                    String action = bean.getActionName();
                    boolean skip = "!load-slides".equals(action)
                            || "!switch-slide".equals(action)
                            || "!scroll-slide".equals(action)
                            || "zmlMessage".equals(action);
                    if (!skip) {
                        list.add(bean);
                    }
                }
            }
        }
    }

    @Override
    public void afterSlide(WhiteBoardEventBean eventBean) {
        int index = -1;
        if (pageManager != null) {
            index = pageManager.currentPageIndex();
        }
        if (index >= 0 && eventQueue != null) {
            eventQueue.storeAndApply(index, eventBean);
        }
    }

    @Override
    public void afterZmlAction(WhiteBoardEventBean eventBean) {
        int index = -1;
        if (pageManager != null) {
            index = pageManager.currentPageIndex();
        }
        if (index >= 0 && eventQueue != null) {
            eventQueue.queueEvent(index, eventBean);
        }
    }
}
