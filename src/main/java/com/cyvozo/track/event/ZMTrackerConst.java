/*
 * Holds the tracker's shared constants (server base URLs, common-argument keys, track type codes)
 * and fills one static concurrent map, commonArgs, with values describing the app and device.
 * configDeviceCommonArgs builds the map from a Context: app id and version, channel, a persisted
 * device id, OS, manufacturer, model, screen size, carrier and language. genDeviceId reads the id
 * through SharePreUtil, and when none is stored it creates, saves and flags a new one.
 * reGetAndroidID repeats that lookup using the context from ZMTrackerConfig. The singleton
 * instance is created lazily through a holder class.
 */
package com.cyvozo.track.event;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.cyvozo.track.event.utils.NetworkHelper;
import com.cyvozo.track.event.utils.SharePreUtil;
import com.cyvozo.track.event.utils.SystemUtil;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ZMTrackerConst
{
    public static final String ZM_SERVER_PRD = "https://i.tracker-service.example/tracker/";
    public static final String ZM_SERVER_FAT = "https://i-test.tracker-service.example/tracker/";
    public static final String ZM_SERVER_UAT = "https://i.uat.tracker-service.example/tracker/";

    /**
     * commonArgs
     */
    protected static final String APP_ID = "app_id";
    protected static final String CHANNEL_ID = "channelId";
    protected static final String APP_VERSION = "app_version";
    protected static final String ROLE = "role";
    protected static final String USER_ID = "user_id";
    public static final String RESOURCE_TYPE = "android";

    protected static final String DEVICE_ID = "$device_id";

    protected static final String SCREEN_HEIGHT = "$screen_height";
    protected static final String SCREEN_WIDTH = "$screen_width";
    protected static final String OS = "$os";
    protected static final String OS_VERSION = "$os_version";
    protected static final String OS_LANGUAGE = "$os_language";
    protected static final String CARRIER = "$carrier";
    protected static final String DEVICE_MANUFACTURER = "$device_manufacturer";
    protected static final String DEVICE_MODEL = "$device_model";

    /**
     * common data
     */
    public static final String SDK_VERSION_VALUE = "1.3.9.3";

    public static final String TRACK_ID_DEFAULT = "TRK12345678900";

    public static final String FAKE_DEVICE_ID = "fakedeviceid1234567890abcdefghij";

    protected static final String NAMESPACE = "name_space";

    static final String NEW_DEVICE = "$new_device";

    /**
     * Static, so it is shared by every caller in the process. ConcurrentHashMap rejects null
     * values. A null here throws NullPointerException, which the outer catch in
     * configDeviceCommonArgs swallows, leaving all later keys unset.
     */
    static ConcurrentHashMap<String, String> commonArgs = new ConcurrentHashMap<>();

    /**
     * Package-private track type codes 1 to 6; the APM codes below start at 11 and are public.
     */
    static final int ZM_TRACKER_TYPE_SESSION = 1;
    static final int ZM_TRACKER_TYPE_EVENT = 2;
    static final int ZM_TRACKER_TYPE_PAGE = 3;
    static final int ZM_TRACKER_TYPE_LAUNCH = 4;
    static final int ZM_TRACKER_TYPE_LOG = 5;
    static final int ZM_TRACKER_TYPE_RPC = 6;

    public static final int ZM_TRACKER_TYPE_APM_NETWORK = 11;
    public static final int ZM_TRACKER_TYPE_APM_SOCKET = 12;
    public static final int ZM_TRACKER_TYPE_APM_DEVICE_INFO = 13;
    public static final int ZM_TRACKER_TYPE_APM_PERFORMANCE = 14;
    public static final int ZM_TRACKER_TYPE_APM_PERFORMANCE_NETWORK = 15;

    public static final int ZM_TRACKER_EVENT_TYPE_EVENT_VALUE = 0;
    public static final int ZM_TRACKER_EVENT_TYPE_TIME_VALUE = 1;

    public static final String TAG = "zmtrack";

    /**
     * The JVM initializes ConstantInstance on first access, so one instance is built lazily even
     * when several threads make the first call together.
     */
    protected static ZMTrackerConst getInstance()
    {
        return ConstantInstance.instance;
    }

    protected static class ConstantInstance
    {
        private static final ZMTrackerConst instance = new ZMTrackerConst();
    }

    /**
     * Returns the stored id, or creates one when the stored value is null or empty. A UUID string
     * has 36 characters; removing its 4 dashes gives a 32-character hex id.
     */
    private static String genDeviceId(Context context)
    {
        String storedId = "";
        try {
            // If this read throws, storedId stays "", so the next block treats the device as new
            // and generates an id.
            storedId = SharePreUtil.getInstance().getValue(context, DEVICE_ID, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "genDeviceId error1 " + e.getLocalizedMessage());
        }

        try {
            if (TextUtils.isEmpty(storedId))
            {
                storedId = UUID.randomUUID().toString().replaceAll("-", "");
                // If saving throws, the generated id is still returned, but NEW_DEVICE is not set
                // to "1" because the put below is skipped.
                SharePreUtil.getInstance().setValue(context, DEVICE_ID, storedId);
                // Set only on the call that created the id; configDeviceCommonArgs resets the flag
                // to "0" beforehand.
                commonArgs.put(ZMTrackerConst.NEW_DEVICE, "1");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "genDeviceId error2 " + e.getLocalizedMessage());
        }

        return storedId;
    }

    /**
     * 再次强行获取设备 id
     */
    public static String reGetAndroidID()
    {
        // Retries once when the first attempt yields an empty id. An empty result is never written
        // to commonArgs, so any earlier DEVICE_ID entry is kept.
        String deviceId = genDeviceId(ZMTrackerConfig.getInstance().getContext());
        if (TextUtils.isEmpty(deviceId))
        {
            deviceId = genDeviceId(ZMTrackerConfig.getInstance().getContext());
        }

        if (!TextUtils.isEmpty(deviceId))
        {
            commonArgs.put(ZMTrackerConst.DEVICE_ID, deviceId);
        }

        return deviceId;
    }

    /**
     * 初始化一些公共字段
     */
    void configDeviceCommonArgs(Context context, String appId, String channelId)
    {
        // A failure anywhere in this block stops all remaining keys from being filled, except the
        // screen and language steps, which have their own catches.
        try
        {
            String value;

            /** app id */
            commonArgs.put(APP_ID, appId);

            /** app version */
            value = SystemUtil.getAppVersion(context);
            commonArgs.put(APP_VERSION, value);

            /** channelId */
            if (!TextUtils.isEmpty(channelId))
            {
                commonArgs.put(CHANNEL_ID, channelId);
            }
            else
            {
                // Stored as an empty string instead of null because the map cannot hold null.
                commonArgs.put(CHANNEL_ID, "");
            }

            /** device id */
            commonArgs.put(ZMTrackerConst.NEW_DEVICE, "0");
            // NEW_DEVICE was just set to "0"; genDeviceId overwrites it with "1" only when it has
            // to create an id, so the flag marks first-run devices.
            String deviceId = genDeviceId(context);
            if (!TextUtils.isEmpty(deviceId))
            {
                commonArgs.put(DEVICE_ID, deviceId);
            }

            /** os */
            commonArgs.put(OS, "android");
            // An empty or null release string becomes "UNKNOWN"; the same fallback is used for
            // manufacturer and model.
            value = TextUtils.isEmpty(android.os.Build.VERSION.RELEASE) ? "UNKNOWN" : android.os.Build.VERSION.RELEASE;
            commonArgs.put(OS_VERSION, value);

            /** manufacturer */
            value = TextUtils.isEmpty(android.os.Build.MANUFACTURER) ? "UNKNOWN" : android.os.Build.MANUFACTURER;
            commonArgs.put(DEVICE_MANUFACTURER, value);

            /** device model */
            value = TextUtils.isEmpty(android.os.Build.MODEL) ? "UNKNOWN" : android.os.Build.MODEL;
            commonArgs.put(DEVICE_MODEL, value);

            /** screen */
            android.util.DisplayMetrics displayMetrics = null;

            try
            {
                // Height and width come from the resource display metrics; if reading them fails,
                // both are stored as "0".
                displayMetrics = context.getResources().getDisplayMetrics();
                commonArgs.put(SCREEN_HEIGHT, displayMetrics.heightPixels + "");
                commonArgs.put(SCREEN_WIDTH, displayMetrics.widthPixels + "");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                commonArgs.put(SCREEN_HEIGHT, "0");
                commonArgs.put(SCREEN_WIDTH, "0");
            }

            // On API 17 and later, the display's real size replaces only the height, keeping the
            // metrics width. If this step throws, the height falls back to the metrics height, or
            // to "-" when the metrics were never read.
            try
            {
                WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                {
                    android.graphics.Point point = new android.graphics.Point();
                    if (systemService != null)
                    {
                        systemService.getDefaultDisplay().getRealSize(point);
                        commonArgs.put(SCREEN_HEIGHT, point.y + "");
                    }
                }
            }
            catch (Exception e)
            {
                if (displayMetrics != null)
                {
                    commonArgs.put(SCREEN_HEIGHT, displayMetrics.heightPixels + "");
                }
                else
                {
                    commonArgs.put(SCREEN_HEIGHT, "-");
                }
            }


            /** carrier */
            String carrier = NetworkHelper.getCarrier(context);
            // The carrier key is written only when non-empty; otherwise it stays absent or keeps
            // an earlier value.
            if (!TextUtils.isEmpty(carrier))
            {
                commonArgs.put(CARRIER, carrier);
            }

            /** language */
            String language = null;
            try
            {
                language = Locale.getDefault().getLanguage();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // A locale that yields no language code is recorded as "UNKNOWN".
            value = TextUtils.isEmpty(language) ? "UNKNOWN" : language;
            commonArgs.put(OS_LANGUAGE, value);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }
}
