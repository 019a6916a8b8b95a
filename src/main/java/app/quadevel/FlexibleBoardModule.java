package app.quadevel;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.board.BoardEventManager;
import com.cyvozo.pellemex.board.PageEventListener;
import com.cyvozo.pellemex.mini.bean.CurrFlexibleBlackboard;
import com.cyvozo.pellemex.mini.bean.FlexibleBlackboardInfosBean;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.cyvozo.pellemex.mini.presenter.PresenterProvider;
import com.cyvozo.pellemex.mini.socket.SocketThreadPool;
import com.norrotia.base.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wires the socket events for the flexible blackboard to FlexibleBoardHandler. Page commits from
 * the controller are sent back out through sendPage.
 */
public class FlexibleBoardModule extends BasePresenter2 {
    public static final String boardCodePrefix = "flexible-board-code";
    public static final String seqKey = "seq";
    public static final String pageNumKey = "pageNum";

    private final PageRelay pageController = new PageRelay();
    private FlexibleBoardHandler handler;

    private FlexibleBoardModule(StudyRoomListener listener, PresenterProvider view) {
        super(listener, view);
    }

    /**
     * Returns -1 for an empty code, a code without the prefix, or a non-numeric suffix. For
     * example, "flexible-board-code3" gives 3.
     */
    private int parseBoardIndex(String boardCode) {
        Integer idx = null;
        try {
            if (!TextUtils.isEmpty(boardCode) && boardCode.contains(boardCodePrefix)) {
                String suffix = boardCode.substring(boardCodePrefix.length());
                idx = Integer.valueOf(suffix);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idx == null ? -1 : idx;
    }

    public static FlexibleBoardModule create(StudyRoomListener listener, PresenterProvider viewProvider) {
        FlexibleBoardModule module = new FlexibleBoardModule(listener, viewProvider);
        // Runs after construction, so the pageController field already exists when it is passed as
        // the listener.
        module.initHandlers(viewProvider, module.pageController);
        return module;
    }

    private void initHandlers(PresenterProvider provider, PageEventListener listener) {
        FlexibleBoardPageController ctrl = new FlexibleBoardPageController(provider, listener);
        BoardEventManager evtMgr = new BoardEventManager(provider);
        handler = new FlexibleBoardHandler(ctrl, evtMgr);
    }

    @Override
    public void logEvent(String event, String args) {
        if ("openBlackboard".equals(event)) {
            FlexibleBlackboardInfosBean info = JsonUtils.fromJsonWithType(args,
                    new TypeToken<FlexibleBlackboardInfosBean>() {});
            // Only an open event sets the opened flag. A null parse result is still forwarded.
            if (info != null) {
                info.setOpened(true);
            }
            if (handler != null) {
                handler.forwardInfos(info);
            }
        } else if ("closeBlackboard".equals(event)) {
            FlexibleBlackboardInfosBean info = JsonUtils.fromJsonWithType(args,
                    new TypeToken<FlexibleBlackboardInfosBean>() {});
            if (handler != null) {
                handler.forwardInfos(info);
            }
        }
    }

    @Override
    public void logEventArgs(String event, Object... args) {
        if ("initBlackboard".equals(event)) {
            if (handler != null) {
                // args[0] must be a CurrFlexibleBlackboard. A wrong type or empty args is not
                // caught here.
                handler.forwardBlackboard((CurrFlexibleBlackboard) args[0]);
            }
        } else if ("switch_flexible".equals(event)) {
            if (handler != null) {
                handler.onPageSwitch(args);
            }
        } else if ("whiteboard_data".equals(event)) {
            if (handler != null) {
                handler.onBoardEvent(args);
            }
        } else if ("flexible_blackboard_page".equals(event)) {
            try {
                if (handler != null) {
                    // Both args must be boxed Integers. Anything else throws and is swallowed
                    // below.
                    int seq = (int) args[0];
                    int pn = (int) args[1];
                    handler.openPage(seq, pn);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void forwardWhiteboardPage(String evtName, String boardCode, int pageNumber, Object... data) {
        if (handler != null && "whiteboard_page".equals(evtName)) {
            handler.onBrushData(boardCode, pageNumber, data);
        }
    }

    public void sendPage(String boardCode, final int pageNumber) {
        // An unparsable code is sent as seq -1.
        int seq = parseBoardIndex(boardCode);
        JSONObject json = new JSONObject();
        try {
            json.put(seqKey, seq);
            json.put(pageNumKey, pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        sendMessageOnEvent("flexible_blackboard_page", json, new io.socket.client.Ack() {
            @Override
            public void call(Object... objects) {
                // The ack payload carries the page's brush data. It is handed to the socket pool
                // rather than handled on the ack thread.
                postWhiteboardPage(boardCode, pageNumber, objects);
            }
        });
    }

    private void postWhiteboardPage(final String boardCode, final int pageNumber, final Object[] data) {
        SocketThreadPool.exeSingleTask(new Runnable() {
            @Override
            public void run() {
                forwardWhiteboardPage("whiteboard_page", boardCode, pageNumber, data);
            }
        });
    }

    @Override
    public String getTag() {
        return "com_small_black";
    }

    private class PageRelay implements PageEventListener {
        @Override
        public void onPageEvent(String pageId, int slideIndex) {
            FlexibleBoardModule.this.sendPage(pageId, slideIndex);
        }
    }
}
