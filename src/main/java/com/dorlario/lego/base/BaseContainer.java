/*
 * Base for layout-driven UI containers. Each subclass names its presenter, model, subscribe,
 * analyzer, view and config types as generic arguments, and the constructor reads them by
 * reflection to build and register the presenter, plus the analyzer when the config subscribes to
 * services. Size and margin getters turn the string values in config.layout into pixels, scaled
 * against a 1280-by-720 reference or the layout's own width, and addChild uses them to place
 * children in a FlexboxLayout. Events leave through sendEvent/sendBroadcast into the presenter and
 * come back through handleEvent/handleBroadcast, which toggle view visibility on the UI thread.
 */
package com.dorlario.lego.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.dorlario.engine.core.DorlarioConfig;
import com.dorlario.engine.open.DorlarioProvider;
import com.dorlario.flexbox.FlexboxAttrs;
import com.dorlario.flexbox.FlexboxLayout;
import com.dorlario.flexbox.FlexboxTools;
import com.dorlario.lego.core.ContainerConfig;
import com.dorlario.lego.core.ContainerProps;
import com.dorlario.lego.event.LegoEvent;
import com.dorlario.lego.event.LegoLifecycleEvent;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.Map;

public abstract class BaseContainer<T extends BasePresenter, V extends BaseModel, S extends BaseSubscribe, U extends BaseAnalyzer<S, V>, K extends View, C extends ContainerConfig> {
    /**
     * handleEvent maps these actions to onViewShow and onViewHide; showView and hideView send them
     * addressed to this container's own name.
     */
    public static final String ACTION_RECEIVE_HIDE = "action_receive_hide";
    public static final String ACTION_RECEIVE_SHOW = "action_receive_show";
    /**
     * Passed to onReplacement just before the view is set to GONE (1) or VISIBLE (0).
     */
    public static final int REPLACEMENT_STATE_HIDE_VIEW = 1;
    public static final int REPLACEMENT_STATE_SHOW_VIEW = 0;
    protected ContainerConfig config;
    /**
     * Held weakly; the debug helpers and visibility changes cast it to Activity to reach the UI
     * thread, so it must be an Activity.
     */
    protected WeakReference<Context> context;
    protected U mAnalyzer;
    protected V mModel;
    protected T mPresenter;
    /**
     * Generic superclass of the concrete subclass; argument 0 gives the presenter class and
     * argument 3 the analyzer class.
     */
    protected ParameterizedType mParameterizedType;
    protected ContainerProps props;
    protected FlexboxAttrs mFlexboxAttrs;
    protected K view;

    private String page;
    /**
     * Reference dimensions: widths and horizontal margins scale by screen width / 1280, heights
     * and vertical margins by screen height / 720.
     */
    private int wFactor = 1280;
    private int hFactor = 720;

    /**
     * Cached pixel sizes where 0 means not yet computed, so a layout value that itself yields 0 is
     * recomputed on every call.
     */
    private int width = 0;
    private int height = 0;
    public BaseContainer(Context context, ContainerProps props, ContainerConfig config) {
        this.context = new WeakReference<>(context);
        this.config = config;
        this.props = props;

        if (mParameterizedType == null) {
            // The runtime class's direct superclass must be a parameterized BaseContainer;
            // otherwise getGenericSuperclass returns a plain Class and this cast throws
            // ClassCastException.
            mParameterizedType = (ParameterizedType) this.getClass().getGenericSuperclass();
        }

        if (props.getPresenterProvider() != null) {
            // getPresenter builds the presenter here, inside the super constructor, so the
            // presenter receives this container before any subclass field initializers have run. A
            // null result is reported by toast and log and still passed to addPresenter.
            if (getPresenter() == null) {
                DorlarioProvider.toast("组件未实现 Presenter : " + getName());
                Log.e("lego", "组件未实现 Presenter : " + getName());
            }
            props.getPresenterProvider().addPresenter(getPresenter());
        }

        if (props.getSubscribeProvider() != null) {
            // The analyzer is created and registered only when the config subscribes to at least
            // one service; the presenter is registered under each subscribed key.
            if (config.subscribe != null && config.subscribe.size() > 0) {
                props.getSubscribeProvider().addPresenter(config.subscribe.keySet(), getPresenter());
                if (getAnalyzer() == null) {
                    DorlarioProvider.toast("组件未实现 Analyzer : " + getName());
                    Log.e("lego", "组件未实现 Analyzer : " + getName());
                }
                props.getSubscribeProvider().addAnalyzer(getAnalyzer());
            }
        }

    }

