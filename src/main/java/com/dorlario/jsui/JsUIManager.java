/*
 * Builds and maintains Android views inside a host FrameLayout for JavaScript in a bridge web
 * view. Requests arrive as EventBus BridgeEvents on the main thread, are routed by action to
 * create, update, query, remove, clear or animate methods, and are answered through the event's
 * BridgeCallBack as JSON. Sizes and positions travel as percentages of the screen's pixel size,
 * turned into layout margins around an optional center base kept in view tags. Drag gestures and
 * leaveRoom send view_event_callback messages into the web view, while image downloads and status
 * checks run on a background HandlerThread. Events are received only after registerJsUIBridge;
 * unregisterJsUIBridge stops the thread.
 */
package com.dorlario.jsui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.dorlario.engine.event.bridge.BridgeCallBack;
import com.dorlario.engine.event.bridge.BridgeEvent;
import com.dorlario.jsui.bean.JsUIAnimationInfo;
import com.dorlario.jsui.bean.JsUIFrameInfo;
import com.dorlario.jsui.bean.JsUIViewInfo;
import com.dorlario.jsui.bean.SystemStatusInfo;
import com.dorlario.jsui.bean.ViewEventCallback;
import com.dorlario.jsui.device.AvsInfo;
import com.dorlario.jsui.device.CpuInfo;
import com.dorlario.windvane.webkit.core.IJSBridgeWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class JsUIManager {
    private static final String TAG = "JsUIManager";
    private static final String VIEW_TYPE_LABEL = "label";
    private static final String VIEW_TYPE_BUTTON = "button";
    private static final String VIEW_TYPE_IMAGE_VIEW = "imageview";
    private static final String VIEW_TYPE_SCROLL_VIEW = "scrollview";
    private static final String VIEW_TYPE_VIEW = "view";

    /**
     * Codes written into the status report; getSystemStatus puts NORMAL or ERROR into the camera
     * and mic fields.
     */
    private static final String STATUS_CODE_NORMAL = "10000";
    private static final String STATUS_CODE_REFUSE = "10001";
    private static final String STATUS_CODE_TOAST = "10002";
    private static final String STATUS_CODE_ERROR = "10003";

    private static final String IMAGE_SCALE_TYPE_FILL = "fill";
    private static final String IMAGE_SCALE_TYPE_ASPECT = "aspect";

    private static final String ANIMATION_TYPE_ALPHA = "alpha";
    private static final String ANIMATION_TYPE_SCALE = "scale";
    private static final String ANIMATION_TYPE_ROTATE = "rotate";
    private static final String ANIMATION_TYPE_TRANSLATE = "translate";

    /**
     * Sentinels returned by the safeConvert methods for empty or unparsable text, which callers
     * compare against to decide whether a value was supplied. With the float sentinel at -400, any
     * parsed float at or below -400 is also treated as unset. The color sentinel is the smallest
     * int, so any other parsed color passes the greater-than checks.
     */
    private static final long DEFAULT_LONG_VALUE = -1;
    private static final float DEFAULT_FLOAT_VALUE = -400;
    private static final int DEFAULT_INT_VALUE = 0;
    private static final int DEFAULT_COLOR_VALUE = Integer.MIN_VALUE;

    private static final String VIEW_INDEX_TOP = "top";
    private static final String VIEW_INDEX_BOTTOM = "bottom";
    private static final String VIEW_INDEX_DEFAULT = "default";
    /**
     * Child positions for ViewGroup.addView. A value of -1 appends the view at the end of the
     * child list, so it draws last and on top. A value of 0 inserts it first, beneath its
     * siblings. An absent or unknown index also appends.
     */
    private static final int VIEW_INDEX_TOP_VALUE = -1;
    private static final int VIEW_INDEX_BOTTOM_VALUE = 0;
    private static final int VIEW_INDEX_DEFAULT_VALUE = -1;

    private static final String TEXT_ALIGN_LEFT = "left";
    private static final String TEXT_ALIGN_CENTER = "center";
    private static final String TEXT_ALIGN_RIGHT = "right";

    /**
     * Drag phase names sent as the state field of view_event_callback.
     */
    private static final String STATE_BEGIN = "begin";
    private static final String STATE_END = "end";

    /**
     * Because of this gravity, the margins set in createView are measured from the parent's
     * top-left corner.
     */
    private static final int DEFAULT_GRAVITY = Gravity.START | Gravity.TOP;

    /**
     * Event types sent as the type field of view_event_callback.
     */
    private static final String TYPE_DRAG = "drag";
    private static final String TYPE_LEAVE_ROOM = "leave_room";

    private Context mContext;
    private FrameLayout mFrameLayout;
    private Handler mMainHandler;
    private Handler mBackHandler;
    private HandlerThread mHandlerThread;
    /**
     * Screen size in pixels. Every percent conversion treats its x as 100% of the width and its y
     * as 100% of the height.
     */
    private Point mPoint;
    /**
     * Screen size in density-independent pixels, used only to turn a font-size percentage into
     * dip.
     */
    private Point mPointDp;
    /**
     * Raw screen coordinates of the last accepted touch point, plus whether the current gesture
     * has become a drag. One mDragListener instance serves every draggable view, so all of them
     * share this state.
     */
    private double lastX;
    private double lastY;
    private boolean isDragged;
    private IJSBridgeWebView mBridgeWebView;
    /**
     * Reused buffer filled by getLocationInWindow in getWebViewFrame.
     */
    private int[] mBridgeWebViewLocation;
    private Gson mGson;
    /**
     * Both objects are reused for every outgoing view event and serialized at once, so a field
     * keeps its previous value unless it is overwritten. leaveRoomEventToJs clears id, state and
     * frame explicitly for that reason.
     */
    private JsUIFrameInfo mVecFrame = new JsUIFrameInfo();
    private ViewEventCallback mViewEventCallback = new ViewEventCallback();

    /**
     * Receives each view that createView produced for a create_view event; it stays null until
     * registerJsUIBridge sets it.
     */
    private JsUIInterface mJsUIInterface;

    private SystemStatusInfo mSystemStatusInfo;
    private CpuInfo mCpuInfo;
    private AvsInfo mAvsInfo;

    /**
     * Turns touches into drags or clicks. onTouch returns true for every event, so the view's own
     * touch handling never runs. An OnClickListener therefore fires only through the explicit
     * click dispatch on ACTION_UP.
     */
    private View.OnTouchListener mDragListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            double x = event.getRawX();
            double y = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts undragged, and the raw down position becomes the
                    // baseline for movement deltas.
                    lastX = x;
                    lastY = y;
                    isDragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    double dx = x - lastX;
                    double dy = y - lastY;

                    // A drag starts once the finger moves more than MIN_DISTANCE pixels on either
                    // axis from the baseline; after that every move counts. Example: down at x
                    // 100, then a move to 104 does nothing, and a move to 106 exceeds 5, sends
                    // begin and shifts the view by 6.
                    if (Math.abs(dx) > MIN_DISTANCE || Math.abs(dy) > MIN_DISTANCE || isDragged) {
                        if (!isDragged) {
                            viewEventCallbackToJs(v, TYPE_DRAG, STATE_BEGIN);
                            isDragged = true;
                        }
                        dragView(v, dx, dy);
                        // The baseline advances only after the view has moved, so small moves
                        // before a drag add up toward the threshold instead of being lost.
                        lastX = x;
                        lastY = y;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap is an up event closer than MIN_DISTANCE to the baseline with no drag
                    // in progress. A DragFrameLayout receives the event through its own
                    // dispatchClickEvent; other views go through performClick.
                    if (Math.abs(x - lastX) < MIN_DISTANCE && Math.abs(y - lastY) < MIN_DISTANCE
                            && !isDragged) {
                        if (v instanceof DragFrameLayout) {
                            ((DragFrameLayout) v).dispatchClickEvent(event);
                        } else {
                            v.performClick();
                        }
                    }
                    // The flag is reset before reporting so the next gesture starts clean; the end
                    // event carries the view's final frame.
                    if (isDragged) {
                        isDragged = false;
                        viewEventCallbackToJs(v, TYPE_DRAG, STATE_END);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Pixel threshold on each axis that separates a tap from a drag.
     */
    private static final int MIN_DISTANCE = 5;

    /**
     * Screen metrics are captured once here, and every later percent conversion uses these stored
     * values. The availability check queued at the end starts the background thread immediately.
     */
    public JsUIManager(Context context, FrameLayout frameLayout, IJSBridgeWebView bridgeWebView) {
        mContext = context;
        mFrameLayout = frameLayout;
        mBridgeWebView = bridgeWebView;

        // Used to bring downloaded images back to the UI thread from the background thread.
        mMainHandler = new Handler(context.getMainLooper());

        mPoint = getDeviceScreenPxPoint(mContext);
        mPointDp = getDeviceScreenDpPoint(mContext);

        mBridgeWebViewLocation = new int[2];

        mGson = new Gson();

        mSystemStatusInfo = new SystemStatusInfo();
        mCpuInfo = new CpuInfo();
        mAvsInfo = new AvsInfo();

        // Queues the camera and mic availability check on the background thread, ahead of any
        // later get_system_status task on the same thread.
        avsCheckInfo();

        JsLog.w("mPoint = " + mPoint);
    }

    private void avsCheckInfo() {
        backgroundTask(new Runnable() {
            @Override
            public void run() {
                mAvsInfo.checkAvailability();
            }
        });
    }

    /**
     * Runs tasks one at a time on a single HandlerThread. The thread is created on first use and
     * again whenever it is null or no longer alive, for example after unregisterJsUIBridge has
     * quit it. The Handler is rebuilt together with the thread because a Handler stays bound to
     * the looper it was made with.
     */
    private void backgroundTask(Runnable runnable) {
        boolean needCreate = false;
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            needCreate = true;
            mHandlerThread = new HandlerThread("backgroundTask");
            mHandlerThread.start();
        }
        if (mBackHandler == null || needCreate) {
            mBackHandler = new Handler(mHandlerThread.getLooper());
        }
        mBackHandler.post(runnable);
    }

    /**
     * Converts a percent of screen height to pixels, rounded. On a 1920 px tall screen, 25 gives
     * 480 and 12.5 gives 240.
     */
    private int convertHeightPercentToPx(float percent) {
        return Math.round(mPoint.y * percent / 100f);
    }

    /**
     * Inverse of convertHeightPercentToPx, without rounding: 480 px on a 1920 px screen gives
     * 25.0. A zero screen height yields 0 instead of a division by zero.
     */
    private float convertHeightPxToPercent(int px) {
        if (mPoint.y != 0) {
            return px * 100f / mPoint.y;
        }
        return 0f;
    }

    /**
     * Maps the JSON index word to an addView position. bottom inserts at 0; top, empty and any
     * other word append.
     */
    private int convertIndexToValue(String index) {
        if (TextUtils.isEmpty(index)) {
            return VIEW_INDEX_DEFAULT_VALUE;
        }

        if (index.equals(VIEW_INDEX_TOP)) {
            return VIEW_INDEX_TOP_VALUE;
        } else if (index.equals(VIEW_INDEX_BOTTOM)) {
            return VIEW_INDEX_BOTTOM_VALUE;
        }
        return VIEW_INDEX_DEFAULT_VALUE;
    }

    /**
     * Reports the image mode as convertToScaleType set it. Any other scale type, including the
     * FIT_CENTER fallback, yields null, and Gson's default settings leave null fields out of the
     * JSON.
     */
    private String convertScaleTypeToStr(ImageView imageView) {
        ImageView.ScaleType scaleType = imageView.getScaleType();
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            return IMAGE_SCALE_TYPE_FILL;
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            return IMAGE_SCALE_TYPE_ASPECT;
        }
        return null;
    }

    /**
     * Converts a font size back to a percentage of screen height. TextView.getTextSize returns
     * pixels, so this divides by the pixel height, mirroring setTextSize, which multiplies by the
     * dip height. On a 640 dip, 1920 px screen, 5 percent is set as 32 dip, read back as 96 px,
     * and 96 * 100 / 1920 gives 5.
     */
    private String convertTextSizeToPercent(float textSize) {
        return String.valueOf(textSize * 100f / mPoint.y);
    }

    /**
     * aspect crops to fill the bounds while keeping proportions, and fill stretches to the bounds.
     * Anything else, including an empty value, fits the image inside the bounds, centered.
     */
    private ImageView.ScaleType convertToScaleType(String imageScaleMode) {
        if (!TextUtils.isEmpty(imageScaleMode)) {
            if (imageScaleMode.equals(IMAGE_SCALE_TYPE_ASPECT)) {
                return ImageView.ScaleType.CENTER_CROP;
            } else if (imageScaleMode.equals(IMAGE_SCALE_TYPE_FILL)) {
                return ImageView.ScaleType.FIT_XY;
            }
        }
        return ImageView.ScaleType.FIT_CENTER;
    }

    /**
     * Converts a percent of screen width to pixels, rounded. On a 1080 px wide screen, 50 gives
     * 540 and 10 gives 108.
     */
    private int convertWidthPercentToPx(float percent) {
        return Math.round(mPoint.x * percent / 100f);
    }

    /**
     * Inverse of convertWidthPercentToPx. Returns 0 when the screen width is 0.
     */
    private float convertWidthPxToPercent(int px) {
        if (mPoint.x != 0) {
            return px * 100f / mPoint.x;
        }
        return 0;
    }

    /**
     * Moves a view by changing its margins rather than its translation, so getViewJson and the
     * drag callbacks read back the new position. Views whose layout params have no margins do not
     * move.
     */
    private void dragView(View v, double dx, double dy) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            int left = (int) (params.leftMargin + dx);
            int top = (int) (params.topMargin + dy);

            // The view is clamped to the screen's pixel size: right and bottom edges first, then
            // left and top to zero. A view wider or taller than the screen therefore ends pinned
            // at 0. Example: on a 1080 px wide screen, a 200 px view at left 900 with dx 50 gives
            // left 950 and right 1150, so left becomes 880.
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            if (right > mPoint.x) {
                left = mPoint.x - v.getWidth();
            }
            if (bottom > mPoint.y) {
                top = mPoint.y - v.getHeight();
            }

            if (top < 0) {
                top = 0;
            }

            if (left < 0) {
                left = 0;
            }

            params.leftMargin = left;
            params.topMargin = top;

            // setLayoutParams requests a new layout so the changed margins take effect.
            v.setLayoutParams(params);
        }
    }

    /**
     * Screen size divided by density and rounded. For example, 1080 x 2340 px at density 2.75
     * gives 393 x 851 dp.
     */
    private static Point getDeviceScreenDpPoint(Context ctx) {
        Point point = new Point();
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        point.x = Math.round(dm.widthPixels / dm.density);
        point.y = Math.round(dm.heightPixels / dm.density);
        return point;
    }

    /**
     * Screen size in raw pixels; rounding leaves these integer values unchanged.
     */
    private static Point getDeviceScreenPxPoint(Context ctx) {
        Point point = new Point();
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        point.x = Math.round(dm.widthPixels);
        point.y = Math.round(dm.heightPixels);
        return point;
    }

    /**
     * Fills the shared status object and serializes it. It runs on the background thread from the
     * get_system_status case. Any exception from a probe or from Gson leaves the result as an
     * empty string.
     */
    private String getSystemStatus() {
        String result = "";

        try {
            // Camera and mic map to the NORMAL or ERROR code, using the availability flags that
            // AvsInfo reports.
            mSystemStatusInfo.setCamera(mAvsInfo.cameraIsOK() ? STATUS_CODE_NORMAL : STATUS_CODE_ERROR);
            mSystemStatusInfo.setMic(mAvsInfo.micIsOK() ? STATUS_CODE_NORMAL : STATUS_CODE_ERROR);
            mSystemStatusInfo.setCpu(mCpuInfo.getCpuInfo());
            mSystemStatusInfo.setNetwork(JsTracker.getNetworkInfo());
            mSystemStatusInfo.setVolume(AvsInfo.getVolume(mContext));

            result = mGson.toJson(mSystemStatusInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Left and right alignment keep the text vertically centered, and center centers it on both
     * axes. An empty or unknown value falls back to plain LEFT, which has no vertical part, so
     * TextView places the text at the top.
     */
    private int gravityConvertToInt(String textAlign) {
        if (!TextUtils.isEmpty(textAlign)) {
            if (textAlign.equals(TEXT_ALIGN_LEFT)) {
                return Gravity.CENTER_VERTICAL | Gravity.LEFT;
            } else if (textAlign.equals(TEXT_ALIGN_CENTER)) {
                return Gravity.CENTER;
            } else if (textAlign.equals(TEXT_ALIGN_RIGHT)) {
                return Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            }
        }
        return Gravity.LEFT;
    }

    /**
     * Sends a leave_room event through the same view_event_callback handler that drags use, with
     * an empty id, an empty state and no frame. The event is also recorded with JsTracker.
     */
    private void leaveRoomEventToJs() {
        JsLog.d(TAG, "leaveRoomEventToJs");
        mViewEventCallback.setType(TYPE_LEAVE_ROOM);
        mViewEventCallback.setId("");
        mViewEventCallback.setState("");
        mViewEventCallback.setFrame(null);
        String callbackJson = mGson.toJson(mViewEventCallback);
        JsLog.d(TAG, "leaveRoomEventToJs: callback = " + callbackJson);
        JsTracker.track(mGson, "jsuikit_view_event_callback", callbackJson);
        mBridgeWebView.callHandler("view_event_callback", callbackJson, null);
    }

    /**
     * Parses a color string, such as a hex value, with Color.parseColor. Empty or unparsable text
     * returns the Integer.MIN_VALUE sentinel, which callers skip.
     */
    private int safeConvertColor(String text) {
        int color = DEFAULT_COLOR_VALUE;
        if (!TextUtils.isEmpty(text)) {
            try {
                color = Color.parseColor(text);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * Returns the float sentinel -400 for empty or unparsable text. The result is boxed but never
     * null.
     */
    private Float safeConvertFloat(String text) {
        float value = DEFAULT_FLOAT_VALUE;
        if (!TextUtils.isEmpty(text)) {
            try {
                value = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Returns 0 for empty or unparsable text, so a missing id and an id of 0 look the same to
     * callers that reject ids of 0 or below.
     */
    private int safeConvertInt(String text) {
        int value = DEFAULT_INT_VALUE;
        if (!TextUtils.isEmpty(text)) {
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Returns -1 for empty or unparsable text; addAnimation applies only positive durations.
     */
    private long safeConvertLong(String text) {
        long value = DEFAULT_LONG_VALUE;
        if (!TextUtils.isEmpty(text)) {
            try {
                value = Long.parseLong(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Applies alpha only when the text parses to a value above the -400 sentinel.
     */
    private void setAlpha(View v, String alpha) {
        if (!TextUtils.isEmpty(alpha)) {
            float fAlpha = safeConvertFloat(alpha);
            if (fAlpha > DEFAULT_FLOAT_VALUE) {
                v.setAlpha(fAlpha);
            }
        }
    }

    /**
     * Sets a solid background color, replacing any drawable background. An empty or unparsable
     * color leaves the background untouched.
     */
    private void setBackgroundColor(View v, String bgColor) {
        if (!TextUtils.isEmpty(bgColor)) {
            int color = safeConvertColor(bgColor);
            if (color > DEFAULT_COLOR_VALUE) {
                v.setBackgroundColor(color);
            }
        }
    }

    /**
     * Downloads an image and applies it asynchronously: a Button gets it as its background, and an
     * ImageView gets it as its image with the requested scale type. Other view types and empty
     * URLs return at once, so updateView can call this for any view.
     */
    private void setImageDrawable(final View view, final String urlStr, final String scaleType) {
        JsLog.w("getImageDrawable: urlStr = " + urlStr);
        if (TextUtils.isEmpty(urlStr)) {
            JsLog.d(TAG, "getImage: url is null");
            return;
        }

        boolean isOk = false;
        if (view instanceof Button || view instanceof ImageView) {
            isOk = true;
        }

        if (!isOk) {
            JsLog.d(TAG, "setImageDrawable: only support: button and imageview");
            return;
        }

        backgroundTask(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                InputStream in = null;
                HttpURLConnection conn = null;
                Drawable drawable = null;
                try {
                    // Connecting and reading each time out after 3 s. Only an HTTP 200 response is
                    // decoded, and a failed decode leaves drawable null.
                    URL url = new URL(urlStr);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(3000);
                    conn.setConnectTimeout(3000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();

                    int responseCode = conn.getResponseCode();
                    JsLog.d(TAG, "getImage: responseCode = " + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        in = conn.getInputStream();
                        if (in != null) {
                            bitmap = BitmapFactory.decodeStream(in);
                            if (bitmap != null) {
                                JsLog.d(TAG, "getImage: init drawable..");
                                drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream and the connection are released whether the download succeeded or
                    // not.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                // The view is changed only on the main thread. Without a drawable, the view keeps
                // its previous image.
                if (drawable != null) {
                    final Drawable finalDrawable = drawable;
                    JsLog.d(TAG, "run: drawable init..");
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            JsLog.d(TAG, "run: set drawable..");
                            if (view instanceof Button) {
                                view.setBackground(finalDrawable);
                            } else {
                                ((ImageView) view).setImageDrawable(finalDrawable);
                                ((ImageView) view).setScaleType(convertToScaleType(scaleType));
                            }
                        }
                    });
                }
            }
        });
    }

    private void setTextColor(TextView tvTitle, String textColor) {
        if (!TextUtils.isEmpty(textColor)) {
            int color = safeConvertColor(textColor);
            if (color > DEFAULT_COLOR_VALUE) {
                tvTitle.setTextColor(color);
            }
        }
    }

    /**
     * Font size is a percentage of screen height, set in dip. On a 640 dip tall screen, 5 gives 32
     * dip. Zero, negative or unparsable sizes are ignored.
     */
    private void setTextSize(TextView tvTitle, String fontSize) {
        if (!TextUtils.isEmpty(fontSize)) {
            float size = safeConvertFloat(fontSize);
            if (size > 0) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mPointDp.y * size / 100f);
            }
        }
    }

    /**
     * Empty titles are skipped, so this method cannot clear a text to empty.
     */
    private void setTitle(TextView textView, String title) {
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
    }

    /**
     * For each SurfaceView among a FrameLayout's direct children, moves it to the end of the child
     * list and sets whether its surface draws on top. For any other view type, nothing happens.
     */
    private void updateSurfaceViewIndex(View view, boolean isTop) {
        JsLog.w("updateSurfaceViewIndex: updateView, isTop = " + isTop
                + ", view.id = " + view.getId()
                + ", view = " + view);
        if (view instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) view;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                JsLog.d(TAG, "updateSurfaceViewIndex: updateView, i = " + i
                        + ", child = " + child
                        + ", child.id = " + child.getId()
                        + ", parent.id = " + parent.getId());
                if (child instanceof SurfaceView) {
                    // Removing the surface and adding it back puts it last, so it draws after its
                    // siblings.
                    parent.removeView(child);
                    parent.addView(child);
                    ((SurfaceView) child).setZOrderOnTop(isTop);
                    JsLog.d(TAG, "updateSurfaceViewIndex: updateView, SurfaceView ZOrder, isTop = " + isTop
                            + ", surface.id = " + child.getId());
                }
            }
        }
    }

    /**
     * Reports a view's id, event type and phase to the web view. The frame is given in screen
     * percentages, relative to the center base stored in the view's tags. Example: on a 1080 px
     * wide screen, a base left of 540 and a left margin of 648 give x = 108 * 100 / 1080 = 10.
     */
    private void viewEventCallbackToJs(View v, String type, String state) {
        JsLog.d(TAG, "viewEventCallbackToJs: ");
        mViewEventCallback.setType(type);
        mViewEventCallback.setId(String.valueOf(v.getId()));
        mViewEventCallback.setState(state);

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            int baseLeft = 0;
            Object vecBaseLeft = v.getTag(R.id.key_center_x);
            if (vecBaseLeft != null) {
                // The tag is read through toString and parsed, with 0 as the result when parsing
                // fails.
                baseLeft = safeConvertInt(vecBaseLeft.toString());
            }
            int baseTop = 0;
            Object vecBaseTop = v.getTag(R.id.key_center_y);
            if (vecBaseTop != null) {
                baseTop = safeConvertInt(vecBaseTop.toString());
            }
            mVecFrame.setWidth(convertWidthPxToPercent(params.width));
            mVecFrame.setHeight(convertHeightPxToPercent(params.height));
            mVecFrame.setX(convertWidthPxToPercent(params.leftMargin - baseLeft));
            mVecFrame.setY(convertHeightPxToPercent(params.topMargin - baseTop));
            mViewEventCallback.setFrame(mVecFrame);
        } else {
            mViewEventCallback.setFrame(null);
        }

        String callbackJson = mGson.toJson(mViewEventCallback);
        JsLog.d(TAG, "viewEventCallbackToJs: callback = " + callbackJson);
        JsTracker.track(mGson, "jsuikit_view_event_callback", callbackJson);
        mBridgeWebView.callHandler("view_event_callback", callbackJson, null);
    }

    /**
     * Builds and starts animations described by JSON. Each entry needs a nonzero id, a type, a
     * target value and a duration. Entries that fail this check, or that name a view not found
     * under the root, are skipped. Entries for the same view are combined into one AnimationSet so
     * they run together, and each set starts after all entries are read.
     */
    public void addAnimation(String viewJson) {
        JsLog.w("addAnimation: json = " + viewJson);
        if (TextUtils.isEmpty(viewJson)) {
            return;
        }
        JsUIAnimationInfo animationInfo = null;
        try {
            animationInfo = mGson.fromJson(viewJson, JsUIAnimationInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        JsLog.d(TAG, "addAnimation: animationInfo = " + animationInfo);

        if (animationInfo == null) {
            JsLog.d(TAG, "addAnimation: animationInfo is null.");
            return;
        }

        List<JsUIAnimationInfo.Animation> animationList = animationInfo.getAnimations();
        if (animationList == null || animationList.size() < 1) {
            JsLog.d(TAG, "addAnimation: there are no animations...");
            return;
        }

        // Keyed by view instance, so every entry for one view lands in the same list. The order in
        // which different views start is unspecified.
        Map<View, List<Animation>> maps = new HashMap<>();

        for (JsUIAnimationInfo.Animation animation : animationList) {
            int viewId = safeConvertInt(animation.getId());
            String type = animation.getType();
            String values = animation.getTargetValue();
            String duration = animation.getDuration();
            if (viewId == 0 || TextUtils.isEmpty(type) || TextUtils.isEmpty(values) || TextUtils.isEmpty(duration)) {
                JsLog.d(TAG, "addAnimation: id, type, targetValue, duration must be set.");
                continue;
            }
            View targetView = mFrameLayout.findViewById(viewId);
            if (targetView == null) {
                JsLog.d(TAG, "addAnimation: can not find view, id = " + viewId);
                continue;
            }

            Animation mAnimation = null;
            String fromValue = animation.getFromValue();

            // Alpha starts from fromValue if it parses, or else from the view's current alpha. An
            // unusable target repeats the start value, giving an animation that changes nothing.
            // Example: a current alpha of 1 and a target of 0.3 fade from 1 to 0.3.
            if (type.equals(ANIMATION_TYPE_ALPHA)) {
                float fAlpha = targetView.getAlpha();
                if (!TextUtils.isEmpty(fromValue)) {
                    fAlpha = safeConvertFloat(fromValue);
                    if (fAlpha <= DEFAULT_FLOAT_VALUE) {
                        fAlpha = targetView.getAlpha();
                    }
                }
                float fToAlpha = safeConvertFloat(values);
                if (fToAlpha <= DEFAULT_FLOAT_VALUE) {
                    fToAlpha = fAlpha;
                }
                JsLog.d(TAG, "addAnimation: alpha, fromAlpha = " + fAlpha + ", toAlpha = " + fToAlpha);
                mAnimation = new AlphaAnimation(fAlpha, fToAlpha);
            } else if (type.equals(ANIMATION_TYPE_SCALE)) {
                float fromX = 1;
                float fromY = 1;
                if (!TextUtils.isEmpty(fromValue)) {
                    String[] fromValues = fromValue.split(",");
                    if (fromValues.length == 2) {
                        fromX = safeConvertFloat(fromValues[0]);
                        fromY = safeConvertFloat(fromValues[1]);
                        if (fromX <= DEFAULT_FLOAT_VALUE) {
                            fromX = 1;
                        }
                        if (fromY <= DEFAULT_FLOAT_VALUE) {
                            fromY = 1;
                        }
                    }
                }

                float toX = 1;
                float toY = 1;
                String[] toValues = values.split(",");
                if (toValues.length == 2) {
                    toX = safeConvertFloat(toValues[0]);
                    toY = safeConvertFloat(toValues[1]);
                    if (toX <= DEFAULT_FLOAT_VALUE) {
                        toX = 1;
                    }
                    if (toY <= DEFAULT_FLOAT_VALUE) {
                        toY = 1;
                    }
                }

                JsLog.d(TAG, "addAnimation: scale, " +
                        "fromX = " + fromX +
                        ", fromY = " + fromY +
                        ", toX = " + toX +
                        ", toY = " + toY
                );

                // The four-argument ScaleAnimation scales about the view's top-left corner.
                mAnimation = new ScaleAnimation(fromX, toX, fromY, toY);
            } else if (type.equals(ANIMATION_TYPE_ROTATE)) {
                // A missing or unparsable degree value defaults to 0. The two-argument
                // RotateAnimation turns about the top-left corner.
                float fromDegrees = 0;
                if (!TextUtils.isEmpty(fromValue)) {
                    fromDegrees = safeConvertFloat(fromValue);
                    if (fromDegrees <= DEFAULT_FLOAT_VALUE) {
                        fromDegrees = 0;
                    }
                }
                float toDegrees = safeConvertFloat(values);
                if (toDegrees <= DEFAULT_FLOAT_VALUE) {
                    toDegrees = 0;
                }

                JsLog.d(TAG, "addAnimation: rotate, "
                        + "fromDegrees = " + fromDegrees
                        + ", toDegrees = " + toDegrees
                );

                mAnimation = new RotateAnimation(fromDegrees, toDegrees);
            } else if (type.equals(ANIMATION_TYPE_TRANSLATE)) {
                // Translate values are x,y deltas in pixels, not screen percentages, and each axis
                // defaults to 0. Example: a target of 100,0 slides the view 100 px right.
                float fromX = 0;
                float fromY = 0;
                if (!TextUtils.isEmpty(fromValue)) {
                    String[] fromValues = fromValue.split(",");
                    if (fromValues.length == 2) {
                        fromX = safeConvertFloat(fromValues[0]);
                        fromY = safeConvertFloat(fromValues[1]);
                        if (fromX <= DEFAULT_FLOAT_VALUE) {
                            fromX = 0;
                        }
                        if (fromY <= DEFAULT_FLOAT_VALUE) {
                            fromY = 0;
                        }
                    }
                }
                float toX = 0;
                float toY = 0;
                String[] toValues = values.split(",");
                if (toValues.length == 2) {
                    toX = safeConvertFloat(toValues[0]);
                    toY = safeConvertFloat(toValues[1]);
                    if (toX <= DEFAULT_FLOAT_VALUE) {
                        toX = 0;
                    }
                    if (toY <= DEFAULT_FLOAT_VALUE) {
                        toY = 0;
                    }
                }

                JsLog.d(TAG, "addAnimation: translate, "
                        + "fromXDelta = " + fromX
                        + ", fromYDelta = " + fromY
                        + ", toXDelta = " + toX
                        + ", toYDelta = " + toY
                );
                mAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
            } else {
                JsLog.d(TAG, "addAnimation: not support type: " + type);
                continue;
            }

            // Only a positive duration in milliseconds is applied; otherwise the Animation's own
            // default duration stays.
            long lDuration = safeConvertLong(duration);
            if (lDuration > 0) {
                mAnimation.setDuration(lDuration);
            }

            // A nonzero repeat count is applied, and Animation treats any negative count as
            // infinite.
            int repeatCount = safeConvertInt(animation.getRepeatCount());
            if (repeatCount != 0) {
                mAnimation.setRepeatCount(repeatCount);
            }

            // Creates the view's list on first use. Putting it again is harmless when the list
            // already exists.
            List<Animation> aList = maps.get(targetView);
            if (aList == null) {
                aList = new ArrayList<>();
            }
            aList.add(mAnimation);
            maps.put(targetView, aList);
        }

        JsLog.d(TAG, "addAnimation: maps.size = " + maps.size());

        for (Map.Entry<View, List<Animation>> entry : maps.entrySet()) {
            View animationView = entry.getKey();
            List<Animation> animations = entry.getValue();

            // true makes the animations in the set share one interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            for (Animation animation : animations) {
                animationSet.addAnimation(animation);
            }
            animationView.startAnimation(animationSet);
        }
    }

    /**
     * Removes every direct child of the root, and the views nested inside them go too. Later
     * lookups by their ids return null.
     */
    public void clearAll() {
        mFrameLayout.removeAllViews();
    }

    /**
     * Creates a view from JSON and attaches it to the root or to a parent view. Type and frame are
     * required. It returns the view with a freshly generated id, or null when the input is empty,
     * unparsable or of an unsupported type.
     */
    public View createView(String viewJson) {
        JsLog.w("createView: json = " + viewJson);
        if (TextUtils.isEmpty(viewJson)) {
            return null;
        }
        JsUIViewInfo viewInfo = null;
        try {
            viewInfo = mGson.fromJson(viewJson, JsUIViewInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsLog.d(TAG, "createView: viewInfo = " + viewInfo);
        if (viewInfo == null) {
            JsLog.d(TAG, "createView: view info is null");
            return null;
        }

        String vecType = viewInfo.getType();
        JsLog.d(TAG, "createView: type = " + vecType);
        if (TextUtils.isEmpty(vecType)) {
            JsLog.d(TAG, "createView: type is null");
            return null;
        }

        JsUIFrameInfo vecFrame = viewInfo.getFrame();
        if (vecFrame == null) {
            JsLog.d(TAG, "createView: frame is null");
            return null;
        }

        View resultView;
        if (vecType.equals(VIEW_TYPE_LABEL)) {
            JsLog.d(TAG, "createView: label");
            // A label is a plain TextView. The setters skip an empty title, color or size.
            TextView tvLabel = new TextView(mContext);
            resultView = tvLabel;

            //set title
            setTitle(tvLabel, viewInfo.getTitle());

            //set textColor
            setTextColor(tvLabel, viewInfo.getColor());

            //set textSize
            setTextSize(tvLabel, viewInfo.getFontSize());

            //textAlign
            tvLabel.setGravity(gravityConvertToInt(viewInfo.getTextAlign()));
        } else if (vecType.equals(VIEW_TYPE_BUTTON)) {
            JsLog.d(TAG, "createView: button");
            Button button = new Button(mContext);
            resultView = button;

            //set title
            setTitle(button, viewInfo.getTitle());

            //set textColor
            setTextColor(button, viewInfo.getColor());

            //set textSize
            setTextSize(button, viewInfo.getFontSize());

            //set textAlign
            button.setGravity(gravityConvertToInt(viewInfo.getTextAlign()));

            //remove shadow
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                button.setStateListAnimator(null);
            }

            //set image
            String image = viewInfo.getImage();
            if (!TextUtils.isEmpty(image)) {
                setImageDrawable(resultView, image, viewInfo.getImageScaleMode());
                button.setTag(R.id.key_image_url, image);
            }

            // A click sends {"id":"<view id>"} to the JavaScript handler named by actionName. The
            // id is read at click time, so it is the one generated at the end of this method. Any
            // reply is only logged.
            String actionName = viewInfo.getActionName();
            if (!TextUtils.isEmpty(actionName)) {
                button.setTag(R.id.key_action_name, actionName);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String nativeToJsDataJson = "{\"id\":\"" + v.getId() + "\"}";
                        JsLog.d(TAG, "onClick: button click, nativeToJsDataJson = " + nativeToJsDataJson);
                        JsTracker.track(mGson, "jsuikit_button_action_callback", nativeToJsDataJson);
                        mBridgeWebView.callHandler(actionName, nativeToJsDataJson, new BridgeCallBack() {
                            @Override
                            public void onCallBack(String data) {
                                JsLog.d(TAG, "onCallBack: not support callback, data = " + data);
                            }
                        });
                    }
                });
            }
        } else if (vecType.equals(VIEW_TYPE_IMAGE_VIEW)) {
            JsLog.d(TAG, "createView: imageview");
            ImageView imageView = new ImageView(mContext);
            resultView = imageView;

            String image = viewInfo.getImage();
            if (!TextUtils.isEmpty(image)) {
                setImageDrawable(resultView, image, viewInfo.getImageScaleMode());
                imageView.setTag(R.id.key_image_url, image);
            }
        } else if (vecType.equals(VIEW_TYPE_SCROLL_VIEW)) {
            JsLog.d(TAG, "createView: scrollview.");
            ScrollView scrollView = new ScrollView(mContext);
            resultView = scrollView;

            // Scroll views get a fixed background color, which a bgColor in the request replaces
            // later in this method.
            scrollView.setBackgroundColor(Color.parseColor("#CCFFFF"));

            // An indicator value of 1 disables scrollbar fading so the bar stays visible; any
            // other value lets it fade. The raw value is stored in a tag for getViewJson.
            scrollView.setScrollbarFadingEnabled(!(viewInfo.getShowsVerticalScrollIndicator() == 1));
            scrollView.setTag(R.id.key_scrollview_vertical, viewInfo.getShowsVerticalScrollIndicator());

            // Nests a ScrollView, a HorizontalScrollView and a FrameLayout holder. Children whose
            // superViewId names this scroll view go into the holder, so they scroll on both axes.
            // The inner views get generated ids as well.
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
            horizontalScrollView.setScrollbarFadingEnabled(!(viewInfo.getShowsHorizontalScrollIndicator() == 1));
            horizontalScrollView.setTag(R.id.key_scrollview_horizontal, viewInfo.getShowsHorizontalScrollIndicator());

            horizontalScrollView.setId(View.generateViewId());
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setId(View.generateViewId());
            horizontalScrollView.addView(frameLayout);

            scrollView.addView(horizontalScrollView);
        } else if (vecType.equals(VIEW_TYPE_VIEW)) {
            JsLog.d(TAG, "createView: default FrameLayout.");
            resultView = new DragFrameLayout(mContext);
        } else {
            JsLog.d(TAG, "createView: not support type: " + vecType);
            return null;
        }

        // The center acts as an origin. Its x and y percentages become pixel offsets stored in
        // tags, and the frame's x and y are added on top, so later reads subtract the offsets
        // again. Example on 1080 x 1920: center 50,50 gives a base of 540,960. Frame x -10, y 0,
        // width 20 and height 10 then give margins of 432 and 960 and a 216 x 192 view.
        int baseLeft = 0;
        int baseTop = 0;
        JsUIViewInfo.Center center = viewInfo.getCenter();
        if (center != null) {
            baseLeft = convertWidthPercentToPx(viewInfo.getCenter().getX());
            baseTop = convertHeightPercentToPx(viewInfo.getCenter().getY());
            resultView.setTag(R.id.key_center_x, baseLeft);
            resultView.setTag(R.id.key_center_y, baseTop);
        }
        JsLog.d(TAG, "createView: center = " + center);
        JsLog.d(TAG, "createView: baseLeft = " + baseLeft + ", baseTop = " + baseTop);

        int vWidth = convertWidthPercentToPx(vecFrame.getWidth());
        int vHeight = convertHeightPercentToPx(vecFrame.getHeight());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(vWidth, vHeight, DEFAULT_GRAVITY);
        int vMariginStart = baseLeft + convertWidthPercentToPx(vecFrame.getX());
        int vMariginTop = baseTop + convertHeightPercentToPx(vecFrame.getY());
        layoutParams.leftMargin = vMariginStart;
        layoutParams.topMargin = vMariginTop;
        JsLog.d(TAG, "createView: frame = " + vecFrame);
        JsLog.d(TAG, "createView: width = " + vWidth
                + ", height = " + vHeight
                + ", leftMargin = " + vMariginStart
                + ", topMargin = " + vMariginTop
        );

        //init scale
        float vScale = viewInfo.getScale();
        JsLog.d(TAG, "createView, scale = " + vScale);
        // A scale of -1 leaves the view at its natural size. Any other value sets both axes,
        // around the view's default pivot at its center.
        if (vScale != -1) {
            resultView.setScaleX(vScale);
            resultView.setScaleY(vScale);
        }

        //drag
        int drag = viewInfo.getDrag();
        JsLog.d(TAG, "createView, drag = " + drag);
        // drag 1 attaches the shared drag listener, and 0 removes any touch listener. In both
        // cases the value is kept in a tag for getViewJson. Other values change nothing and store
        // no tag.
        if (drag == 1) {
            resultView.setOnTouchListener(mDragListener);
            if (resultView instanceof DragFrameLayout) {
                ((DragFrameLayout) resultView).setDrag(true);
            }
            resultView.setTag(R.id.key_drag, drag);
        } else if (drag == 0) {
            resultView.setOnTouchListener(null);
            if (resultView instanceof DragFrameLayout) {
                ((DragFrameLayout) resultView).setDrag(false);
            }
            resultView.setTag(R.id.key_drag, drag);
        } else {
            JsLog.d(TAG, "createView: drag, do nothing.");
        }

        //set alpha
        setAlpha(resultView, viewInfo.getAlpha());

        //set bgColor
        setBackgroundColor(resultView, viewInfo.getBgColor());

        // index decides the position among the new parent's children: top and default append, and
        // bottom inserts first.
        int vIndex = convertIndexToValue(viewInfo.getIndex());
        JsLog.d(TAG, "createView: index = " + vIndex);

        int parentViewId = safeConvertInt(viewInfo.getSuperViewId());
        JsLog.d(TAG, "createView: parentId = " + parentViewId);

        // A positive superViewId is looked up anywhere under the root and cast to FrameLayout;
        // ScrollView qualifies because it extends FrameLayout. For a scroll view, the child goes
        // into its inner holder. When the parent or the holder is not found, the view still gets
        // an id and is returned, but it is never attached.
        if (parentViewId > 0) {
            FrameLayout parentView = (FrameLayout) mFrameLayout.findViewById(parentViewId);
            JsLog.d(TAG, "createView: parent = " + parentView);
            if (parentView != null) {
                if (parentView instanceof ScrollView) {
                    JsLog.d(TAG, "createView: parent is scrollview");
                    View parentViewChild = parentView.getChildAt(0);
                    if (parentViewChild instanceof HorizontalScrollView) {
                        View childView = ((HorizontalScrollView) parentViewChild).getChildAt(0);
                        if (childView instanceof FrameLayout) {
                            JsLog.d(TAG, "createView: holder is frameLayout, id = " + childView.getId());
                            ((FrameLayout) childView).addView(resultView, vIndex, layoutParams);
                        }
                    }
                } else {
                    parentView.addView(resultView, vIndex, layoutParams);
                }
            }
        } else {
            // Without a parent id, the view goes straight into the root.
            mFrameLayout.addView(resultView, vIndex, layoutParams);
            JsLog.d(TAG, "createView: ChildIndex = " + mFrameLayout.indexOfChild(resultView));
        }

        // The id is assigned after attaching. generateViewId does not repeat a value it has
        // returned before, so generated ids stay unique within the process.
        int id = View.generateViewId();
        JsLog.w("createView: resId = " + id);
        resultView.setId(id);

        return resultView;
    }

    /**
     * Answers get_view. It starts from the request's own object, so any field not overwritten
     * below is echoed back. Type, visibility, text, frame, scale, drag, background, alpha and
     * index are then filled from the live view. Returns null when the id is missing or unknown, or
     * when the view's class is not handled.
     */
    public String getViewJson(String viewJson) {
        JsLog.w("getViewJson: json = " + viewJson);
        if (TextUtils.isEmpty(viewJson)) {
            return null;
        }

        JsUIViewInfo viewInfo = null;
        try {
            viewInfo = mGson.fromJson(viewJson, JsUIViewInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        JsLog.d(TAG, "getViewJson: viewInfo = " + viewInfo);
        if (viewInfo == null) {
            JsLog.d(TAG, "getViewJson: view info is null");
            return null;
        }

        int viewId = safeConvertInt(viewInfo.getId());
        if (viewId <= 0) {
            JsLog.d(TAG, "getViewJson: id is null.");
            return null;
        }

        View view = mFrameLayout.findViewById(viewId);
        if (view == null) {
            JsLog.d(TAG, "getViewJson: view is null, id = " + viewId);
            return null;
        }

        //hide
        viewInfo.setHide(view.getVisibility() == View.VISIBLE ? "0" : "1");

        // Order matters: Button is checked before TextView because Button extends TextView, and
        // ScrollView before FrameLayout because ScrollView extends FrameLayout.
        if (view instanceof Button) {
            viewInfo.setType(VIEW_TYPE_BUTTON);

            //actionName
            Object actionName = view.getTag(R.id.key_action_name);
            //image
            Object imageUrl = view.getTag(R.id.key_image_url);

            if (actionName != null) {
                viewInfo.setActionName(actionName.toString());
            }

            if (imageUrl != null) {
                viewInfo.setImage(imageUrl.toString());
            }
        } else if (view instanceof TextView) {
            viewInfo.setType(VIEW_TYPE_LABEL);
        } else if (view instanceof ImageView) {
            viewInfo.setType(VIEW_TYPE_IMAGE_VIEW);

            Object imageUrl = view.getTag(R.id.key_image_url);
            if (imageUrl != null) {
                viewInfo.setImage(imageUrl.toString());
            }
            viewInfo.setImageScaleMode(convertScaleTypeToStr((ImageView) view));
        } else if (view instanceof ScrollView) {
            viewInfo.setType(VIEW_TYPE_SCROLL_VIEW);

            Object verticalIndex = view.getTag(R.id.key_scrollview_vertical);
            if (verticalIndex != null) {
                // The tag holds the Integer stored by createView or updateView.
                viewInfo.setShowsVerticalScrollIndicator((int) verticalIndex);
            }

            View childView = ((ScrollView) view).getChildAt(0);
            if (childView instanceof HorizontalScrollView) {
                Object horizontalIndex = childView.getTag(R.id.key_scrollview_horizontal);
                if (horizontalIndex != null) {
                    viewInfo.setShowsHorizontalScrollIndicator((int) horizontalIndex);
                }
            }
        } else if (view instanceof FrameLayout) {
            viewInfo.setType(VIEW_TYPE_VIEW);
        } else {
            JsLog.d(TAG, "getViewJson: not support view type.");
            return null;
        }

        // Text properties are read the same way for labels and buttons. Colors come back as
        // lowercase ARGB hex; for example, opaque red is #ffff0000.
        if (view instanceof TextView) {
            TextView tvTitle = (TextView) view;
            CharSequence titleCharSeq = tvTitle.getText();
            if (!TextUtils.isEmpty(titleCharSeq)) {
                viewInfo.setTitle(titleCharSeq.toString());
            }
            int currentTextColor = tvTitle.getCurrentTextColor();
            JsLog.d(TAG, "getViewJson: text color = "
                    + currentTextColor + ", hex = " + Integer.toHexString(currentTextColor));
            viewInfo.setColor("#" + Integer.toHexString(currentTextColor));

            String oldFontSize = convertTextSizeToPercent(tvTitle.getTextSize());
            viewInfo.setFontSize(oldFontSize);

            // The gravity is mapped back by exact value in gravityConvertToString.
            String alignValue = gravityConvertToString(tvTitle.getGravity());
            viewInfo.setTextAlign(alignValue);
        }

        ViewGroup.LayoutParams oldParams = view.getLayoutParams();
        if (oldParams instanceof FrameLayout.LayoutParams) {
            JsLog.d(TAG, "getViewJson: layoutParams...");
            FrameLayout.LayoutParams oldFrameParams = (FrameLayout.LayoutParams) oldParams;

            // The center is always reported, as 0,0 when the view has no center tags.
            JsUIViewInfo.Center center = new JsUIViewInfo.Center();

            int oldBaseLeft = 0;
            Object vecBaseLeft = view.getTag(R.id.key_center_x);
            if (vecBaseLeft != null) {
                oldBaseLeft = safeConvertInt(vecBaseLeft.toString());
            }
            int oldBaseTop = 0;
            Object vecBaseTop = view.getTag(R.id.key_center_y);
            if (vecBaseTop != null) {
                oldBaseTop = safeConvertInt(vecBaseTop.toString());
            }

            JsLog.d(TAG, "getViewJson: baseLeft = " + oldBaseLeft + ", baseTop = " + oldBaseTop);
            center.setX(convertWidthPxToPercent(oldBaseLeft));
            center.setY(convertHeightPxToPercent(oldBaseTop));
            viewInfo.setCenter(center);
            JsLog.d(TAG, "getViewJson: center = " + center);

            JsLog.d(TAG, "getViewJson: width = " + oldFrameParams.width
                    + ", height = " + oldFrameParams.height
                    + ", leftMargin = " + oldFrameParams.leftMargin
                    + ", topMargin = " + oldFrameParams.topMargin
            );
            // Frame x and y are the margins minus the center base, the inverse of createView.
            // Width and height are plain percentages.
            JsUIFrameInfo vecFrame = new JsUIFrameInfo();
            vecFrame.setWidth(convertWidthPxToPercent(oldFrameParams.width));
            vecFrame.setHeight(convertHeightPxToPercent(oldFrameParams.height));
            vecFrame.setX(convertWidthPxToPercent(oldFrameParams.leftMargin - oldBaseLeft));
            vecFrame.setY(convertHeightPxToPercent(oldFrameParams.topMargin - oldBaseTop));
            viewInfo.setFrame(vecFrame);
            JsLog.d(TAG, "getViewJson: frame = " + vecFrame);
        }

        //getScaleX
        float sx = view.getScaleX();
        // Only the x scale is read, since createView and updateView always set both axes to the
        // same value.
        viewInfo.setScale(sx);

        //getDrag
        Object dragValue = view.getTag(R.id.key_drag);
        if (dragValue != null) {
            viewInfo.setDrag((Integer) dragValue);
        }

        //getBackgroundColor
        Drawable background = view.getBackground();
        // Only a plain color background is reported. Image backgrounds, such as a button's
        // downloaded picture, are skipped.
        if (background instanceof ColorDrawable) {
            int bgColor = ((ColorDrawable) background).getColor();
            JsLog.d(TAG, "getViewJson: backgroundColor = " + bgColor);
            viewInfo.setBgColor("#" + Integer.toHexString(bgColor));
        }

        //getAlpha
        float alpha = view.getAlpha();
        viewInfo.setAlpha(String.valueOf(alpha));

        //getIndex
        int childIndex = mFrameLayout.indexOfChild(view);
        viewInfo.setIndex(convertIndexToString(childIndex, mFrameLayout.getChildCount()));

        String resultJson = mGson.toJson(viewInfo);
        JsLog.w("getViewJson: resultJson = " + resultJson);
        return resultJson;
    }

    /**
     * Reports the web view's position in its window, and its size, as percentages of the screen.
     * Returns an empty string when the bridge object is not a View. Before layout, width and
     * height are 0.
     */
    public String getWebViewFrame() {
        if (mBridgeWebView instanceof View) {
            View webView = (View) mBridgeWebView;

            webView.getLocationInWindow(mBridgeWebViewLocation);

            JsLog.d(TAG, "getWebViewFrame: left = " + mBridgeWebViewLocation[0]
                    + ", top = " + mBridgeWebViewLocation[1]
                    + ", width = " + webView.getWidth()
                    + ", height = " + webView.getHeight());

            float x = convertWidthPxToPercent(mBridgeWebViewLocation[0]);
            float y = convertHeightPxToPercent(mBridgeWebViewLocation[1]);
            float width = convertWidthPxToPercent(webView.getWidth());
            float height = convertHeightPxToPercent(webView.getHeight());
            JsLog.d(TAG, "getWebViewFrame: convert to percent, "
                    + "x = " + x
                    + ", y = " + y
                    + ", width = " + width
                    + ", height = " + height);

            JsUIFrameInfo frameInfo = new JsUIFrameInfo();
            frameInfo.setX(x);
            frameInfo.setY(y);
            frameInfo.setWidth(width);
            frameInfo.setHeight(height);

            return mGson.toJson(frameInfo);
        }
        return "";
    }

    /**
     * Public entry point that sends the leave_room event to the web view.
     */
    public void leaveRoom() {
        leaveRoomEventToJs();
    }

    /**
     * Receives bridge requests through EventBus on the main thread, so view changes happen on the
     * UI thread. Every known action except get_system_status replies through the callback straight
     * away, if a callback is present. Unknown or empty actions get no reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWindvaneLifecycleEvent(BridgeEvent bridgeEvent) {
        if (bridgeEvent == null) {
            return;
        }

        final String action = bridgeEvent.getAction();
        final String data = bridgeEvent.getBridgeData();
        final BridgeCallBack callback = bridgeEvent.getBridgeCallBack();

        JsLog.w("onWindvaneLifecycleEvent: action = " + action
                + ", data = " + data);

        if (TextUtils.isEmpty(action)) {
            return;
        }

        switch (action) {
            case "create_view":
                JsLog.d(TAG, "onWindvaneLifecycleEvent, create view: data = " + data);
                JsTracker.track(mGson, "jsuikit_create_view", data);
                // A failed create replies with id -1, so JavaScript can tell that it failed.
                int viewId = -1;
                View createView = createView(data);
                if (createView != null) {
                    viewId = createView.getId();
                    JsLog.w("onWindvaneLifecycleEvent, create view, id = " + viewId);
                    if (mJsUIInterface != null) {
                        mJsUIInterface.createView(createView);
                    }
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", String.valueOf(viewId));
                JsLog.w("onWindvaneLifecycleEvent: resultJson = " + jsonObject);
                if (callback != null) {
                    callback.onCallBack(jsonObject.toString());
                }
                break;
            case "remove_view":
                JsLog.d(TAG, "onWindvaneLifecycleEvent, remove view: data = " + data);
                JsTracker.track(mGson, "jsuikit_remove_view", data);
                removeView(data);
                if (callback != null) {
                    callback.onCallBack("");
                }
                break;
            case "update_view":
                JsLog.d(TAG, "onWindvaneLifecycleEvent, update view: data = " + data);
                JsTracker.track(mGson, "jsuikit_update_view", data);
                updateView(data);
                if (callback != null) {
                    callback.onCallBack("");
                }
                break;
            case "get_view":
                JsLog.d(TAG, "onWindvaneLifecycleEvent, get view: data = " + data);
                JsTracker.track(mGson, "jsuikit_get_view", data);
                String viewJson = getViewJson(data);
                JsLog.w("onWindvaneLifecycleEvent: get view: json = " + viewJson);
                JsTracker.track(mGson, "jsuikit_get_view", viewJson);
                if (callback != null) {
                    callback.onCallBack(viewJson);
                }
                break;
            case "clear_all":
                JsLog.w("onWindvaneLifecycleEvent, clear all, data = " + data);
                clearAll();
                if (callback != null) {
                    callback.onCallBack("");
                }
                break;
            case "add_animation":
                JsLog.d(TAG, "onWindvaneLifecycleEvent, add animation: data = " + data);
                JsTracker.track(mGson, "jsuikit_add_animation", data);
                addAnimation(data);
                if (callback != null) {
                    callback.onCallBack("");
                }
                break;
            case "get_webview_frame":
                JsLog.d(TAG, "onWindvaneLifecycleEvent, get webview frame: data = " + data);
                JsTracker.track(mGson, "jsuikit_get_webview_frame", data);
                String frameJson = getWebViewFrame();
                JsLog.w("onWindvaneLifecycleEvent, get webview frame: frameJson = " + frameJson);
                if (callback != null) {
                    callback.onCallBack(frameJson);
                }
                break;
            // Status gathering runs on the background thread, so this callback is invoked from
            // that thread, not the main thread.
            case "get_system_status":
                backgroundTask(new Runnable() {
                    @Override
                    public void run() {
                        String result = getSystemStatus();
                        JsLog.d(TAG, "handler, get system status: " + result);
                        JsTracker.track(mGson, "jsuikit_get_system_status", result);
                        if (callback != null) {
                            callback.onCallBack(result);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before any bridge event is handled, and EventBus throws if the same instance
     * is registered twice. Also starts listening for camera availability changes.
     */
    public void registerJsUIBridge(JsUIInterface jsUIManager) {
        JsLog.w("registerJsUIBridge");
        mJsUIInterface = jsUIManager;
        EventBus.getDefault().register(this);

        if (mAvsInfo != null) {
            mAvsInfo.registerCameraAvailabilityCallback(mContext);
        }
    }

    /**
     * Removes either one view by id or, when the id is absent, every child of the view named by
     * childViewId. The id wins when both are given.
     */
    public void removeView(String viewJson) {
        JsLog.w("removeView: json = " + viewJson);
        if (TextUtils.isEmpty(viewJson)) {
            return;
        }

        JsUIViewInfo viewInfo = null;
        try {
            viewInfo = mGson.fromJson(viewJson, JsUIViewInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        JsLog.d(TAG, "removeView: viewInfo = " + viewInfo);
        if (viewInfo == null) {
            JsLog.d(TAG, "removeView: view info is null");
            return;
        }

        String viewId = viewInfo.getId();
        String parentViewId = viewInfo.getChildViewId();
        int id = safeConvertInt(viewId);
        int parentId = safeConvertInt(parentViewId);
        JsLog.d(TAG, "removeView: id = " + id + ", childViewId = " + parentId);

        if (id <= 0 && parentId <= 0) {
            JsLog.d(TAG, "removeView: id and childViewId are empty at the same time.");
            return;
        }

        if (id > 0) {
            View view = mFrameLayout.findViewById(id);
            JsLog.d(TAG, "removeView: view: " + view);
            if (view != null && view.getParent() instanceof ViewGroup) {
                // The view is removed from its own parent, so nested views are removed too.
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else {
            // The looked-up view is cast to FrameLayout, and removeAllViews clears only its direct
            // children.
            FrameLayout parentView = (FrameLayout) mFrameLayout.findViewById(parentId);
            JsLog.d(TAG, "removeView: parent: " + parentView);
            if (parentView != null) {
                parentView.removeAllViews();
            }
        }
    }

    public void setDebug(boolean isDebug) {
        JsLog.setDebug(isDebug);
    }

    /**
     * Undoes registerJsUIBridge and stops the background thread. quitSafely lets tasks that are
     * already due finish, while quit on older releases drops pending ones. The fields are nulled
     * so a later backgroundTask builds a new thread.
     */
    public void unregisterJsUIBridge() {
        JsLog.w("unregisterJsUIBridge");

        if (mAvsInfo != null) {
            mAvsInfo.unregisterCameraAvailabilityCallback(mContext);
        }

        EventBus.getDefault().unregister(this);

        if (mHandlerThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mHandlerThread.quitSafely();
            } else {
                mHandlerThread.quit();
            }
            mHandlerThread = null;
            mBackHandler = null;
        }
    }

    /**
     * Applies a partial update to an existing view. Most properties change only when present in
     * the JSON. Visibility is always rewritten, and so is text alignment for text views: a missing
     * hide makes the view visible, and a missing textAlign sets LEFT.
     */
    public void updateView(String viewJson) {
        JsLog.w("updateView: json = " + viewJson);
        if (TextUtils.isEmpty(viewJson)) {
            return;
        }

        JsUIViewInfo viewInfo = null;
        try {
            viewInfo = mGson.fromJson(viewJson, JsUIViewInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        JsLog.d(TAG, "updateView: viewInfo = " + viewInfo);
        if (viewInfo == null) {
            JsLog.d(TAG, "updateView: view info is null");
            return;
        }

        int viewId = safeConvertInt(viewInfo.getId());
        if (viewId <= 0) {
            JsLog.d(TAG, "updateView: id is null.");
            return;
        }

        View view = mFrameLayout.findViewById(viewId);
        JsLog.d(TAG, "updateView: view = " + view);

        if (view == null) {
            JsLog.d(TAG, "updateView: can not find view, id = " + viewId);
            return;
        }

        // A hide value of 0, missing or unparsable shows the view. Any other number makes it
        // invisible while it keeps its space in the layout.
        int hide = safeConvertInt(viewInfo.getHide());
        view.setVisibility(hide == 0 ? View.VISIBLE : View.INVISIBLE);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            JsLog.d(TAG, "updateView: layoutParams...");
            FrameLayout.LayoutParams oldFrameParams = (FrameLayout.LayoutParams) layoutParams;

            int oldBaseLeft = 0;
            Object oldVecBaseLeft = view.getTag(R.id.key_center_x);
            if (oldVecBaseLeft != null) {
                oldBaseLeft = safeConvertInt(oldVecBaseLeft.toString());
            }
            int oldBaseTop = 0;
            Object oldVecBaseTop = view.getTag(R.id.key_center_y);
            if (oldVecBaseTop != null) {
                oldBaseTop = safeConvertInt(oldVecBaseTop.toString());
            }

            // The current frame offset from the old center base is kept, so a center change alone
            // moves the view along with its new origin. Example: an old base of 540 and a margin
            // of 600 give an offset of 60. A new center of 25 on a 1080 px screen gives a base of
            // 270 and a margin of 330.
            int oldFrameStart = oldFrameParams.leftMargin - oldBaseLeft;
            int oldFrameTop = oldFrameParams.topMargin - oldBaseTop;

            JsLog.d(TAG, "updateView: default, "
                    + "oldBaseLeft = " + oldBaseLeft
                    + ", oldBaseTop = " + oldBaseTop
                    + ", oldFrameX = " + oldFrameStart
                    + ", oldFrameY = " + oldFrameTop
            );

            int newBaseLeft = oldBaseLeft;
            int newBaseTop = oldBaseTop;

            JsUIViewInfo.Center center = viewInfo.getCenter();
            if (center != null) {
                newBaseLeft = convertWidthPercentToPx(viewInfo.getCenter().getX());
                newBaseTop = convertHeightPercentToPx(viewInfo.getCenter().getY());
                JsLog.d(TAG, "updateView: new, newBaseLeft = " + newBaseLeft + ", newBaseTop = " + newBaseTop);
                view.setTag(R.id.key_center_x, newBaseLeft);
                view.setTag(R.id.key_center_y, newBaseTop);
            }

            int vWidth = oldFrameParams.width;
            int vHeight = oldFrameParams.height;
            int vMariginStart = newBaseLeft + oldFrameStart;
            int vMariginTop = newBaseTop + oldFrameTop;

            // A frame replaces width, height and offset together, with the offset measured from
            // the new base.
            JsUIFrameInfo vecFrame = viewInfo.getFrame();
            if (vecFrame != null) {
                vWidth = convertWidthPercentToPx(vecFrame.getWidth());
                vHeight = convertHeightPercentToPx(vecFrame.getHeight());
                vMariginStart = newBaseLeft + convertWidthPercentToPx(vecFrame.getX());
                vMariginTop = newBaseTop + convertHeightPercentToPx(vecFrame.getY());
            }

            JsLog.d(TAG, "updateView: width = " + vWidth
                    + ", height = " + vHeight
                    + ", leftMargin = " + vMariginStart
                    + ", topMargin = " + vMariginTop
            );
            oldFrameParams.width = vWidth;
            oldFrameParams.height = vHeight;
            oldFrameParams.leftMargin = vMariginStart;
            oldFrameParams.topMargin = vMariginTop;
            view.setLayoutParams(oldFrameParams);
        }

        //scale
        float newScale = viewInfo.getScale();
        if (newScale != -1) {
            view.setScaleX(newScale);
            view.setScaleY(newScale);
        }

        //drag
        int drag = viewInfo.getDrag();
        JsLog.d(TAG, "updateView: drag = " + drag);
        if (drag == 1) {
            view.setOnTouchListener(mDragListener);
            if (view instanceof DragFrameLayout) {
                ((DragFrameLayout) view).setDrag(true);
            }
            view.setTag(R.id.key_drag, drag);
        } else if (drag == 0) {
            view.setOnTouchListener(null);
            if (view instanceof DragFrameLayout) {
                ((DragFrameLayout) view).setDrag(false);
            }
            view.setTag(R.id.key_drag, drag);
        } else {
            JsLog.d(TAG, "updateView: drag, do nothing.");
        }

        if (view instanceof TextView) {
            TextView tvTitle = (TextView) view;
            //set title
            setTitle(tvTitle, viewInfo.getTitle());

            //set textColor
            setTextColor(tvTitle, viewInfo.getColor());

            //set textSize
            setTextSize(tvTitle, viewInfo.getFontSize());

            //textAlign
            tvTitle.setGravity(gravityConvertToInt(viewInfo.getTextAlign()));
        }

        //alpha
        setAlpha(view, viewInfo.getAlpha());

        //bgColor
        setBackgroundColor(view, viewInfo.getBgColor());

        //index
        if (!TextUtils.isEmpty(viewInfo.getIndex()) && VIEW_INDEX_TOP.equals(viewInfo.getIndex())) {
            // Only top is acted on. The view moves to the end of its parent's child list with
            // bringToFront, and its SurfaceView children are set on top. Any other index,
            // including bottom, leaves the position unchanged and only clears the on-top setting
            // of its SurfaceView children. viewIndex is used only for logging.
            int viewIndex = convertIndexToValue(viewInfo.getIndex());
            JsLog.d(TAG, "updateView: oldIndex = " + mFrameLayout.indexOfChild(view) + ", newIndex = " + viewIndex);
            if (view instanceof FrameLayout) {
                updateSurfaceViewIndex(view, true);
            }
            JsLog.d(TAG, "updateView: bringToFront: " + view.getId() + ", view: " + view);
            view.bringToFront();
        } else {
            if (view instanceof FrameLayout) {
                updateSurfaceViewIndex(view, false);
            }
        }

        //image
        setImageDrawable(view, viewInfo.getImage(), viewInfo.getImageScaleMode());
        // The tag always takes the request's image value, empty or not, while setImageDrawable
        // changes the picture only for a non-empty URL.
        view.setTag(R.id.key_image_url, viewInfo.getImage());

        //scrollView
        if (view instanceof ScrollView) {
            // For a scroll view, both scrollbar settings and their tags are rewritten from the
            // parsed values on every update, whether the request includes them or not.
            View child = ((ScrollView) view).getChildAt(0);
            if (child instanceof HorizontalScrollView) {
                boolean showHorizontalScrollbar = viewInfo.getShowsHorizontalScrollIndicator() == 1;
                boolean showVerticalScrollbar = viewInfo.getShowsVerticalScrollIndicator() == 1;
                ((HorizontalScrollView) child).setScrollbarFadingEnabled(!showHorizontalScrollbar);
                ((HorizontalScrollView) child).setTag(R.id.key_scrollview_horizontal,
                        viewInfo.getShowsHorizontalScrollIndicator());

                ((ScrollView) view).setScrollbarFadingEnabled(!showVerticalScrollbar);
                ((ScrollView) view).setTag(R.id.key_scrollview_vertical, viewInfo.getShowsVerticalScrollIndicator());
            }
        }
    }

    /**
     * The last child is top, the first is bottom, and any other position is default. A lone child
     * is both first and last and reports top, because that check runs first.
     */
    private String convertIndexToString(int index, int total) {
        String indexStr;
        if (index == total - 1) {
            indexStr = VIEW_INDEX_TOP;
        } else if (index == 0) {
            indexStr = VIEW_INDEX_BOTTOM;
        } else {
            indexStr = VIEW_INDEX_DEFAULT;
        }
        return indexStr;
    }

    /**
     * Matches the gravity int exactly. The values set by gravityConvertToInt map back to their
     * words, and any other combination falls through to the default, left.
     */
    private String gravityConvertToString(int gravity) {
        switch (gravity) {
            case Gravity.LEFT:
            case (Gravity.CENTER_VERTICAL | Gravity.LEFT):
            case Gravity.START:
            case (Gravity.START | Gravity.CENTER_VERTICAL):
            default:
                return TEXT_ALIGN_LEFT;
            case Gravity.CENTER:
                return TEXT_ALIGN_CENTER;
            case Gravity.RIGHT:
            case (Gravity.CENTER_VERTICAL | Gravity.RIGHT):
            case Gravity.END:
            case (Gravity.END | Gravity.CENTER_VERTICAL):
                return TEXT_ALIGN_RIGHT;
        }
    }
}
