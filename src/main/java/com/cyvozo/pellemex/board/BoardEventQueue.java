/*
 * Keeps, for each page index, the zml action events received so far, runs each one on the main
 * thread as it arrives, and can later replay the whole list for a page. Scroll and rotation events
 * go a separate way: the latest is stored and applied at once on the caller's thread. Both paths
 * reach the screen through the host's board controller and draw view from BoardContext. Events go
 * in through queueEvent or storeAndApply, and replayEvents re-runs the queued list.
 */
package com.cyvozo.pellemex.board;

import android.util.SparseArray;

import androidx.annotation.MainThread;

import com.cyvozo.pellemex.mini.value.BooleanFlagBox;
import com.cyvozo.pellemex.mini.presenter.PresenterProvider;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.RotationSlideOptionBean;
import com.dorlario.analyes.course.ScrollSlideOptionsBean;
import com.zenvevio.lib.signal.bean.zml.ScrollTopBean;
import com.dorlario.analyes.course.ZmlActionBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BoardEventQueue extends BoardContext {

    public BoardEventQueue(PresenterProvider host) {
        super(host);
    }

    /**
     * Holds the latest scroll or rotation event for each page index; each storeAndApply overwrites
     * the entry for its index.
     */
    private final SparseArray<WhiteBoardEventBean> lastEvents = new SparseArray<>();
    /**
     * Holds the queued zml events for each page index, in replay order; each list is locked on
     * itself while it is changed or copied.
     */
    private final SparseArray<List<WhiteBoardEventBean>> pendingEvents = new SparseArray<>();

    /**
     * The action options must be a ZmlActionBean, or the cast throws before anything is queued or
     * run.
     */
    public void queueEvent(int index, WhiteBoardEventBean eventBean) {
        ZmlActionBean action = (ZmlActionBean) eventBean.getActionOptions();
        List<WhiteBoardEventBean> list = pendingEvents.get(index);
        if (list == null) {
            list = new ArrayList<>();
            list.add(eventBean);
            pendingEvents.put(index, list);
        } else {
            synchronized (list) {
                if (list.size() <= 0) {
                    list.add(0, eventBean);
                } else {
                    String act = action.getAction();
                    // height ratio changes are kept at the head so a replay applies them first
                    if ("setHeightRatio".equals(act)) {
                        // Skips past the height-ratio events already at the head. Example: with
                        // [H1, H2, S] and a new H3, pos stops at 2, giving [H1, H2, H3, S], so
                        // height-ratio events keep their arrival order.
                        int pos = 0;
                        while (pos < list.size() && "setHeightRatio".equals(
                                ((ZmlActionBean) list.get(pos).getActionOptions()).getAction())) {
                            pos++;
                        }
                        list.add(pos, eventBean);
                    } else {
                        list.add(eventBean);
                    }
                }
            }
            pendingEvents.put(index, list);
        }

        // The event is already in the list before it runs, so an event that throws here is still
        // replayed later; the exception is printed and swallowed.
        MainThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    executeEvent(eventBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Runs on the caller's thread, unlike queueEvent, which posts execution to the main thread.
     */
    public void storeAndApply(int index, WhiteBoardEventBean eventBean) {
        lastEvents.put(index, eventBean);
        applyScrollOrRotation(eventBean);

    }

    private void applyScrollOrRotation(WhiteBoardEventBean eventBean) {
        Object options = eventBean.getActionOptions();
        if (options instanceof ScrollSlideOptionsBean) {
            ScrollSlideOptionsBean bean = (ScrollSlideOptionsBean) options;
            String scrollDistances = bean.getScrollDistances();
            if (StringUtils.isEmpty(scrollDistances)) {
                return;
            }
            // The value -1 marks "no distance": without a draw view no scroll happens. Example:
            // "120" at a height scale of 0.5 gives 60.0. A negative parsed value is skipped the
            // same way.
            double distance = -1;
            DrawBoardView2 drawView = getDrawView2();
            if (drawView != null) {
                float ratio = drawView.getViewHeightScale();
                distance = Double.parseDouble(scrollDistances) * ratio;
            }

            BoardDisplayCallback delegate = getBoardDelegate();
            if (distance >= 0 && delegate != null) {
                delegate.scrollSlide(distance);
            }
            return;
        }
        if (options instanceof RotationSlideOptionBean) {
            RotationSlideOptionBean bean = (RotationSlideOptionBean) options;
            int orientation = bean.getOrientation();
            BoardDisplayCallback delegate = getBoardDelegate();
            if (delegate != null) {
                delegate.rotateSlide(orientation);
            }
            // Scrolling to 0 runs after the rotation, so the rotated slide starts at its top.
            if (bean.getNeedMoveToTop() && delegate != null) {
                delegate.scrollSlide(0);
            }
        }
    }

    /**
     * Returns without doing anything when there is no board controller, so an event run then has
     * no effect until it is replayed.
     */
    @MainThread
    private void executeEvent(WhiteBoardEventBean eventBean) throws Exception {
        ZmlActionBean action = (ZmlActionBean) eventBean.getActionOptions();
        String operation = action.getAction();
        BoardDisplayCallback delegate = getBoardDelegate();
        if (delegate == null) {
            return;
        }
        if ("setHeightRatio".equals(operation)) {
            // Defaults to 1 when the data is neither an Integer nor a Double; for example, Integer
            // 2 becomes 2.0. The scroll parameters need the draw view's height, but zmlOperation
            // still gets the raw data.
            double ratio = 1;
            Object obj = action.getData();
            if (obj instanceof Integer) {
                ratio = (int) obj;
            } else if (obj instanceof Double) {
                ratio = (double) obj;
            }
            DrawBoardView2 drawView = getDrawView2();
            if (drawView != null) {
                delegate.setScrollParams(ratio, drawView.getViewHeight());
            }
            delegate.zmlOperation(operation, obj);
        } else if ("scrollTop".equals(operation)) {
            // Data that is not a ScrollTopBean is ignored completely, and zmlOperation is not
            // called either.
            if (action.getData() instanceof ScrollTopBean) {
                ScrollTopBean bean = (ScrollTopBean) action.getData();
                delegate.zmlScroll(bean.getScrollRatio());
                delegate.zmlOperation(operation, bean.getObject());
            }
        } else {
            // Posts the doAnswer flag on the event bus and then hides the scroll for the question;
            // questionId stays "" when it is absent. Like every other operation, it then falls
            // through to zmlOperation.
            if ("questionOperation".equals(operation)) {
                if (action.getData() instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) action.getData();
                    if (!jsonObject.isNull("operation")) {
                        JSONObject operationObj = jsonObject.getJSONObject("operation");
                        if (!operationObj.isNull("doAnswer")) {
                            String questionId = "";
                            if (!jsonObject.isNull("questionId")) {
                                questionId = jsonObject.getString("questionId");
                            }
                            EventBusHelper.postEvent(new BooleanFlagBox(operationObj.getBoolean("doAnswer")));
                            delegate.setScrollHidden(questionId, operationObj.getBoolean("doAnswer"));
                        }
                    }
                }

            }

            delegate.zmlOperation(operation, action.getData());
        }

    }

    /**
     * Shows the page first and then re-runs its events on the main thread. The list is copied
     * under its lock so queueEvent can add to it meanwhile; the first event that throws stops the
     * rest.
     */
    public void replayEvents(int index) {
        List<WhiteBoardEventBean> list = pendingEvents.get(index);
        if (list != null && list.size() > 0) {
            MainThreadUtils2.runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    BoardDisplayCallback delegate = getBoardDelegate();
                    if (delegate != null) {
                        delegate.showPage(index);
                    }
                    try {
                        List<WhiteBoardEventBean> snapshot;
                        synchronized (list) {
                            snapshot = new ArrayList<>(list);
                        }
                        for (WhiteBoardEventBean bean : snapshot) {
                            executeEvent(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * The index is ignored: every page's stored and queued events are cleared.
     */
    public void clearEvents(int index) {
        lastEvents.clear();
        pendingEvents.clear();
    }
}
