/*
 * Draw view contract beyond IDrawBoardView: BoardEventManager draws single events through
 * drawEvent and calls restoreBitmap before replaying a page's grouped events.
 */
package com.cyvozo.pellemex.board;

import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;

public interface DrawBoardView2 extends IDrawBoardView {
    void drawEvent(WhiteBoardEventBean event, boolean fromSocketMessage);

    void refresh2();

    // 画笔重置还原
    void restoreBitmap();

    boolean isReady();

    void clear();

    void setTool(String graphType, int pageNum);

    int getViewHeight();

    int getViewWidth();

    float getViewHeightScale();
}
