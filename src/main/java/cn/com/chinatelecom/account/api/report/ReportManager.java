/*
 * Collects report entries keyed by tag and hands their string forms to StatsSender. getOrCreate
 * registers an entry in entries, and update and onResult fill it. finish or moveToPending then
 * takes it out of entries and into current or pending. uploadPending, reached through flush,
 * drains current and then pending into one list and sends it, and moveToPending arms a one-shot
 * timer that calls flush. Every touch of the shared statics happens under the ReportManager class
 * lock, either through a synchronized static method or an explicit block.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.stats.StatsSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ReportManager {
    private static final String TAG = "f";
    /**
     * Live entries by tag; an entry leaves this map once finish or moveToPending takes it.
     */
    private static Map<String, ReportEntry> entries = new HashMap<>();
    /**
     * Finished entries waiting for the next upload; uploadPending clears it after copying their
     * strings.
     */
    private static List<ReportEntry> pending = new ArrayList<ReportEntry>();
    /**
     * Newest entry passed to finish; update no longer reaches it, since it is in neither entries
     * nor pending.
     */
    private static ReportEntry current = null;
    /**
     * 1 while a flush timer is armed, 0 otherwise; moveToPending sets it and uploadPending resets
     * it, so repeated moveToPending calls arm no further timer until an upload has run.
     */
    private static int timerScheduled = 0;

    /**
     * Returns the registered entry for tag, creating and registering one when absent; if anything
     * throws, the fresh entry returned is not in entries, so later update or finish calls for that
     * tag won't see it.
     */
    static synchronized public ReportEntry getOrCreate(final String tag) {
        try {
            ReportEntry entry = null;
            if (entries.containsKey(tag)) {
                entry = entries.get(tag);
            }
            if (entry == null) {
                entry = new ReportEntry(tag);
                ReportManager.entries.put(tag, entry);
            }
            return entry;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return new ReportEntry(tag);
    }

    static void flush(final Context context) {
        uploadPending(context);
    }

    static public void send(final Context context, final String message) {
        StatsSender.sendReport(context, message);
    }

    /**
     * A live entry gets only message; otherwise every pending entry with the same tag gets the
     * headers JSON without its data key, then message, and the caller's headers object itself
     * loses data. With null headers a pending entry gets nothing.
     */
    static synchronized public void update(final String tag, final JSONObject headers, final String message) {
        try {
            if (entries.containsKey(tag)) {
                entries.get(tag).appendInfo(message);
            } else if (pending.size() > 0) {
                for (ReportEntry entry : pending) {
                    if (entry.getTag() != null && entry.getTag().equals(tag) && headers != null) {
                        headers.remove("data");
                        entry.appendInfo(headers.toString());
                        entry.appendInfo(message);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * With a null context it returns before touching any state. Strings are built and the lists
     * cleared under the lock, and sending happens after the lock is released, so other
     * synchronized methods are not held up by StatsSender. Example: current A with pending B and C
     * gives the list [A, B, C].
     */
    private static void uploadPending(final Context context) {
        if (context == null) {
            return;
        }
        try {
            List<String> all = new ArrayList<String>();
            synchronized (ReportManager.class) {
                if (current != null) {
                    all.add(current.toString());
                    current = null;
                }
                for (ReportEntry entry : pending) {
                    all.add(entry.toString());
                }
                timerScheduled = 0;
                pending.clear();
            }
            if (all.isEmpty()) {
                return;
            }

            StatsSender.sendReports(context, all);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only one finished entry is kept in current. A second finish before a flush moves the first
     * into pending, so it is sent with the next flush.
     */
    static synchronized public void finish(final String tag) {
        try {
            // An unknown tag, including one already finished, leaves current and pending as they
            // are.
            if (entries.containsKey(tag)) {
                if (current != null) {
                    pending.add(current);
                }
                current = entries.get(tag);
                current.markFinished();
                entries.remove(tag);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The detail message is stored only for a nonzero result; a missing result key reads as 0
     * through optInt and takes the first branch, and a null ret ends in the catch with nothing
     * recorded.
     */
    public static void onResult(final String tag, final JSONObject ret, final String message) {
        final String ErrorCode = "msg";
        try {
            int result = ret.optInt("result");
            String msg = ret.optString(ErrorCode);

            if (result == 0) {
                getOrCreate(tag).setResult(result).setMessage(msg);
            } else {
                getOrCreate(tag).setResult(result).setMessage(msg).setDetail(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: three calls within eight seconds queue three entries but arm one timer, since
     * timerScheduled stays 1 until the flush, so all three go out in one upload.
     */
    public static void moveToPending(final String tag) {
        try {
            synchronized (ReportManager.class) {
                if (entries.containsKey(tag)) {
                    ReportEntry entry = entries.get(tag);
                    entry.markFinished();
                    pending.add(entry);
                    entries.remove(tag);
                }
                if (timerScheduled == 1 || pending.isEmpty()) {
                    return;
                }
                timerScheduled = 1;
            }
            // upload the pending entries after a short delay
            final Timer timer = new Timer();
            TimerTask recordTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // CtAuth.mContext is read when the task runs, not when it is scheduled.
                        flush(CtAuth.mContext);
                    } finally {
                        // Cancelling here ends this Timer's background thread after its single
                        // run, even when flush throws.
                        timer.cancel();
                    }
                }
            };
            // 8 * 1000L is eight seconds in milliseconds.
            timer.schedule(recordTask, 8 * 1000L);
        } catch (Throwable t) {
            {
                t.printStackTrace();
            }
        }
    }
}