    public void addChild(ContainerProps props, BaseContainer child) {
        // Only a FlexboxLayout parent takes children; any other ViewGroup, a missing view or a
        // null child is ignored without notice.
        if (getView() != null && getView() instanceof ViewGroup && child != null && child.getView() != null) {
            if (getView() instanceof FlexboxLayout) {
                // Size and margins come from the child's own config.layout in pixels, and its flex
                // attributes are then applied to the same params.
                FlexboxLayout.LayoutParams p = new FlexboxLayout.LayoutParams(child.width(), child.height());
                p.topMargin = child.topMargin();
                p.bottomMargin = child.bottomMargin();
                p.leftMargin = child.leftMargin();
                p.rightMargin = child.rightMargin();
                FlexboxTools.setFlexItemAttributes(p, child.getFlexboxAttrs(), child.width(), child.height());
                child.getView().setLayoutParams(p);
                ((FlexboxLayout) getView()).addView(child.getView());
            }
        }
    }

    /**
     * The layout's design width, or 0 when it has no width key.
     */
    private float designWidth() {
        // Only called after config.layout is known to be non-null; a non-numeric width throws
        // NumberFormatException into the caller's catch.
        String designWidth = config.layout.get("width");
        return designWidth != null ? Float.parseFloat(designWidth) : 0;
    }

