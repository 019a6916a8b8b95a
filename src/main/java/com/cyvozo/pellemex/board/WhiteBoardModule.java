/*
 * Presenter for the board socket channel that builds one dispatcher with its page manager, event
 * manager and event queue, and feeds socket traffic into it. Incoming whiteboard_data events go to
 * live handling. When the page manager settles a page index, the relay sends a whiteboard_page
 * request, and its acknowledgement is dispatched on a socket worker as page history. A
 * current-board request is answered through WhiteBoardSocketCallback, which ends in the
 * dispatcher's onPageLoad.
 */
package com.cyvozo.pellemex.board;

import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.cyvozo.pellemex.mini.presenter.PresenterProvider;
import com.cyvozo.pellemex.mini.socket.SocketThreadPool;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.signal.socketevents.ZegoSocketUtil;

import io.socket.client.Ack;

public class WhiteBoardModule extends BasePresenter2 {

    private final PageChangeRelay listenerRelay = new PageChangeRelay();

    /**
     * Package-private so WhiteBoardCallbackTask can reach it; it is null until create calls
     * initDispatcher.
     */
    WhiteBoardEventDispatcher dispatcher;

    private WhiteBoardModule(StudyRoomListener listener, PresenterProvider provider) {
        super(listener, provider);
    }

    /**
     * The constructor is private because the dispatcher has to be wired after construction; the
     * relay is an inner class that needs the built module.
     */
    public static WhiteBoardModule create(StudyRoomListener listener, PresenterProvider provider) {
        WhiteBoardModule module = new WhiteBoardModule(listener, provider);
        module.initDispatcher(provider, module.listenerRelay);
        return module;
    }

    @Override
    public String getTag() {
        return "com_board";
    }

    public void forwardPageEvent(String page, int index) {
        sendPageEvent(page, index);
    }

    /**
     * All three parts use the same provider, so they reach the same board controller and draw
     * view.
     */
    private void initDispatcher(PresenterProvider provider, PageEventListener pageListener) {
        BoardPageManager pageManager = new BoardPageManager(provider, pageListener);
        BoardEventManager slidePresenter = new BoardEventManager(provider);
        BoardEventQueue eventQueue = new BoardEventQueue(provider);
        dispatcher = new WhiteBoardEventDispatcher(pageManager, slidePresenter, eventQueue);

    }

    /**
     * The acknowledgement's payload is handed to a worker thread and processed as page data for
     * this page and index.
     */
    public void sendPageEvent(String page, int index) {
        sendMessageOnEventWithArgs("whiteboard_page", new Ack() {
            @Override
            public void call(Object... os) {
                runPageEventAsync(page, index, os);
            }
        }, index, page);
    }


    @Override
    public void logEventArgs(String event, Object... args) {
        // Only whiteboard_data reaches the dispatcher here; every other event name is ignored.
        if (dispatcher != null && "whiteboard_data".equals(event)) {
            dispatcher.onWhiteBoardData(args);
        }
    }

    public void dispatchPageEvent(String event, String page, int index, Object... args) {
        if (dispatcher != null && "whiteboard_page".equals(event)) {
            dispatcher.onPageData(page, index, args);
        }
    }

    public void requestCurrentBoard(String page, int index, boolean isRefresh) {
        // The response goes to WhiteBoardSocketCallback, then to WhiteBoardCallbackTask on a
        // worker, and finally to onPageLoad.
        sendEvent("current_whiteboard_data", new WhiteBoardSocketCallback(this, page, index, isRefresh));

    }

    public void sendBoardData(String questionId, SocketMsgBean<WhiteBoardEventBean> bean) {
        // The acknowledgement triggers the answer feedback check for the question that was sent.
        sendMessageOnEvent("whiteboard_data", ZegoSocketUtil.dealDataToServer(bean), new Ack() {
            @Override
            public void call(Object... os) {
                if (dispatcher != null) {
                    dispatcher.handleQuestionAnswer(questionId);
                }
            }
        });
    }

    private void runPageEventAsync(String page, int index, Object[] args) {
        SocketThreadPool.exeSingleTask(new Runnable() {
            @Override
            public void run() {
                dispatchPageEvent("whiteboard_page", page, index, args);
            }
        });

    }

    /**
     * Passes page-index notifications from the page manager back out to the socket as
     * whiteboard_page requests.
     */
    private class PageChangeRelay implements PageEventListener {
        @Override
        public void onPageEvent(String page, int index) {
            sendPageEvent(page, index);
        }
    }

    public void replayBoardEvents() {
        WhiteBoardEventDispatcher ds = dispatcher;
        if (ds != null) {
            ds.replayEvents();
        }
    }

    public void notifyHuaBanClick() {
        StudyRoomListener listener = getListener();
        if (listener != null) {
            listener.onHuaBanClick();
        }
    }

    public void notifyListener(String msg) {
        StudyRoomListener listener = getListener();
        if (listener != null) {
            listener.onMessageReceived(msg);
        }
    }
}
