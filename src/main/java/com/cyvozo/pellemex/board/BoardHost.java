/*
 * Presenter provider that also hands out the draw view and the board display controller.
 */
package com.cyvozo.pellemex.board;

import com.cyvozo.pellemex.mini.presenter.PresenterProvider;

public interface BoardHost extends PresenterProvider {
    DrawBoardView2 getDrawView();

    BoardDisplayCallback getBoardController();

}
