/*
 * Callback contract for seat-tagged whiteboard data, seat-tagged flexible-board data, and parse
 * error messages.
 */
package com.zenvevio.lib.signal.socketevents;

import com.zenvevio.lib.signal.bean.SocketMsgBean;

public interface WhiteBoardDispatchListener {
    void onWhiteBordData(int seat , SocketMsgBean socketMsg);

    void flexibleBordData(int seat , SocketMsgBean socketMsg);

    void parseError(String errorMsg);
}
