/*
 * Tracks the current page name and a slide index for each page, and tells the board controller and
 * a listener when the current page's index settles. A page change resets its index to -1 and shows
 * the content on the main thread. An index update runs an optional callback at once, then posts a
 * notification that checks whether the index is still current. Both values are shared with other
 * threads through a ConcurrentHashMap and an AtomicReference.
 */
package com.cyvozo.pellemex.board;

import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.cyvozo.pellemex.mini.presenter.PresenterProvider;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.MainThreadUtils2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class BoardPageManager extends BoardContext {

    /**
     * Maps each page name to its slide index; -1 means no index has been set since the page became
     * current.
     */
    private final Map<String, Integer> pageIndices = new ConcurrentHashMap<>();
    private final AtomicReference<String> currentPage = new AtomicReference<>();
    private final PageEventListener pageListener;

    public interface PageReadyCallback {
        void onReady();
    }

    public BoardPageManager(PresenterProvider host, PageEventListener pageListener) {
        super(host);
        this.pageListener = pageListener;
    }

    /**
     * Returns -1 when there is no current page or its index is unknown; callers use it to skip
     * work.
     */
    public int currentPageIndex() {
        String page = currentPage.get();
        if (TextUtils.isEmpty(page)) {
            return -1;
        }
        Integer index = pageIndices.get(page);
        return index != null ? index : -1;
    }

    /**
     * The page must not be null. Re-selecting the same page does nothing unless refresh is set,
     * and even a refresh resets its index to -1.
     */
    public void setCurrentPage(String page, boolean refresh) {
        if (page.equals(currentPage.get()) && !refresh) {
            return;
        }
        currentPage.set(page);
        pageIndices.put(page, -1);
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                refreshPage(page);
            }
        });
        // BoardItemInfo is posted only on a real switch, not on a refresh.
        if (!refresh) {
            EventBusHelper.postEvent(new BoardItemInfo(true));
        }
    }

    @MainThread
    private void refreshPage(String page) {
        BoardDisplayCallback delegate = getBoardDelegate();
        if (delegate != null) {
            delegate.showContent(page);
        }
    }

    /**
     * The ready callback runs on the caller's thread, before the main-thread notification is
     * posted. An unchanged index returns early unless runReadyCallback is set.
     */
    public void setPageIndex(int index, boolean runReadyCallback, PageReadyCallback readyCallback) {
        String page = currentPage.get();
        if (TextUtils.isEmpty(page)) {
            return;
        }
        Integer current = pageIndices.get(page);
        boolean sameIndex = current != null && index == current;
        if (sameIndex && !runReadyCallback) {
            return;
        }
        pageIndices.put(page, index);
        if (readyCallback != null) {
            readyCallback.onReady();
        }
        MainThreadUtils2.runOnMainThread(() -> notifyPageChanged(index));

    }

    /**
     * The flag is inverted for both calls. With refreshPage false, the page is re-shown even if it
     * is unchanged, and the callback runs even if the index is unchanged. A null index throws when
     * it is unboxed.
     */
    public void setPageAndIndex(String page, Integer index, boolean refreshPage, PageReadyCallback readyCallback) {
        setCurrentPage(page, !refreshPage);
        setPageIndex(index, !refreshPage, readyCallback);

    }

    public boolean isCurrentPage(String page, int index) {
        if (TextUtils.isEmpty(page) || !page.equals(currentPage.get())) {
            return false;
        }
        Integer pageIndex = pageIndices.get(page);
        if (pageIndex == null) {
            return false;
        }
        return pageIndex == index;
    }

    @MainThread
    private void notifyPageChanged(int index) {
        DrawBoardView2 drawView = getDrawView2();
        if (drawView != null) {
            drawView.refresh2();
        }
        String page = currentPage.get();
        if (TextUtils.isEmpty(page)) {
            return;
        }
        Integer pageIndex = pageIndices.get(page);
        // Drops stale notifications. Example: setPageIndex(2) then setPageIndex(3) before the
        // first runnable runs, so the first sees 3 and returns, and only 3 switches the slide. The
        // draw view is refreshed for both.
        if (pageIndex == null || pageIndex != index) {
            return;
        }
        BoardDisplayCallback delegate = getBoardDelegate();
        if (delegate != null) {
            delegate.switchSlide(page, index);
        }
        if (pageListener != null) {
            pageListener.onPageEvent(page, index);
        }

    }
}
