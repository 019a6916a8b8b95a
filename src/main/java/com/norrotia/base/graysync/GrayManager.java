/*
 * Keeps one process-wide set of rules in memory and answers whether a given rule id is enabled.
 * setContextAndLoad seeds the set from the per-user cache, and fetchRules later replaces it with
 * server data or the cached fallback. The context must be set before fetchRules, because
 * fetchRules hands the stored context to the request. Every checkRule call also sends a tracking
 * event with its outcome.
 */
package com.norrotia.base.graysync;

import android.content.Context;

import com.norrotia.base.constants.EventTracker;
import com.norrotia.base.gray.bean.GrayBean;
import com.norrotia.base.mvpbase.ApiObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class GrayManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GrayManager instance;

    private Context context;
    private Map<String, GrayBean.ConfigGrayBean> rules = new HashMap<>();
    private Disposable disposable;

    private GrayManager() {
    }

    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static GrayManager getInstance() {
        if (instance == null) {
            synchronized (GrayManager.class) {
                if (instance == null) {
                    instance = new GrayManager();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void setContext(Context context) {
        this.context = context;
    }

    public void setContextAndLoad(Context context, long uid) {
        this.context = context;
        loadCache(uid);
    }

    private void loadCache(long uid) {
        Map<String, GrayBean.ConfigGrayBean> map = GrayLoader.loadCacheRules(uid);
        // A missing or unparsable cache leaves the current rules in place instead of clearing
        // them.
        if (map != null) {
            rules.clear();
            rules.putAll(map);
        }
    }

    public void fetchRules(String accessToken, long uid, final GrayCallback resultCallback) {
        // Cancels any earlier request first, so a stale response cannot overwrite rules from a
        // newer one.
        disposeSubscription();
        disposable = GrayLoader.fetchGrayRules(context, accessToken, uid, new ApiObserver<Map<String, GrayBean.ConfigGrayBean>>() {

            @Override
            public void doNext(Map<String, GrayBean.ConfigGrayBean> items) {
                // Replaces the rules wholesale. Because GrayLoader falls back to the cache,
                // success is reported even when the data came from the file.
                rules.clear();
                rules.putAll(items);
                if (resultCallback != null) {
                    resultCallback.onResult(true, null);
                }
            }

            @Override
            public void doError(Throwable e) {
                if (resultCallback != null) {
                    resultCallback.onResult(false, e.getMessage());
                }
            }

            @Override
            public void doCompleted() {
            }
        });
    }

    public boolean checkRule(String ruleId) {
        // Only the presence of the key matters; an entry's name and version are ignored. Example:
        // if the rules hold "abc", checkRule("abc") reports state "1" and returns true.
        boolean is = rules.containsKey(ruleId);

        HashMap<String, String> params = new HashMap<>();
        params.put("gray_rule_id", ruleId);
        params.put("gray_rule_state", is ? "1" : "0");
        EventTracker.sendEventWithParams("gray_rule_report", params);

        return is;
    }

    public void clearRules() {
        // Clears memory only; the cache file stays, so a later setContextAndLoad for the same uid
        // restores the rules.
        rules.clear();
    }
}