    public int bottomMargin() {
        if (config != null && config.layout != null && config.layout.containsKey("margin-bottom")) {
            try {
                float ow = designWidth();
                float mb = Float.parseFloat(config.layout.get("margin-bottom"));
                // With a design width the margin is proportional to this container's pixel width:
                // margin 20 of design width 640 at width() 960 gives 30. Without one it scales by
                // screen height / 720.
                if (ow > 0) {
                    return (int) ((mb / ow) * width());
                } else {
                    return (int) (props.getScreenHeight() * (mb / hFactor));
                }
            } catch (NumberFormatException e) {
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("组件 margin-bottom Error : " + getName());
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    protected void clearState() {
        // Debug-only: asks the test state component to clear its entries, sending the event from
        // the UI thread.
        if (props.isDebug()) {
            ((Activity) context.get()).runOnUiThread(() -> {
                LegoEvent event = new LegoEvent();
                event.setReceiver("LegoTestStateComponent");
                event.setAction("lego_test_action_clear_state");
                sendEvent(event);
            });
        }
    }

    /**
     * Same rules as height() but uncached and for any values: height 360 with width 640 and
     * width() 960 gives 540; with width 0 it gives screenHeight * 360 / 720; a height of 0 or
     * below is returned as is.
     */
    public int computeHeight(int width, int height) {
        int computeHeight = 0;
        try {
            float ow = Float.parseFloat(String.valueOf(width));
            float oh = Float.parseFloat(String.valueOf(height));

            if (oh > 0) {
                if (ow > 0) {
                    computeHeight = (int) ((oh / ow) * width());
                } else {
                    computeHeight = (int) (props.getScreenHeight() * (oh / hFactor));
                }
            } else {
                computeHeight = (int) oh;
            }
        } catch (NumberFormatException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("组件 compute height Error : " + getName());
                e.printStackTrace();
            }
        }
        return computeHeight;
    }

    /**
     * Scales a reference width to pixels: 640 on a 1920-pixel-wide screen gives 1920 * 640 / 1280
     * = 960; values of 0 or below pass through unchanged.
     */
    public int computeWidth(int width) {
        int computeWidth = 0;
        try {
            float ow = Float.parseFloat(String.valueOf(width));
            if (ow > 0) {
                computeWidth = (int) (props.getScreenWidth() * (ow / wFactor));
            } else {
                computeWidth = (int) ow;
            }
        } catch (NumberFormatException e) {
            if (DorlarioConfig.debug) {
                DorlarioProvider.toast("组件 compute width Error : " + getName());
                e.printStackTrace();
            }
        }
        return computeWidth;
    }

    /**
     * eLog, iLog and wLog wrap the text in an HTML font tag (red, white, yellow) for the debug log
     * component.
     */
    protected void eLog(String info) {
        sendTestLog("<font color=\"#FF0000\">" + info + "</font>");
    }

    /**
     * Subclasses build their view here; getView only returns the stored view field and never calls
     * this.
     */
    public abstract K createView(ContainerProps props, C config);

    // Instantiates the analyzer class given as the fourth type argument of the subclass.
    @SuppressWarnings("unchecked")
    public U getAnalyzer() {
        // Created once through a (ContainerProps, BasePresenter, ContainerConfig) constructor and
        // given the presenter, which is built first if needed; on failure the field stays null and
        // the next call tries again.
        if (mAnalyzer == null) {
            try {
                mAnalyzer = (U) ((Class) mParameterizedType.getActualTypeArguments()[3]).getDeclaredConstructor(ContainerProps.class, BasePresenter.class, ContainerConfig.class).newInstance(props, getPresenter(), config);
            } catch (Exception e) {
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("组件实例化 Analyzer 异常 : " + getName());
                    Log.e("lego", "组件实例化 Analyzer 异常 : " + getName());
                    e.printStackTrace();
                }
            }
        }
        return mAnalyzer;
    }

    public ContainerConfig getConfig() {
        return config;
    }

    public FlexboxAttrs getFlexboxAttrs() {
        // A new FlexboxAttrs is built from config.layout on every call, replacing the previous
        // field value.
        mFlexboxAttrs = new FlexboxAttrs();
        if (config != null && config.layout != null) {
            mFlexboxAttrs.setFlexboxAttrs(config.layout);
        }
        return mFlexboxAttrs;
    }

    public String getName() {
        // This name is the identity used for routing: BasePresenter.handleEvent delivers only
        // events whose receiver equals it.
        if (config != null && !TextUtils.isEmpty(config.name)) {
            return config.name;
        }
        return this.getClass().getSimpleName();
    }

    public String getPage() {
        return page;
    }

    // Instantiates the presenter class given as the first type argument of the subclass.
    @SuppressWarnings("unchecked")
    public T getPresenter() {
        // Lazily instantiated through the (ContainerProps, ContainerConfig, BaseContainer)
        // constructor of the first type argument; on failure the field stays null and the next
        // call tries again.
        if (mPresenter == null) {
            try {
                mPresenter = (T) ((Class) mParameterizedType.getActualTypeArguments()[0]).getDeclaredConstructor(ContainerProps.class, ContainerConfig.class, BaseContainer.class).newInstance(props, config, this);
            } catch (Exception e) {
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("组件实例化 Presenter 异常 : " + getName());
                    Log.e("lego", "组件实例化 Presenter 异常 : " + getName());
                    e.printStackTrace();
                }
            }
        }
        return mPresenter;
    }

    public int getSoleId() {
        return config.soleId;
    }

    public String getType() {
        return config.type;
    }

    public K getView() {
        if (view == null) {
            // A missing view is reported unless the config marks the container empty or its type
            // is controller in any letter case.
            if (config.empty == 0 && !"controller".equalsIgnoreCase(config.type)) {
                DorlarioProvider.toast("组件未实现 View : " + getName());
                Log.e("lego", "组件未实现 View : " + getName());
            }
        }
        return view;
    }

