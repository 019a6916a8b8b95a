/*
 * Keeps one container's presenters in insertion order and passes lifecycle events, broadcasts and
 * targeted events to them. Once destroy runs, the isDestroy flag turns every other method into a
 * no-op, and sendEvent then returns false. Lifecycle events and broadcasts reach every presenter.
 * sendEvent stops at the first presenter that claims the event, so the list order, which
 * sortPresenter can change, decides which presenter gets the first chance.
 */
package com.dorlario.lego.provider;

import com.dorlario.engine.event.DorlarioEventBus;
import com.dorlario.lego.base.BasePresenter;
import com.dorlario.lego.event.LegoEvent;
import com.dorlario.lego.event.LegoLifecycleEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContainerPresenterProvider {

    private List<BasePresenter> mPresenters;

    private boolean isDestroy;

    public ContainerPresenterProvider() {
        mPresenters = Collections.synchronizedList(new ArrayList<>());
    }

    public void onLegoLifecycleEvent(LegoLifecycleEvent event) {
        if (isDestroy) {
            return;
        }
        if (mPresenters != null && mPresenters.size() > 0) {
            for (BasePresenter presenter : mPresenters) {
                presenter.handleLifecycle(event);
            }
        }
    }

    public void addPresenter(BasePresenter presenter) {
        if (isDestroy) {
            return;
        }
        if (mPresenters != null) {
            mPresenters.add(presenter);
        }
    }

    /**
     * Reversing first means the last presenter added is destroyed first: A, B and C added in that
     * order are destroyed C, B, A. The list is then emptied and dropped.
     */
    public void destroy() {
        isDestroy = true;
        if (mPresenters != null) {
            //先进后出
            Collections.reverse(mPresenters);
            for (BasePresenter presenter : mPresenters) {
                presenter.destroy();
            }
            mPresenters.clear();
            mPresenters = null;
        }
    }

    /**
     * 广播一些全局唯一的状态
     */
    public void handleBroadcast(LegoEvent event) {
        if (isDestroy) {
            return;
        }
        if (mPresenters != null && mPresenters.size() > 0) {
            for (BasePresenter presenter : mPresenters) {
                presenter.handleBroadcast(event);
            }
        }
    }

    public void sortPresenter() {
        if (isDestroy) {
            return;
        }
        if (mPresenters != null) {
            // Uses BasePresenter's natural ordering, so BasePresenter must be Comparable. Call it
            // after the presenters are added, because later additions are appended unsorted.
            Collections.sort(mPresenters);
        }
    }

    /**
     * 分发给当前所有的 presenter,
     * presenter内部, 判断自己应该处理的事件
     */
    public boolean sendEvent(LegoEvent event) {
        if (isDestroy) {
            return false;
        }

        boolean isHandle = false;
        if (event != null && mPresenters != null && mPresenters.size() > 0) {
            for (BasePresenter presenter : mPresenters) {
                isHandle = presenter.handleEvent(event);
                if (isHandle) {
                    break;
                }
            }
        }
        // Unhandled events, null included, go to DorlarioEventBus and still count as handled. The
        // method returns false only after destroy.
        if (!isHandle) {
            DorlarioEventBus.post(event);
            isHandle = true;
        }
        return isHandle;
    }
}
