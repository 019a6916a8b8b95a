/*
 * Holds the state shared by the transceivers: send and receive sequence counters, two queues of
 * stat beans flushed to StatTracker in batches, and the connection callback. Subclasses queue a
 * bean per message through cacheSendStat or cacheReceivedStat, and a queue is reported and cleared
 * once it holds enough beans. trackAndClearCache flushes both queues on demand. resetStatInfo also
 * clears the session id and restarts both counters.
 */
package com.dorlario.sync.signal.transceiver;

import com.dorlario.sync.open.BaseJsonService;
import com.dorlario.sync.open.BasePbService;
import com.dorlario.sync.open.IConnectionCallback;
import com.dorlario.sync.open.ITransmitInterceptor;
import com.dorlario.sync.signal.Connector;
import com.dorlario.sync.signal.stat.StatBean;
import com.dorlario.sync.signal.stat.StatTracker;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

public abstract class SignalTransceiver {

    /**
     * Batch size: adding the 100th bean to a queue reports and clears that queue.
     */
    private static final int CACHE_MAX_SIZE = 100;
    /**
     * Used with incrementAndGet, so the first number handed out is 1. sendCounter and
     * receivedCounter return the last number handed out.
     */
    protected final AtomicLong mSendSeqNum = new AtomicLong(0);
    protected final AtomicLong mReceivedSeqNum = new AtomicLong(0);
    /**
     * Concurrent queues, because beans can be added from whatever threads call send and receive.
     */
    protected final ConcurrentLinkedQueue<StatBean> mCacheSendStat = new ConcurrentLinkedQueue<>();
    protected final ConcurrentLinkedQueue<StatBean> mCacheReceivedStat = new ConcurrentLinkedQueue<>();
    protected IConnectionCallback iConnectionCallback;

    public abstract void attachJsonSender(final BaseJsonService baseJsonService, final Connector connector);

    public abstract void setITransmitInterceptor(ITransmitInterceptor iTransmitInterceptor);

    public abstract void attachPbSender(final BasePbService basePbService, final Connector connector);

    public abstract void onReceiveData(final String eventName, Object... data);

    public void setConnectionCallback(IConnectionCallback iConnectionCallback) {
        this.iConnectionCallback = iConnectionCallback;
    }

    protected void cacheSendStat(StatBean bean) {
        mCacheSendStat.add(bean);
        int size = mCacheSendStat.size();
        // Checked after the add, so the flush includes the bean just added.
        if (size >= CACHE_MAX_SIZE) {
            //监控数据上报，并清空缓存
            StatTracker.trackAndClearCache("sync_signal_send", mCacheSendStat);
        }
    }

    protected void cacheReceivedStat(StatBean bean) {
        mCacheReceivedStat.add(bean);
        int size = mCacheReceivedStat.size();
        if (size >= CACHE_MAX_SIZE) {
            //监控数据上报，并清空缓存
            StatTracker.trackAndClearCache("sync_signal_received", mCacheReceivedStat);
        }
    }

    public void trackAndClearCache() {
        StatTracker.trackAndClearCache("sync_signal_send", mCacheSendStat);
        StatTracker.trackAndClearCache("sync_signal_received", mCacheReceivedStat);
    }

    /**
     * Pending stats are flushed first, then the session id is cleared and both counters restart at
     * 0, so the next send and the next receive are each numbered 1.
     */
    public void resetStatInfo() {
        trackAndClearCache();
        StatTracker.updateSessionId("");
        mSendSeqNum.set(0);
        mReceivedSeqNum.set(0);
    }

    public long sendCounter() {
        return mSendSeqNum.get();
    }

    public long receivedCounter() {
        return mReceivedSeqNum.get();
    }

}
