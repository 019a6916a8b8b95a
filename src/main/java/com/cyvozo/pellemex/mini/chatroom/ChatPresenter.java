/*
 * Turns classroom socket events into chat-screen updates and sends the student's chat requests.
 * Pushed events arrive by name through logEvent (string payloads) or logEventArgs (raw argument
 * arrays). They are parsed into beans with JsonUtils, may update shared flags and maps in
 * ClassroomSession, and end in a ChatView call. Outgoing requests build a payload, send it through
 * the BasePresenter2 send helpers, and treat the reply in a callback the same way. Each deferred
 * view call rechecks isActivityAlive and a non-null view. Red-packet messages wait in a local list
 * until a grab event supplies the first winner's name.
 */
package com.cyvozo.pellemex.mini.chatroom;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.bean.AwardRedPacket;
import com.cyvozo.pellemex.mini.bean.ChatInfo;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.MuteInfo;
import com.cyvozo.pellemex.mini.bean.PicChatSwitchBean;
import com.cyvozo.pellemex.mini.bean.PraiseListInfoBean;
import com.cyvozo.pellemex.mini.bean.RemoveChatBean;
import com.cyvozo.pellemex.mini.bean.UserVirtualCommodityBean;
import com.cyvozo.pellemex.mini.chat.common.ChatRoleUtils;
import com.cyvozo.pellemex.mini.listener.StudyRoomListener;
import com.cyvozo.pellemex.mini.presenter.BasePresenter2;
import com.cyvozo.pellemex.mini.presenter.SocketCallback2;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.MainThreadUtils2;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.socket.client.Ack;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPresenter extends BasePresenter2 {
    /**
     * Public and assigned in the constructor; every use below still checks it for null before
     * calling into the view.
     */
    public ChatView view;
    //等待填入抢到者姓名的红包消息
    private List<ChatInfo> redPacketInfos = Collections.synchronizedList(new ArrayList<>());

    /**
     * Keeps its own ChatView-typed reference alongside the one handed to BasePresenter2, so
     * view-specific calls need no cast.
     */
    public ChatPresenter(StudyRoomListener listener, ChatView view) {
        super(listener, view);
        this.view = view;
    }

    /**
     * Handles a pushed chat_message; if parsing gives null, showChatMessage drops it before
     * anything is posted.
     */
    private void handleChatMessage(String args) {
        ChatInfo chatInfo = JsonUtils.fromJsonWithType(args, new TypeToken<ChatInfo>() {
        });
        showChatMessage(chatInfo);
    }

    /**
     * Applies an off_chat push. When ChatRoleUtils.isAll accepts the type, it sets both the
     * chat-enabled and busy flags and passes the role type to the view. Otherwise it sets only the
     * chat-enabled flag and records an analytics event. handleAutoCancelForbid later reads these
     * flags.
     */
    private void handleOffChat(String args) {
        MuteInfo disableChatMsg = JsonUtils.fromJsonWithType(args, new TypeToken<MuteInfo>() {
        });
        if (disableChatMsg != null) {
            postSafely(() -> {
                // The flags and the view change inside the same posted runnable after the liveness
                // check, so a push that arrives once the screen is gone changes no session state
                // either.
                if (!isActivityAlive() || view == null) {
                    return;
                }
                if (ChatRoleUtils.isAll(disableChatMsg.getType())) {
                    ClassroomSession.setChatEnabled(true);
                    ClassroomSession.setBusy(true);
                    view.setForbidStateByRole(true, true, disableChatMsg.getOffChatRoleType());
                } else {
                    AgentConstant.onEventForLesson("rronfo");
                    ClassroomSession.setChatEnabled(true);
                    view.setForbidState(true, true);
                }
            });
        }
    }

    /**
     * Passes the parsed RemoveChatBean to the view unchanged; the view alone matches it against
     * its messages.
     */
    private void handleRemoveChat(String args) {
        RemoveChatBean removeChatBean = JsonUtils.fromJsonWithType(args, new TypeToken<RemoveChatBean>() {
        });
        if (removeChatBean != null) {
            postSafely(() -> {
                if (!isActivityAlive()) {
                    return;
                }
                if (view != null) {
                    view.removeChatMessage(removeChatBean);
                }
            });
        }
    }

    /**
     * Ends an automatic forbid by clearing the class-started flag. Chat stays forbidden if an
     * off_chat push left either session flag set. Example: auto_forbid, then an all-roles off_chat
     * (chat-enabled and busy true), then auto_cancel gives setForbidState(true, false) and
     * setChatForbidden(false).
     */
    private void handleAutoCancelForbid() {
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (view != null) {
                ClassroomSession.setClassStarted(false);
                view.setForbidState(ClassroomSession.isChatEnabled() || ClassroomSession.isBusy(), false);
                view.setChatForbidden(false);
            }
        });
    }

    /**
     * Starts an automatic forbid and records it in the class-started flag, which handleOnChat
     * reads so that a later on_chat push does not lift it.
     */
    private void handleAutoForbid() {
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (view != null) {
                ClassroomSession.setClassStarted(true);
                view.setForbidState(true, false);
                view.setChatForbidden(true);
            }
        });
    }

    /**
     * Shared entry for showing one message, used by pushes, send replies and local screenshot
     * placeholders; a null info is dropped before anything is posted.
     */
    public void showChatMessage(ChatInfo info) {
        if (info == null) {
            return;
        }
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (view != null) {
                view.showChatMessage(info);
            }
        });
    }

    /**
     * Mirror of handleOffChat. It clears the chat-enabled flag, and the busy flag too in the
     * all-roles case. It passes isClassStarted as the forbid value, so chat stays forbidden while
     * an automatic forbid is active.
     */
    private void handleOnChat(String args) {
        MuteInfo disableChatMsg = JsonUtils.fromJsonWithType(args, new TypeToken<MuteInfo>() {
        });
        if (disableChatMsg != null) {
            postSafely(() -> {
                if (!isActivityAlive() || view == null) {
                    return;
                }
                if (ChatRoleUtils.isAll(disableChatMsg.getType())) {
                    ClassroomSession.setChatEnabled(false);
                    ClassroomSession.setBusy(false);
                    view.setForbidStateByRole(ClassroomSession.isClassStarted(), true, disableChatMsg.getOffChatRoleType());
                } else {
                    AgentConstant.onEventForLesson("rroffo");
                    ClassroomSession.setChatEnabled(false);
                    view.setForbidState(ClassroomSession.isClassStarted(), true);
                }
            });
        }
    }

    /**
     * Dispatches string-payload events by exact name after calling the superclass version; unknown
     * names are ignored. Events with raw argument arrays go through logEventArgs instead.
     */
    @Override
    public void logEvent(String event, String args) {
        super.logEvent(event, args);
        switch (event) {
            case "chat_message":
                handleChatMessage(args);
                break;
            case "on_chat":
                handleOnChat(args);
                break;
            case "off_chat":
                handleOffChat(args);
                break;
            case "remove_chat_message":
                handleRemoveChat(args);
                break;
            case "auto_forbid_chat":
                handleAutoForbid();
                break;
            case "auto_cancel_forbid_chat":
                handleAutoCancelForbid();
                break;
            case "award_red_packet":
                handleAwardRedPacket(args);
                break;
            case "stu_pic_chat_switch":
                handlePicChatSwitch(args);
                break;
            default:
                break;
        }
    }

    /**
     * Only updates the view; handlePicChatSwitch sets the session flag before calling this.
     */
    public void updatePicChatSwitch(boolean isSwitchOn) {
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (view != null) {
                view.setPicChatEnabled(isSwitchOn);
            }
        });
    }

    /**
     * 发送聊天消息
     */
    public void sendChatMessage(String content, String chatContent, String localMark, String imageContent, String id, String alt) {
        // The type field carries localMark, so here localMark is the message type string, as the
        // emoticon check below shows. chatContent becomes specialContent only when it is
        // non-empty.
        JSONObject msgObj = new JSONObject();
        try {
            msgObj.put("content", content);
            msgObj.put("type", localMark);

            if (!StringUtils.isEmpty(chatContent)) {
                msgObj.put("specialContent", chatContent);
            }

            /*表情信息*/
            if ("CHAT_EMOTICON".equals(localMark)              //学生发送普通表情
                    || "CHAT_OPERATION_EMOTICON".equals(localMark)) {    //学生发送操作表情
                // imageContent, id and alt are sent only for the two emoticon types; for any other
                // type these arguments are ignored.
                msgObj.put("emoticonId", imageContent);
                msgObj.put("emoticonSeriesId", id);
                msgObj.put("emoticonAlt", alt);
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the event is still sent with whichever fields were
            // added before it.
            e.printStackTrace();
        }
        // The reply is shown as a new message without a success check. If the server's data has an
        // empty type, the type sent (localMark) is filled back in.
        sendMessageOnEvent("chat_message", msgObj, new SocketCallback2() {
            @Override
            public void onMessage(String args) {
                Data<ChatInfo> chatInfo = JsonUtils.fromJsonWithType(args, new TypeToken<Data<ChatInfo>>() {
                });
                if (chatInfo != null) {
                    ChatInfo info = chatInfo.getData();
                    if (info != null && TextUtils.isEmpty(info.getType())) {
                        info.setType(localMark);
                    }
                    showChatMessage(info);
                }
            }
        });
    }

    /**
     * Screenshots are gated on isAudioEnabled, which handlePicChatSwitch sets from the
     * picture-chat switch. When the gate is off, nothing is sent and the pending entry gets status
     * FAILED.
     */
    public void sendScreenshot(String content, String localMark) {
        // Unlike the reply path below, this refusal calls the view directly rather than through
        // postSafely, right after showing the toast.
        if (!ClassroomSession.isAudioEnabled()) {
            ToastUtils.showShortToastRes(R.string.send_pic_failed_by_forbid);
            if (isActivityAlive() && view != null) {
                view.showSendStatus(ChatInfo.FAILED, localMark);
            }
            return;
        }
        JSONObject msgObj = new JSONObject();
        try {
            msgObj.put("content", content);
            msgObj.put("type", "CHAT_SCREENSHOT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageOnEvent("chat_message", msgObj, new SocketCallback2() {
            @Override
            public void onMessage(String args) {
                Data<ChatInfo> chatInfo = JsonUtils.fromJsonWithType(args, new TypeToken<Data<ChatInfo>>() {
                });
                // A reply counts as success only when it is non-null, isSuccess is true and data
                // is present. Anything else marks the entry for localMark with FAILED.
                if (chatInfo != null && chatInfo.isSuccess() && chatInfo.getData() != null) {
                    ChatInfo info = chatInfo.getData();
                    // The type is forced and the image state set to NORMAL whatever the server
                    // returned. localMark ties the reply to the placeholder made by
                    // addLocalScreenshot.
                    info.setType("CHAT_SCREENSHOT");
                    info.setLocalMark(localMark);
                    info.setImageState(ChatInfo.NORMAL);
                    postSafely(() -> {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (view != null) {
                            view.showScreenshot(info, localMark);
                        }
                    });
                } else {
                    postSafely(() -> {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (view != null) {
                            view.showSendStatus(ChatInfo.FAILED, localMark);
                        }
                    });
                }
            }
        });
    }

    /**
     * Placeholder shown before the upload result. It carries the local picture as specialContent,
     * image state LOADING, the local time and the role STUDENT, and is keyed by localMark for the
     * later update.
     */
    public void addLocalScreenshot(String pic, String localMark) {
        ChatInfo info = new ChatInfo();
        info.setType("CHAT_SCREENSHOT");
        info.setUserId(ClassroomSession.getUserId());
        info.setUsername(ClassroomSession.getUsername());
        info.setTs(TimeFormatUtils.getCurrentTime());
        info.setSpecialContent(pic);
        info.setRole("STUDENT");
        info.setLocalMark(localMark);
        info.setReputation(ClassroomSession.getReputations());
        info.setImageState(ChatInfo.LOADING);
        // Goes through showChatMessage, so the placeholder is shown by the same guarded post as
        // pushed messages; sendScreenshot later refers to it by the same localMark.
        showChatMessage(info);
    }

    /**
     * 获取教室内用户的虚拟商品（头像挂件、荣誉勋章）
     */
    public void requestVirtualCommodities() {
        // The reply arrives as an Ack with raw arguments, and only the first is parsed. A missing
        // or unsuccessful reply leaves the cached maps untouched. A successful one replaces them
        // wholesale through applyPortraitMedals.
        sendMessageOnEventWithArgs("virtual_commodity_list",
                new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args == null || args.length <=0 ||args[0] == null) {
                            return;
                        }
                        Data<UserVirtualCommodityBean> userActivityTag = JsonUtils.fromJsonWithType(args[0].toString(), new TypeToken<Data<UserVirtualCommodityBean>>() {
                        });
                        if (userActivityTag == null || !userActivityTag.isSuccess()) {
                            return;
                        }
                        applyPortraitMedals((UserVirtualCommodityBean) userActivityTag.getData());
                    }
                }, new Object[0]
        );
    }

    /**
     * 请求红包领取信息
     */
    public void requestRedPacketInfo(ChatInfo info) {
        // Nothing is sent for a null info. The same analytics event is recorded twice: once with
        // the packet seq before sending, and once with the list size after a parsed reply.
        if (info != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("red_seq", "" + info.getSeq());
            AgentConstant.onEventForLesson("sqri", map);
            // Unlike requestPraiseInfo, the seq is passed unchanged as an extra argument rather
            // than parsed into a JSON object.
            sendMessageOnEventWithArgs("red_packet_info", new SocketCallback2() {
                @Override
                public void onMessage(String args) {
                    YKLogger.i("RED_PACKET_INFO->" + args);
                    Data<List<PraiseListInfoBean>> infoBeanData = JsonUtils.fromJsonWithType(args, new TypeToken<Data<List<PraiseListInfoBean>>>() {
                    });
                    if (infoBeanData == null)
                        return;
                    HashMap<String, Object> map = new HashMap<>();
                    // A reply whose data is null counts as zero entries for analytics and is still
                    // passed, as null, to showPraiseList.
                    map.put("red_size", infoBeanData.getData() != null ? infoBeanData.getData().size() : 0);
                    AgentConstant.onEventForLesson("sqri", map);
                    postSafely(() -> {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (view != null) {
                            view.showPraiseList(infoBeanData.getData(), info);
                        }
                    });
                }
            }, info.getSeq());
        }
    }

    /**
     * Reports a failed send for localMark; every call ends in ILLEGAL or FAILED, with no success
     * path.
     */
    public void notifySendResult(String message, String localMark) {
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (view != null) {
                // Only the exact string "10001" gives ILLEGAL. Any other message, including null,
                // gives FAILED.
                if ("10001".equals(message)) {
                    view.showSendStatus(ChatInfo.ILLEGAL, localMark);
                } else {
                    view.showSendStatus(ChatInfo.FAILED, localMark);
                }
            }
        });
    }

    /**
     * 主动向服务器要历史消息
     */
    public void requestCurrentChatMessages() {
        // A reply with null or empty data shows nothing; the view is not told to clear what it
        // already holds.
        sendEvent("current_chat_message", new SocketCallback2() {
            @Override
            public void onMessage(String args) {
                Data<List<ChatInfo>> chatInfoList = JsonUtils.fromJsonWithType(args, new TypeToken<Data<List<ChatInfo>>>() {
                });
                if (chatInfoList != null && chatInfoList.getData() != null && !chatInfoList.getData().isEmpty()) {
                    List<ChatInfo> infoList = chatInfoList.getData();
                    // Keeps only the last 400 entries in the order received. Example: 450 messages
                    // give beginIndex 50 and subList(50, 450), which holds 400 entries; 400 or
                    // fewer pass through unchanged. subList is a view backed by the parsed list.
                    int limitHis = 400;
                    int size = infoList.size();
                    if (size > limitHis) {
                        int beginIndex = size - limitHis;
                        infoList = infoList.subList(beginIndex, size);
                    }
                    final List<ChatInfo> showList = infoList;
                    postSafely(() -> {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (view != null) {
                            view.showHistory(showList);
                        }
                    });
                }
            }
        });
    }

    /**
     * The session flag is written before the view update is posted, so a screenshot sent right
     * after this push already sees the new value even before the posted runnable runs.
     */
    private void handlePicChatSwitch(String args) {
        PicChatSwitchBean picChatSwitchBean = JsonUtils.fromJsonWithType(args, new TypeToken<PicChatSwitchBean>() {
        });
        if (picChatSwitchBean == null) {
            return;
        }
        ClassroomSession.setAudioEnabled(picChatSwitchBean.isPicChatSwitchOn());
        updatePicChatSwitch(picChatSwitchBean.isPicChatSwitchOn());
    }

    /**
     * Wrappers for callers outside the push handlers; like the next two methods, this changes only
     * the view, never the ClassroomSession flags the handlers keep.
     */
    public void updateForbidState(boolean isChat, boolean isHand) {
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (view != null) {
                view.setForbidState(isChat, isHand);
            }
        });
    }

    public void updateForbidStateByRole(boolean isChat, boolean isHand, String offRoleType) {
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (view != null) {
                view.setForbidStateByRole(isChat, isHand, offRoleType);
            }
        });
    }

    /**
     * Sets the same view flag that the automatic forbid handlers set, but without touching the
     * class-started session flag.
     */
    public void updateForbidFlag(boolean isFlag) {
        postSafely(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (view != null) {
                view.setChatForbidden(isFlag);
            }
        });
    }

    /**
     * seq must parse as an int. A non-numeric or null seq throws inside the try after the first
     * analytics event, so no request is sent. Example: seq "12" sends {"seq": 12}.
     */
    public void requestPraiseInfo(ChatInfo info) {
        if (info == null)
            return;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("praise_seq", "" + info.getSeq());
            AgentConstant.onEventForLesson("sqpi", map);
            JSONObject json = new JSONObject();
            json.put("seq", Integer.parseInt(info.getSeq()));
            sendMessageOnEvent("praise_info", json, new SocketCallback2() {
                @Override
                public void onMessage(String args) {
                    YKLogger.i("PRAISE_INFO->" + args);
                    Data<List<PraiseListInfoBean>> infoBeanData = JsonUtils.fromJsonWithType(args, new TypeToken<Data<List<PraiseListInfoBean>>>() {
                    });
                    if (infoBeanData == null)
                        return;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("praise_size", infoBeanData.getData() != null ? infoBeanData.getData().size() : 0);
                    AgentConstant.onEventForLesson("sqpi", map);
                    postSafely(() -> {
                        if (!isActivityAlive()) {
                            return;
                        }
                        if (view != null) {
                            view.showPraiseList(infoBeanData.getData(), info);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a RED_PACKET chat entry from an award push unless red packets are disabled for the
     * session. The supplying role defaults to TEACHER when lecturer info is absent; when it is
     * present, its role is used as given.
     */
    private void handleAwardRedPacket(String args) {
        AwardRedPacket info = JsonUtils.fromJsonWithType(args, new TypeToken<AwardRedPacket>() {
        });
        if (info == null) {
            return;
        }
        if (ClassroomSession.isRedPacketDisabled()) {
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        AwardRedPacket.SupplyLecturerInfoBean supplyLecturerInfoBean = info.getSupplyLecturerInfo();
        String supplyRole = "TEACHER";
        if (supplyLecturerInfoBean != null) {
            supplyRole = supplyLecturerInfoBean.getSupplyRole();
            chatInfo.setRedPacketType(supplyLecturerInfoBean.getRedPacketType());
        }
        chatInfo.setRole(supplyRole);
        chatInfo.setType("RED_PACKET");
        chatInfo.setTs(info.getTs());
        chatInfo.setSeq(info.getSeq());
        chatInfo.setSupplyRole(supplyRole);
        String subject = info.getSubject();
        if (!TextUtils.isEmpty(subject)) {
            chatInfo.setSubject(subject);
        }
        List<AwardRedPacket.AwardUserInfosBean> awardUserList = info.getAwardUserInfos();
        // A SPECIFY_USER packet already names its winner, so the first listed user and the coin
        // amount are set now. Any other packet, or a SPECIFY_USER packet without a usable first
        // user, is queued for grab_red_packet to fill in.
        if ("SPECIFY_USER".equals(subject) && awardUserList != null && !awardUserList.isEmpty()
                && awardUserList.get(0) != null) {
            AwardRedPacket.AwardUserInfosBean awardUserInfosBean = awardUserList.get(0);
            chatInfo.setFirstUsername(awardUserInfosBean.getName());
            chatInfo.setCoinAmount(info.getCoinAmount());
        } else {
            redPacketInfos.add(chatInfo);
        }
        // The same object goes to the view and stays in the queue, so handleGrabRedPacket only
        // mutates it and asks for refreshChatList.
        showChatMessage(chatInfo);
    }

    /**
     * Expects args[0] to be a JSONObject with a name field and args[1] to be the packet seq. Only
     * the first queued RED_PACKET with the same seq (ignoring case) and no winner yet is updated,
     * so repeated grabs for one packet keep the first name.
     */
    private void handleGrabRedPacket(Object... args) {
        if (args == null || args.length <= 0) {
            return;
        }
        if (ClassroomSession.isRedPacketDisabled()) {
            return;
        }
        JSONObject redPacketJson = (JSONObject) args[0];
        if (redPacketJson == null) {
            return;
        }
        if (args.length <= 1 || args[1] == null) {
            return;
        }
        try {
            for (ChatInfo info : redPacketInfos) {
                if (info == null || !"RED_PACKET".equalsIgnoreCase(info.getType())) {
                    continue;
                }
                String seq = args[1].toString();
                if (seq.equalsIgnoreCase(info.getSeq()) && TextUtils.isEmpty(info.getFirstUsername())) {
                    // getString throws JSONException when name is missing; the catch then leaves
                    // the entry unchanged and nothing is refreshed.
                    info.setFirstUsername(redPacketJson.getString("name"));
                    postSafely(() -> {
                        if (isActivityAlive() && view != null) {
                            view.refreshChatList();
                        }
                    });
                    break;
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    //获取socket返回的虚拟商品，更新头像挂件、缓存荣誉勋章
    private void applyVirtualCommodities(UserVirtualCommodityBean args) {
        // Incremental update from a refresh push: only listed users change, and for each user only
        // the types named in its type list. A named type with an empty list removes the user's
        // entry, and an unnamed type is left alone. Example: user u1 with types [PORTRAIT_WIDGET]
        // and no widgets is removed from the chat params, while its medal stays.
        if (args == null) {
            return;
        }
        List<UserVirtualCommodityBean.VirtualCommodity> userVirtualCommodityList = args.getUserVirtualCommodities();
        if (userVirtualCommodityList == null || userVirtualCommodityList.isEmpty()) {
            return;
        }
        Map<String, String> tempPortraitMap = new HashMap<>();
        Map<String, String> tempMedalMap = new HashMap<>();
        Set<String> removePortraitSet = new HashSet<>();
        Set<String> removeMedalSet = new HashSet<>();
        for (int i = 0; i < userVirtualCommodityList.size(); i++) {
            UserVirtualCommodityBean.VirtualCommodity commodity = userVirtualCommodityList.get(i);
            if (commodity == null || StringUtils.isEmpty(commodity.getUserId())) {
                continue;
            }
            String userId = commodity.getUserId();
            List<String> typeList = commodity.getCommodityTypes();
            if (typeList == null || typeList.isEmpty()) {
                continue;
            }
            if (typeList.contains("PORTRAIT_WIDGET")) {
                List<UserVirtualCommodityBean.PortraitWidgetMedal> portraitWidgetMedalList = commodity.getPortraitWidgets();
                if (portraitWidgetMedalList != null && !portraitWidgetMedalList.isEmpty()) {
                    UserVirtualCommodityBean.PortraitWidgetMedal portraitWidgetMedal = portraitWidgetMedalList.get(0);
                    if (portraitWidgetMedal != null) {
                        tempPortraitMap.put(userId, portraitWidgetMedal.getCommodityImg());
                    }
                } else {
                    removePortraitSet.add(userId);
                }
            }
            if (typeList.contains("MEDAL")) {
                List<UserVirtualCommodityBean.PortraitWidgetMedal> medalList = commodity.getMedals();
                if (medalList != null && !medalList.isEmpty()) {
                    UserVirtualCommodityBean.PortraitWidgetMedal medal = medalList.get(0);
                    if (medal != null) {
                        tempMedalMap.put(userId, medal.getCommodityImg());
                    }
                } else {
                    removeMedalSet.add(userId);
                }
            }
        }
        // Additions are applied before removals, so if one user appears twice, once with an image
        // and once with an empty list, the removal wins. Only the first item of each list is used.
        MainThreadUtils2.runOnMainThread(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (view == null) {
                return;
            }
            // Only medal changes refresh the list; portrait-widget changes alone update the
            // session map without a view call.
            boolean isNeedRefreshList = false;
            if (!tempPortraitMap.isEmpty()) {/*有头像挂件的改变*/
                ClassroomSession.getChatParams().putAll(tempPortraitMap);
            }
            if (!tempMedalMap.isEmpty()) { /*有荣誉勋章*/
                ClassroomSession.getStudentParams().putAll(tempMedalMap);
                isNeedRefreshList = true;
            }
            if (!removePortraitSet.isEmpty()) { /*头像挂件过期了*/
                for (String portraitId : removePortraitSet) {
                    ClassroomSession.getChatParams().remove(portraitId);
                }
            }
            if (!removeMedalSet.isEmpty()) {/*荣誉勋章过期了*/
                for (String medalId : removeMedalSet) {
                    ClassroomSession.getStudentParams().remove(medalId);
                    isNeedRefreshList = true;
                }
            }
            if (isNeedRefreshList)// 荣誉勋章有变化时刷新聊天列表
                view.refreshChatList();
        });
    }

    //更新头像挂件、缓存荣誉勋章
    private void applyPortraitMedals(UserVirtualCommodityBean args) {
        // Full replacement for the virtual_commodity_list reply. The session maps are set to the
        // maps built here, so users missing from the reply lose their widget and medal. Type lists
        // are not consulted. An empty or missing list returns early and keeps the old maps.
        if (args == null) {
            return;
        }
        List<UserVirtualCommodityBean.VirtualCommodity> userVirtualCommodityList = args.getUserVirtualCommodities();
        if (userVirtualCommodityList == null || userVirtualCommodityList.isEmpty()) {
            return;
        }
        Map<String, String> tempPortraitMap = new HashMap<>();
        Map<String, String> tempMedalMap = new HashMap<>();
        for (int i = 0; i < userVirtualCommodityList.size(); i++) {
            UserVirtualCommodityBean.VirtualCommodity commodity = userVirtualCommodityList.get(i);
            if (commodity == null || StringUtils.isEmpty(commodity.getUserId())) {
                continue;
            }
            String userId = commodity.getUserId();
            List<UserVirtualCommodityBean.PortraitWidgetMedal> tempPortraitWidgetMedalList = commodity.getPortraitWidgets();
            if (tempPortraitWidgetMedalList != null && !tempPortraitWidgetMedalList.isEmpty()) {
                UserVirtualCommodityBean.PortraitWidgetMedal portraitWidgetMedal = tempPortraitWidgetMedalList.get(0);
                if (portraitWidgetMedal != null) {
                    tempPortraitMap.put(userId, portraitWidgetMedal.getCommodityImg());
                }
            }
            List<UserVirtualCommodityBean.PortraitWidgetMedal> tempMedalList = commodity.getMedals();
            if (tempMedalList != null && !tempMedalList.isEmpty()) {
                UserVirtualCommodityBean.PortraitWidgetMedal medal = tempMedalList.get(0);
                if (medal != null) {
                    tempMedalMap.put(userId, medal.getCommodityImg());
                }
            }
        }
        MainThreadUtils2.runOnMainThread(() -> {
            if (!isActivityAlive()) {
                return;
            }
            if (view == null) {
                return;
            }
            ClassroomSession.setChatParams(tempPortraitMap);
            ClassroomSession.setStudentParams(tempMedalMap);
            // This path notifies the view through refreshPortraitMedals, while the incremental
            // path uses refreshChatList.
            view.refreshPortraitMedals();
        });
    }

    //获取socket返回的虚拟商品
    private void handleRefreshVirtualCommodity(Object... args) {
        // The refresh push payload is the bean itself, not wrapped in Data as in the list reply,
        // so no success flag is checked.
        if (args == null || args.length <= 0 || args[0] == null) {
            return;
        }
        String content = args[0].toString();
        UserVirtualCommodityBean userVirtualCommodityBean = JsonUtils.fromJsonWithType(content, new TypeToken<UserVirtualCommodityBean>() {
        });
        if (userVirtualCommodityBean == null) {
            return;
        }
        applyVirtualCommodities(userVirtualCommodityBean);
    }

    @Override
    public String getTag() {
        return "chat";
    }

    /**
     * Counterpart of logEvent for events whose arguments arrive as raw objects; the array is
     * passed on untouched to the handlers.
     */
    @Override
    public void logEventArgs(String event, Object... args) {
        super.logEventArgs(event, args);
        switch (event) {
            case "grab_red_packet":
                handleGrabRedPacket(args);
                break;
            case "refresh_virtual_commodity":
                handleRefreshVirtualCommodity(args);
                break;
            default:
                break;
        }
    }
}
