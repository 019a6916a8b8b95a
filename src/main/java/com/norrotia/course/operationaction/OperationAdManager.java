/*
 * Fetches the operating-ad configuration, saves its picture, link, link type and login flag to
 * shared preferences, and uses per-type display counts to decide whether to queue the operating
 * dialog. Requests reach DialogQueueManager as DialogRequest events: the operating dialog first
 * when allowed, then the message switcher dialog, which is queued after both success and error.
 * The static getters read the saved values back.
 */
package com.norrotia.course.operationaction;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.course.usercenter.bean.OperationBean;

public class OperationAdManager {
    /**
     * Posts the operating dialog when it is allowed; the caller then posts the message switcher.
     * A null item posts nothing.
     */
    private static void showByFrequency(OperationBean item) {
        if (item != null) {
            // Once the jump flag is set, the dialog is not queued at all; doNext resets the flag
            // when the forward URL or type changes.
            if (AppPrefs.isSourceShowJumped(15)) {
                return;
            }

            int frequencyType = item.getFrequencyType();
            boolean isShow = false;
            switch (frequencyType) {
                case 1:// 每天最多显示若干次
                    String curDate = TimeFormatUtils.formatDate(System.currentTimeMillis());
                    // The stored value must split on & into at least two parts with an integer
                    // second part, or parsing throws. Example: stored d&2, limit 3, today d gives
                    // count 3 and shows; any other stored date restarts at 1 and shows. The count
                    // is rewritten even when the limit is reached.
                    String[] dateAndCount = AppPrefs.getSourceShowCount(15).split("&");
                    int savedCount = Integer.parseInt(dateAndCount[1]);
                    if (curDate.equals(dateAndCount[0])) {// 在有效期内
                        if (savedCount < item.getFrequencyNum()) {// 有次数
                            savedCount += 1;
                            isShow = true;
                        }
                    } else {// 不在有效期内
                        savedCount = 1;
                        isShow = true;
                    }
                    AppPrefs.setSourceShowCount(curDate, savedCount, 15);
                    break;
                case 2:// 永久仅显示若干次（小于次数就显示）
                    String[] split = AppPrefs.getSourceShowCount(15).split("&");
                    int count = Integer.parseInt(split[1]);
                    if (count < item.getFrequencyNum()) {// 有次数
                        count++;
                        isShow = true;
                        // The lifetime count is saved with an empty date part, and only when the
                        // dialog shows.
                        AppPrefs.setSourceShowCount("", count, 15);
                    }
                    break;
                case 3:// 每次都显示
                    isShow = true;
                    break;
                // Any other frequency type never shows.
                default:
                    break;
            }
            if (isShow) {
                EventBusHelper.postEvent(new DialogRequest(OperatingActivitiesDialogFragment.fragmentTag, null));
            }
        }
    }

    /**
     * These getters read what doNext last stored, through the context from ActivityTracker.
     */
    public static String getSkipUrl() {
        return SharedPrefsUtils.getString(ActivityTracker.getContext(), OperationConstants.adSkipUrlKey);
    }

    public static int getSkipUrlType() {
        return SharedPrefsUtils.getInt(ActivityTracker.getContext(), OperationConstants.adSkipUrlTypeKey);
    }

    public static io.reactivex.disposables.Disposable requestOperationAd() {
        // The same 15 is the key for the show-count and jump settings used above.
        return CourseApi.queryOperation(15, -1, new ApiObserver<PelleMexBaseResponseBean<OperationBean>>() {
                    @Override
                    public void doError(Throwable e) {
                        // On failure only the message switcher dialog is queued.
                        EventBusHelper.postEvent(new DialogRequest(MessageSwitcherDialogFragment.fragmentTag, null));
                    }

                    @Override
                    public void doNext(PelleMexBaseResponseBean<OperationBean> t) {
                        if (t != null && t.getData() != null) {
                            OperationBean item = t.getData();
                            SharedPrefsUtils.applyString(ActivityTracker.getContext(),OperationConstants.adPicUrlKey, item.getBackgroundSource());
                            SharedPrefsUtils.applyString(ActivityTracker.getContext(),OperationConstants.adSkipUrlKey, item.getForwardUrl());
                            SharedPrefsUtils.applyInt(ActivityTracker.getContext(),OperationConstants.adSkipUrlTypeKey, item.getForwardType());
                            // The login flag is stored with setBoolean, unlike the apply calls
                            // above.
                            SharedPrefsUtils.setBoolean(OperationConstants.adNeedLoginKey, item.isForceLogin());
                            // 跳转配置不同时，就重置跳转标志
                            String localSkipSetting = AppPrefs.getSourceShowJumpSetting(15);
                            // Plain concatenation: URL u with type 2 gives u2, so a change in
                            // either field resets the jump flag.
                            String requestSkipSetting = item.getForwardUrl() + item.getForwardType();
                            if (!localSkipSetting.equals(requestSkipSetting)) {
                                AppPrefs.setSourceShowJumped(false, 15);
                                AppPrefs.setSourceShowJumpSetting(requestSkipSetting, 15);
                            }
                            showByFrequency(item);
                        }
                        // Posted on every response, after the operating dialog request that
                        // showByFrequency may have posted.
                        EventBusHelper.postEvent(new DialogRequest(MessageSwitcherDialogFragment.fragmentTag, null));
                    }

                    @Override
                    public void doCompleted() {

                    }
                });
    }

    public static boolean isNeedLogin() {
        return SharedPrefsUtils.getBoolean(ActivityTracker.getContext(), OperationConstants.adNeedLoginKey);
    }

    public static int getAdId() {
        return SharedPrefsUtils.getInt(ActivityTracker.getContext(), OperationConstants.adIdKey);
    }

    public static String getPicUrl() {
        return SharedPrefsUtils.getString(ActivityTracker.getContext(), OperationConstants.adPicUrlKey);
    }
}
