/*
 * Bridges a shared whiteboard over a Socket.IO socket. Three server events (document strokes,
 * flexible-board page switches and flexible-board strokes) are parsed with tryWhiteBoardFromServer
 * or manuallySwitchPage into WhiteBoardEventBean objects. Each result is wrapped in a
 * SocketMsgBean and handed to the WhiteBoardDispatchListener with an int code that tells the kind:
 * -2 for a catch-up list, -3 for a page switch, -4 for a live stroke, or a page number for fetched
 * page content. Outgoing requests use emit with an Ack, and every Ack and event callback hands its
 * parsing to SocketThreadPool.exeSingleTask. Callers set the listener and call registerEvent;
 * unRegisterEvent detaches the handlers and drops the listener.
 */
package com.zenvevio.lib.signal.socketevents;

import android.text.TextUtils;

import com.zenvevio.lib.signal.SocketThreadPool;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.libprotocol.common.AgentConstant;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteBoardReceiver {
    /**
     * Event names and JSON keys used both to register handlers and to build or read payloads; a
     * flexible board is identified by FLEXIBLE_BOARD_HASH_CODE followed by its integer seq.
     */
    public static final String SWITCH_FLEXIBLE_BLACKBOARD_PAGE = "switch_flexible_blackboard_page";
    public static final String FLEXIBLE_BOARD_HASH_CODE = "flexible-board-code";
    public static final String FLEXIBLE_BOARD_KEY_PAGE_NUM = "pageNum";

    public static final String FLEXIBLE_BLACKBOARD_DATA = "flexible_blackboard_data";
    public static final String KEY_WHITEBOARD_DATA = "whiteboard_data";
    /**
     * Used as the msgType of single-stroke SocketMsgBeans. It differs from the socket event name
     * KEY_WHITEBOARD_DATA only by using a space instead of an underscore.
     */
    public static final String KEY_WHITEBOARD_SOCKET_DATA = "whiteboard data";
    public static final String KEY_FLEXIBLE_BOARD_BRUSH = "flexibleBlackboardBrushs";
    public static final String MESSAGE_TYPE_WHITEBOARD_CATCH = "whiteboard catch up data";
    public static final String FLEXIBLE_BLACKBOARD_PAGE = "flexible_blackboard_page";
    public static final String FLEXIBLE_BOARD_KEY_SEQ = "seq";

    private static final String TAG_LOG = WhiteBoardReceiver.class.getSimpleName();

    /**
     * May be null; every register, unregister and emit path checks it first and silently does
     * nothing when it is null.
     */
    private Socket mSocket;

    /**
     * Target of every parsed result. It is read once into a local before each use, so a concurrent
     * unRegisterEvent setting it to null between the check and the call cannot cause a
     * NullPointerException.
     */
    private WhiteBoardDispatchListener whiteBoardListener;

    public WhiteBoardReceiver(Socket mSocket) {
        this.mSocket = mSocket;
    }

    /**
     * 注册
     */
    public void registerEvent() {
        /* 文档在笔  */
        if (mSocket != null) {
            // Each handler only queues work on SocketThreadPool, so the socket callback returns
            // without parsing.
            mSocket.on(KEY_WHITEBOARD_DATA, OnWhiteBoardData);
            mSocket.on(SWITCH_FLEXIBLE_BLACKBOARD_PAGE, switchFlexibleBlackboardPage);
            mSocket.on(FLEXIBLE_BLACKBOARD_DATA, flexibleBlackboardData);
        }
    }

    /**
     * 白板 发 whiteboard_data 消息发送
     */
    public void sendMessage(SocketMsgBean socketMsgBean) {
        // The conversion runs even when the socket is null; only the emit and the log are skipped.
        JSONArray dataJSONArray = ZegoSocketUtil.dealDataToServer(socketMsgBean);
        if (mSocket != null) {
            mSocket.emit(KEY_WHITEBOARD_DATA, dataJSONArray, new Ack() {
                @Override
                public void call(Object... args) {
                    // Logs the server's first acknowledgement argument, or an empty string if the
                    // server acknowledged with no arguments.
                    YKLogger.d(TAG_LOG, "服务器:%s", args.length > 0 ? String.valueOf(args[0]) : "");
                }
            });
            YKLogger.d(TAG_LOG, "发送whiteboard_data:%s", dataJSONArray.toString());
        }
    }

    /**
     * Asks the server for the whole current whiteboard state. The reply goes to the three-argument
     * handleCurrentWhiteboard, which parses it against both hash codes and dispatches a catch-up
     * list or a parse error.
     */
    public void currentWhiteboardData(String pptHashCode, int zmlHashCode) {
        if (mSocket != null) {
            mSocket.emit("current_whiteboard_data", new Ack() {
                @Override
                public void call(final Object... args) {
                    SocketThreadPool.exeSingleTask(() -> {
                        handleCurrentWhiteboard(args, pptHashCode, zmlHashCode);
                    });
                }
            });
        }
    }

    /**
     * No request is sent for an empty hash code. The page number is carried into
     * parseCurrentPageContent and becomes the listener code for the returned content.
     */
    public void getCurrentPageContent(int page, String imgHashCode) {
        if (mSocket != null && !TextUtils.isEmpty(imgHashCode)) {
            mSocket.emit("whiteboard_page", page, imgHashCode, new Ack() {
                @Override
                public void call(Object... args) {
                    SocketThreadPool.exeSingleTask(() -> {
                        parseCurrentPageContent(args, page);
                    });

                }
            });
        }
    }

    /**
     * 从注册 获取文档在笔信息
     */
    private Emitter.Listener OnWhiteBoardData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketThreadPool.exeSingleTask(() -> {
                whiteBoardDataThread(args);
            });

        }
    };

    /**
     * 切换自由画板的画板
     */
    private Emitter.Listener switchFlexibleBlackboardPage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketThreadPool.exeSingleTask(() -> {
                analyzeSwitchFlexibleBoard(args);
            });
        }
    };

    /**
     * 自由画板的画笔数据/监听自由画板的画笔
     */
    private Emitter.Listener flexibleBlackboardData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            SocketThreadPool.exeSingleTask(() -> {
                analyzeBlackboardData(args);
            });
        }
    };

    /**
     * The plain off(KEY_WHITEBOARD_DATA) removes every handler on that event, while the other two
     * remove only this instance's listeners. The finally block clears the listener even if off
     * throws, so no later callback reaches the old listener.
     */
    public void unRegisterEvent() {
        try {
            if (mSocket != null) {
                mSocket.off(KEY_WHITEBOARD_DATA);
                mSocket.off(SWITCH_FLEXIBLE_BLACKBOARD_PAGE, switchFlexibleBlackboardPage);
                mSocket.off(FLEXIBLE_BLACKBOARD_DATA, flexibleBlackboardData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            whiteBoardListener = null;
        }
    }

    public void setWhiteBoardListener(WhiteBoardDispatchListener whiteBoardListener) {
        this.whiteBoardListener = whiteBoardListener;
    }

    /**
     * Runs the page switch on SocketThreadPool instead of the caller's thread; see
     * switchPageThread for the server fallback.
     */
    public void manuallySwitchPage(String imgHashCode) {
        SocketThreadPool.exeSingleTask(() -> {
            switchPageThread(imgHashCode);
        });
    }

    /**
     * 自由画板翻到 hashCode 记录的当前页
     */
    public void codeFlexibleBoardPage(String hashCode) {
        // Only flexible-board hash codes are accepted; a document hash without the prefix is
        // ignored.
        if (TextUtils.isEmpty(hashCode) || !hashCode.contains(FLEXIBLE_BOARD_HASH_CODE)) {
            return;
        }
        // A null result means no page is recorded for this hash, so no request is sent.
        Integer hashInt = ZegoSocketUtil.getHashCurrentPage(hashCode);
        if (hashInt != null) {
            // createFlexibleBoardSeq returns an int, so this call resolves to the private (int,
            // int) overload and emits the page request directly.
            flexibleBlackboardPage(createFlexibleBoardSeq(hashCode), hashInt);
        }
    }

    /**
     * 自由画板翻页 String hashCode
     *
     * @param page page为要翻到的页码
     */
    public void flexibleBlackboardPage(String hashCode, final int page) {
        if (TextUtils.isEmpty(hashCode) || !hashCode.contains(FLEXIBLE_BOARD_HASH_CODE)) {
            return;
        }
        // A hash whose suffix is not a number yields -1, and that value is still sent as the seq.
        int seq = createFlexibleBoardSeq(hashCode);
        flexibleBlackboardPage(seq, page);
    }

    /**
     * 根据 seq 生成自由画板的 hashCode
     *
     * @param seq int
     */
    public static String createFlexibleBoardHashCode(int seq) {
        // For example, seq 3 gives "flexible-board-code3"; createFlexibleBoardSeq reverses this.
        return FLEXIBLE_BOARD_HASH_CODE + seq;
    }

    /**
     * 从自由画板的 hashCode 中解析 seq，解析失败返回 -1
     *
     * @param hashCode String
     */
    private int createFlexibleBoardSeq(String hashCode) {
        Integer so = null;
        try {
            if (!TextUtils.isEmpty(hashCode) && hashCode.contains(FLEXIBLE_BOARD_HASH_CODE)) {
                // Takes everything after the prefix's length, so "flexible-board-code3" gives 3. A
                // non-numeric suffix throws NumberFormatException, which is caught, leaving so
                // null.
                so = Integer.valueOf(hashCode.substring(FLEXIBLE_BOARD_HASH_CODE.length()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return so == null ? -1 : so;
    }

    /**
     * Handles pushed flexible-board strokes. Each JSONObject argument must carry a seq and a data
     * array. Because the catch sits outside the loop, the first argument missing either key stops
     * processing of all later arguments.
     */
    private void analyzeBlackboardData(Object[] args) {
        if (args != null && args.length > 0) {
            try {
                for (Object arg : args) {
                    if (arg instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) arg;
                        // 缺少 seq 字段时抛出 JSONException
                        jsonObject.getLong(FLEXIBLE_BOARD_KEY_SEQ);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        WhiteBoardEventBean eventBean = ZegoSocketUtil.tryWhiteBoardFromServer(jsonArray);
                        if (eventBean != null) {
                            SocketMsgBean<WhiteBoardEventBean> socketBean = new SocketMsgBean();
                            socketBean.setMsgType(KEY_WHITEBOARD_SOCKET_DATA);
                            socketBean.setMsgData(eventBean);
                            WhiteBoardDispatchListener listener = whiteBoardListener;
                            if (listener != null) {
                                // Live flexible-board strokes use code -4, the same code as
                                // document strokes, but go to flexibleBordData instead of
                                // onWhiteBordData.
                                listener.flexibleBordData(-4, socketBean);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the Ack reply to a flexible-board page request. The reply's data object holds a brush
     * array whose entries each carry their own data array; all entries that parse are collected
     * into one catch-up list.
     */
    private void analyzeBlackboardPage(JSONObject jsonObject) {
        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // A reply without a brush array means there is nothing to redraw, so nothing is
            // dispatched.
            if (dataObject == null || !dataObject.has(KEY_FLEXIBLE_BOARD_BRUSH)) {
                return;
            }
            List<WhiteBoardEventBean> mSocketList = new ArrayList<>();
            JSONArray mArray = dataObject.getJSONArray(KEY_FLEXIBLE_BOARD_BRUSH);
            int size = mArray == null ? 0 : mArray.length();
            for (int count = 0; count < size; count++) {
                // Non-object entries are skipped, but an object without a data array throws
                // JSONException and discards the whole page, including entries already parsed.
                if (mArray.get(count) instanceof JSONObject) {
                    JSONObject sub = mArray.getJSONObject(count);
                    JSONArray dataJson = sub.getJSONArray("data");
                    WhiteBoardEventBean mWhiteBoardData = ZegoSocketUtil.tryWhiteBoardFromServer(dataJson);
                    if (mWhiteBoardData != null) {
                        mSocketList.add(mWhiteBoardData);
                    }
                }
            }
            // An empty page sends nothing, so the listener gets no callback for a page with no
            // strokes.
            if (!mSocketList.isEmpty()) {
                SocketMsgBean<List<WhiteBoardEventBean>> socketMsgBean = new SocketMsgBean<>();
                socketMsgBean.setMsgType(MESSAGE_TYPE_WHITEBOARD_CATCH);
                socketMsgBean.setMsgData(mSocketList);
                WhiteBoardDispatchListener listener = whiteBoardListener;
                if (listener != null) {
                    // The full brush list for a page is sent with code -2, marking it as catch-up
                    // data rather than a single stroke.
                    listener.flexibleBordData(-2, socketMsgBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request that turns a flexible board to a page, for example {"seq":3,"pageNum":2}.
     * A put failure is only logged, and the possibly incomplete message is still emitted.
     */
    private void flexibleBlackboardPage(int seq, int page) {
        if (mSocket != null) {
            JSONObject jsonMessage = new JSONObject();
            try {
                jsonMessage.put(FLEXIBLE_BOARD_KEY_SEQ, seq);
                jsonMessage.put(FLEXIBLE_BOARD_KEY_PAGE_NUM, page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit(FLEXIBLE_BLACKBOARD_PAGE, jsonMessage, new Ack() {
                @Override
                public void call(final Object... args) {
                    SocketThreadPool.exeSingleTask(() -> {
                        // The server may acknowledge with several objects; each is parsed as its
                        // own page payload, and anything that is not a JSONObject is skipped.
                        if (args != null && args.length > 0) {
                            for (Object arg : args) {
                                if (arg instanceof JSONObject) {
                                    analyzeBlackboardPage((JSONObject) arg);
                                }
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Handles a server-pushed flexible-board page switch. Only args[0] is read, and both seq and
     * pageNum must be present. The board's hash is rebuilt from seq, its stored page is updated,
     * and manuallySwitchPage produces the event sent with code -3.
     */
    private void analyzeSwitchFlexibleBoard(Object[] args) {
        if (args != null && args.length > 0) {
            Object obj = args[0];
            try {
                if (obj instanceof JSONObject) {
                    JSONObject data = (JSONObject) obj;
                    if (!data.has(FLEXIBLE_BOARD_KEY_SEQ) || !data.has(FLEXIBLE_BOARD_KEY_PAGE_NUM)) {
                        return;
                    }
                    int seq = data.getInt(FLEXIBLE_BOARD_KEY_SEQ);
                    int page = data.getInt(FLEXIBLE_BOARD_KEY_PAGE_NUM);
                    String imgHashCode = createFlexibleBoardHashCode(seq);
                    // The page is stored first, then manuallySwitchPage is called with the same
                    // hash.
                    ZegoSocketUtil.updataHashCurrentPage(imgHashCode, page);
                    WhiteBoardEventBean eventBean = ZegoSocketUtil.manuallySwitchPage(imgHashCode);
                    if (eventBean != null) {
                        SocketMsgBean<WhiteBoardEventBean> socketBean = new SocketMsgBean();
                        socketBean.setMsgType(KEY_WHITEBOARD_SOCKET_DATA);
                        socketBean.setMsgData(eventBean);
                        WhiteBoardDispatchListener listener = whiteBoardListener;
                        if (listener != null) {
                            listener.flexibleBordData(-3, socketBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理 current_whiteboard_data 返回的白板数据，并上报解析结果
     */
    private void handleCurrentWhiteboard(Object[] args, String imgHashCode, int zegoHash) {
        if (args != null && args.length > 0) {
            Object obj = args[0];
            if (obj instanceof JSONObject) {
                JSONObject data = (JSONObject) obj;
                JSONObject dataObject = null;
                try {
                    dataObject = data.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<WhiteBoardEventBean> socketList = ZegoSocketUtil.parseCurrentWhiteboardData(dataObject, imgHashCode, zegoHash);
                HashMap<String, Object> map = new HashMap<>();
                WhiteBoardDispatchListener listener = whiteBoardListener;
                // The reported map always records whether a listener was set. On failure it also
                // records both hash codes, so the report shows which document failed to parse.
                map.put("listener", listener != null);

                if (!CollectionUtils.isEmpty(socketList)) {
                    SocketMsgBean<List<WhiteBoardEventBean>> socketMsgBean = new SocketMsgBean<>();
                    socketMsgBean.setMsgData(socketList);
                    socketMsgBean.setMsgType(MESSAGE_TYPE_WHITEBOARD_CATCH);
                    if (listener != null) {
                        listener.onWhiteBordData(-2, socketMsgBean);
                    }
                    map.put("catchList", "board ok");
                } else {
                    // 解析数据错误
                    map.put("pptHashCode", imgHashCode);
                    map.put("zmlHashCode", zegoHash);
                    if (listener != null) {
                        listener.parseError(null);
                    }
                }
                // 上报本次白板数据的解析结果
                AgentConstant.onEventForLesson("cwd_error", map);
            }
        }
    }

    /**
     * 解析翻页后当前页的白板数据，data 为嵌套的 JSON 数组
     */
    private void parseCurrentPageContent(Object[] args, int page) {
        if (args != null && args.length > 0) {
            List<WhiteBoardEventBean> mSocketList = new ArrayList<>();
            Object obj = args[0];
            if (obj instanceof JSONObject) {
                JSONObject data = (JSONObject) obj;
                JSONArray dataArray = null;
                try {
                    dataArray = data.getJSONArray("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dataArray != null) {
                    try {
                        int length = dataArray.length();
                        for (int count = 0; count < length; count++) {
                            Object mArray = dataArray.get(count);
                            // Top-level entries that are not arrays are skipped without an error.
                            if (mArray instanceof JSONArray) {
                                JSONArray child = dataArray.getJSONArray(count);
                                if (child == null) {
                                    continue;
                                }
                                int childArrayLength = child.length();
                                for (int cArrayCount = 0; cArrayCount < childArrayLength; cArrayCount++) {
                                    // A non-object inner entry makes getJSONObject throw. The
                                    // outer catch then stops the whole parse, but events collected
                                    // before the failure are still dispatched.
                                    JSONObject sub = child.getJSONObject(cArrayCount);
                                    if (sub == null) {
                                        continue;
                                    }
                                    JSONArray dataJson = sub.getJSONArray("data");
                                    WhiteBoardEventBean mWhiteBoardData = ZegoSocketUtil.tryWhiteBoardFromServer(dataJson);
                                    if (mWhiteBoardData != null) {
                                        mSocketList.add(mWhiteBoardData);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs even if parsing failed partway, so a partly parsed page is still delivered; an
            // empty result sends nothing.
            if (!mSocketList.isEmpty()) {
                SocketMsgBean<List<WhiteBoardEventBean>> socketMsgBean = new SocketMsgBean<>();
                socketMsgBean.setMsgType(MESSAGE_TYPE_WHITEBOARD_CATCH);
                socketMsgBean.setMsgData(mSocketList);
                WhiteBoardDispatchListener listener = whiteBoardListener;
                if (listener != null) {
                    listener.onWhiteBordData(page, socketMsgBean);
                }
            }
        }
    }

    /**
     * Tries to switch pages from locally held state first. If manuallySwitchPage has nothing for
     * this hash, it asks the server for the current state, and the one-argument
     * handleCurrentWhiteboard finishes the switch.
     */
    private void switchPageThread(String imgHashCode) {
        WhiteBoardEventBean eventBean = ZegoSocketUtil.manuallySwitchPage(imgHashCode);
        if (eventBean != null) {
            SocketMsgBean<WhiteBoardEventBean> socketBean = new SocketMsgBean<>();
            socketBean.setMsgType(KEY_WHITEBOARD_SOCKET_DATA);
            socketBean.setMsgData(eventBean);
            WhiteBoardDispatchListener listener = whiteBoardListener;
            if (listener != null) {
                listener.onWhiteBordData(-3, socketBean);
            }
        } else {
            currentWhiteboardData(imgHashCode);
        }
    }

    /**
     * Same event as the public overload, but the reply is handled by the one-argument
     * handleCurrentWhiteboard, which only switches pages and sends no catch-up list.
     */
    private void currentWhiteboardData(String imgHashCode) {
        if (mSocket != null) {
            mSocket.emit("current_whiteboard_data", new Ack() {
                @Override
                public void call(final Object... args) {
                    SocketThreadPool.exeSingleTask(() -> {
                        handleCurrentWhiteboard(args, imgHashCode);
                    });
                }
            });
        }
    }

    /**
     * Handles pushed document strokes. Each JSONObject argument's data array becomes one event
     * sent with code -4. Unparseable events are skipped, but an object without data throws and
     * ends the loop.
     */
    private void whiteBoardDataThread(Object[] args) {
        if (args != null && args.length > 0) {
            try {
                for (Object arg : args) {
                    if (arg instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) arg;
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        WhiteBoardEventBean eventBean = ZegoSocketUtil.tryWhiteBoardFromServer(jsonArray);
                        if (eventBean == null) {
                            continue;
                        }
                        SocketMsgBean<WhiteBoardEventBean> socketMsgBean = new SocketMsgBean<>();
                        socketMsgBean.setMsgType(KEY_WHITEBOARD_SOCKET_DATA);
                        socketMsgBean.setMsgData(eventBean);
                        WhiteBoardDispatchListener listener = whiteBoardListener;
                        if (listener != null) {
                            listener.onWhiteBordData(-4, socketMsgBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 当前加载的文档与 imgHashCode 一致时，按服务端记录的页码切换页面
     */
    private void handleCurrentWhiteboard(Object[] args, String imgHashCode) {
        if (args != null && args.length > 0) {
            Object obj = args[0];
            if (obj instanceof JSONObject) {
                JSONObject data = (JSONObject) obj;
                JSONObject dataObject = null;
                try {
                    dataObject = data.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String currentPage = "";
                String currentLoad = "";
                if (dataObject != null) {
                    try {
                        // currentLoad must be read before sliderCurrentPage because it is the key
                        // used to look up the page.
                        if (!dataObject.isNull("currentLoad")) {
                            currentLoad = dataObject.getString("currentLoad");
                        }
                        if (!dataObject.isNull("sliderCurrentPage")) {
                            JSONObject sliderCurrentPage = dataObject.getJSONObject("sliderCurrentPage");
                            if (sliderCurrentPage != null && !sliderCurrentPage.isNull(currentLoad)) {
                                currentPage = sliderCurrentPage.getString(currentLoad);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed field leaves the values read so far, so a valid currentLoad
                        // with a broken page map still allows a switch without a page update.
                        YKLogger.exc(e);
                    }
                }
                // Only acts when the server's loaded document is the one asked about; a reply for
                // another document changes nothing.
                if (!TextUtils.isEmpty(imgHashCode) && !TextUtils.isEmpty(currentLoad) && currentLoad.equals(imgHashCode)) {
                    if (!TextUtils.isEmpty(currentPage)) {
                        // The stored page is updated only when the server reported a page;
                        // otherwise manuallySwitchPage runs with whatever page is already
                        // recorded.
                        ZegoSocketUtil.updataHashCurrentPage(imgHashCode, Integer.parseInt(currentPage));
                    }
                    WhiteBoardEventBean eventBean = ZegoSocketUtil.manuallySwitchPage(imgHashCode);
                    if (eventBean != null) {
                        SocketMsgBean<WhiteBoardEventBean> socketBean = new SocketMsgBean<>();
                        socketBean.setMsgType(KEY_WHITEBOARD_SOCKET_DATA);
                        socketBean.setMsgData(eventBean);
                        WhiteBoardDispatchListener listener = whiteBoardListener;
                        if (listener != null) {
                            listener.onWhiteBordData(-3, socketBean);
                        }
                    }
                }
            }
        }
    }
}
