package app.quadevel;

import com.cyvozo.pellemex.board.BoardEventManager;
import com.cyvozo.pellemex.board.BoardEventParser;
import com.cyvozo.pellemex.mini.bean.CurrFlexibleBlackboard;
import com.cyvozo.pellemex.mini.bean.FlexibleBlackboardInfosBean;
import com.cyvozo.pellemex.mini.presenter.PresenterProvider;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes flexible-blackboard socket traffic. Navigation goes to the page controller, and drawing
 * events go to the event manager for the current slide.
 */
public class FlexibleBoardHandler extends BoardEventParser {
    private final FlexibleBoardPageController pageController;
    private final BoardEventManager pageListener;

    public FlexibleBoardHandler(FlexibleBoardPageController ctrl, BoardEventManager listener) {
        this.pageController = ctrl;
        this.pageListener = listener;
    }

    /**
     * Unsynced request, so asking for the slide already shown does nothing. Otherwise the slide's
     * strokes are cleared through the callback before the commit is posted to the main thread.
     */
    private void gotoPage(int pageNum) {
        if (pageController == null) return;
        pageController.requestPage(pageNum, false, () -> {
            if (pageListener != null) {
                pageListener.clearAll(pageNum);
            }
        });
    }

    public void onBoardEvent(Object... args) {
        try {
            for (Object arg : args) {
                if (!(arg instanceof JSONObject)) continue;
                JSONObject json = (JSONObject) arg;
                if (!json.has("data")) continue;
                
                WhiteBoardEventBean evt = parseEvent(json.getJSONArray("data"));
                String name = evt.getActionName();
                
                // Slide-control actions and messages are not drawing, so they are never replayed
                // onto the canvas.
                if ("!load-slides".equals(name) ||
                    "!switch-slide".equals(name) ||
                    "!scroll-slide".equals(name) ||
                    "zmlMessage".equals(name)) {
                    continue;
                }
                
                // This is -1 while no board is selected, or after selectPage and before any
                // requestPage. Events arriving then are dropped.
                int idx = pageController != null ? pageController.currentPageIndex() : -1;
                if (idx >= 0 && pageListener != null) {
                    pageListener.handleEvent(idx, evt, true);
                }
            }
        } catch (Exception e) {
            // A malformed entry aborts the remaining args as well, not just itself.
            e.printStackTrace();
        }
    }

    @Override
    public void onSwitchSlide(JSONArray data) throws JSONException {
        if (data.length() < 1) return;
        int pn = data.getInt(0);
        if (pn < Integer.MAX_VALUE && pn > Integer.MIN_VALUE) {
            gotoPage(data.getInt(0));
        }
    }

    @Override
    public void onLoadSlides(JSONArray data) throws JSONException {
        // Unsynced select, so reloading the board already current is a no-op.
        if (data.length() < 1) return;
        String idx = data.getString(0);
        if (pageController != null) {
            pageController.selectPage(idx, false);
        }
    }

    public static final String brushsKey = "flexibleBlackboardBrushs";

    /**
     * For example, index 3 gives "flexible-board-code3". FlexibleBoardModule.parseBoardIndex turns
     * it back into 3.
     */
    public static String boardCode(int index) {
        return FlexibleBoardModule.boardCodePrefix + index;
    }

    public void onPageSwitch(Object[] holder) {
        if (holder == null || holder.length <= 0) return;
        Object raw = holder[0];
        try {
            if (raw instanceof JSONObject) {
                JSONObject payload = (JSONObject) raw;
                // Both keys are required. A payload missing either one is ignored without error.
                if (payload.has(FlexibleBoardModule.seqKey) && payload.has(FlexibleBoardModule.pageNumKey)) {
                    // seq must be an int, but only the page number drives navigation
                    payload.getInt(FlexibleBoardModule.seqKey);
                    int pn = payload.getInt(FlexibleBoardModule.pageNumKey);
                    gotoPage(pn);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply may arrive after the user moved on. Events are applied only if that board is still
     * at that slide, otherwise they are discarded.
     */
    public void onBrushData(String boardCode, int idx, Object... args) {
        if (args == null || args.length <= 0) return;
        
        List<WhiteBoardEventBean> events = new ArrayList<>();
        try {
            for (Object raw : args) {
                if (!(raw instanceof JSONObject)) continue;
                JSONObject wrapper = (JSONObject) raw;
                // A wrapper without "data" throws and ends collection. Events gathered before it
                // are still delivered.
                JSONObject data = wrapper.getJSONObject("data");
                if (data.has(brushsKey)) {
                    collectEvents(events, data.getJSONArray(brushsKey));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (!events.isEmpty() && pageController != null && pageListener != null) {
            boolean match = pageController.isPageAt(boardCode, idx);
            if (match) {
                pageListener.handleEvents(idx, events, false);
            }
        }
    }

    private void collectEvents(List<WhiteBoardEventBean> out, JSONArray arr) throws Exception {
        for (int i = 0, len = arr.length(); i < len; i++) {
            JSONObject item = arr.getJSONObject(i);
            if (item == null) continue;
            
            WhiteBoardEventBean evt = parseEvent(item.getJSONArray("data"));
            String name = evt.getActionName();
            
            if ("!load-slides".equals(name) ||
                "!switch-slide".equals(name) ||
                "!scroll-slide".equals(name) ||
                "zmlMessage".equals(name)) {
                continue;
            }
            
            out.add(evt);
        }
    }

    /**
     * Both steps are synced, so this re-selects and clears the page even when it is already shown.
     */
    public void openPage(int idx, int pageNumber) {
        final String code = boardCode(idx);
        if (pageController != null) {
            pageController.selectPageWithCallback(code, pageNumber, () -> {
                if (pageListener != null) {
                    pageListener.clearAll(pageNumber);
                }
            });
        }
    }

    public void forwardInfos(FlexibleBlackboardInfosBean info) {
        FlexibleBoardView view = findFlexibleView();
        if (view != null) {
            view.onBlackboardInfos(info);
        }
    }

    public void forwardBlackboard(CurrFlexibleBlackboard board) {
        FlexibleBoardView view = findFlexibleView();
        if (view != null) {
            view.onBlackboard(board);
        }
    }

    /**
     * Only a host implementing FlexibleBoardView receives forwarded infos. For any other host they
     * are dropped.
     */
    private FlexibleBoardView findFlexibleView() {
        if (pageController == null) return null;
        PresenterProvider host = pageController.getHost();
        return (host instanceof FlexibleBoardView) ? (FlexibleBoardView) host : null;
    }
}
