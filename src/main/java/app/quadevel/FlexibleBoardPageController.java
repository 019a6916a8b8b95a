package app.quadevel;

import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.cyvozo.pellemex.board.BoardContext;
import com.cyvozo.pellemex.board.BoardDisplayCallback;
import com.cyvozo.pellemex.board.DrawBoardView2;
import com.cyvozo.pellemex.board.PageEventListener;
import com.cyvozo.pellemex.mini.presenter.PresenterProvider;
import com.norrotia.base.utils.MainThreadUtils2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Tracks the current board id and the last slide index per board. State is updated on the calling
 * thread, while display work is posted to the main thread.
 */
public class FlexibleBoardPageController extends BoardContext {
    private final Map<String, Integer> pageIndexes = new ConcurrentHashMap<>();
    private final AtomicReference<String> currentPage = new AtomicReference<>();

    private final PageEventListener pageChangeListener;

    public FlexibleBoardPageController(PresenterProvider provider, PageEventListener listener) {
        super(provider);
        this.pageChangeListener = listener;
    }

    @MainThread
    private void dispatchPageSelected(String pageId, boolean synced) {
        BoardDisplayCallback display = getBoardDelegate();
        if (display != null) {
            display.showContent(pageId);
        }
    }

    public int currentPageIndex() {
        String key = currentPage.get();
        if (TextUtils.isEmpty(key)) return -1;
        Integer idx = pageIndexes.get(key);
        return idx != null ? idx : -1;
    }

    /**
     * If the id is unchanged and synced is false, nothing happens. A null pageId throws here.
     */
    public void selectPage(String pageId, final boolean synced) {
        String prev = currentPage.get();
        if (pageId.equals(prev) && !synced) {
            return;
        }
        
        currentPage.set(pageId);
        // Resetting to -1 forgets this board's slide. isPageAt fails and requestPage always
        // commits until a slide is requested.
        pageIndexes.put(pageId, -1);
        
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchPageSelected(pageId, synced);
            }
        });
    }

    @MainThread
    private void commitPageIndex(int slideIdx) {
        DrawBoardView2 canvas = getDrawView2();
        if (canvas != null) {
            canvas.refresh2();
        }
        
        String pid = currentPage.get();
        if (TextUtils.isEmpty(pid)) return;
        
        BoardDisplayCallback delegate = getBoardDelegate();
        if (delegate != null) {
            delegate.switchSlide(pid, slideIdx);
        }
        
        // In FlexibleBoardModule this listener sends the page to the server, so every commit
        // produces one outgoing message.
        if (pageChangeListener != null) {
            pageChangeListener.onPageEvent(pid, slideIdx);
        }
    }

    /**
     * Ignored while no board is selected. The index is stored before the callback and the posted
     * commit, so isPageAt sees the new slide at once. The callback runs synchronously on the
     * caller's thread.
     */
    public void requestPage(final int slideIdx, boolean synced, final PageCallback callback) {
        String pid = currentPage.get();
        if (TextUtils.isEmpty(pid)) return;
        
        Integer prev = pageIndexes.get(pid);
        boolean sameIdx = (prev != null && slideIdx == prev);
        if (sameIdx && !synced) {
            return;
        }
        
        pageIndexes.put(pid, slideIdx);
        if (callback != null) {
            callback.onDone();
        }
        
        MainThreadUtils2.runOnMainThread(() -> {
            if (pid.equals(currentPage.get())) {
                commitPageIndex(slideIdx);
            }
        });
    }

    public void selectPageWithCallback(final String pageId, final Integer slideIdx, final PageCallback callback) {
        selectPage(pageId, true);
        // A null slideIdx throws when unboxed.
        requestPage(slideIdx, true, callback);
    }

    public boolean isPageAt(String pageId, int slideIdx) {
        if (TextUtils.isEmpty(pageId) || !pageId.equals(currentPage.get())) return false;
        Integer cached = pageIndexes.get(pageId);
        if (cached == null) return false;
        // Integer compared with int unboxes, so this compares values, not references.
        return cached == slideIdx;
    }

    public interface PageCallback {
        void onDone();
    }
}
