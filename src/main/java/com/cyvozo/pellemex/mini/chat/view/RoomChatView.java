/*
 * Builds the classroom chat panel: a scrolling message list, an input bar, a quick-reply list and
 * a photo-source picker, all inflated from one layout and re-skinned through SkinManager. Incoming
 * messages reach showChatMessage from the ChatPresenter created in createPresenter; while the user
 * scrolls or messages arrive close together, they are held in a ChatMessageQueue and appended in
 * batches of up to 100. Typing happens in a MessageChatView shown inside a full-screen popup, and
 * its callbacks send text through interceptSend and sendMessage to the presenter. A work-order
 * mode reroutes the popup's text to ChatCallback instead of the chat. Guideline setters let the
 * host reposition the chat area and views attached to it.
 */
package com.cyvozo.pellemex.mini.chat.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ChatInfo;
import com.cyvozo.pellemex.mini.bean.PraiseListInfoBean;
import com.cyvozo.pellemex.mini.bean.RemoveChatBean;
import com.cyvozo.pellemex.mini.chat.adapter.MessageAdapter;
import com.cyvozo.pellemex.mini.chat.adapter.QuickReplyAdapter;
import com.cyvozo.pellemex.mini.chat.common.ChatRoleUtils;
import com.cyvozo.pellemex.mini.chat.common.ChatViewUtils;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.cyvozo.pellemex.mini.chatrender.ChatMessageQueue;
import com.cyvozo.pellemex.mini.chatroom.ChatPresenter;
import com.cyvozo.pellemex.mini.chatroom.ChatView;
import com.cyvozo.pellemex.mini.chatroom.listener.ChatOperator;
import com.cyvozo.pellemex.mini.chatroom.callback.ChatCallback;
import com.cyvozo.pellemex.mini.listener.RecyclerOnScrollListener;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.cyvozo.pellemex.mini.skin.SkinObserver;
import com.cyvozo.pellemex.mini.value.ValueBoxC;
import com.cyvozo.pellemex.mini.view.CustomPopWindow;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.libprotocol.common.AgentConstant;
import com.norrotia.online.help.OnlineHelpDataConfig;
import com.norrotia.online.help.bean.LessonStatusBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RoomChatView extends ConstraintLayout implements View.OnClickListener, ChatView, SkinObserver {

    /**
     * Guidelines that bound the chat area; updateGuidelines and updateGuidelinesDelayed move them
     * after layout, and attachView and showPraiseList constrain added views to them.
     */
    private Guideline guidelineZmlChat;
    private Guideline guidelineVideoChat;

    private Guideline guidelineTop;
    private Guideline guidelineBottom;
    private Guideline guidelineLeft;
    private Guideline guidelineRight;

    private ConstraintLayout chatLayout;
    private RecyclerView chatPanel;
    private TextView newChatButton;
    private TextView editor;
    private ImageView inputLabel;

    private ImageView fastReply;
    private ImageView face;
    private RecyclerView quickReplyList;
    private View quickReplyBgLeft;
    private View quickReplyBgRight;
    /**
     * Backdrops shown behind the input popup, one per input panel size; onPanelSwitched resizes
     * and shows the one matching the current panel, and every close path hides all three.
     */
    private View bgInputMethod, bgInputMethodSmall, bgInputMethodMiddle;
    private ImageView sendChatPic;
    private RecyclerView sendPicList;

    private CustomPopWindow popWindow;
    private LinearLayoutManager layoutManager;

    private MessageChatView messageChatView;
    private QuickReplyAdapter quickReplyAdapter;
    private MessageAdapter messageAdapter;

    /**
     * Quick-reply texts, filled from ChatRoleUtils only when first needed; the same list instance
     * backs quickReplyAdapter, so additions show after notifyDataSetChanged.
     */
    private ArrayList<String> rapidChatItems = new ArrayList<String>();

    private ChatCallback chatCallback;
    /**
     * True only while the popup is serving openWorkOrderInput; interceptSend then forwards text to
     * chatCallback instead of the presenter. Most input paths reset it to false.
     */
    private boolean workOrderMode = false;

    /**
     * Set when the list scroll listener reports a load-more position and cleared when it reports
     * the bottom; while true, incoming messages are queued instead of added.
     */
    private boolean scrolling = false;
    /**
     * Whether new messages should auto-scroll the list; when false, messages from other users
     * reveal the new-chat button instead.
     */
    private boolean atBottom = true;

    /**
     * Unsent chat text kept between popup sessions; restored into the popup and shown on the
     * editor bar when chat is not restricted.
     */
    private String inputText;
    /**
     * Time of the last message passed to showChatMessage, queued or not; a new message within 500
     * ms of it is queued.
     */
    private long lastMessageTime = 0;

    /**
     * Target path of the last camera capture, read back through getPhotoPath once the camera
     * activity returns.
     */
    private String photoPath;

    /**
     * Set by showHistory; refreshPortraitMedals redraws the list only after this.
     */
    private boolean hasHistory = false;

    private ChatPresenter presenter;
    /**
     * Width last given to updateGuidelines, handed to the red-packet list when that list is first
     * created.
     */
    private int realWidth;

    private RedPacketRecyclerView redPacketView;
    /**
     * Time of the last accepted click, used by onClick to drop clicks within 500 ms of it.
     */
    private long lastClickTime;
    private ChatMessageQueue messageQueue;
    private ImageView bgChatImg;
    private View bgChatColor;

    public RoomChatView(Context context) {
        super(context);
        initViews(context);
    }

    public RoomChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RoomChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Routes all interactive children to this view's onClick; the teacher filter label starts
     * unselected, which means all messages are shown.
     */
    private void bindClickListeners() {
        chatLayout.setOnClickListener(this);
        newChatButton.setOnClickListener(this);

        inputLabel.setOnClickListener(this);
        inputLabel.setSelected(false);

        editor.setOnClickListener(this);
        fastReply.setOnClickListener(this);
        face.setOnClickListener(this);
        sendChatPic.setOnClickListener(this);

        quickReplyBgLeft.setOnClickListener(this);
        quickReplyBgRight.setOnClickListener(this);

        bgInputMethod.setOnClickListener(this);
        bgInputMethodMiddle.setOnClickListener(this);
        bgInputMethodSmall.setOnClickListener(this);
    }

    /**
     * Creates the input view used as popup content and wires its callbacks; falls back to
     * ActivityTracker's context when getContext returns null.
     */
    private void initMessageChatView() {
        Context context = getContext();
        if (context==null){
            context = ActivityTracker.getContext();
        }
        messageChatView = new MessageChatView(context);
        messageChatView.setOnChatOperatorListener(new ChatOperator() {

            // On close, outside work-order mode, the popup text is saved to inputText; the editor
            // bar shows it (or the not_forbid string when empty) only when none of the three
            // ClassroomSession flags is set. In work-order mode the text goes to chatCallback
            // instead. Either way the popup and all backdrops are hidden and work-order mode ends.
            @Override
            public void onInputClosed() {
                if (messageChatView != null && !workOrderMode) {
                    inputText = messageChatView.getText();
                    if (!ClassroomSession.isClassStarted() && !ClassroomSession.isBusy() && !ClassroomSession.isChatEnabled()) {
                        if (TextUtils.isEmpty(inputText)) {
                            editor.setText(AppUtils.getStringSafe(getContext(), R.string.not_forbid));
                        } else {
                            editor.setText(inputText);
                        }
                    }
                }
                if (workOrderMode && chatCallback != null) {
                    chatCallback.saveInputForWorkOrder(messageChatView.getText());
                }
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                if (bgInputMethod != null) {
                    bgInputMethod.setVisibility(GONE);
                }
                if (bgInputMethodSmall != null) {
                    bgInputMethodSmall.setVisibility(GONE);

                }
                if (bgInputMethodMiddle != null) {
                    bgInputMethodMiddle.setVisibility(GONE);
                }
                workOrderMode = false;
            }

            @Override
            public void onSendMessage(String message, String url, String type, String functionType, String durationStr, String lessonid) {
                sendMessage(message, url, type, functionType, durationStr, lessonid);
            }

            @Override
            public void onPanelSwitched(int panelId, int screenHeight, int panelHeight) {
                if (bgInputMethod != null && bgInputMethodSmall != null) {
                    // When the input view spans this view's full width, no backdrop is needed and
                    // nothing changes.
                    if (getWidth() == messageChatView.getWidth()) {
                        return;
                    }
                    int newHeight = ScreenUtils.getScreenHeight();
                    if (panelId == 0) {//表情键盘
                        if (bgInputMethod.getHeight() == 0 || bgInputMethod.getHeight() != newHeight - screenHeight + panelHeight) {
                            bgInputMethod.getLayoutParams().height = getHeight() - screenHeight + panelHeight;
                        }
                        bgInputMethodSmall.setVisibility(GONE);
                        bgInputMethodMiddle.setVisibility(GONE);
                        if (popWindow != null && popWindow.getPopupWindow() != null && popWindow.getPopupWindow().isShowing())
                            bgInputMethod.setVisibility(VISIBLE);
                    } else if (panelId == 1) {
                        if (bgInputMethodSmall.getHeight() == 0 || bgInputMethodSmall.getHeight() != newHeight - screenHeight + panelHeight) {
                            bgInputMethodSmall.getLayoutParams().height = getHeight() - screenHeight + panelHeight;
                        }
                        bgInputMethod.setVisibility(GONE);
                        bgInputMethodMiddle.setVisibility(GONE);
                        if (popWindow != null && popWindow.getPopupWindow() != null && popWindow.getPopupWindow().isShowing())
                            bgInputMethodSmall.setVisibility(VISIBLE);
                    } else {
                        if (bgInputMethodMiddle.getHeight() == 0 || bgInputMethodMiddle.getHeight() != newHeight - screenHeight + panelHeight) {
                            bgInputMethodMiddle.getLayoutParams().height = getHeight() - screenHeight + panelHeight;
                        }
                        if (popWindow != null && popWindow.getPopupWindow() != null && popWindow.getPopupWindow().isShowing())
                            bgInputMethodMiddle.setVisibility(VISIBLE);
                        bgInputMethod.setVisibility(GONE);
                        bgInputMethodSmall.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * Marks the list as at the bottom, hides the new-chat button and jumps to the last row; an
     * empty adapter scrolls to position 0.
     */
    private void scrollToBottom() {
        if (chatPanel != null && messageAdapter != null) {
            atBottom = true;
            newChatButton.setVisibility(GONE);
            chatPanel.scrollToPosition(messageAdapter.getItemCount() > 0 ? messageAdapter.getItemCount() - 1 : 0);
        }
    }

    /**
     * Sets up the photo-source picker with two fixed entries: position 0 opens the camera and
     * position 1 the album.
     */
    private void initSendPicList() {
        BaseQuickAdapter<String, BaseViewHolder> sendPicAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mini_item_chat_send_pic, Arrays.asList("拍照", "从相册选择")) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_chat_pic, item);

            }
        };
        sendPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When ChatRoleUtils.isFullPurchased() is true, only a toast is shown and the
                // picker stays open.
                if (ChatRoleUtils.isFullPurchased()) {
                    ToastUtils.showShortToastRes(R.string.mini_audition_forbid_chat);
                    return;
                }
                workOrderMode = false;
                setFastReplyVisible(false);
                if (position == 0) {
                    AgentConstant.onEventForLesson("app_stu_zbj_ltq_tp_pz");
                    openCamera();
                } else if (position == 1) {
                    AgentConstant.onEventForLesson("app_stu_zbj_ltq_tp_xc");
                    openAlbum();
                }

                // The picker closes after either choice, and before any result comes back.
                setSendPicVisible(false);
            }
        });
        sendPicList.setLayoutManager(new LinearLayoutManager(getContext()));
        sendPicList.setAdapter(sendPicAdapter);
    }

    /**
     * Builds the message list, its scroll listener that drives queuing, and the quick-reply list.
     */
    private void initChatLists() {
        layoutManager = new LinearLayoutManager(getContext());
        chatPanel.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter(getContext(), new MessageAdapter.MessageClickListener() {
            @Override
            public void onMessageClick(ChatInfo chatInfo) {
                if (presenter != null) {
                    String type = chatInfo.getType();
                    boolean isPraise = "PRAISE".equals(type);
                    if (isPraise) {
                        presenter.requestPraiseInfo(chatInfo);
                    } else if ("RED_PACKET".equals(type)) {
                        presenter.requestRedPacketInfo(chatInfo);
                    }
                }
            }

            @Override
            public void showScreenShotImg(String imgUrl) {
                if (chatCallback != null) {
                    chatCallback.showScreenShotImg(imgUrl);
                }
            }
        });
        chatPanel.setAdapter(messageAdapter);

        chatPanel.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onBottomReached(boolean b) {
                scrolling = false;
                atBottom = b;
                if (atBottom) {
                    newChatButton.setVisibility(GONE);
                }
            }

            @Override
            public void onLoadMoreFrom(int pos) {
                scrolling = true;
            }

            @Override
            public void onLoadMore() {

            }
        });

        quickReplyAdapter = new QuickReplyAdapter(R.layout.mini_lesson_item_recyclerview_hot_chat_msg, rapidChatItems);
        quickReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ChatRoleUtils.isFullPurchased()) {
                    ToastUtils.showShortToastRes(R.string.mini_audition_forbid_chat);
                    return;
                }
                // Bounds check guards against a click on a row whose item is no longer in
                // rapidChatItems.
                if (position < rapidChatItems.size()) {
                    String message = rapidChatItems.get(position);
                    workOrderMode = false;
                    // Quick replies are sent with type CHAT_RAPID, so sendMessage neither clears
                    // the popup input nor resets the editor hint.
                    sendMessage(message, null, "CHAT_RAPID", null, null, null);
                    HashMap<String, String> eventMsg = new HashMap<>();
                    eventMsg.put("msg", message);
                    AgentConstant.onEventForLesson("ktkjsd", eventMsg);
                }
                setFastReplyVisible(false);
            }
        });
        quickReplyList.setLayoutManager(new LinearLayoutManager(getContext()));
        quickReplyList.setAdapter(quickReplyAdapter);
    }

    /**
     * Pushes the current skin's background colour, background image, bubble and switch drawables,
     * text colour and the three input icons onto the views.
     */
    private void applySkinColors() {
        bgChatColor.setBackgroundColor(SkinManager.getInstance().getViewColor());
        SkinManager.getInstance().applyImage("mini_drawable_chat_bg_skin", bgChatImg);
        editor.setBackground(SkinManager.getInstance().createBubbleDrawable());
        editor.setTextColor(SkinManager.getInstance().getTextColor());
        fastReply.setImageResource(SkinManager.getInstance().getSkinColor(100));
        sendChatPic.setImageResource(SkinManager.getInstance().getSkinColor(101));
        face.setImageResource(SkinManager.getInstance().getSkinColor(102));
        inputLabel.setBackground(SkinManager.getInstance().createSwitchBgDrawable());
        editor.setTextColor(SkinManager.getInstance().getTextColor());
    }

    /**
     * The queue hands its pending messages to calculateRemoveCount and gets back how many were
     * consumed.
     */
    private void initMessageQueue() {
        messageQueue = new ChatMessageQueue() {
            @Override
            public int calculateRemoveCount(List<ChatInfo> list) {
                int removeCount = 0;
                int unRemoveCount;
                if (!scrolling) {
                    unRemoveCount = 100;
                    if (list.size() <= 100) {
                        unRemoveCount = list.size();
                    }
                    removeCount = appendChatMessages(list, unRemoveCount);
                    if (atBottom) {
                        scrollToBottom();
                    }
                } else {
                    removeCount = 0;
                }
                return removeCount;
            }
        };

    }

    /**
     * Closes the input popup if one was ever created; its dismiss listener then hides the
     * backdrops.
     */
    public void dismissPopup() {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * Hides all three popup backdrops; each is null-checked.
     */
    public void hideInputViews() {
        if (bgInputMethod != null) {
            bgInputMethod.setVisibility(GONE);
        }
        if (bgInputMethodSmall != null) {
            bgInputMethodSmall.setVisibility(GONE);
        }
        if (bgInputMethodMiddle != null) {
            bgInputMethodMiddle.setVisibility(GONE);
        }
    }


    /**
     * Starts the album picker with request code 0x19; when the context is not an Activity nothing
     * happens.
     */
    public void openAlbum() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            Intent intent = new Intent(getContext(), AlbumImageSelectActivity.class);
            activity.startActivityForResult(intent, 0x19);
        }
    }

    /**
     * Starts the camera writing to a new time-stamped JPEG in the public Pictures directory, with
     * request code 113.
     */
    public void openCamera() {
        try {
            // Posts a ValueBoxC event on the event bus before the camera starts.
            EventBusHelper.postEvent(new ValueBoxC());
            //意图：启动相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //设置文件名
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Stored before the camera starts so getPhotoPath can return it once the result
            // arrives; it is set even if a later step fails.
            photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + fileName;

            //判断安卓版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 up, the camera gets a content Uri. The authority must match the
                // FileProvider declared for this package.
                Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".miniFileProvider", new File(photoPath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            }
            ((Activity) getContext()).startActivityForResult(intent, 113);
        } catch (Exception e) {
            // Any failure, including a context that is not an Activity, is only printed; no camera
            // opens.
            e.printStackTrace();
        }
    }

    @Override
    public void applySkin(String skinName) {
        applySkinColors();
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Clicks within 500 ms of the last accepted click are ignored, e.g. clicks at t = 1000 and t =
     * 1400 handle only the first, while t = 1600 is handled again. abs() also covers a clock moved
     * backwards.
     */
    @Override
    public void onClick(View view) {
        if (Math.abs(System.currentTimeMillis() - lastClickTime) <= 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.new_chat) {
            scrollToBottom();

        } else if (id == R.id.input_label) {
            // The label's selected state is the filter flag: selected shows only teacher messages,
            // unselected shows all; the list jumps to the bottom after each switch.
            inputLabel.setSelected(!inputLabel.isSelected());
            if (inputLabel.isSelected()) {
                ToastUtils.showShortToast("只看老师发言");
                AgentConstant.onEventForLesson("rstjutea-0002");
                inputLabel.setImageResource(R.drawable.mini_icon_class_switch_teacher_sel);
                if (messageAdapter != null) {
                    messageAdapter.enableFilter();
                    //打开看老师切换了列表，需要滚动到底部
                    scrollToBottom();
                }
            } else {
                ToastUtils.showShortToast("查看全部发言");
                AgentConstant.onEventForLesson("rcal-0002");
                inputLabel.setImageResource(R.drawable.mini_icon_class_switch_teacher);
                if (messageAdapter != null) {
                    messageAdapter.disableFilter();
                    scrollToBottom();
                }
            }
        } else if (id == R.id.editor) {
            if (ChatRoleUtils.isFullPurchased()) {
                ToastUtils.showShortToastRes(R.string.mini_audition_forbid_chat);
                return;
            }
            // Opens the popup in fast-input mode; the hint depends on whether any of the three
            // ClassroomSession flags is set.
            showInputPopup(true);
            if (messageChatView != null) {
                if (ClassroomSession.isChatEnabled() || ClassroomSession.isClassStarted() || ClassroomSession.isBusy()) {
                    messageChatView.setInputHint(true, ClassroomSession.isChatEnabled());
                } else {
                    messageChatView.setInputHint(false, ClassroomSession.isChatEnabled());
                }
            }
        } else if (id == R.id.face) {
            if (ChatRoleUtils.isFullPurchased()) {
                ToastUtils.showShortToastRes(R.string.mini_audition_forbid_chat);
            } else {
                // Same popup, opened with fastInput false; the rcfa-0002 event is logged even when
                // the toast blocks opening.
                showInputPopup(false);
                if (messageChatView != null) {
                    if (ClassroomSession.isChatEnabled() || ClassroomSession.isClassStarted() || ClassroomSession.isBusy()) {
                        messageChatView.setInputHint(true, ClassroomSession.isChatEnabled());
                    } else {
                        messageChatView.setInputHint(false, ClassroomSession.isChatEnabled());
                    }
                }
            }
            AgentConstant.onEventForLesson("rcfa-0002");

        } else if (id == R.id.fast_reply) {
            // Toggles the quick-reply list; when rapidChatItems is empty it is loaded first, and
            // if still empty the list stays hidden.
            if (fastReply.isSelected()) {
                setFastReplyVisible(false);
            } else if (rapidChatItems.size() > 0) {
                setFastReplyVisible(true);
            } else {
                List<String> items = ChatRoleUtils.getRapidChatItems();
                if (items != null) {
                    rapidChatItems.addAll(items);
                }
                if (rapidChatItems.size() > 0) {
                    setFastReplyVisible(true);
                    quickReplyAdapter.notifyDataSetChanged();
                }
            }

        } else if (id == R.id.quick_reply_bg_left_v) {
            setFastReplyVisible(false);

        } else if (id == R.id.quick_reply_bg_right_v) {
            setSendPicVisible(false);

        } else if (id == R.id.bg_input_method || id == R.id.bg_input_method_small || id == R.id.bg_input_method_middle) {
            if (popWindow != null && popWindow.getPopupWindow() != null && !popWindow.getPopupWindow().isShowing()) {
                bgInputMethod.setVisibility(GONE);
                bgInputMethodSmall.setVisibility(GONE);
                bgInputMethodMiddle.setVisibility(GONE);
            }

        } else if (id == R.id.send_chat_pic) {
            AgentConstant.onEventForLesson("app_stu_zbj_ltq_tp");
            setSendPicVisible(!sendChatPic.isSelected());

        }
    }

    /**
     * Releases the message queue and drops the callback so neither outlives the window; messages
     * arriving afterwards are added directly because messageQueue is null.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (messageQueue != null) {
            messageQueue.release();
            messageQueue = null;
        }
        chatCallback = null;
    }

    public void setChatCallback(ChatCallback chatCallback) {
        this.chatCallback = chatCallback;
    }

    /**
     * Writes the top margin into chatLayout's existing layout params in place; the cast requires
     * those params to be MarginLayoutParams.
     */
    public void setChatTopMarginIfHasWorkOrder(int height) {
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) chatLayout.getLayoutParams();
        marginLayoutParams.topMargin = height;
    }

    @SuppressLint("WrongConstant")
    private void showInputPopup(boolean fastInput) {
        if (popWindow != null) {
            popWindow.onDismiss();
        }
        // Reset here, so openWorkOrderInput must set work-order mode after calling this method.
        workOrderMode = false;
        messageChatView.setHotWordsVisible(true);
        setFastReplyVisible(false);
        setSendPicVisible(false);
        if (messageChatView == null) {
            initMessageChatView();
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) return;
        popWindow = new CustomPopWindow.PopupBuilder(activity)
                .setContentView(messageChatView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBgColorRes(android.R.color.transparent)
                .setAnimationStyle(0)
                .setFocusableInTouchMode2(false)
                .setDismissListener(new CustomPopWindow.DismissCallback() {
                    // Every dismiss path, including the previous popup's onDismiss call above,
                    // hides the backdrops.
                    @Override
                    public void onDismissed(CustomPopWindow popWindow) {

                        if (bgInputMethod != null) {
                            bgInputMethod.setVisibility(GONE);
                        }
                        if (bgInputMethodSmall != null) {
                            bgInputMethodSmall.setVisibility(GONE);
                        }
                        if (bgInputMethodMiddle != null) {
                            bgInputMethodMiddle.setVisibility(GONE);
                        }
                    }
                }).create();
        popWindow.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWindow.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.getPopupWindow().setFocusable(true);
        Window window = activity.getWindow(); //获得当前窗口
        try {
            if (window != null) {
                // Shown against the current Activity's decor view at the top-right, so the popup
                // covers the whole window.
                popWindow.showAtLocation(window.getDecorView(), Gravity.RIGHT | Gravity.TOP, 0, 0);
            }
            // Quick replies are loaded lazily here too, so the popup's hot words are available
            // even if the quick-reply button was never pressed.
            if (rapidChatItems.size() == 0) {
                List<String> items = ChatRoleUtils.getRapidChatItems();
                if (items != null) {
                    rapidChatItems.addAll(items);
                    quickReplyAdapter.notifyDataSetChanged();
                }
            }
            // Restores unsent text saved by onInputClosed or interceptSend.
            messageChatView.setInputText(inputText);
            messageChatView.showHotWords(rapidChatItems, ClassroomSession.getEmoticonsResponse(), fastInput);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Quick replies and the photo picker are mutually exclusive and share the left and right
     * backdrop views. Hiding the picker first matters: it hides the shared backdrops, which this
     * method then shows again. Passing false never calls setSendPicVisible, so the two methods
     * cannot recurse.
     */
    private void setFastReplyVisible(boolean fastReplyVisible) {
        if (fastReplyVisible) {
            setSendPicVisible(false);
        }
        fastReply.setSelected(fastReplyVisible);
        fastReply.setAlpha(fastReplyVisible ? 1f : 0.8f);
        quickReplyList.setVisibility(fastReplyVisible ? VISIBLE : GONE);
        quickReplyBgLeft.setVisibility(fastReplyVisible ? VISIBLE : GONE);
        quickReplyBgRight.setVisibility(fastReplyVisible ? VISIBLE : GONE);

        if (fastReplyVisible) {
            AgentConstant.onEventForLesson("rcfr-0002");
        }
    }

    /**
     * Mirror of setFastReplyVisible for the photo picker. When hidden, the icon's alpha is 0.8 if
     * ClassroomSession.isAudioEnabled() is true and 0.2 otherwise.
     */
    private void setSendPicVisible(boolean isVisible) {
        if (isVisible) {
            setFastReplyVisible(false);
        }
        sendChatPic.setSelected(isVisible);
        sendChatPic.setAlpha(isVisible ? 1f : ClassroomSession.isAudioEnabled() ? 0.8f : 0.2f);
        sendPicList.setVisibility(isVisible ? VISIBLE : GONE);
        quickReplyBgLeft.setVisibility(isVisible ? VISIBLE : GONE);
        quickReplyBgRight.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void refreshChatList() {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshPortraitMedals() {
        if (hasHistory && messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a SYSTEM message under the current user's id, so showChatMessage never shows the
     * new-chat button for it. It then sets the editor hint and the help module's forbid code from
     * the first matching flag: isClassStarted 1, isBusy 2, isChatEnabled 3, otherwise 0 with the
     * saved text or the default hint.
     */
    private void showSystemMessage(String systemMessage) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setUsername("");
        chatInfo.setRole("STUDENT");
        chatInfo.setUserId(ClassroomSession.getUserId());
        chatInfo.setRoleName("");
        chatInfo.setContent(systemMessage);
        chatInfo.setType("SYSTEM");
        showChatMessage(chatInfo);
        LessonStatusBean checkStatus;
        if (editor != null) {
            checkStatus = OnlineHelpDataConfig.getInstance().getCheckStatus();
            if (ClassroomSession.isClassStarted()) {
                editor.setText(R.string.forbid_all_hint);
                checkStatus.forbid = 1;
            } else if (ClassroomSession.isBusy()) {
                editor.setText(R.string.forbid_all_hint);
                checkStatus.forbid = 2;
            } else if (ClassroomSession.isChatEnabled()) {
                editor.setText(R.string.forbid_you_hint);
                checkStatus.forbid = 3;
            } else {
                checkStatus.forbid = 0;
                if (TextUtils.isEmpty(inputText)) {
                    editor.setText(R.string.mini_chat_hint);
                } else {
                    editor.setText(inputText);
                }
            }
        }

    }

    /**
     * Posted so the guidelines move on the UI thread after the current layout pass; landWidth is
     * also kept for the red-packet list.
     */
    public void updateGuidelines(final int landWidth, final int landRight) {
        post(new Runnable() {
            @Override
            public void run() {
                guidelineVideoChat.setGuidelineBegin(landRight);
                realWidth = landWidth;
                guidelineZmlChat.setGuidelineEnd(landWidth);
            }
        });
    }

    @Override
    public void showHistory(List<ChatInfo> messages) {
        if (messageAdapter == null) return;
        messageAdapter.setMessages(messages);
        hasHistory = true;
        scrollToBottom();
    }

    /**
     * Fits the view between the four guidelines with zero-size constraint dimensions, so the
     * guidelines alone decide its size. Inserting it right after chatLayout draws it above the
     * chat but below later children; if chatLayout is not a child, it is appended last.
     */
    public void attachView(View movePlayView) {
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(0, 0);
        layoutParams.bottomToBottom = R.id.guideline_between_bottom;
        layoutParams.topToTop = R.id.guideline_between_video_and_chat;
        layoutParams.leftToRight = R.id.guideline_between_zml_and_chat;
        layoutParams.rightToLeft = R.id.guideline_between_right;
        movePlayView.setLayoutParams(layoutParams);
        int index = indexOfChild(chatLayout);
        if (index >= 0) {
            addView(movePlayView, index + 1);
        } else {
            addView(movePlayView);

        }
    }

    /**
     * Views must be found before the init methods run, since each dereferences them. The photo
     * button shows only when ChatRoleUtils.isChatAllowed() is true. Registering with SkinManager
     * keeps this view updated on later skin changes, and applySkinColors sets the current skin
     * now.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_room_chat_view, this, true);
        guidelineZmlChat = findViewById(R.id.guideline_between_zml_and_chat);
        guidelineVideoChat = findViewById(R.id.guideline_between_video_and_chat);

        guidelineTop = findViewById(R.id.guideline_between_top);
        guidelineBottom = findViewById(R.id.guideline_between_bottom);
        guidelineLeft = findViewById(R.id.guideline_between_left);
        guidelineRight = findViewById(R.id.guideline_between_right);

        chatLayout = findViewById(R.id.clay_chat_layout);
        editor = findViewById(R.id.editor);
        inputLabel = findViewById(R.id.input_label);
        chatPanel = findViewById(R.id.chat_panel);
        newChatButton = findViewById(R.id.new_chat);
        fastReply = findViewById(R.id.fast_reply);
        face = findViewById(R.id.face);
        quickReplyList = findViewById(R.id.quick_reply_rv);
        quickReplyBgLeft = findViewById(R.id.quick_reply_bg_left_v);
        quickReplyBgRight = findViewById(R.id.quick_reply_bg_right_v);
        bgInputMethod = findViewById(R.id.bg_input_method);
        bgInputMethodSmall = findViewById(R.id.bg_input_method_small);
        bgInputMethodMiddle = findViewById(R.id.bg_input_method_middle);
        sendChatPic = findViewById(R.id.send_chat_pic);
        sendPicList = findViewById(R.id.send_pic_list);
        bgChatImg = findViewById(R.id.bg_chat_img);
        bgChatColor = findViewById(R.id.bg_chat_color);

        bindClickListeners();
        initSendPicList();
        initChatLists();
        initMessageQueue();
        initMessageChatView();
        sendChatPic.setVisibility(ChatRoleUtils.isChatAllowed() ? VISIBLE : GONE);
        SkinManager.getInstance().addObserver(this);
        applySkinColors();
    }

    /**
     * Returns true when the message must not reach the presenter. In work-order mode the popup is
     * cleared and only CHAT text is handed to chatCallback. Otherwise isClassStarted or isBusy
     * drops it with the all-forbidden toast, and isChatEnabled drops it with the forbid_you toast;
     * dropped CHAT text is kept in inputText for the next popup.
     */
    private boolean interceptSend(String message, String type) {
        if (workOrderMode) {
            if (messageChatView != null) {
                messageChatView.clearInput();
            }
            if (chatCallback != null && "CHAT".equals(type)) {
                chatCallback.sendMessageForWorkOrder(message);
            }
            return true;
        }
        boolean dropMessage = false;
        if (ClassroomSession.isClassStarted() || ClassroomSession.isBusy()) {
            dropMessage = true;
            ToastUtils.showShortToastRes(R.string.forbid_all_chat_send);
        } else if (ClassroomSession.isChatEnabled()) {
            dropMessage = true;
            ToastUtils.showShortToastRes(R.string.forbid_you_chat_send);
        }
        if (dropMessage) {
            if ("CHAT".equals(type) && !workOrderMode) {
                inputText = message;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the requested count unchanged, or 0 before the adapter exists, so the queue treats
     * that many messages as consumed.
     */
    private int appendChatMessages(List<ChatInfo> list, int count) {
        if (messageAdapter == null) return 0;
        messageAdapter.appendMessages(list, count);
        return count;
    }

    /**
     * Opens the popup, then switches it to work-order mode with the given text and no hot words.
     * The flag is set after showInputPopup because that method clears it.
     */
    public void openWorkOrderInput(String text) {
        showInputPopup(true);
        if (messageChatView != null) {
            messageChatView.setInputHint(false, ClassroomSession.isChatEnabled());
        }
        workOrderMode = true;
        if (messageChatView != null) {
            messageChatView.setInputText(text);
            messageChatView.setHotWordsVisible(false);
        }
    }

    @Override
    public void setPicChatEnabled(boolean enabled) {
        sendChatPic.setAlpha(enabled ? 0.8f : 0.2f);
        sendChatPic.setEnabled(enabled);
    }

    /**
     * Moves the outer guidelines 500 ms later, presumably after the host's layout has settled; all
     * four values are captured when this is called.
     */
    public void updateGuidelinesDelayed(int landWidth, int landRight, final int h1, final int h2) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                guidelineTop.setGuidelineBegin(h1);
                guidelineBottom.setGuidelineEnd(h2);
                guidelineLeft.setGuidelineBegin(landWidth);
                guidelineRight.setGuidelineEnd(landRight);
            }
        }, 500);
    }

    /**
     * Only after interceptSend lets the message through: CHAT text clears the popup input, the
     * saved text and the editor hint, then the presenter sends it. Without a presenter the input
     * is still cleared but nothing is sent.
     */
    private void sendMessage(String message, String url, String type, String functionType, String durationStr, String lessonid) {
        if (interceptSend(message, type)) return;
        if ("CHAT".equals(type)) {
            if (messageChatView != null) {
                messageChatView.clearInput();
            }
            inputText = "";
            editor.setText(R.string.mini_chat_hint);
        }
        if (presenter != null) {
            presenter.sendChatMessage(message, url, type, functionType, durationStr, lessonid);
            AgentConstant.onEventNormal("ketang_fayan");
        }
    }

    @Override
    public void showChatMessage(ChatInfo chatInfo) {
        if (messageAdapter == null) return;
        if (scrolling && messageQueue != null) {
            messageQueue.enqueue(chatInfo);
            return;
        }
        if (messageQueue != null && (!messageQueue.isEmpty() || System.currentTimeMillis() - lastMessageTime <= 500)) {
            messageQueue.enqueue(chatInfo);
        } else {
            messageAdapter.addMessage(chatInfo);
            if (atBottom) {
                scrollToBottom();
            } else if (!ClassroomSession.getUserId().equals(chatInfo.getUserId()) && !atBottom) {
                newChatButton.setVisibility(VISIBLE);
            }
        }
        lastMessageTime = System.currentTimeMillis();
    }

    @Override
    public void removeChatMessage(RemoveChatBean chatInfo) {
        if (messageAdapter != null) {
            messageAdapter.markChatRemoved(chatInfo);
        }
    }

    @Override
    public void setForbidState(boolean forbid, boolean showStatus) {
        if (showStatus) {
            showSystemMessage(forbid ? getResources().getString(R.string.forbid_you_im) : getResources().getString(R.string.cancel_forbid_you_im));
            ToastUtils.showShortToastRes(forbid ? R.string.mini_forbid_you : R.string.cancel_forbid_you);
        }
        ChatViewUtils.updateInputHint(editor, inputText);
    }

    @Override
    public void setForbidStateByRole(boolean forbidState, boolean showStatus, String role) {
        if (showStatus) {
            String rolTip = getResources().getString(forbidState ? R.string.mini_forbid_all : R.string.mini_cancel_forbid_all);
            if (forbidState) {
                if (ChatRoleUtils.isTeacher(role)) {
                    rolTip = getResources().getString(R.string.mini_forbid_all);
                } else if (ChatRoleUtils.isTutor(role)) {
                    rolTip = getResources().getString(R.string.mini_forbid_class);
                }
            } else {
                if (ChatRoleUtils.isTeacher(role)) {
                    rolTip = getResources().getString(R.string.cancel_forbid_all_im);
                } else if (ChatRoleUtils.isTutor(role)) {
                    rolTip = getResources().getString(R.string.cancel_forbid_class_im);
                }
            }
            showSystemMessage(rolTip);

            if (forbidState) {
                if (ChatRoleUtils.isTeacher(role)) {
                    rolTip = getResources().getString(R.string.mini_forbid_all);
                } else if (ChatRoleUtils.isTutor(role)) {
                    rolTip = getResources().getString(R.string.mini_forbid_class);
                }
            } else {
                if (ChatRoleUtils.isTeacher(role)) {
                    rolTip = getResources().getString(R.string.mini_cancel_forbid_all);
                } else if (ChatRoleUtils.isTutor(role)) {
                    rolTip = getResources().getString(R.string.mini_cancel_forbid_class);
                }
            }
            ToastUtils.showShortToast(rolTip);
        }
        ChatViewUtils.updateInputHint(editor, inputText);
    }

    @Override
    public void setChatForbidden(boolean b) {
        showSystemMessage(b ? getResources().getString(R.string.system_forbid_im) : getResources().getString(R.string.system_cancel_forbid_im));
    }

    /**
     * Image state updates here carry -1L as the serial number. State FAILED also jumps to the last
     * item with zero offset.
     */
    @Override
    public void showSendStatus(int state, String path) {
        if (messageAdapter != null) {
            messageAdapter.updateImageState(state, path, -1L);
            if (state == ChatInfo.FAILED) {
                if (layoutManager != null && messageAdapter != null) {
                    layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() > 0 ? messageAdapter.getItemCount() - 1 : 0, 0);
                }
            }
        }
    }

    @Override
    public void showScreenshot(ChatInfo chatInfo, String p) {
        if (messageAdapter != null && chatInfo != null) {
            messageAdapter.updateImageState(ChatInfo.NORMAL, p, chatInfo.getSerNum());
        }
    }

    @Override
    public void showPraiseList(List<PraiseListInfoBean> beans, ChatInfo chatInfo) {
        if (redPacketView == null) {
            redPacketView = new RedPacketRecyclerView(getContext());
            ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(0, 0);
            layoutParams.topToBottom = R.id.guideline_between_top;
            layoutParams.bottomToTop = R.id.guideline_between_bottom;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            redPacketView.setLayoutParams(layoutParams);
            redPacketView.setId(R.id.red_packet_list);
            addView(redPacketView);
            redPacketView.setRealWidth(realWidth);
        }
        redPacketView.updateInfo(beans, chatInfo);
    }

    @Override
    public BasePresenter2 createPresenter(StudyRoomListener iClipboardChange) {
        if (presenter == null) {
            presenter = new ChatPresenter(iClipboardChange, this);
        }
        return presenter;
    }

    @Override
    public String name() {
        return "chat";
    }
}
