/*
 * Relays whiteboard traffic between a Socket.IO socket and one listener, through a single shared
 * instance. registerEvent stores the socket and subscribes to incoming "whiteboard_data" and
 * "publisherTime" events. Those handlers, and the ack callbacks that parse replies, pass their
 * work to PostSocketThread.post, parse it with ZegoSocketUtil, and call the listener with a code
 * for the source: -1 for live data, -2 for a current snapshot, -3 for a manual page switch, or the
 * requested page count for "whiteboard_page". Every emit does nothing until registerEvent has
 * supplied a non-null socket, and unRegisterEvent resets the two retry counters.
 */
package com.zenvevio.lib.signal.socketevents;

import android.text.TextUtils;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import com.zenvevio.lib.signal.PostSocketThread;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.dorlario.analyes.course.ZmlActionBean;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZegoWhiteBoardEvents {
    private static final String TAG_LOG = "ZegoWhiteBoardEvents";
    private WhiteBoardListener whiteBoardListener;
    private Socket mSocket;
    /**
     * Counts consecutive missing-page notices in currentLoadHandle. It climbs 0 to 4, and the call
     * that sees 4 resets it to 0, so the listener receives the counts 0, 1, 2, 3, 4 and then
     * starts again.
     */
    private AtomicInteger hashCodeEmpty = new AtomicInteger(0);
    /**
     * Counts consecutive snapshots that parse to no messages in currentWhiteBoardThread. It
     * reports a mismatch at 0 and 1, reports an error page at 2 and then resets; any non-empty
     * parse also resets it.
     */
    private AtomicInteger hashCodeError = new AtomicInteger(0);

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class, and
     * class initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ZegoWhiteBoardEvents INSTANCE = new ZegoWhiteBoardEvents();
    }

    public static ZegoWhiteBoardEvents getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The field can be replaced or nulled at any time, so each handler copies it into a local and
     * checks that copy once before calling it.
     */
    public void setWhiteBoardListener(WhiteBoardListener whiteBoardListener) {
        this.whiteBoardListener = whiteBoardListener;
    }

    /**
     * Passing null leaves mSocket null, which turns every later emit into a no-op.
     */
    public void registerEvent(Socket socket) {
        this.mSocket = socket;
        if (mSocket != null) {
            mSocket.on("whiteboard_data", OnWhiteBoardData);
            mSocket.on("publisherTime", publisherTime);
        }
    }

    /**
     * Each argument is converted with toString and parsed as its own int, giving one callback per
     * argument. A value that does not parse skips all later arguments, because the catch sits
     * outside the loop.
     */
    private Emitter.Listener publisherTime = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PostSocketThread.post(new Runnable() {
                @Override
                public void run() {
                    if (args != null && args.length > 0) {
                        try {
                            WhiteBoardListener listener = whiteBoardListener;
                            if (listener != null) {
                                for (Object arg : args) {
                                    listener.publisherTime(Integer.parseInt(arg.toString()));
                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * Resetting both counters lets the next session start its retry sequences from zero. The
     * finally block clears the listener even when off throws.
     */
    public void unRegisterEvent() {
        if (hashCodeEmpty != null) {
            hashCodeEmpty.set(0);
        }
        if (hashCodeError != null) {
            hashCodeError.set(0);
        }
        try {
            if (mSocket != null) {
                mSocket.off("whiteboard_data");
                mSocket.off("publisherTime");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            whiteBoardListener = null;
        }
    }

    /**
     * The bean is converted to a JSON array before the socket check, and the ack only logs the
     * server's first reply argument.
     */
    public void sendMessage(SocketMsgBean messageResult) {
        JSONArray whiteBoardData = ZegoSocketUtil.dealDataToServer(messageResult);
        if (mSocket != null) {
            mSocket.emit("whiteboard_data", whiteBoardData, new Ack() {
                @Override
                public void call(Object... args) {
                    YKLogger.d(TAG_LOG, "服务器:%s", args.length > 0 ? String.valueOf(args[0]) : "");
                }
            });
            YKLogger.d(TAG_LOG, "发送whiteboard_data:%s", whiteBoardData.toString());
        }
    }

    /**
     * updatePageCount goes to the server and comes back as the listener code in
     * whiteBoardPageThread, so callers can tell replies to different requests apart. An empty
     * currentLoad sends nothing.
     */
    public void sendZegoWhiteboardPage(final int updatePageCount, String currentLoad) {
        if (mSocket == null || TextUtils.isEmpty(currentLoad)) return;
        mSocket.emit("whiteboard_page", updatePageCount, currentLoad, new Ack() {
            @Override
            public void call(final Object... args) {
                PostSocketThread.post(new Runnable() {
                    @Override
                    public void run() {
                        whiteBoardPageThread(args, updatePageCount);
                    }
                });
            }
        });
    }

    private Emitter.Listener OnWhiteBoardData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PostSocketThread.post(new Runnable() {
                @Override
                public void run() {
                    whiteBoardDataThread(args);
                }
            });
        }
    };


    /**
     * Runs on the post thread. It first tries the locally cached state for currentLoad and falls
     * back to asking the server only when that yields nothing.
     */
    public void manuallySwitchPage(final String currentLoad) {
        PostSocketThread.post(new Runnable() {
            @Override
            public void run() {
                switchPageThread(currentLoad);
            }
        });
    }

    private void switchPageThread(final String currentLoad) {
        // A null result means the cache has no usable page for this key, so currentWhiteboardData
        // asks the server and retries.
        WhiteBoardEventBean whiteBoardEventBean = ZegoSocketUtil.manuallySwitchPage(currentLoad);
        if (whiteBoardEventBean != null) {
            SocketMsgBean<WhiteBoardEventBean> whiteBoardMsgBean = new SocketMsgBean<>();
            whiteBoardMsgBean.setMsgType("whiteboard data");
            whiteBoardMsgBean.setMsgData(whiteBoardEventBean);
            WhiteBoardListener listener = whiteBoardListener;
            if (listener != null)
                listener.onWhiteBordData(-3, whiteBoardMsgBean);
        } else {
            currentWhiteboardData(currentLoad);
        }
    }

    /**
     * Description: 手动的方式切换页面后, 如果数据没获取到，需要自己获取数据，注意本地的数据与服务器端不一致的情况，需判断数据的真实性。
     *
     * @param imgHashCode       需要切换页面时hashCode的key
     */
    private void currentWhiteboardData(final String imgHashCode) {
        // The reply's first argument is handed to the post thread together with the requested key,
        // so switchPageAgain can check the reply against that key. A reply with no arguments is
        // ignored.
        if (mSocket != null) {
            mSocket.emit("current_whiteboard_data", new Ack() {
                @Override
                public void call(final Object... args) {
                    if (args == null || args.length <= 0)
                        return;
                    final Object object = args[0];
                    PostSocketThread.post(new Runnable() {
                        @Override
                        public void run() {
                            switchPageAgain(object, imgHashCode);
                        }
                    });
                }
            });
        }
    }

    /**
     * Acts only when the server's currentLoad equals the requested key and sliderCurrentPage holds
     * an entry for it. For example, {"currentLoad":"abc","sliderCurrentPage":{"abc":"2"}} with key
     * "abc" stores page 2 and then repeats the local lookup. With any other currentLoad nothing is
     * delivered.
     */
    private void switchPageAgain(Object object, String imgHashCode) {
        if (object instanceof JSONObject) {
            JSONObject curWhiteBoard = (JSONObject) object;
            // Starts as an empty string so the equals check further down does not fail when the
            // field is absent or unreadable.
            String currentLoad = "";
            JSONObject sliderCurrentPage = null;
            try {
                if (!curWhiteBoard.isNull("currentLoad"))
                    currentLoad = curWhiteBoard.getString("currentLoad");
                if (!curWhiteBoard.isNull("sliderCurrentPage"))
                    sliderCurrentPage = curWhiteBoard.getJSONObject("sliderCurrentPage");
            } catch (JSONException e) {
                YKLogger.exc(e);
            }

            if (currentLoad.equals(imgHashCode) && sliderCurrentPage != null && !sliderCurrentPage.isNull(currentLoad)) {
                // -1 stands for "no page": a value that fails to parse, or is negative, skips the
                // cache update and the callback.
                int currentPage = -1;
                try {
                    currentPage = Integer.parseInt(sliderCurrentPage.getString(currentLoad));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (currentPage >= 0) {
                    ZegoSocketUtil.updataHashCurrentPage(imgHashCode, currentPage);
                    WhiteBoardEventBean whiteBoardEventBean = ZegoSocketUtil.manuallySwitchPage(imgHashCode);
                    if (whiteBoardEventBean != null) {
                        SocketMsgBean<WhiteBoardEventBean> whiteBoardMsgBean = new SocketMsgBean<>();
                        whiteBoardMsgBean.setMsgType("whiteboard data");
                        whiteBoardMsgBean.setMsgData(whiteBoardEventBean);
                        WhiteBoardListener listener = whiteBoardListener;
                        if (listener != null)
                            listener.onWhiteBordData(-3, whiteBoardMsgBean);
                    }
                }
            }
        }
    }

    /**
     * Each JSONArray argument is parsed as one event, and arguments of any other type are ignored.
     * The first argument is logged even if nothing was delivered.
     */
    private void whiteBoardDataThread(Object[] args) {
        if (args != null && args.length > 0) {
            for (Object object : args) {
                if (object instanceof JSONArray) {
                    WhiteBoardEventBean whiteBoardEventBean = ZegoSocketUtil.tryWhiteBoardFromServer((JSONArray) object);
                    // On this live path "zmlMessage" actions are dropped. Catch-up data in
                    // whiteBoardPageThread keeps them, after removing duplicates.
                    if (whiteBoardEventBean == null || "zmlMessage".equals(whiteBoardEventBean.getActionName())) {
                        continue;
                    }
                    SocketMsgBean<WhiteBoardEventBean> whiteBoardMsgBean = new SocketMsgBean<>();
                    whiteBoardMsgBean.setMsgType("whiteboard data");
                    whiteBoardMsgBean.setMsgData(whiteBoardEventBean);
                    WhiteBoardListener listener = whiteBoardListener;
                    if (listener != null)
                        listener.onWhiteBordData(-1, whiteBoardMsgBean);
                }
            }
            YKLogger.d(TAG_LOG, "whiteboard_data:%S", args[0].toString());
        }
    }

    /**
     * Description: 解析白板页面数据。
     *
     * @param args              服务器回来的白板第一次数据
     * @param updatePageCount   请求的页数，回调时作为 code 传出
     */
    private void whiteBoardPageThread(Object[] args, int updatePageCount) {
        // Each array element must be an object whose "data" field is itself an array encoding one
        // event. A JSONException from any element stops the remaining parsing, but events already
        // collected are still delivered.
        if (args != null && args.length > 0) {
            List<WhiteBoardEventBean> messages = new ArrayList<>();
            try {
                for (Object object : args) {
                    if (object instanceof JSONArray) {
                        JSONArray curWhiteboardData = (JSONArray) object;
                        for (int i = 0, n = curWhiteboardData.length(); i < n; i++) {
                            JSONObject jsonObject = curWhiteboardData.getJSONObject(i);
                            if (jsonObject == null)
                                continue;
                            Object jsonData = jsonObject.get("data");
                            if (jsonData instanceof JSONArray) {
                                WhiteBoardEventBean eventBean = ZegoSocketUtil.tryWhiteBoardFromServer((JSONArray) jsonData);
                                if (eventBean != null)
                                    messages.add(eventBean);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            /* 同一 action 的 zmlMessage 只保留最后一条，并移到末尾 */
            Map<String, WhiteBoardEventBean> zmlActionBeans = new HashMap<>();
            // put overwrites earlier entries, so the last zmlMessage per action wins. For example,
            // [A, z(x)1, B, z(x)2, z(y)] becomes [A, B] followed by z(x)2 and z(y) in HashMap
            // order. A zmlMessage whose options are not a ZmlActionBean stays in place.
            for (Iterator<WhiteBoardEventBean> it = messages.iterator(); it.hasNext();) {
                WhiteBoardEventBean eventBean = it.next();
                if (!"zmlMessage".equals(eventBean.getActionName()))
                    continue;
                Object actionOptions = eventBean.getActionOptions();
                if (actionOptions instanceof ZmlActionBean) {
                    zmlActionBeans.put(((ZmlActionBean) actionOptions).getAction(), eventBean);
                    it.remove();
                }
            }
            if (!zmlActionBeans.isEmpty())
                messages.addAll(zmlActionBeans.values());
            zmlActionBeans.clear();

            // An empty result sends no callback, so the caller gets no reply for this page
            // request.
            if (!messages.isEmpty()) {
                SocketMsgBean<List<WhiteBoardEventBean>> msgResult = new SocketMsgBean<>();
                msgResult.setMsgType("whiteboard catch up data");
                msgResult.setMsgData(messages);
                WhiteBoardListener listener = whiteBoardListener;
                if (listener != null) {
                    listener.onWhiteBordData(updatePageCount, msgResult);
                }
            }
        }
    }

    /**
     * Description: 当前 currentLoad 对应的页码为空时通知监听者，计数超过 3 后重置计数。
     *
     * @param object 服务器完整的数据
     * @return 返回true，已通知页码为空，不再继续处理；false 继续处理。
     */
    private boolean currentLoadHandle(JSONObject object) {
        // Looks up sliderCurrentPage[currentLoad]; when currentLoad is missing, the lookup uses
        // the empty-string key. A missing or empty page counts as "no page".
        String currentLoad = "";
        String sliderCurrent = "";
        try {
            if (!object.isNull("currentLoad")) {
                currentLoad = object.getString("currentLoad");
            }
            if (!object.isNull("sliderCurrentPage")) {
                JSONObject sliderCurrentPage = object.getJSONObject("sliderCurrentPage");
                if (!sliderCurrentPage.isNull(currentLoad)) {
                    sliderCurrent = sliderCurrentPage.getString(currentLoad);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int hashEmpty = hashCodeEmpty.get();
        WhiteBoardListener listener = whiteBoardListener;
        // With no listener this returns false even when the page is empty, so
        // currentWhiteBoardThread goes on parsing. The listener receives the count from before the
        // increment or reset.
        if (listener != null && TextUtils.isEmpty(sliderCurrent) && hashEmpty <= 3) {
            listener.currentLoadNonePage(object.toString(), hashEmpty);
            hashCodeEmpty.incrementAndGet();
            return true;
        } else if (listener != null && TextUtils.isEmpty(sliderCurrent) && hashEmpty > 3) {
            listener.currentLoadNonePage(object.toString(), hashEmpty);
            hashCodeEmpty.set(0);
            return true;
        }
        return false;
    }

    /**
     * Description: 请求服务器返回当前的whiteboard数据
     */
    public void emitCurrentWhiteboardPage(final Object... objects) {
        if (mSocket != null) {
            mSocket.emit("current_whiteboard_data", new Ack() {
                @Override
                public void call(Object... args) {
                    if (args == null || args.length <= 0)
                        return;
                    final Object object = args[0];
                    PostSocketThread.post(new Runnable() {
                        @Override
                        public void run() {
                            currentWhiteBoardThread(object, objects);
                        }
                    });
                }
            });
        }
    }

    /**
     * Description:请求服务器发送当前的whiteboard分段数据
     */
    public void emitChunkWhiteboardData() {
        // Only the reply's arguments are forwarded to the post thread; an ack with no arguments is
        // ignored.
        if (mSocket != null) {
            mSocket.emit("whiteboard_data_chunk", new Ack() {
                @Override
                public void call(final Object... args) {
                    if (args == null || args.length <= 0)
                        return;
                    Object object = args[0];
                    PostSocketThread.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("whiteboard_data_chunk success");
                            parseChunkWhiteboardData(args);
                        }
                    });
                }
            });
        }
    }

    private void parseChunkWhiteboardData(Object[] args) {
    }

    /**
     * Description: 请求服务器返回暂时还没被获取的白板数据
     */
    public void emitResidueWhiteboardPage(int identity, String currentLoad, int pageRole) {
        // Sends identity, currentLoad and pageRole in that order and hands the reply's first
        // argument to parseResidueWhiteboardPage on the post thread.
        if (mSocket != null) {
            mSocket.emit("residue_whiteboard_page", identity, currentLoad, pageRole, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args == null || args.length <= 0)
                        return;
                    final Object object = args[0];
                    PostSocketThread.post(new Runnable() {
                        @Override
                        public void run() {
                            parseResidueWhiteboardPage(object);
                        }
                    });
                }
            });
        }
    }

    private void parseResidueWhiteboardPage(Object object) {
    }

    /**
     * Description: 处理服务器返回的当前whiteboard数据
     */
    private void currentWhiteBoardThread(Object object, Object[] args) {
        // The order matters. The empty-page check runs before anything else, so a snapshot with no
        // page never reaches parsing. The caller's extras are then merged into the same object, so
        // the parser sees them and so do the strings passed to the listener.
        if (object instanceof JSONObject) {
            JSONObject curWhiteBoard = (JSONObject) object;
            YKLogger.d(TAG_LOG, "current_whiteboard_data:%s", curWhiteBoard.toString());
            /* 处理 current_whiteboard_data 中 currentLoad 对应页码为空的情况 */
            if (currentLoadHandle(curWhiteBoard))
                return;
            /* 处理 zml ppt before after 数据  */
            zmlAndPPtDataHandle(curWhiteBoard, args);
            /* 处理白板数据 */
            List<WhiteBoardEventBean> messages = ZegoSocketUtil.parseZmlpptToCurWhiteboard(curWhiteBoard);
            WhiteBoardListener listener = whiteBoardListener;
            if (!CollectionUtils.isEmpty(messages)) {
                // A successful parse ends any mismatch sequence, so later failures start counting
                // from zero again.
                hashCodeError.set(0);
                SocketMsgBean<List<WhiteBoardEventBean>> msgResult = new SocketMsgBean<>();
                msgResult.setMsgData(messages);
                msgResult.setMsgType("whiteboard catch up data");
                if (listener != null)
                    listener.onWhiteBordData(-2, msgResult);
            } else {
                // hashCode不一致
                int hashError = hashCodeError.get();
                if (listener != null && hashError < 2) {
                    hashCodeError.incrementAndGet();
                    listener.hashcodeNotMatch(curWhiteBoard.toString());
                } else if (listener != null) {
                    hashCodeError.set(0);
                    listener.currentLoadErrorPage(curWhiteBoard.toString());
                }
            }
        }
    }

    /**
     * Each key is written in its own try block, so a failure on one key does not skip the others.
     * A position that is absent or has the wrong type leaves that key as the server sent it.
     */
    private void zmlAndPPtDataHandle(JSONObject curWhiteBoard, Object[] args) {
        try {
            if (args != null && args.length >= 1) {
                if (args[0] instanceof JSONObject) {
                    curWhiteBoard.put("zml", (JSONObject) args[0]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (args != null && args.length >= 2) {
                if (args[1] instanceof JSONArray) {
                    curWhiteBoard.put("ppts", (JSONArray) args[1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (args != null && args.length >= 3) {
                if (args[2] instanceof JSONObject) {
                    curWhiteBoard.put("before", (JSONObject) args[2]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if (args != null && args.length >= 4) {
                if (args[3] instanceof JSONObject) {
                    curWhiteBoard.put("after", (JSONObject) args[3]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
