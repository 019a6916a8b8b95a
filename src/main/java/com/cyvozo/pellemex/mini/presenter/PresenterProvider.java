/*
 * Factory that builds a presenter around a given listener and reports its own name.
 */
package com.cyvozo.pellemex.mini.presenter;

import com.cyvozo.pellemex.mini.listener.StudyRoomListener;

public interface PresenterProvider {
    /**
     * 创建presenter
     */
    BasePresenter2 createPresenter(StudyRoomListener listener);

    /**
     * 提供者的名字
     */
    String name();
}