    public void handleBroadcast(LegoEvent event) {
        Log.i("lego", getName() + " handleBroadcast " + event.getAction());
        if ("action_send_broadcast_hide_page".equals(event.getAction())) {
            // Only the page-hide broadcast is handled, and only when this container's page matches
            // the sender ignoring case; onViewHide then checks the page again with a
            // case-sensitive match.
            if (!TextUtils.isEmpty(getPage()) && getPage().equalsIgnoreCase(event.getSender()) && getView() != null) {
                onViewHide(event);
            }
        }
    }

    public boolean handleEvent(LegoEvent event) {
        Log.i("lego", getName() + " handleEvent " + event.getAction());
        // True for any of the four show or hide actions, even when the view was already in that
        // state; every other action returns false.
        boolean executeResult = true;
        switch (event.getAction()) {
            case "action_event_show_page":
            case ACTION_RECEIVE_SHOW:
                onViewShow(event);
                break;
            case "action_event_hide_page":
            case ACTION_RECEIVE_HIDE:
                onViewHide(event);
                break;
            default:
                executeResult = false;
        }
        return executeResult;
    }

    public void handleLifecycle(LegoLifecycleEvent event) {
        Log.i("lego", getName() + " handleLifecycle " + event.getAction());
    }

    public void handleModel(V model) {
        // Keeps the latest model and serializes it with Gson for the log on every call.
        this.mModel = model;
        Gson gson = new Gson();
        Log.i("lego", getName() + " handleModel model:" + gson.toJson(model));
    }

