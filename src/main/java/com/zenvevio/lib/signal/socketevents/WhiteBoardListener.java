/*
 * Callback contract for seat-tagged whiteboard data, load and page error notices, and publisher
 * time updates.
 */
package com.zenvevio.lib.signal.socketevents;

import com.zenvevio.lib.signal.bean.SocketMsgBean;

public interface WhiteBoardListener {

    void onWhiteBordData(int seat, SocketMsgBean socketMsg);

    void hashcodeNotMatch(String lastCurrentLoad);

    void currentLoadErrorPage(String lastCurrentLoad);

    void currentLoadNonePage(String hashcode, int lastPageNum);

    void publisherTime(int time);
}
