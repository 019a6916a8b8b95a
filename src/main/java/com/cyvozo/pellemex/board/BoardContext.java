/*
 * Looks up the board controller and draw view by checking which interfaces the host presenter
 * implements, and returns null when it implements neither. The page manager and event queue extend
 * it to share this lookup.
 */
package com.cyvozo.pellemex.board;

import app.quadevel.FlexibleBoardView;
import com.cyvozo.pellemex.mini.presenter.PresenterProvider;

public class BoardContext {

    private final PresenterProvider host;

    public BoardContext(PresenterProvider host) {
        this.host = host;
    }

    public BoardDisplayCallback getBoardDelegate() {
        if (host instanceof BoardHost) {
            return ((BoardHost) host).getBoardController();
        }
        return null;
    }

    /**
     * BoardHost is checked first, so a host that implements both types gets its draw view from
     * BoardHost.
     */
    public DrawBoardView2 getDrawView2() {
        if (host instanceof BoardHost) {
            return ((BoardHost) host).getDrawView();
        }
        if (host instanceof FlexibleBoardView) {
            return ((FlexibleBoardView) host).getDrawView();
        }
        return null;
    }

    public PresenterProvider getHost() {
        return host;
    }
}
