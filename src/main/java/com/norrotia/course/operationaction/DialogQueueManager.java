/*
 * Queues dialog requests that arrive over the event bus and lets one dialog show at a time. It
 * posts a DialogDisplayEvent for the chosen request, then waits for a dismiss or upgrade-close
 * event before choosing the next. Callers set priority tiers (highest, then second through fifth),
 * which are checked in that order; a set tier holds back the whole queue until a request with its
 * name is queued or the tier is cleared. displayState gates automatic display, and isShowing and
 * curRequest track the dialog on screen. All state lives in one lazily created singleton that
 * registers on the bus when built and unregisters in release.
 */
package com.norrotia.course.operationaction;

import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.update.uke.dialog.UpdateActivity;
import com.norrotia.base.update.uke.event.AppUpgradeEvent;
import com.norrotia.course.homepage.GradeDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 弹窗显示队列管理
 */
public class DialogQueueManager {
    private volatile static DialogQueueManager instance;

    /**
     * Double-checked locking; instance is volatile, so other threads see a fully built object.
     * After release sets it to null, the next call builds and registers a fresh manager.
     */
    public static DialogQueueManager getInstance() {
        if (instance == null) {
            synchronized (DialogQueueManager.class) {
                if (instance == null) {
                    instance = new DialogQueueManager();
                }
            }
        }
        return instance;
    }

    private DialogQueueManager() {
        //注册事件总线
        EventBusHelper.registerIfNotRegistered(this);
    }

    /**
     * 事件总线注册与反注册，请在生命函数中合理调用
     */
    public void release() {
        // Only the queue and the singleton reference are reset here; tiers, isShowing and
        // displayState stay on the old object, and a later getInstance starts from empty state.
        EventBusHelper.unregisterIfRegistered(this);
        requestQueue.clear();
        instance = null;
    }

    /**
     * Value 1 still lets a GradeDialog request show at once in onEventThread(DialogRequest).
     */
    private int displayState = 0;//0-可以从队列中显示弹窗，非0-禁止从队列中显示弹窗
    private volatile boolean isShowing = false;//只控制弹窗的互斥显示

    /**
     * Starts true, so removeOperatingRequests does nothing until setThirdRequest sets it false;
     * nothing here sets it back.
     */
    private volatile boolean isEmpty = true;//允许使用缓冲队列，否则移除OperatingActivitiesDialogFragment.fragmentTag的请求
    /**
     * Holds pending requests and the one on screen. The chosen request is not removed when shown;
     * entries leave on a matching dismiss, an upgrade close or removeOperatingRequests.
     */
    private List<DialogRequest> requestQueue = new ArrayList<>();

    //展示优先级
    private DialogRequest secondRequest;
    private DialogRequest thirdRequest;
    private DialogRequest fourthRequest;
    private DialogRequest fifthRequest;
    private DialogRequest curRequest;

    private DialogRequest highestRequest;//提权，很特殊，会挤占其它弹窗，慎用

    /**
     * Either value leads into showNextRequest, but only 0 lets it show anything.
     */
    public void setDisplayState(int displayState) {
        this.displayState = displayState;
        showNextRequest();
    }

    /**
     * Tier setters only store the request; nothing shows until the next enqueue, dismiss, upgrade
     * event or displayState change calls showNextRequest.
     */
    public void setSecondRequest(DialogRequest secondRequest) {
        this.secondRequest = secondRequest;
    }

    public void setThirdRequest(DialogRequest thirdRequest) {
        this.thirdRequest = thirdRequest;
        isEmpty = false;
    }

    public void setFourthRequest(DialogRequest fourthRequest) {
        this.fourthRequest = fourthRequest;
    }

    public void setHighestRequest(DialogRequest highestRequest) {
        this.highestRequest = highestRequest;
    }

    public void setFifthRequest(DialogRequest fifthRequest) {
        this.fifthRequest = fifthRequest;
    }

