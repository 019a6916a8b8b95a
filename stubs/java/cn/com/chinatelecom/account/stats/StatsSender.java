// Stand-in for the carrier one-tap login SDK (not served by the registry): only the members the app calls.
package cn.com.chinatelecom.account.stats;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * There is no carrier stats server here: reports are logged and kept in memory.
 */
public class StatsSender {
    private static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    public static void sendReport(Context context, String message) {
        Log.i("StatsSender", message);
        SENT.add(message);
    }

    public static void sendReports(Context context, List<String> reports) {
        for (String report : reports) {
            sendReport(context, report);
        }
    }

    public static List<String> getSent() {
        return SENT;
    }
}
