/*
 * Connects a socket.io connection to the whiteboard. Live "whiteboard_data" packets are moved onto
 * PostSocketThread, filtered and delivered to a single WhiteBoardListener, while questionOperation
 * messages also make a LessonModuleCallBack show or remove the answering board. Outgoing events go
 * through sendMessage. Catching up on pages is a chain of acknowledgements. The
 * "current_whiteboard_data" reply either produces a synthetic slide switch followed by a
 * "whiteboard_page" history request, or produces a parsed snapshot. Until registerEvent stores a
 * non-null socket, every emit is skipped.
 */
package com.zenvevio.lib.signal.socketevents;

import android.text.TextUtils;

import io.socket.emitter.Emitter;

import com.zenvevio.lib.signal.PostSocketThread;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.dorlario.analyes.course.ZmlActionBean;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.YKLogger;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentWhiteBoardEvents {

    private static final String TAG_LOG = TencentWhiteBoardEvents.class.getSimpleName();


    /**
     * Holder idiom: the JVM creates INSTANCE lazily, exactly once, on the first getInstance call,
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static final TencentWhiteBoardEvents INSTANCE = new TencentWhiteBoardEvents();
    }

    /**
     * Set by registerEvent and read by every emit. onDestroy detaches the handler but keeps this
     * reference, so emits made after onDestroy still go out.
     */
    private Socket mSocket;

    public static TencentWhiteBoardEvents getInstance() {
        return TencentWhiteBoardEvents.SingletonHolder.INSTANCE;
    }

    /**
     * 注册socket白板服务
     */
    public void registerEvent(Socket mSocket) {
        // Replaces the stored socket. With null, no handler is attached and later emits become
        // no-ops.
        this.mSocket = mSocket;
        if (this.mSocket != null) {
            this.mSocket.on("whiteboard_data", OnWhiteBoardData);
        }
    }

    /**
     * 释放
     */
    public void onDestroy() {
        // off with only an event name removes every handler for "whiteboard_data". Clearing the
        // fields again in finally drops the listener and callback even if off throws.
        try {
            if (mSocket != null) {
                mSocket.off("whiteboard_data");
            }
            mListener = null;

            mLessonModuleCallBack = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mListener = null;

            mLessonModuleCallBack = null;
        }
    }


    /**
     * 服务器
     */
    private Emitter.Listener OnWhiteBoardData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Only the first socket argument is used. The JSON work is handed to PostSocketThread
            // instead of running in the socket's event callback.
            if (args != null && args.length > 0) {
                final Object object = args[0];
                PostSocketThread.post(new Runnable() {
                    @Override
                    public void run() {
                        whiteBoardDataThread(object);
                    }
                });
            }
        }
    };

    /**
     * Forwards a packet as a single "whiteboard data" message only when its action is zmlMessage;
     * all other action names are dropped. mediaOperation and mediaSync return before forwarding.
     * questionOperation first toggles the answering board from operation.doAnswer and is then
     * still forwarded: {"operation":{"doAnswer":true}} calls shoWhiteBoard, and false calls
     * removeWhiteBoard.
     */
    private void whiteBoardDataThread(Object object) {
        if (object instanceof JSONArray) {
            JSONArray chatArray = (JSONArray) object;
            WhiteBoardEventBean optionsBean = ZegoSocketUtil.tryWhiteBoardFromServer(chatArray);
            if (optionsBean == null) {
                return;
            }
            //过滤媒体操作消息
            String actionName = optionsBean.getActionName();
            if ("zmlMessage".equals(actionName)) {
                Object actionOption = optionsBean.getActionOptions();
                if (actionOption instanceof ZmlActionBean) {
                    ZmlActionBean zmlActionBean = (ZmlActionBean) actionOption;
                    String isOpen = zmlActionBean.getAction();
                    if ("mediaOperation".equals(isOpen)) {
                        return;
                    }

                    //不要音视频同步消息
                    if ("mediaSync".equals(isOpen)) {
                        return;
                    }
                    //白板题目动作类型
                    if ("questionOperation".equals(isOpen)) {

                        Object optionsObject = zmlActionBean.getData();
                        if (optionsObject instanceof JSONObject) {
                            JSONObject questionOpenObject = (JSONObject) optionsObject;
                            try {
                                JSONObject isOpenJson = questionOpenObject.getJSONObject("operation");
                                boolean question = isOpenJson.getBoolean("doAnswer");
                                if (question) {
                                    // 插入白板作答
                                    LessonModuleCallBack callBack = mLessonModuleCallBack;
                                    if (callBack != null) {
                                        callBack.shoWhiteBoard();
                                    }
                                } else {
                                    // 取消白板作答
                                    LessonModuleCallBack callBack = mLessonModuleCallBack;
                                    if (callBack != null) {
                                        callBack.removeWhiteBoard();
                                    }
                                }

                            } catch (JSONException e) {
                                // A missing operation or doAnswer leaves the board as it is; the
                                // message is still forwarded below.
                                e.printStackTrace();
                            }
                        }

                    }
                }
                // Reached by every non-media zmlMessage, including those whose options are not a
                // ZmlActionBean.
                SocketMsgBean socketMsgBean = new SocketMsgBean<WhiteBoardEventBean>();
                socketMsgBean.setMsgType("whiteboard data");
                socketMsgBean.setMsgData(optionsBean);
                WhiteBoardListener listener = mListener;
                if (listener != null) {
                    listener.onWhiteBordData(socketMsgBean);
                }
            }
        }
    }


    /**
     * 发送到服务器
     */
    public void sendMessage(final SocketMsgBean msgBean) {
        // The conversion runs even when there is no socket. The ack only logs the first reply
        // value, or an empty string if the reply has no arguments.
        JSONArray chatArray = ZegoSocketUtil.dealDataToServer(msgBean);
        if (mSocket != null) {
            mSocket.emit("whiteboard_data", new Object[]{chatArray, new Ack() {
                @Override
                public void call(Object... args) {
                    YKLogger.d(TAG_LOG, "服务器:%s", new Object[]{args.length > 0 ? String.valueOf(args[0]) : ""});
                }
            }});
            YKLogger.d(TAG_LOG, "socket发送:%s", new Object[]{chatArray.toString()});
        }
    }

    /**
     * Receives the show and remove decisions derived from questionOperation messages, both live
     * and during page catch-up.
     */
    public interface LessonModuleCallBack {
        /*
         * 显示白板布局
         */
        void shoWhiteBoard();

        /*
         * 移除白板布局
         */
        void removeWhiteBoard();
    }

    /**
     * Only one callback is held, so a later setter call replaces the earlier one; onDestroy clears
     * it.
     */
    private LessonModuleCallBack mLessonModuleCallBack;

    public void setLessonModuleCallBack(LessonModuleCallBack mLessonModuleCallBack) {
        this.mLessonModuleCallBack = mLessonModuleCallBack;
    }

    public void setWhiteBoardListener(WhiteBoardListener listener) {
        mListener = listener;
    }

    private WhiteBoardListener mListener;

    /**
     * This nested type, not the top-level WhiteBoardListener in the same package, is the one this
     * class and WhiteBoardManager use. It receives single events as "whiteboard data" and lists as
     * "whiteboard catch up data".
     */
    public interface WhiteBoardListener {

        void onWhiteBordData(SocketMsgBean msgBean);

    }


    /**
     * Volatile so that a write from the getWhiteboardPage ack is visible to getCurrentPage callers
     * on other threads.
     */
    private volatile int currentPage = 0;

    /**
     * In the ack, the page of the current load becomes a local "!switch-slide" event, followed by
     * a history request. For example, {"currentLoad":"k1","sliderCurrentPage":{"k1":"3.0"}} sets
     * currentPage to 3, delivers a switch to page 3 and emits whiteboard_page(3, "k1").
     */
    public void getWhiteboardPage() {
        if (mSocket == null) {
            return;
        }
        // Unlike the other acks, this one is not posted to PostSocketThread, so the listener runs
        // on the thread that invokes the ack.
        mSocket.emit("current_whiteboard_data", new Object[]{new Ack() {
            @Override
            public void call(final Object... args) {
                if (args == null || args.length <= 0) {
                    return;
                }
                try {
                    Object obj = args[0];
                    if (obj != null) {
                        // Any failure here (a non-object reply, a missing key or non-numeric page
                        // text) is caught below, and nothing is delivered or requested.
                        JSONObject object = (JSONObject) obj;
                        String curLoad = object.getString("currentLoad");

                        JSONObject sliderCurrentPageJson = object.getJSONObject("sliderCurrentPage");
                        if (sliderCurrentPageJson != null) {
                            String page = sliderCurrentPageJson.getString(curLoad);
                            // The page is parsed as a double and then truncated, so "3.7" becomes
                            // 3.
                            currentPage = (int) Double.parseDouble(page);

                            SocketMsgBean bean = new SocketMsgBean();
                            WhiteBoardEventBean eventBean = new WhiteBoardEventBean();
                            eventBean.setX(0);
                            eventBean.setY(0);
                            eventBean.setActionId(-1);
                            eventBean.setActionName("!switch-slide");

                            SwitchSlideOptionsBean slideOptionsBean = new SwitchSlideOptionsBean();
                            slideOptionsBean.setPageNum(currentPage);
                            eventBean.setActionOptions(slideOptionsBean);

                            bean.setMsgType("whiteboard data");
                            bean.setMsgData(eventBean);
                            WhiteBoardListener listener = mListener;
                            if (listener != null) {
                                listener.onWhiteBordData(bean);
                            }
                            sendWhiteboardPage(currentPage, curLoad);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }});
    }

    /**
     * Returns true, meaning the caller skips this reply, when it has no usable page for its
     * current load. A null or absent sliderCurrentPage, no entry for the currentLoad key, an empty
     * value, or a JSON error all lead to true. For example,
     * {"currentLoad":"k","sliderCurrentPage":{"k":"2"}} returns false.
     */
    private boolean currentLoadHandle(JSONObject object) {
        String errorHash = "";
        String currentLoad = "";
        try {
            if (!object.isNull("currentLoad")) {
                currentLoad = object.getString("currentLoad");
            }

            if (!object.isNull("sliderCurrentPage")) {
                JSONObject sliderCurrentPageJson = object.getJSONObject("sliderCurrentPage");
                if (!sliderCurrentPageJson.isNull(currentLoad)) {
                    errorHash = sliderCurrentPageJson.getString(currentLoad);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(errorHash)) {
            return true;
        }
        return false;
    }

    /**
     * Each JSONObject argument with a usable page is merged, parsed and delivered as one
     * "whiteboard catch up data" list. Arguments that are not JSONObjects are ignored.
     */
    private void currentWhiteDataThread(Object[] args, Object[] whiteboardPPtArgs) {
        if (args == null || args.length <= 0) {
            return;
        }
        for (Object obj : args) {
            if (obj instanceof JSONObject) {
                JSONObject object = (JSONObject) obj;
                YKLogger.i("current_whiteboard_data-------->" + object.toString());
                if (currentLoadHandle(object)) {
                    continue;
                }
                // Merging has to come before parsing so that the parser and the zml lookup below
                // see the caller's zml, ppts, before and after entries. The reply object is
                // modified in place.
                zmlAndPPtDataHandle(object, whiteboardPPtArgs);
                List<WhiteBoardEventBean> beans = ZegoSocketUtil.parseZmlpptToCurWhiteboard(object);
                WhiteBoardEventBean zmlEventBean = null;
                try {
                    if (!object.isNull("zml")) {
                        JSONObject zml = object.getJSONObject("zml");
                        if (!zml.isNull("coursewareHfiveId")) {
                            String hashcode = zml.getString("coursewareHfiveId");
                            zmlEventBean = ZegoSocketUtil.loadSlideZml(hashcode);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When the zml courseware id resolves to a slide event, that single event replaces
                // everything parsed above.
                if (zmlEventBean != null) {
                    beans.clear();
                    beans.add(zmlEventBean);
                }
                // An empty result is skipped, so no empty list is ever sent.
                if (CollectionUtils.isEmpty(beans)) {
                    continue;
                }
                SocketMsgBean msgBean = new SocketMsgBean();
                msgBean.setMsgData(beans);
                msgBean.setMsgType("whiteboard catch up data");

                WhiteBoardListener listener = mListener;
                if (listener != null) {
                    listener.onWhiteBordData(msgBean);
                }
            }
        }
    }

    /**
     * Copies the caller's arguments by position: index 0 JSONObject goes to zml, 1 JSONArray to
     * ppts, 2 JSONObject to before, and 3 JSONObject to after. A present entry overwrites the
     * server's key. A wrong type or a short array leaves the key untouched. Each put has its own
     * try, so one failure does not stop the rest.
     */
    private void zmlAndPPtDataHandle(JSONObject object, Object[] whiteboardPPtArgs) {
        try {
            if (whiteboardPPtArgs != null && whiteboardPPtArgs.length >= 1 && whiteboardPPtArgs[0] instanceof JSONObject) {
                JSONObject zmlEventObj = (JSONObject) whiteboardPPtArgs[0];
                object.put("zml", zmlEventObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (whiteboardPPtArgs != null && whiteboardPPtArgs.length >= 2 && whiteboardPPtArgs[1] instanceof JSONArray) {
                JSONArray pptEventObj = (JSONArray) whiteboardPPtArgs[1];
                object.put("ppts", pptEventObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (whiteboardPPtArgs != null && whiteboardPPtArgs.length >= 3 && whiteboardPPtArgs[2] instanceof JSONObject) {
                JSONObject beforeObj = (JSONObject) whiteboardPPtArgs[2];
                object.put("before", beforeObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (whiteboardPPtArgs != null && whiteboardPPtArgs.length >= 4 && whiteboardPPtArgs[3] instanceof JSONObject) {
                JSONObject afterObj = (JSONObject) whiteboardPPtArgs[3];
                object.put("after", afterObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The varargs are captured by the ack and read only after the server replies, on
     * PostSocketThread. Pass them in the order zmlAndPPtDataHandle expects.
     */
    public void emitCurrentWhiteboardPage(final Object... whiteboardPPtArgs) {
        if (mSocket != null) {
            mSocket.emit("current_whiteboard_data", new Object[]{new Ack() {
                @Override
                public void call(final Object... args) {
                    PostSocketThread.post(new Runnable() {
                        @Override
                        public void run() {
                            currentWhiteDataThread(args, whiteboardPPtArgs);
                        }
                    });
                }
            }});
        }
    }

    /**
     * Runs on PostSocketThread; nothing is delivered when ZegoSocketUtil returns null for the key.
     */
    public void manuallySwitchPage(String imgKey) {
        final String key = imgKey;
        PostSocketThread.post(new Runnable() {
            @Override
            public void run() {
                switchPageThread(key);
            }
        });
    }

    private void switchPageThread(String imgKey) {
        WhiteBoardEventBean whiteBoardEventBeanS = ZegoSocketUtil.manuallySwitchPage(imgKey);
        if (whiteBoardEventBeanS != null) {
            SocketMsgBean socketMsgBean = new SocketMsgBean();
            socketMsgBean.setMsgType("whiteboard data");
            socketMsgBean.setMsgData(whiteBoardEventBeanS);
            WhiteBoardListener listener = mListener;
            if (listener != null) {
                listener.onWhiteBordData(socketMsgBean);
            }

        }
    }

    /**
     * args[0] should be a JSONArray of objects, each holding one event array under "data". A
     * JSONException, for example an element that is not an object or has no data, stops parsing
     * but keeps the events already read.
     */
    private void whiteBoardPageThread(Object[] args) {
        if (args == null || args.length <= 0) {
            return;
        }

        List<WhiteBoardEventBean> whiteBoardList = new ArrayList<>();
        boolean isDoAnswer = false;
        Object jsonArg = args[0];
        try {
            if (jsonArg instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) jsonArg;
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        Object object = jsonObject.get("data");
                        if (object instanceof JSONArray) {
                            WhiteBoardEventBean eventBean = ZegoSocketUtil.tryWhiteBoardFromServer((JSONArray) object);
                            if (eventBean != null) {
                                whiteBoardList.add(eventBean);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //过滤掉媒体操作消息
        Map<String, WhiteBoardEventBean> questionMap = new HashMap<>();
        // Each zmlMessage that has a ZmlActionBean is taken out of the list. Media actions are
        // dropped, and every other action keeps only its last occurrence. For example, [draw,
        // questionOperation A, X, questionOperation B] becomes draw followed by X and B, in
        // HashMap order.
        Iterator<WhiteBoardEventBean> iterator = whiteBoardList.iterator();
        while (iterator.hasNext()) {
            WhiteBoardEventBean item = iterator.next();
            String actionName = item.getActionName();
            if ("zmlMessage".equals(actionName)) {
                Object actionOptionObj = item.getActionOptions();
                if (actionOptionObj instanceof ZmlActionBean) {
                    ZmlActionBean zmlActionBean = (ZmlActionBean) actionOptionObj;
                    String actionAsView = zmlActionBean.getAction();
                    if ("mediaOperation".equals(actionAsView) || "mediaSync".equals(actionAsView)) {
                        iterator.remove();
                    } else {
                        //每种动作只保留最后一条消息
                        questionMap.put(actionAsView, item);
                        iterator.remove();
                    }
                }
            }
        }
        if (!questionMap.isEmpty()) {
            whiteBoardList.addAll(questionMap.values());
        }

        questionMap.clear();

        // The list is delivered even when it is empty.
        SocketMsgBean msgBean = new SocketMsgBean();
        msgBean.setMsgType("whiteboard catch up data");
        msgBean.setMsgData(whiteBoardList);
        WhiteBoardListener listener = mListener;
        if (listener != null) {
            listener.onWhiteBordData(msgBean);
        }

        try {
            //插入和取消题目消息
            for (WhiteBoardEventBean item : whiteBoardList) {
                if (item == null) {
                    continue;
                }
                String actionName = item.getActionName();
                if ("zmlMessage".equals(actionName)) {
                    Object actionOptionObj = item.getActionOptions();
                    if (actionOptionObj instanceof ZmlActionBean) {
                        ZmlActionBean zmlActionBean = (ZmlActionBean) actionOptionObj;
                        String actionAsView = zmlActionBean.getAction();
                        if ("questionOperation".equals(actionAsView) && zmlActionBean.getData() instanceof JSONObject) {
                            JSONObject questionOpenObj = (JSONObject) zmlActionBean.getData();
                            JSONObject isOpenJson = questionOpenObj.getJSONObject("operation");
                            if (isOpenJson.has("doAnswer")) {
                                isDoAnswer = isOpenJson.getBoolean("doAnswer");
                            } else {
                                isDoAnswer = false;
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fires on every catch-up, so a page with no question, or with doAnswer false, removes the
        // answering board.
        if (isDoAnswer) {
            // 插入白板作答
            LessonModuleCallBack callBack = mLessonModuleCallBack;
            if (callBack != null) {
                callBack.shoWhiteBoard();
            }
        } else {
            // 取消白板作答
            LessonModuleCallBack callBack = mLessonModuleCallBack;
            if (callBack != null) {
                callBack.removeWhiteBoard();
            }
        }
    }

    /**
     * The reply is handled on PostSocketThread by whiteBoardPageThread, which rebuilds that page's
     * events.
     */
    public void sendWhiteboardPage(int currentPage, String imgKey) {
        if (mSocket == null) {
            return;
        }
        mSocket.emit("whiteboard_page", new Object[]{currentPage, imgKey, new Ack() {
            @Override
            public void call(final Object... args) {
                PostSocketThread.post(new Runnable() {
                    @Override
                    public void run() {
                        whiteBoardPageThread(args);
                    }
                });
            }
        }});

    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