    /**
     * Runs on the main thread. A GradeDialog request skips the tiers: with nothing showing and
     * displayState 0 or 1 it shows at once via a non-sticky post, while every other request goes
     * through showNextRequest. It is queued first either way, so its dismiss can find it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(DialogRequest event) {
        if (event == null) return;
        String name = event.getName();
        requestQueue.add(event);

        if (GradeDialog.TAG.equals(name) && !isShowing && (displayState == 0 || displayState == 1)) {
            isShowing = true;
            curRequest = event;
            EventBusHelper.postEvent(new DialogDisplayEvent(name, event.getExtras(), displayState));
        } else {
            showNextRequest();
        }
    }

    /**
     * Removes at most the first OperatingActivitiesDialogFragment request, and only once isEmpty
     * is false.
     */
    private void removeOperatingRequests() {
        if (isEmpty) return;
        for (Iterator<DialogRequest> iterator = requestQueue.iterator(); iterator.hasNext(); ) {
            DialogRequest request = iterator.next();
            if (OperatingActivitiesDialogFragment.fragmentTag.equals(request.getName())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 显示下一个弹窗
     */
    private void showNextRequest() {
        if (displayState == 0 && !isShowing && !requestQueue.isEmpty()) {
            DialogRequest request = null;
            // Each set tier must find a queued request with its name, or the method returns and
            // lower tiers and the queue head wait. Example: secondRequest named A, queue [B]: B
            // waits until an A request is queued or secondRequest is cleared. A set tier with a
            // null name also blocks.
            if (highestRequest != null) {
                String name = highestRequest.getName();
                if (name != null) {
                    for (DialogRequest item : requestQueue) {
                        if (name.equals(item.getName())) {
                            request = item;
                            break;
                        }
                    }
                }
                if (request == null) return;
            }
            if (request == null && secondRequest != null) {
                String name = secondRequest.getName();
                if (name != null) {
                    for (DialogRequest item : requestQueue) {
                        if (name.equals(item.getName())) {
                            request = item;
                            break;
                        }
                    }
                }
                if (request == null) return;
            }
            if (request == null && thirdRequest != null) {
                String name = thirdRequest.getName();
                if (name != null) {
                    for (DialogRequest item : requestQueue) {
                        if (name.equals(item.getName())) {
                            request = item;
                            break;
                        }
                    }
                }
                if (request == null) return;
            }
            if (request == null && fourthRequest != null) {
                String name = fourthRequest.getName();
                if (name != null) {
                    for (DialogRequest item : requestQueue) {
                        if (name.equals(item.getName())) {
                            request = item;
                            break;
                        }
                    }
                }
                if (request == null) return;
            }
            if (request == null && fifthRequest != null) {
                String name = fifthRequest.getName();
                if (name != null) {
                    for (DialogRequest item : requestQueue) {
                        if (name.equals(item.getName())) {
                            request = item;
                            break;
                        }
                    }
                }
                if (request == null) return;
            }
            removeOperatingRequests();// 尝试移除OperatingActivitiesDialogFragment的请求
            // The removal above can empty the queue, so emptiness is checked again before taking
            // the head.
            if (requestQueue.isEmpty()) return;
            DialogRequest item;
            if (request != null) {
                item = request;
            } else {
                item = requestQueue.get(0);
            }
            isShowing = true;
            curRequest = item;
            // Sticky post, so a subscriber that registers later still receives the latest display
            // event; priority here is always 0.
            EventBusHelper.postStickyEvent(new DialogDisplayEvent(item.getName(), item.getExtras(), displayState));
        }
    }

    /**
     * Calls equals on each queued name, so queued requests need non-null names.
     */
    private int countRequests(String name) {
        int count = 0;
        for (DialogRequest item : requestQueue) {
            if (item.getName().equals(name)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs on the main thread; the dialog name must be non-null. isShowing clears when the name
     * matches the shown request or none was recorded, yet the first queued request with that name
     * is removed either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(DismissDialogEvent event) {
        String name = event.getDialogName();
        if (isShowing && (curRequest == null || name.equals(curRequest.getName()))) {
            isShowing = false;
        }

        DialogRequest request = null;
        for (DialogRequest item : requestQueue) {
            if (item.getName().equals(name)) {
                request = item;
                break;
            }
        }
        if (request != null) {
            requestQueue.remove(request);
        }

        // 动态更新优先级列表（只有弹窗全部出队后才取消该优先级）
        if (secondRequest != null && name.equals(secondRequest.getName()) && countRequests(secondRequest.getName()) == 0) {
            secondRequest = null;
        }
        if (thirdRequest != null && name.equals(thirdRequest.getName()) && countRequests(thirdRequest.getName()) == 0) {
            thirdRequest = null;
        }
        if (highestRequest != null && name.equals(highestRequest.getName()) && countRequests(highestRequest.getName()) == 0) {
            highestRequest = null;
        }
        if (fifthRequest != null && name.equals(fifthRequest.getName()) && countRequests(fifthRequest.getName()) == 0) {
            fifthRequest = null;
        }

        showNextRequest();
    }

    /**
     * A close clears the fourth tier and removes the first queued UpdateActivity.TAG request; any
     * other upgrade event queues one carrying the event data. The queue is re-checked in both
     * cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(AppUpgradeEvent event) {
        if (event.close()) {
            fourthRequest = null;
            if (isShowing && (curRequest == null || UpdateActivity.TAG.equals(curRequest.getName()))) {
                isShowing = false;
            }
            for (Iterator<DialogRequest> iterator = requestQueue.iterator(); iterator.hasNext(); ) {
                DialogRequest request = iterator.next();
                if (UpdateActivity.TAG.equals(request.getName())) {
                    iterator.remove();
                    break;
                }
            }
            showNextRequest();
        } else {
            DialogRequest item = new DialogRequest(UpdateActivity.TAG, event.getData());
            requestQueue.add(item);
            showNextRequest();
        }
    }
}
