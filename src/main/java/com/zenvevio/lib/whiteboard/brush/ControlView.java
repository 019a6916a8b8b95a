/*
 * Records whiteboard socket events for each page and replays them through a WhiteBoardListener
 * instead of drawing strokes itself. callback takes either a batch list or a single event and
 * reads the current page from WhiteBoardManager. It then passes each WhiteBoardEventBean to
 * whiteBoardData, which stores zmlMessage events by page and other events by page and action id,
 * and then hands every event to parseBean. parseBean turns slide switches and zml actions into
 * listener calls and invalidates the view. drawZmlHistoryAction replays what is stored for the
 * current page, while clear and onDestory empty the stores. A listener must be set before any
 * slide-switch or zml event arrives, because parseBean calls it without a null check.
 */
package com.zenvevio.lib.whiteboard.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.cyvozo.pellemex.mini.R;
import com.zenvevio.lib.signal.bean.SocketMsgBean;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.LoadSlidesEventOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.ppt.SwitchSlideOptionsBean;
import com.zenvevio.lib.signal.bean.zml.ScrollTopBean;
import com.dorlario.analyes.course.ZmlActionBean;
import com.zenvevio.lib.signal.socketevents.WhiteBoardManager;
import com.zenvevio.lib.whiteboard.base.IDrawBoardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlView extends View implements IDrawBoardView {
    public static final String TAG = ControlView.class.getSimpleName();
    /**
     * The pen, eraser and text sizes start from dimension resources. This class's setters have
     * empty bodies, so nothing here changes these defaults.
     */
    protected float mPenWidth = getResources().getDimensionPixelOffset(R.dimen.x4);
    protected float mEraserWidth = getResources().getDimensionPixelOffset(R.dimen.x4);
    protected float mTextSize = getResources().getDimensionPixelOffset(R.dimen.x20);
    protected String mPenColor = "#EF4C4F";
    private WhiteBoardListener whiteListener;
    protected Canvas mCanvas;
    private Context mContext;
    // 所有课件所有页码下的zml消息之外的历史动作
    private volatile HashMap<String, ConcurrentHashMap> allHistoryMap = new HashMap<>();
    // 当前PPT的历史消息,key 页码  ，List<WhiteBoardEventBean> 历史列表  同一PPT
    private volatile ConcurrentHashMap<Integer, CopyOnWriteArrayList<WhiteBoardEventBean>> nowPptHistoryArray = new ConcurrentHashMap<>();
    // 所有课件所有页码下的zml消息之外的历史id动作集合
    private HashMap<String, SparseArray<LinkedHashSet<Double>>> allActionIdMap = new HashMap<>();
    // 当前课件当前页码的动作id集合
    private SparseArray<LinkedHashSet<Double>> nowPptActionIdArray = new SparseArray<>();
    // 同一个ActionId下的集合
    private HashMap<Double, List<WhiteBoardEventBean>> actionIdMap = new HashMap<>();
    // 所有课件所有页码下的滚动动作
    private HashMap<String, SparseArray<WhiteBoardEventBean>> allScrollActionMap = new HashMap<>();
    // 当前PPT当前页码下的zml消息之外的最后动作
    private SparseArray<WhiteBoardEventBean> nowPptScrollActionArray = new SparseArray<>();
    // 所有课件所有页码下zml消息历史集合
    private HashMap<String, SparseArray<List<WhiteBoardEventBean>>> allZmlActionMap = new HashMap<>();
    //  当前PPT下的动作列表集合
    private SparseArray<List<WhiteBoardEventBean>> nowZmlActionArray = new SparseArray<>();
    public static final float scale = 0.7070707f;
    private volatile WhiteBoardEventBean lastHistoryLoadSlides;
    private volatile WhiteBoardEventBean lastHistorySwitchSlide;            //缓存最后的切换页码事件
    private WhiteBoardEventBean lastHistoryZmlDoc;
    /**
     * 判断是否获取到历史zml事件，最后一个事件
     */
    private boolean isGetlastHistoryZmlDoc = false;
    /**
     * Chooses the replay source in drawHistoryAction. True replays the zml, scroll and action-id
     * stores; false replays nowPptHistoryArray.
     */
    private boolean isCurrentLesson = true;//是否是实时课程
    /**
     * The key for every per-page store. It is refreshed from WhiteBoardManager on each callback
     * and each replay. If the manager has no events object, the previous value (0 at first) is
     * kept.
     */
    private int nowPage = 0;

    /**
     * parseBean acts on the slide and the zml web content through these callbacks. Of them, this
     * class calls only swithSlides, setZmlWebHeight, zmlScroll and zmlOperation.
     */
    public interface WhiteBoardListener {
        void zmlOperation(String operation, Object data);

        void swithSlides(int currentPage);

        void loadSlides(int currentPage, String url, int status, double penScale, int width, int height, float screen);

        void sendWhiteData(SocketMsgBean bean);                  //直接发送

        void setViewGroupHeight(int status, int height);

        void setZmlWebHeight(double zmlHeight);

        void scrollSlide(double height);

        void rotateSlide(int angle);

        void zmlScroll(double scrollHeight);

        void controlVisible(boolean isShow);
    }

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps drawing enabled, so the invalidate call after each parsed event leads to a draw
        // pass.
        setWillNotDraw(false);
        mContext = context;
    }

    /**
     * The dirty rectangle is ignored; this view does no partial redraw of its own.
     */
    @Override
    public void refresh(Rect invalidRect) {
    }

    public void setWhiteListener(WhiteBoardListener whiteListener) {
        this.whiteListener = whiteListener;
    }

    @Override
    public Canvas getCanvas() {
        return mCanvas;
    }

    @Override
    public float getPenWidth() {
        return mPenWidth;
    }

    @Override
    public void setPenWidth(float width) {
    }

    @Override
    public void setTextSize(int size) {

    }

    @Override
    public void setEraserWidth(float width) {

    }

    @Override
    public void setPenColor(String color) {

    }

    @Override
    public float getTextSize() {
        return 0;
    }

    /**
     * 历史绘制-------当前PPT
     */
    private void drawHistoryAction() {
        Log.d(TAG, "drawHistoryAction");
        // Replay uses the page WhiteBoardManager reports now, so events stored under any other
        // page are not replayed.
        if (WhiteBoardManager.getInstance().getWhiteBoardEvents() != null) {
            nowPage = WhiteBoardManager.getInstance().getWhiteBoardEvents().getCurrentPage();
        }
        // The order here is zml actions first, then the page's last scroll event, then the non-zml
        // events grouped by action id.
        if (isCurrentLesson) {
            if (nowZmlActionArray != null) {
                List<WhiteBoardEventBean> nowZmlWhiteBoardList = nowZmlActionArray.get(nowPage);
                if (nowZmlWhiteBoardList != null && nowZmlWhiteBoardList.size() > 0) {
                    Log.i(TAG, "进入历史动作重绘;nowZmlWhiteBoardList.size():" + nowZmlWhiteBoardList.size());
                    for (WhiteBoardEventBean whiteBean : nowZmlWhiteBoardList) {
                        // 解析消息并操作白板
                        parseBean(whiteBean);
                    }
                }
            }
            if (nowPptScrollActionArray != null) {
                // 获取当前PPT当前页码下的最后动作，白板是否在滚动
                WhiteBoardEventBean lastScrollWhiteBean = nowPptScrollActionArray.get(nowPage);
                // 解析消息并操作白板
                if (lastScrollWhiteBean != null) {
                    parseBean(lastScrollWhiteBean);
                }
            }

            if (nowPptActionIdArray != null) {
                LinkedHashSet<Double> actionIdList = nowPptActionIdArray.get(nowPage);
                if (actionIdList != null && actionIdList.size() > 0) {
                    Log.i(TAG, "进入历史动作重绘;actionIdList.size():" + actionIdList.size());
                    // The LinkedHashSet keeps ids in the order their first event arrived. All
                    // events of one id replay together even when they arrived interleaved with
                    // another id. For example, arrival A1, B1, A2 replays as A1, A2, B1.
                    for (Double actionId : actionIdList) {
                        List<WhiteBoardEventBean> whiteBoardList = actionIdMap.get(actionId);
                        for (WhiteBoardEventBean whiteBean : whiteBoardList) {
                            // 解析消息并操作白板
                            parseBean(whiteBean);
                        }
                    }
                }
            }
        } else {
            // Replays the page's stored list in its stored order, without the action-id grouping.
            if (nowPptHistoryArray != null) {
                List<WhiteBoardEventBean> nowWhiteBoardList = nowPptHistoryArray.get(nowPage);
                if (nowWhiteBoardList != null && nowWhiteBoardList.size() > 0) {
                    Log.i(TAG, "进入历史动作重绘;nowWhiteBoardList.size():" + nowWhiteBoardList.size());
                    for (WhiteBoardEventBean whiteBean : nowWhiteBoardList) {
                        // 解析消息并操作白板
                        parseBean(whiteBean);
                    }
                }
            }
        }
    }

    /**
     * Only "!switch-slide" and "zmlMessage" lead to listener calls. Empty or other action names
     * only trigger invalidate. Each cast assumes the options type matches the action name; a
     * mismatch throws ClassCastException.
     */
    private void parseBean(WhiteBoardEventBean whiteBean) {
        Log.i(TAG, "whiteBean.tostring:" + whiteBean.toString());
        String actionName = whiteBean.getActionName();
        if (!TextUtils.isEmpty(actionName)) {
            switch (actionName) {
                // ppt内容操作广播: 切换页面
                case "!switch-slide":
                    Log.i(TAG, "----------------------------!switch-slide");
                    SwitchSlideOptionsBean optionsBea = (SwitchSlideOptionsBean) (whiteBean.getActionOptions());
                    int pageNum = optionsBea.getPageNum();
                    whiteListener.swithSlides(pageNum);
                    break;
                // 分享子页面操作广播
                case "zmlMessage":
                    ZmlActionBean zmlMessage = (ZmlActionBean) whiteBean.getActionOptions();
                    String action = zmlMessage.getAction();
                    // The height may arrive as an Integer or a Double, and any other type leaves
                    // the default of 1. For example, Integer 2 becomes 2.0. setZmlWebHeight gets
                    // the converted value, while zmlOperation gets the raw data.
                    if ("setHeightRatio".equals(action)) {//特殊处理setHeight
                        double height = 1;
                        Object object = zmlMessage.getData();
                        if (object instanceof Integer) {
                            height = (double) (int) object;
                        } else if (object instanceof Double) {
                            height = (double) object;
                        }
                        whiteListener.setZmlWebHeight(height);
                        whiteListener.zmlOperation(action, zmlMessage.getData());
                    } else if ("scrollTop".equals(action)) {
                        // The data must be a ScrollTopBean. zmlScroll gets its ratio and
                        // zmlOperation gets its inner object.
                        ScrollTopBean data = (ScrollTopBean) zmlMessage.getData();
                        whiteListener.zmlScroll(data.getScrollRatio());
                        whiteListener.zmlOperation(action, data.getObject());
                    } else {
                        whiteListener.zmlOperation(action, zmlMessage.getData());
                    }
                    break;
            }
        }
        // Runs for every bean, including unknown action names and empty ones.
        invalidate();
    }

    /**
     * 解析白板数据,判断是否应该放入历史中
     */
    private void whiteBoardData(WhiteBoardEventBean messageBodyBean, String historyCatchUpData) {
        //1.切换页面和加载课件的事件不放入历史
        if (!(messageBodyBean.getActionOptions() instanceof SwitchSlideOptionsBean) && !(messageBodyBean.getActionOptions() instanceof LoadSlidesEventOptionsBean)) {
            //2.其余数据根据是否为zml数据放入历史的两个Map
            if ("zmlMessage".equals(messageBodyBean.getActionName())) {
                // zml events are grouped under nowPage. The list is created on first use for the
                // page.
                List<WhiteBoardEventBean> zmlActionList = nowZmlActionArray.get(nowPage);
                if (zmlActionList == null) {
                    zmlActionList = new ArrayList<>();
                }
                ZmlActionBean nowZmlOption = (ZmlActionBean) messageBodyBean.getActionOptions();
                String nowAction = nowZmlOption.getAction();
                // setHeightRatio and scrollTop are applied live but not appended, the first zml
                // message on a page included.
                if (!"setHeightRatio".equals(nowAction) && !"scrollTop".equals(nowAction)) {
                    zmlActionList.add(messageBodyBean);
                }
                // The list is put back whether or not the event was appended. So the first zml
                // message on a page always registers the page key, even with an empty list.
                nowZmlActionArray.put(nowPage, zmlActionList);
            } else {
                // 保存该页动作ID列表
                LinkedHashSet<Double> actionIdSet = nowPptActionIdArray.get(nowPage);
                // Each action id enters the page's set only once. Later events with the same id
                // only extend that id's list in actionIdMap.
                if (actionIdSet != null) {
                    if (!actionIdSet.contains(messageBodyBean.getActionId())) {
                        actionIdSet.add(messageBodyBean.getActionId());
                    }
                } else {
                    LinkedHashSet<Double> actionIdSet1 = new LinkedHashSet<>();
                    actionIdSet1.add(messageBodyBean.getActionId());
                    nowPptActionIdArray.put(nowPage, actionIdSet1);
                }

                // 动作ID映射动作列表
                double actionId = messageBodyBean.getActionId();
                List<WhiteBoardEventBean> actionList = actionIdMap.get(actionId);
                if (actionList != null) {
                    actionList.add(messageBodyBean);
                    actionIdMap.put(actionId, actionList);
                } else {
                    List<WhiteBoardEventBean> actionList1 = new ArrayList<>();
                    actionList1.add(messageBodyBean);
                    actionIdMap.put(actionId, actionList1);
                }
            }
        }
        // Every event is applied live here, stored or not. Switch-slide and load-slides events
        // therefore take effect but are never recorded; load-slides matches no case in parseBean
        // and only invalidates.
        parseBean(messageBodyBean);
    }

    /**
     * 监听画板回调
     */
    public void callback(SocketMsgBean bean) {
        // nowPage is read once per callback, before any event is handled, so every event of a
        // catch-up batch is stored under that one page.
        String msgType = bean.getMsgType();
        if (WhiteBoardManager.getInstance().getWhiteBoardEvents() != null) {
            nowPage = WhiteBoardManager.getInstance().getWhiteBoardEvents().getCurrentPage();
        }
        // In a catch-up batch, null or empty data is ignored. Each element is stored and applied
        // in list order.
        if ("whiteboard catch up data".equals(msgType)) {
            Object msgData = bean.getMsgData();
            if (msgData == null) {
                return;
            }
            if (msgData instanceof List) {
                List<Object> messageSocketBox = (List<Object>) msgData;
                if (!messageSocketBox.isEmpty()) {
                    Object objArrayList = msgData;
                    if (objArrayList instanceof List) {
                        List<Object> messageList = (List<Object>) objArrayList;
                        for (Object object : messageList) {
                            // Elements of any other type are skipped without error.
                            if (!(object instanceof WhiteBoardEventBean)) {
                                continue;
                            }
                            WhiteBoardEventBean messageBodyBean = (WhiteBoardEventBean) object;
                            whiteBoardData(messageBodyBean, msgType);
                        }
                    }
                }
            }
        } else if ("whiteboard data".equals(msgType)) {
            if (bean.getMsgData() instanceof WhiteBoardEventBean) {
                WhiteBoardEventBean messageBodyBean = (WhiteBoardEventBean) bean.getMsgData();
                whiteBoardData(messageBodyBean, msgType);
            }
        }

    }

    /**
     * 清空所有历史
     */
    public void clear(boolean isClearAll) {
        // Does nothing when isClearAll is false. When it is true, it empties every store but keeps
        // the objects, so events can be recorded again afterwards, unlike after onDestory.
        if (isClearAll) {
            if (allHistoryMap != null) {
                allHistoryMap.clear();
            }
            if (nowPptHistoryArray != null) {
                nowPptHistoryArray.clear();
            }
            if (allActionIdMap != null) {
                allActionIdMap.clear();
            }
            if (nowPptActionIdArray != null) {
                nowPptActionIdArray.clear();
            }
            if (allScrollActionMap != null) {
                allScrollActionMap.clear();
            }
            if (nowPptScrollActionArray != null) {
                nowPptScrollActionArray.clear();
            }
            if (allZmlActionMap != null) {
                allZmlActionMap.clear();
            }
            if (nowZmlActionArray != null) {
                nowZmlActionArray.clear();
            }
            if (actionIdMap != null) {
                actionIdMap.clear();
            }
        }
    }

    /**
     * 重绘zml历史动作
     */
    public void drawZmlHistoryAction() {
        // Public entry point for replaying the current page's history, for example after the slide
        // content has been reloaded.
        drawHistoryAction();
    }

    /**
     * Drops the listener and nulls every store. After this, callback must not be called, because
     * whiteBoardData uses the stores without null checks. clear and drawZmlHistoryAction check the
     * stores for null and skip them.
     */
    public void onDestory() {
        if (whiteListener != null) {
            whiteListener = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mCanvas != null) {
            mCanvas = null;
        }
        if (allHistoryMap != null) {
            allHistoryMap.clear();
            allHistoryMap = null;
        }
        if (nowPptHistoryArray != null) {
            nowPptHistoryArray.clear();
            nowPptHistoryArray = null;
        }
        if (allActionIdMap != null) {
            allActionIdMap.clear();
            allActionIdMap = null;
        }
        if (nowPptActionIdArray != null) {
            nowPptActionIdArray.clear();
            nowPptActionIdArray = null;
        }
        if (allScrollActionMap != null) {
            allScrollActionMap.clear();
            allScrollActionMap = null;
        }
        if (nowPptScrollActionArray != null) {
            nowPptScrollActionArray.clear();
            nowPptScrollActionArray = null;
        }
        if (allZmlActionMap != null) {
            allZmlActionMap.clear();
            allZmlActionMap = null;
        }
        if (nowZmlActionArray != null) {
            nowZmlActionArray.clear();
            nowZmlActionArray = null;
        }

        if (actionIdMap != null) {
            actionIdMap.clear();
            actionIdMap = null;
        }
    }
}