    public int height() {
        // Computed once; stays WRAP_CONTENT when the layout has no height or it fails to parse.
        if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (config != null && config.layout != null && config.layout.containsKey("height")) {
                try {
                    float ow = designWidth();
                    float oh = Float.parseFloat(config.layout.get("height"));
                    // Positive heights keep the layout's aspect ratio when it has a width: 360
                    // with design width 640 and width() 960 gives 540; otherwise they scale by
                    // screen height / 720. Zero or negative values are used raw, so -1 becomes
                    // MATCH_PARENT.
                    if (oh > 0) {
                        if (ow > 0) {
                            height = (int) ((oh / ow) * width());
                        } else {
                            height = (int) (props.getScreenHeight() * (oh / hFactor));
                        }
                    } else {
                        height = (int) oh;
                    }
                } catch (NumberFormatException e) {
                    if (DorlarioConfig.debug) {
                        DorlarioProvider.toast("组件 height Error : " + getName());
                        e.printStackTrace();
                    }
                }
            }
        }
        return height;
    }

    protected void hideView() {
        // Addressed to this container's own name; handleEvent maps ACTION_RECEIVE_HIDE to
        // onViewHide.
        LegoEvent event = new LegoEvent();
        event.setReceiver(getName());
        event.setAction(ACTION_RECEIVE_HIDE);
        sendEvent(event);
    }

    protected void iLog(String info) {
        sendTestLog("<font color=\"#FFFFFF\">" + info + "</font>");
    }

    public int leftMargin() {
        if (config != null && config.layout != null && config.layout.containsKey("margin-left")) {
            try {
                float ow = designWidth();
                float ml = Float.parseFloat(config.layout.get("margin-left"));
                // Proportional to width() when the layout has a design width, else screen width /
                // 1280: margin 64 on a 1920-pixel-wide screen gives 96.
                if (ow > 0) {
                    return (int) ((ml / ow) * width());
                } else
                {
                    return (int) (props.getScreenWidth() * (ml / wFactor));
                }
            } catch (NumberFormatException e) {
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("组件 margin-left Error : " + getName());
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public void onDidMount(ContainerProps props) {
        Log.i("lego", getName() + " onDidMount");
    }

    public void onDidUpdate(ContainerProps props) {
    }

    protected boolean onViewHide(LegoEvent event) {
        boolean viewChanged = false;
        // Nothing happens without a view or when it is already GONE. True means a hide was posted;
        // the change itself runs later on the UI thread, after
        // onReplacement(REPLACEMENT_STATE_HIDE_VIEW).
        if (getView() != null && getView().getVisibility() != View.GONE) {
            // Direct hide actions always hide; the page-hide broadcast hides only when its sender
            // equals this container's page exactly.
            if (!"action_send_broadcast_hide_page".equalsIgnoreCase(event.getAction())) {
                Log.i("lego", getName() + " onViewHide Action:" + event.getAction());
                viewChanged = true;
                ((Activity) context.get()).runOnUiThread(() -> {
                    onReplacement(REPLACEMENT_STATE_HIDE_VIEW);
                    getView().setVisibility(View.GONE);
                });
            } else {
                if (!TextUtils.isEmpty(getPage()) && getPage().equals(event.getSender())) {
                    Log.i("lego", getName() + " onViewHide Action:" + event.getAction());
                    viewChanged = true;
                    ((Activity) context.get()).runOnUiThread(() -> {
                        onReplacement(REPLACEMENT_STATE_HIDE_VIEW);
                        getView().setVisibility(View.GONE);
                    });
                }
            }
        }
        return viewChanged;
    }

    protected boolean onViewShow(LegoEvent event) {
        boolean viewChanged = false;
        // Mirrors onViewHide: true only when the view exists and is not already VISIBLE, and
        // onReplacement(REPLACEMENT_STATE_SHOW_VIEW) runs before it is made visible.
        if (getView() != null && getView().getVisibility() != View.VISIBLE) {
            Log.i("lego", getName() + " onViewShow Action:" + event.getAction());
            viewChanged = true;
            ((Activity) context.get()).runOnUiThread(() -> {
                onReplacement(REPLACEMENT_STATE_SHOW_VIEW);
                getView().setVisibility(View.VISIBLE);
            });
        }
        return viewChanged;
    }

    public void onWillMount(ContainerProps props) {
        Log.i("lego", getName() + " onWillMount");
    }

    /**
     * Subclass hook, called on the UI thread just before each visibility change with one of the
     * REPLACEMENT_STATE constants.
     */
    public void onReplacement(int replacementState) {
    }

    public void onWillUpdate(ContainerProps props) {
    }

    public void onWillUnmount(ContainerProps props) {
        // Releases every reference and destroys props, after which sendEvent, sendBroadcast and
        // sendMesage do nothing; BasePresenter.destroy calls this. The cached width and height are
        // kept.
        Log.i("lego", getName() + " onWillUnmount");
        if (context != null) {
            context.clear();
            context = null;
        }
        if (this.props != null) {
            this.props.destroy();
            this.props = null;
        }
        if (config != null) {
            config = null;
        }
        this.mPresenter = null;
        this.mAnalyzer = null;
        this.mModel = null;
        this.mParameterizedType = null;
        this.mFlexboxAttrs = null;
        this.view = null;
    }

    public int rightMargin() {
        if (config != null && config.layout != null && config.layout.containsKey("margin-right")) {
            try {
                float ow = designWidth();
                float mr = Float.parseFloat(config.layout.get("margin-right"));
                if (ow > 0) {
                    return (int) ((mr / ow) * width());
                } else {
                    return (int) (props.getScreenWidth() * (mr / wFactor));
                }
            } catch (NumberFormatException e) {
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("组件 margin-right Error : " + getName());
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public void sendBroadcast(LegoEvent event) {
        // Stamps sender name, business id and sole id, then the presenter passes the event to the
        // presenter provider's handleBroadcast.
        if (props != null && getPresenter() != null) {
            event.setSender(getName());
            event.setBizId(props.getBizId());
            event.setSoleId(props.getSoldId());
            getPresenter().sendBroadcast(event);
        }
    }

    public void sendEvent(LegoEvent event) {
        if (props != null && getPresenter() != null) {
            // Events without a receiver go to MainController; sender, business id and sole id are
            // overwritten on every send.
            if (TextUtils.isEmpty(event.getReceiver())) {
                event.setReceiver("MainController");
            }
            event.setSender(getName());
            event.setBizId(props.getBizId());
            event.setSoleId(props.getSoldId());
            getPresenter().sendEvent(event);
        }
    }

    public void sendMesage(String serverId, int typeId, Map<String, Object> data) {
        // Forwarded unchanged to the subscribe provider while props exist and carry one.
        if (props != null && props.getSubscribeProvider() != null) {
            props.getSubscribeProvider().sendMesage(serverId, typeId, data);
        }
    }

    protected void sendState(final String stateName, final String stateMsg) {
        // Debug-only: sends a named state entry to the test state component from the UI thread.
        if (props.isDebug()) {
            ((Activity) context.get()).runOnUiThread(() -> {
                LegoEvent event = new LegoEvent();
                event.setReceiver("LegoTestStateComponent");
                event.setAction("lego_test_action_add_state");
                event.setData("stateName", stateName);
                event.setData("stateMsg", stateMsg);
                sendEvent(event);
            });
        }
    }

    /**
     * Matched against the sender of page-hide broadcasts in handleBroadcast and onViewHide.
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Each debug log line also goes to logcat before reaching the test log component; outside
     * debug props nothing happens.
     */
    private void sendTestLog(String text) {
        if (props.isDebug()) {
            ((Activity) context.get()).runOnUiThread(() -> {
                Log.i("lego", "TestLog : " + text);
                LegoEvent event = new LegoEvent();
                event.setReceiver("LegoTestLogComponent");
                event.setAction("lego_test_action_log_add_info");
                event.setData("info", text);
                sendEvent(event);
            });
        }
    }

    protected void showView() {
        // Addressed to this container's own name; handleEvent maps ACTION_RECEIVE_SHOW to
        // onViewShow.
        LegoEvent event = new LegoEvent();
        event.setReceiver(getName());
        event.setAction(ACTION_RECEIVE_SHOW);
        sendEvent(event);
    }

    public int topMargin() {
        if (config != null && config.layout != null && config.layout.containsKey("margin-top")) {
            try {
                float ow = designWidth();
                float mt = Float.parseFloat(config.layout.get("margin-top"));
                // Vertical margins fall back to screen height / 720 without a design width: margin
                // 36 on a 1080-pixel-high screen gives 54.
                if (ow > 0) {
                    return (int) ((mt / ow) * width());
                } else {
                    return (int) (props.getScreenHeight() * (mt / hFactor));
                }
            } catch (NumberFormatException e) {
                if (DorlarioConfig.debug) {
                    DorlarioProvider.toast("组件 margin-top Error : " + getName());
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    protected void wLog(String info) {
        sendTestLog("<font color=\"#FFFF00\">" + info + "</font>");
    }

    public void updateView(ContainerProps props) {

    }

    public int width() {
        // Computed once and WRAP_CONTENT when the layout has no width or it fails to parse.
        // Positive values scale from the 1280 reference, so 640 on a 1920-pixel screen gives 960;
        // zero or negative values are used raw.
        if (width == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (config != null && config.layout != null && config.layout.containsKey("width")) {
                try {
                    float ow = Float.parseFloat(config.layout.get("width"));
                    if (ow > 0) {
                        width = (int) (props.getScreenWidth() * (ow / wFactor));
                    } else {
                        width = (int) ow;
                    }
                } catch (NumberFormatException e) {
                    if (DorlarioConfig.debug) {
                        DorlarioProvider.toast("组件 width Error : " + getName());
                        e.printStackTrace();
                    }
                }
            }
        }
        return width;
    }
}
