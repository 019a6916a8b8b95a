/*
 * Holds one shared TencentWhiteBoardEvents given through init and forwards outgoing messages and
 * the listener to it. Before init every method does nothing, so a listener set earlier is lost and
 * must be set again afterwards. sendWhiteData and sendMessage both end in the same sendMessage
 * call.
 */
package com.zenvevio.lib.signal.socketevents;

import com.zenvevio.lib.signal.bean.SocketMsgBean;

public class WhiteBoardManager {

    private static volatile WhiteBoardManager instance = null;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static WhiteBoardManager getInstance() {
        if (instance == null) {
            synchronized (WhiteBoardManager.class) {
                if (instance == null) {
                    instance = new WhiteBoardManager();
                }
            }
        }
        return instance;
    }

    private TencentWhiteBoardEvents whiteBoardEvents;


    public TencentWhiteBoardEvents getWhiteBoardEvents() {
        return whiteBoardEvents;
    }

    public void init(TencentWhiteBoardEvents whiteBoardEvents) {
        this.whiteBoardEvents = whiteBoardEvents;
    }

    public void sendWhiteData(SocketMsgBean msgBean) {
        if (whiteBoardEvents != null) {
            whiteBoardEvents.sendMessage(msgBean);
        }
    }

    public void sendMessage(SocketMsgBean socketMsgBean) {
        if (whiteBoardEvents != null) {
            whiteBoardEvents.sendMessage(socketMsgBean);
        }
    }

    public void setWhiteBoardListener(TencentWhiteBoardEvents.WhiteBoardListener listener) {
        if (whiteBoardEvents != null) {
            whiteBoardEvents.setWhiteBoardListener(listener);
        }
    }

}
