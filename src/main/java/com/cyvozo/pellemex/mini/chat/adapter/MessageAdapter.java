/*
 * Keeps the chat history of a lesson and draws each entry as one row of a RecyclerView. Messages
 * go into a full list, and, only while the filter is on, non-student messages also go into a
 * second list; getItemCount and onBindViewHolder read whichever list the flag selects. Removal
 * notices wait in a map keyed by serial number and are applied whenever messages arrive, so a
 * removal may come before or after its message. Binding dispatches on the message type string to a
 * ViewHolder method that shows one of three areas: styled text with inline image spans, a tappable
 * praise/red-packet strip, or a screenshot image. Every mutating method ends with
 * notifyDataSetChanged, so callers need no extra refresh.
 */
package com.cyvozo.pellemex.mini.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.EventConstants;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.ChatInfo;
import com.cyvozo.pellemex.mini.bean.RemoveChatBean;
import com.cyvozo.pellemex.mini.chat.common.ChatRoleUtils;
import com.cyvozo.pellemex.mini.chat.common.LimitedQueue;
import com.cyvozo.pellemex.mini.chat.view.ChatImageView;
import com.cyvozo.pellemex.mini.chatrender.EmojiImageSpan;
import com.cyvozo.pellemex.mini.chatrender.ImageCenteredSpan;
import com.cyvozo.pellemex.mini.chatrender.LessonEventLogger;
import com.cyvozo.pellemex.mini.chatrender.ScaledSize;
import com.cyvozo.pellemex.mini.skin.SkinManager;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.update.uke.bean.DataBean;
import com.norrotia.base.update.uke.dialog.UpdateActivity;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.JsonUtils2;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter owns both message lists and the pending-removal map, and it is their only writer;
 * every public mutator ends with a full notifyDataSetChanged rather than item-level notifications.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context context;
    /**
     * Full history. It is built on a LimitedQueue constructed with 400 and wrapped with
     * Collections.synchronizedList, so each single add, remove or get is synchronized on the
     * wrapper.
     */
    private List<ChatInfo> messages = Collections.synchronizedList(new LimitedQueue<>(400));
    /**
     * Teacher and tutor messages only, on a LimitedQueue constructed with 100. It is filled only
     * while filterEnabled is true and is rebuilt from messages by enableFilter.
     */
    private List<ChatInfo> filteredMessages = Collections.synchronizedList(new LimitedQueue<>(100));
    /**
     * Maps a message serial number to the user id sent with its removal. An entry stays here until
     * a message with that serial number is found in messages, so it can wait for a message that
     * has not arrived yet.
     */
    private LongSparseArray<String> pendingRemovals = new LongSparseArray<>();
    /**
     * Selects which list backs the row count and binding. It is volatile, so a write from one
     * thread is seen by reads on any other thread.
     */
    private volatile boolean filterEnabled;
    private MessageClickListener listener;
    //是否是灰度类
    boolean bitmapEmoticons;

    public MessageAdapter(Context context, MessageClickListener listener) {
        this.context = context;
        this.listener = listener;
        // The gray-release rule result is read once per adapter. When it is true, bindEmoticon
        // loads emoticons through Glide's bitmap pipeline; otherwise it loads them as drawables.
        this.bitmapEmoticons = GrayManager.getInstance().checkRule("3001");
    }

    /**
     * Walks the full list once and resolves each pending removal whose serial number matches a
     * message. It returns true only if at least one entry matched; entries with no match stay
     * pending for the next call.
     */
    private boolean applyPendingRemovals() {
        if (pendingRemovals.size() > 0) {
            Iterator<ChatInfo> iterator = this.messages.iterator();
            boolean handled = false;
            while (iterator.hasNext()) {
                ChatInfo info = iterator.next();
                // Null entries can reach the list through addMessage and setMessages, so they are
                // skipped here instead of being dereferenced.
                if (info == null) continue;
                long serNum = info.getSerNum();
                String removedBy = pendingRemovals.get(serNum);
                if (!TextUtils.isEmpty(removedBy)) {
                    handled = true;
                    // When the stored user id equals the session user, the message stays in place
                    // with its text replaced by the removal notice and its type forced to CHAT, so
                    // it renders as plain text. Otherwise it is removed from both lists. In both
                    // cases the pending entry is then dropped, so each removal applies at most
                    // once.
                    if (removedBy.equals(ClassroomSession.getUserId())) {
                        info.setMessage("发言涉嫌违规，已被删除");
                        info.setType("CHAT");
                    } else {
                        // 删除
                        iterator.remove();
                        filteredMessages.remove(info);
                    }
                    // 搞定了就移除掉
                    pendingRemovals.remove(serNum);
                }
            }
            return handled;
        }

        return false;
    }

    /**
     * Uses the same flag as onBindViewHolder, so both read one list and a position is always in
     * range for the list being bound.
     */
    @Override
    public int getItemCount() {
        if (filterEnabled) return filteredMessages.size();
        else return messages.size();
    }

    /**
     * 设置删除的信息
     *
     * @param removedBean
     */
    public void markChatRemoved(RemoveChatBean removedBean) {
        // pendingRemovals is assigned at construction and never cleared to null, so in practice
        // only a null bean returns early here.
        if (null == pendingRemovals || null == removedBean) {
            return;
        }

        // LongSparseArray.append keeps one value per key. A second removal for the same serial
        // number replaces the stored user id instead of adding a duplicate.
        pendingRemovals.append(removedBean.getSerNum(), removedBean.getUserId());
        // Applied at once so a removal for a message already on screen takes effect now. If no
        // message matches yet, the entry waits for a later add.
        applyPendingRemovals();
        notifyDataSetChanged();
    }

    /**
     * The filtered list is left as it is; it goes stale while the filter is off, which is harmless
     * because enableFilter clears and rebuilds it before it is read again.
     */
    public void disableFilter() {
        this.filterEnabled = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout; the bind methods choose which child views are
        // visible.
        View itemView = LayoutInflater.from(context).inflate(R.layout.mini_lesson_item_recyclerview_message,
                parent,
                false);
        return new ViewHolder(itemView);
    }

    /**
     * 添加一条消息
     *
     * @param chatInfo
     */
    public void addMessage(ChatInfo chatInfo) {
        // chatInfo is dereferenced for its role on the next line whenever the filter is on, so a
        // null message is only tolerated while the filter is off.
        messages.add(chatInfo);
        // Only non-students are copied across, so with the filter on, teacher and tutor messages
        // appear and student messages stay hidden.
        if (filterEnabled && !ChatRoleUtils.isStudent(chatInfo.getRole())) filteredMessages.add(chatInfo);
        // Running removals after the add lets a removal that arrived before this message hide it
        // as it lands.
        applyPendingRemovals();
        notifyDataSetChanged();
    }

    /**
     * Finds the first message whose local mark equals locakMark and stops there, so at most one
     * message changes. The view refreshes even when nothing matched.
     */
    public void updateImageState(int imageState, String locakMark, long serNum) {
        for (ChatInfo chatInfo : messages) {
            if (chatInfo != null) {
                String mark = chatInfo.getLocalMark();
                if (locakMark.equals(mark)) {
                    chatInfo.setImageState(imageState);
                    // serNum is copied onto the message only for state NORMAL.
                    if (imageState == ChatInfo.NORMAL) {
                        chatInfo.setSerNum(serNum);
                    }
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 添加消息集合语句
     *
     * @param chatInfos
     */
    public void setMessages(List<ChatInfo> chatInfos) {

        // Removed messages are handled on the caller's list itself: the iterator removes entries,
        // so the list passed in is changed by this call.
        if (!CollectionUtils.isEmpty(chatInfos)) {
            Iterator<ChatInfo> iterator = chatInfos.iterator();
            while (iterator.hasNext()) {
                ChatInfo chatInfo = iterator.next();
                if (chatInfo != null && chatInfo.isRemoved()) {
                    // Comparison is with the message author's user id: the session user's own
                    // removed messages stay with the removal notice as text and type CHAT, while
                    // other users' removed messages are dropped.
                    if (ClassroomSession.getUserId().equals(chatInfo.getUserId())) {
                        chatInfo.setMessage("发言涉嫌违规，已被删除");
                        chatInfo.setType("CHAT");
                    } else {
                        //删除
                        iterator.remove();
                    }
                }
            }
        }

        // The history is replaced, not merged. Pending removals are not applied here; removed
        // messages are recognised through each message's own isRemoved flag instead.
        this.messages.clear();
        this.messages.addAll(0, chatInfos);
        // The filtered list is rebuilt only if the filter is on; when it is off it stays stale
        // until enableFilter runs.
        if (filterEnabled) {
            filteredMessages.clear();
            for (ChatInfo chatInfo : chatInfos) {
                if (chatInfo == null) continue;
                if (!ChatRoleUtils.isStudent(chatInfo.getRole())) filteredMessages.add(chatInfo);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 添加指定数目的消息
     */
    public void appendMessages(List<ChatInfo> newMessages, int count) {
        // A zero count returns before any notify. Otherwise the first count items of newMessages
        // are read, so count must not exceed newMessages.size() or get throws
        // IndexOutOfBoundsException.
        if (count == 0) return;

        for (int i = 0; i < count; i++) {
            ChatInfo info = newMessages.get(i);
            if (info == null) continue;
            this.messages.add(info);
            if (filterEnabled && !ChatRoleUtils.isStudent(info.getRole())) filteredMessages.add(info);
        }
        // Removals are resolved once after the whole batch, not after each item.
        applyPendingRemovals();
        notifyDataSetChanged();
    }

    /**
     * 启用老师和助教过滤
     */
    public void enableFilter() {
        // The flag is set before the rebuild, so a concurrent addMessage can add to the filtered
        // list just before it is cleared; the rebuild then copies that message from the full list
        // anyway.
        this.filterEnabled = true;

        // Rebuilt from the whole history in order, skipping null entries and students, so the
        // filtered list keeps the same relative order as messages.
        filteredMessages.clear();
        for (int i = 0, size = this.messages.size(); i < size; i++) {
            ChatInfo chatInfo = this.messages.get(i);
            if (chatInfo == null) {
                continue;
            }
            if (ChatRoleUtils.isStudent(chatInfo.getRole())) {
                continue;
            }
            this.filteredMessages.add(chatInfo);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ChatInfo chatInfo;
        // Reads the same list that getItemCount counted, chosen by the same flag.
        if (filterEnabled) chatInfo = filteredMessages.get(position);
        else chatInfo = messages.get(position);

        // A null entry still takes a row but keeps whatever the holder last showed, because
        // nothing is rebound.
        if (chatInfo == null) return;

        if (holder.screenShotImage != null) {
            holder.screenShotImage.setVisibility(View.GONE);
        }
        // Type names are compared ignoring case. Plain text, text emoticon, operation emoticon and
        // rapid chat types all share bindChat, which itself decides between text and image.
        if ("CHAT".equalsIgnoreCase(chatInfo.getType()) || "CHAT_EMOTICON".equalsIgnoreCase(chatInfo.getType()) ||
                "CHAT_OPERATION_EMOTICON".equalsIgnoreCase(chatInfo.getType()) ||
                "CHAT_RAPID".equalsIgnoreCase(chatInfo.getType())) {
            //文字表情消息、文字消息、运营表情
            holder.bindChat(chatInfo);
        } else if ("PRAISE".equalsIgnoreCase(chatInfo.getType())) {
            // Individual praise is drawn as inline text. Group praise uses the tappable strip,
            // whose click forwards the message to the listener if one was given.
            if (!chatInfo.isGroupPraise()) {
                //个人点赞消息
                holder.bindPraise(chatInfo);
            } else {
                //群组点赞消息
                holder.secondLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMessageClick(chatInfo);
                        }
                    }
                });
                // The listener is attached before binding, and chatInfo is final so the click
                // handler reports the message bound at this position.
                holder.bindGroupPraise(chatInfo);
            }
        } else if ("RED_PACKET".equalsIgnoreCase(chatInfo.getType())) {
            //红包
            if ("SPECIFY_USER".equals(chatInfo.getSubject())) {
                // A red packet for a named user is inline text with a coin icon. Every other red
                // packet reuses the group strip through bindGroupPraise, which draws the
                // red-packet text for this type.
                holder.bindSpecifyRedPacket(chatInfo);
            } else {
                // Same click forwarding as the group-praise strip, so red-packet taps also reach
                // onMessageClick.
                holder.secondLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMessageClick(chatInfo);
                        }
                    }
                });
                holder.bindGroupPraise(chatInfo);
            }
        } else if ("SYSTEM".equalsIgnoreCase(chatInfo.getType())) {
            //系统消息
            holder.bindSystem(chatInfo);
        } else if ("VERSION_OBSOLETE".equalsIgnoreCase(chatInfo.getType())) {
            // Shows the message followed by a tappable link that opens the update screen.
            holder.bindUpdatePrompt(chatInfo);
        } else if ("CHAT_SCREENSHOT".equalsIgnoreCase(chatInfo.getType())) {
            // bindScreenShot draws the text line through bindChat and then adds the image.
            holder.bindScreenShot(chatInfo);
        } else {
            //暂时不支持的消息
            holder.bindUnsupportedMessage(chatInfo);
        }
    }

    /**
     * Each position reports its own view type. RecyclerView pools holders by type, so a holder is
     * only reused for the same position and the per-holder state below is never shared between
     * messages.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the child views of one row. Each bind method first sets the visibility of all four
     * content areas so nothing from an earlier bind shows through.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView messageText;
        private ImageView emoticonImage; //表情图片
        private ChatImageView screenShotImage; //截屏图片
        /**
         * Tallest emoticon height this holder has measured, kept as its minimum height so the
         * emoticon area never shrinks back after a shorter image.
         */
        private int cachedHeight;
        private LinearLayout secondLayout;                       //点赞view
        private TextView praiseText;                             //点赞信息
        private ImageView iconImage;                             //点赞图标
        private ImageView iconIndicator;                         //指示图标

        /**
         * All views are looked up once here. The bind methods assume every id exists in the row
         * layout, because they call setVisibility on them without null checks.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.content);
            emoticonImage = itemView.findViewById(R.id.biao_qing);
            screenShotImage = itemView.findViewById(R.id.civ_scree_shot);
            secondLayout = itemView.findViewById(R.id.second_layout);
            praiseText = itemView.findViewById(R.id.tv_praise_text);
            iconImage = itemView.findViewById(R.id.icon_img);
            iconIndicator = itemView.findViewById(R.id.icon_indicator);
        }

        /**
         * Builds "name + praise text + icon" as one styled string. The icon is an image span over
         * one trailing space.
         */
        private void bindPraise(ChatInfo chatInfo) {
            emoticonImage.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            screenShotImage.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String userName = chatInfo.getFirstUsername();
            // A name longer than 6 characters is cut to its first 3 plus "...", so "Alexandra" (9)
            // becomes "Ale..." while a 6-character name is kept whole. A null name becomes empty.
            if (userName != null && userName.length() > 6) {
                userName = userName.substring(0, 3) + "...";
            }
            userName = userName == null ? "" : userName;
            builder.append(userName);
            int textColor = getTextColor();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
            // Offsets count from 0 because the builder is empty. The name covers 0 to its length,
            // and the praise text starts right after it.
            builder.setSpan(foregroundColorSpan, 0, 0 + userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            String typeText;
            int imgSrc;
            // Worked example: name "Tom" covers 0..3, the FLOWER text is 7 characters (a leading
            // space plus 6) and covers 3..10, and the icon space covers 10..11.
            int start = 0 + userName.length();
            int end;
            int type = chatInfo.getPraiseTypeInt();
            switch (type) {
                case ChatInfo.FLOWER:
                    typeText = " 获得了小红花";
                    imgSrc = R.drawable.icon_chat_praise_flower;
                    break;
                case ChatInfo.CROWN:
                    typeText = " 获得了小皇冠";
                    imgSrc = R.drawable.icon_chat_praise_crown;
                    break;
                case ChatInfo.CANDY:
                    typeText = " 获得了棒棒糖";
                    imgSrc = R.drawable.icon_chat_praise_candy;
                    break;
                default:
                    typeText = " 获得了大拇指";
                    imgSrc = R.drawable.icon_chat_praise_thumb_up;
                    break;
            }
            builder.append(typeText);
            foregroundColorSpan = new ForegroundColorSpan(textColor);
            builder.setSpan(foregroundColorSpan, start, (start + typeText.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start += typeText.length();
            // end points one past the space appended inside the try, which is the single character
            // the icon span replaces.
            end = start + 1;
            try {
                Drawable drawable = context.getResources().getDrawable(imgSrc);
                // The icon is forced to a 14dp square whatever its intrinsic size, so all praise
                // icons line up with the text.
                drawable.setBounds(0, 0, ScreenUtils.dp2px(14), ScreenUtils.dp2px(14));
                ImageCenteredSpan imageCenteredSpan = new ImageCenteredSpan(drawable);
                builder.append(" ");
                builder.setSpan(imageCenteredSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                messageText.setText(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the strip layout instead of the text view. The background, text color and
         * indicator come from the current skin on every bind, so a skin change shows up when rows
         * are rebound.
         */
        private void bindGroupPraise(final ChatInfo chatInfo) {
            emoticonImage.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            secondLayout.setBackground(SkinManager.getInstance().createItemBgDrawable());
            screenShotImage.setVisibility(View.GONE);
            praiseText.setTextColor(SkinManager.getInstance().getTextColor());
            iconIndicator.setImageResource(SkinManager.getInstance().getSkinColor(103));
            // This check is case-sensitive, while the dispatcher matched the type ignoring case.
            if ("PRAISE".equals(chatInfo.getType())) {
                String userName = chatInfo.getFirstUsername();
                if (userName != null && userName.length() > 6) {
                    userName = userName.substring(0, 3) + "...";
                }
                userName = userName == null ? "" : userName;
                String typeText;
                int type = chatInfo.getPraiseTypeInt();
                int imgSrc;
                switch (type) {
                    case ChatInfo.FLOWER:
                        // Any praise type other than FLOWER, CROWN or CANDY falls back to the
                        // thumb-up text and icon.
                        typeText = userName + "等同学获得了小红花";
                        imgSrc = R.drawable.icon_chat_praise_flower;
                        break;
                    case ChatInfo.CROWN:
                        typeText = userName + "等同学获得了小皇冠";
                        imgSrc = R.drawable.icon_chat_praise_crown;
                        break;
                    case ChatInfo.CANDY:
                        typeText = userName + "等同学获得了棒棒糖";
                        imgSrc = R.drawable.icon_chat_praise_candy;
                        break;
                    default:
                        typeText = userName + "等同学获得了大拇指";
                        imgSrc = R.drawable.icon_chat_praise_thumb_up;
                        break;
                }
                praiseText.setText(typeText);
                iconImage.setImageResource(imgSrc);
            } else if ("RED_PACKET".equals(chatInfo.getType())) {
                // A red packet always gets a fixed text and icon; no user name or amount appears
                // in this branch.
                String typeText = "老师发了一个红包";
                praiseText.setText(typeText);
                iconImage.setImageResource(R.mipmap.mini_icon_red_packet);
            }
        }

        /**
         * Shows the whole message in the skin text color, with no name, badges or images.
         */
        private void bindSystem(ChatInfo chatInfo) {
            emoticonImage.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            screenShotImage.setVisibility(View.GONE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String message = chatInfo.getMessage();
            // A null message becomes an empty string, so the span range is 0..0 and nothing
            // throws.
            message = message == null ? "" : (message + "");
            builder.append(message);
            int textColor = getTextColor();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
            builder.setSpan(foregroundColorSpan, 0, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            messageText.setText(builder);
        }

        /**
         * Shows the message in the skin text color followed by a link styled in a fixed color
         * resource.
         */
        private void bindUpdatePrompt(ChatInfo chatInfo) {
            emoticonImage.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            screenShotImage.setVisibility(View.GONE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String message = chatInfo.getMessage();
            message = message == null ? "" : (message + "");
            builder.append(message);
            int textColor = getTextColor();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
            builder.setSpan(foregroundColorSpan, 0, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            //点击链接
            String url = "点击前往更新>>";
            // The link is 8 characters, so for a message of length n its color and click spans
            // both cover n to n+8.
            builder.append(url);
            int urlColor = context.getResources().getColor(R.color.bg_black_40);
            foregroundColorSpan = new ForegroundColorSpan(urlColor);
            builder.setSpan(foregroundColorSpan, message.length(), message.length() + url.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for a ClickableSpan to receive taps; without it the
            // link text would show but not respond.
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AgentConstant.onEventForLesson("room_chat_region_update-0090");
                    openUpdateDialog();
                }
            };
            // The click logs a lesson event, then opens the update screen.
            builder.setSpan(clickableSpan, message.length(), message.length() + url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageText.setText(builder);
        }

        /**
         * Loads the emoticon image from the message text, which is parsed as a URI, into the
         * emoticon view. The caller makes that view visible after this returns.
         */
        private void bindEmoticon(final ChatInfo chatInfo) {
            String url = chatInfo.getMessage();
            RequestOptions requestOptions;
            // Operation emoticons are decoded at an 80dp square and other emoticons at 40dp, so
            // operation emoticons show larger.
            if ("CHAT_OPERATION_EMOTICON".equalsIgnoreCase(chatInfo.getType())) {
                String data = chatInfo.getSpecialContent();
                if (!TextUtils.isEmpty(data)) {
                    StringUtils.isEmpty(JsonUtils2.getString(data, "img_url", (String) null));
                }
                // 实际大小
                requestOptions = new RequestOptions().override(ScreenUtils.dp2px(80), ScreenUtils.dp2px(80));
            } else {
                // 实际大小
                requestOptions = new RequestOptions().override(ScreenUtils.dp2px(40), ScreenUtils.dp2px(40));

            }
            // Both branches use the same options, placeholder and failure logging; only the
            // decoded type differs, chosen by the gray rule read in the constructor.
            if (bitmapEmoticons) {
                Glide.with(context).asBitmap().load(Uri.parse(url)).apply(requestOptions).listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        LessonEventLogger.logDevEvent("bt_room_chat_pic", "addEmoticonImage asBitmap onLoadFailed, " + ActivityTracker.truncate(YKLogger.getThrowableLog(e), 200));
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target. The failure text is cut to 200 characters before it is logged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).placeholder(R.mipmap.icon_emotion_default)//加载预览图
                        .into(emoticonImage);
            } else {
                Glide.with(context).load(Uri.parse(url)).apply(requestOptions).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LessonEventLogger.logDevEvent("bt_room_chat_pic", "addEmoticonImage onLoadFailed, " + ActivityTracker.truncate(YKLogger.getThrowableLog(e), 200));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).placeholder(R.mipmap.icon_emotion_default)//加载预览图
                        .into(emoticonImage);
            }
            // Called right after the load starts, so it sees the view's height from before the new
            // image arrives.
            adjustMinHeight();
        }

        /**
         * Builds "teacher gives name a red packet, coin icon, +amount" from fixed-length parts, so
         * the span offsets are hard-coded.
         */
        private void bindSpecifyRedPacket(ChatInfo chatInfo) {
            secondLayout.setVisibility(View.GONE);
            emoticonImage.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            screenShotImage.setVisibility(View.GONE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("老师");
            int textColor = getTextColor();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
            // The first fixed text is 2 characters (0..2), and " 给 " is 3 characters (2..5), so
            // the name always starts at offset 5.
            builder.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            builder.append(" 给 ");
            foregroundColorSpan = new ForegroundColorSpan(textColor);
            builder.setSpan(foregroundColorSpan, 2, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            String userName = chatInfo.getFirstUsername();
            if (userName != null && userName.length() > 6) {
                userName = userName.substring(0, 3) + "...";
            }
            userName = userName == null ? "" : userName;
            builder.append(userName);
            foregroundColorSpan = new ForegroundColorSpan(textColor);
            // The name is truncated the same way as in bindPraise: more than 6 characters becomes
            // 3 plus "...".
            builder.setSpan(foregroundColorSpan, 5, (5 + userName.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Worked example: name "Tom" covers 5..8, and " 发了红包 " is 6 characters, covering
            // 8..14.
            int start = 5 + userName.length();
            String message = " 发了红包 ";
            builder.append(message);
            foregroundColorSpan = new ForegroundColorSpan(textColor);
            builder.setSpan(foregroundColorSpan, start, (start + message.length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            start += message.length();
            // Continuing the example, the coin icon replaces the space at 14..15.
            int end = start + 1;
            try {
                Drawable drawable = messageText.getResources().getDrawable(R.mipmap.ic_gold_count);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageCenteredSpan imageCenteredSpan = new ImageCenteredSpan(drawable);
                builder.append(" ");
                builder.setSpan(imageCenteredSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // With a coin amount of 20 the suffix " +20" is 4 characters, so start is 15, end
                // is 19, and its color span covers 15..19.
                message = " +" + chatInfo.getCoinAmount();
                start = end;
                end += message.length();
                builder.append(message);
                foregroundColorSpan = new ForegroundColorSpan(textColor);
                builder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                messageText.setText(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only ever raises the minimum height. A height of 0 means the view has not been laid out
         * yet, so the check is posted to run after layout.
         */
        private void adjustMinHeight() {
            //将最小高度设为出现过的最大高度
            if (emoticonImage.getHeight() == 0) {
                // Runs later on the UI thread. It checks again because the view may still be 0
                // tall, in which case nothing changes.
                emoticonImage.post(() -> {
                    if (emoticonImage.getHeight() > 0 && emoticonImage.getHeight() > cachedHeight) {
                        cachedHeight = emoticonImage.getHeight();
                        emoticonImage.setMinimumHeight(cachedHeight);
                    }
                });
            } else {
                // Already laid out, so the height is compared right away without posting.
                if (emoticonImage.getHeight() > cachedHeight) {
                    cachedHeight = emoticonImage.getHeight();
                    emoticonImage.setMinimumHeight(cachedHeight);
                }
            }
        }

        /**
         * Both color helpers ask SkinManager on every call, so a skin change applies to the next
         * bind.
         */
        @ColorInt
        private int getTextColor() {
            return SkinManager.getInstance().getTextColor();
        }

        @ColorInt
        private int getAccentColor() {
            return SkinManager.getInstance().getSubTextColor();
        }

        /**
         * 绑定聊天内容
         *
         * @param chatInfo
         */
        public void bindChat(ChatInfo chatInfo) {
            // All four areas start hidden. The text view is made visible only at the end of the
            // try, so if a step throws, the row shows no text.
            emoticonImage.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            screenShotImage.setVisibility(View.GONE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            //添加口碑
            int start = 0;
            // Each recognised badge appends two placeholder characters, covered by an image span
            // and a toast-on-tap span. Every entry, recognised or not, then adds a space. Example:
            // two known badges take 0..2 and 3..5 with spaces at 2 and 5, leaving start at 6.
            if (chatInfo.getReputation() != null) {
                for (String reputation : chatInfo.getReputation()) {
                    if ("SIGN_ON_STAR".equals(reputation)) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.sign_star);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageCenteredSpan imageCenteredSpan = new ImageCenteredSpan(drawable);
                        // The image span hides the two placeholder characters, so they are never
                        // shown as text.
                        builder.append(",,");
                        builder.setSpan(imageCenteredSpan, start, (start + 2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int finalStart = start;
                        appendClickableText(builder, finalStart, "课堂表现积极系统奖励");
                        start += 2;
                    } else if ("COIN_STAR".equals(reputation)) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.coin_star);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageCenteredSpan imageCenteredSpan = new ImageCenteredSpan(drawable);
                        builder.append(",,");
                        builder.setSpan(imageCenteredSpan, start, (start + 2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int finalStart1 = start;
                        appendClickableText(builder, finalStart1, "课堂表现积极系统奖励");
                        start += 2;
                    } else if ("PRAISE_STAR".equals(reputation)) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.praise_star);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageCenteredSpan imageCenteredSpan = new ImageCenteredSpan(drawable);
                        builder.append(",,");
                        builder.setSpan(imageCenteredSpan, start, (start + 2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int finalStart2 = start;
                        appendClickableText(builder, finalStart2, "课堂表现积极系统奖励");
                        start += 2;
                    }
                    // This runs even for an unrecognised badge name, which then adds only the
                    // space and moves start by 1.
                    builder.append(" ");
                    start = start + 1;
                }
            }
            //彩虹币逻辑
            if (ClassroomSession.getStudentParams().containsKey(chatInfo.getUserId())) {
                // The session's student parameters map a user id to an image URL. When a non-empty
                // URL is present, a 48dp by 14dp image span is loaded into the text view over two
                // placeholder characters, and tapping it shows a toast.
                String imgUrl = ClassroomSession.getStudentParams().get(chatInfo.getUserId());
                if (!StringUtils.isEmpty(imgUrl)) {
                    builder.append(",,");
                    EmojiImageSpan emojiSpan = new EmojiImageSpan(
                            context,
                            Uri.parse(imgUrl),
                            messageText,
                            R.mipmap.icon_emotion_default,
                            ScreenUtils.dp2px(48),
                            ScreenUtils.dp2px(14),
                            true);
                    // start is advanced by 2 for the placeholder and 1 for the space that follows,
                    // keeping it equal to the builder's length.
                    builder.setSpan(emojiSpan, start, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int finalStart3 = start;
                    appendClickableText(builder, finalStart3, "彩虹币商城兑换");
                    start += 2;
                    builder.append(" ");
                    start = start + 1;
                }
            }

            // A null session user id would throw here, outside the try.
            boolean isSelf = ClassroomSession.getUserId().equals(chatInfo.getUserId());
            try {
                // Teacher and tutor roles add one image character and a trailing space, so start
                // grows by 2. The tutor check runs first, so a role matching both gets the tutor
                // icon.
                if (!TextUtils.isEmpty(chatInfo.getRole()) && ChatRoleUtils.isTeacherOrTutor(chatInfo.getRole())) {
                    builder.append(" ");
                    ImageCenteredSpan imageCenteredSpan = null;
                    if (ChatRoleUtils.isTutor(chatInfo.getRole())) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.fudao);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        imageCenteredSpan = new ImageCenteredSpan(drawable);
                    } else if (ChatRoleUtils.isTeacher(chatInfo.getRole())) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.jiangshi);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        imageCenteredSpan = new ImageCenteredSpan(drawable);
                    }

                    if (imageCenteredSpan != null) {
                        builder.setSpan(imageCenteredSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // start moves past the icon character even when no icon span was made, keeping
                    // it in step with the appended space.
                    start = start + 1;
                    builder.append(" ");
                    start = start + 1;
                }

                // With no username the message body starts right at start. With a username it
                // starts after the name and its suffix.
                if (TextUtils.isEmpty(chatInfo.getUsername())) {
                    //文字
                    if (!TextUtils.isEmpty(chatInfo.getMessage())) {
                        // For emoticon types the body is an image: the text view shows only the
                        // badges and prefix, and bindEmoticon fills the image view.
                        if ("CHAT_EMOTICON".equalsIgnoreCase(chatInfo.getType()) || "CHAT_OPERATION_EMOTICON".equalsIgnoreCase(chatInfo.getType())) {
                            //表情
                            bindEmoticon(chatInfo);
                            emoticonImage.setVisibility(View.VISIBLE);
                        } else {
                            //文字
                            builder.append(chatInfo.getMessage());
                            int accentColor = getAccentColor();
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(accentColor);
                            builder.setSpan(foregroundColorSpan, start, (start + chatInfo.getMessage().length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }

                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(builder);
                } else {
                    // baseLength counts the name plus its suffix. "(我) " is 4 characters, hence
                    // length + 3 + 1. Example: the self user "Ann" gives "Ann(我) ", length 7,
                    // colored from start to start+7.
                    int baseLength = 0;
                    //用户名
                    if (isSelf) {
                        builder.append(chatInfo.getUsername());
                        builder.append("(我) ");
                        baseLength = chatInfo.getUsername().length() + 3 + 1;
                    } else {
                        builder.append(chatInfo.getUsername() + " ");
                        baseLength = chatInfo.getUsername().length() + 1;
                    }
                    int pos = baseLength;

                    int textColor = getTextColor();
                    ForegroundColorSpan usernameColor = new ForegroundColorSpan(textColor);
                    // The name color span begins at start, after any badges and role icon, so it
                    // never covers them.
                    builder.setSpan(usernameColor, start, (start + baseLength), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    if (!TextUtils.isEmpty(chatInfo.getMessage())) {
                        //消息内容
                        if ("CHAT_EMOTICON".equalsIgnoreCase(chatInfo.getType()) || "CHAT_OPERATION_EMOTICON".equalsIgnoreCase(chatInfo.getType())) {
                            //表情
                            bindEmoticon(chatInfo);
                            emoticonImage.setVisibility(View.VISIBLE);
                        } else {
                            //文字
                            builder.append(chatInfo.getMessage());
                            int accentColor = getAccentColor();
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(accentColor);
                            // The body span begins after the prefix and the name. Example: with
                            // start 2 and pos 7, a 5-character message covers 9..14.
                            builder.setSpan(foregroundColorSpan, (start + pos), (start + pos + chatInfo.getMessage().length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(builder);
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed, so a bad message only leaves this row
                // partly drawn.
                e.printStackTrace();
            }
        }

        /**
         * 绑定截屏消息
         *
         * @param chatInfo
         */
        public void bindScreenShot(ChatInfo chatInfo) {
            // The image starts hidden and is shown only when the extra JSON holds an image URL.
            screenShotImage.setVisibility(View.GONE);
            //不显示掉内容描述
            if ("CHAT_SCREENSHOT".equalsIgnoreCase(chatInfo.getType())) {
                // Clearing the content before bindChat keeps any description text out of the line
                // that bindChat builds.
                chatInfo.setContent(null);
            }
            bindChat(chatInfo);

            // specialContent is read as JSON: img_url gives the image, and img_size holds width
            // and height.
            String data = chatInfo.getSpecialContent();
            if (!TextUtils.isEmpty(data)) {

                //宽高信息
                String imgUrl = JsonUtils2.getString(data, "img_url", (String) null);
                String imgSize = JsonUtils2.getString(data, "img_size", (String) null);
                if (!TextUtils.isEmpty(imgUrl)) {
                    screenShotImage.setVisibility(View.VISIBLE);
                    int imgheight;
                    // Without img_size, both sides default to EventConstants.SIZE_20_DP and the
                    // ratio stays 1, so the image is square.
                    int imgWidth = EventConstants.SIZE_20_DP;
                    double ratio = 1;
                    if (!TextUtils.isEmpty(imgSize)) {
                        //计算原始比例
                        imgWidth = JsonUtils2.getInt(imgSize, "width", EventConstants.SIZE_20_DP);
                        imgheight = JsonUtils2.getInt(imgSize, "height", EventConstants.SIZE_20_DP);
                        // Dividing as double means a height of 0 gives an infinite ratio instead
                        // of throwing. If the width is then capped, the height becomes 0.
                        ratio = ((double) imgWidth) / imgheight;
                    } else {
                        imgheight = imgWidth;
                    }

                    //限制最大宽度
                    int dpWidth = ScreenUtils.dp2px(EventConstants.SIZE_80_DP);
                    // Wider images are scaled to the cap, keeping their ratio. Example: 400x200
                    // has ratio 2, so with a cap of C the size becomes C by C/2.
                    if (imgWidth > dpWidth) {
                        imgheight = (int) (dpWidth / ratio);
                        imgWidth = dpWidth;
                    }

                    // The capped size goes through ScaledSize.fitToBounds, and the result sets
                    // both the view's layout size and the size passed to bind.
                    ScaledSize size = ScaledSize.fitToBounds(imgWidth, imgheight);
                    //设置图片
                    screenShotImage.setImageLayoutParams(size);
                    screenShotImage.bind(chatInfo, imgUrl, size, listener);
                } else {
                    screenShotImage.setVisibility(View.GONE);
                }
            } else {
                screenShotImage.setVisibility(View.GONE);
            }
        }

        /**
         * Draws a fallback line for unknown types: badges, role icon and name as in bindChat,
         * followed by a fixed two-line notice.
         */
        public void bindUnsupportedMessage(ChatInfo chatInfo) {
            emoticonImage.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            screenShotImage.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            //添加口碑
            int start = 0;
            // Unlike bindChat, each badge uses one placeholder character, gets no tap action, and
            // no coin image is added, so start grows by 2 per known badge and by 1 for an unknown
            // one.
            if (chatInfo.getReputation() != null) {
                for (String reputation : chatInfo.getReputation()) {
                    if ("SIGN_ON_STAR".equals(reputation)) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.sign_star);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageCenteredSpan imageCenteredSpan = new ImageCenteredSpan(drawable);
                        builder.append(",");
                        builder.setSpan(imageCenteredSpan, start, (start + 1), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        start += 1;
                    } else if ("COIN_STAR".equals(reputation)) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.coin_star);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageCenteredSpan imageCenteredSpan = new ImageCenteredSpan(drawable);
                        builder.append(",");
                        builder.setSpan(imageCenteredSpan, start, (start + 1), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        start += 1;
                    } else if ("PRAISE_STAR".equals(reputation)) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.praise_star);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageCenteredSpan imageCenteredSpan = new ImageCenteredSpan(drawable);
                        builder.append(",");
                        builder.setSpan(imageCenteredSpan, start, (start + 1), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        start += 1;
                    }
                    builder.append(" ");
                    start = start + 1;
                }
            }

            boolean isSelf = ClassroomSession.getUserId().equals(chatInfo.getUserId());
            try {
                // Here two spaces follow the role icon, so start grows by 3 instead of 2.
                if (!TextUtils.isEmpty(chatInfo.getRole()) && ChatRoleUtils.isTeacherOrTutor(chatInfo.getRole())) {
                    builder.append(" ");
                    ImageCenteredSpan imageCenteredSpan = null;
                    if (ChatRoleUtils.isTutor(chatInfo.getRole())) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.fudao);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        imageCenteredSpan = new ImageCenteredSpan(drawable);
                    } else if (ChatRoleUtils.isTeacher(chatInfo.getRole())) {
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.jiangshi);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        imageCenteredSpan = new ImageCenteredSpan(drawable);
                    }

                    if (imageCenteredSpan != null) {
                        builder.setSpan(imageCenteredSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    start = start + 1;
                    builder.append("  ");
                    start = start + 2;
                }

                // The notice is 6 characters, a newline, then 10 characters. The first part gets
                // the text color and the second the accent color, with the newline skipped.
                if (TextUtils.isEmpty(chatInfo.getUsername())) {
                    //文字
                    builder.append("发了一条消息\n版本过低，不支持查看");
                    int textColor = getTextColor();
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textColor);
                    // Example with no badges and no role: start 0, so the first part covers 0..6,
                    // the newline sits at 6, and the second part covers 7..17.
                    builder.setSpan(foregroundColorSpan, start, (start + 6), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    start += 6;
                    start += 1;
                    int accentColor = getAccentColor();
                    foregroundColorSpan = new ForegroundColorSpan(accentColor);
                    builder.setSpan(foregroundColorSpan, start, (start + 10), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    int baseLength = 0;
                    //用户名
                    if (isSelf) {
                        builder.append(chatInfo.getUsername());
                        builder.append("(我) ");
                        // As in bindChat, "(我) " adds 4 characters for the session user's own
                        // messages.
                        baseLength = chatInfo.getUsername().length() + 3 + 1;
                    } else {
                        builder.append(chatInfo.getUsername() + " ");
                        baseLength = chatInfo.getUsername().length() + 1;
                    }

                    int pos = baseLength;
                    int textColor = getTextColor();
                    ForegroundColorSpan usernameColor = new ForegroundColorSpan(textColor);
                    builder.setSpan(usernameColor, start, (start + baseLength), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    //消息类型
                    builder.append("发了一条消息\n版本过低，不支持查看");
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getTextColor());
                    start += pos;
                    // Example: name "Ann" (not self) gives pos 4, so the name covers 0..4, the
                    // first part 4..10, the newline sits at 10, and the second part covers 11..21.
                    builder.setSpan(foregroundColorSpan, start, (start + 6), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    start += 6;

                    start += 1;
                    int accentColor = getAccentColor();
                    foregroundColorSpan = new ForegroundColorSpan(accentColor);
                    builder.setSpan(foregroundColorSpan, start, (start + 10), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                messageText.setText(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adds a span over the two placeholder characters at finalStart that shows tipText as a
         * short toast when tapped.
         */
        private void appendClickableText(SpannableStringBuilder builder, int finalStart, String tipText) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ToastUtils.showShortToast(tipText);
                }
            };
            // This span overlaps the image span on the same two characters, so a tap on the badge
            // image triggers it.
            builder.setSpan(clickableSpan, finalStart, (finalStart + 2), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Setting LinkMovementMethod here is what lets the text view pass taps to the span;
            // setting it more than once is harmless.
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Reads the download URL, version and force flag from shared preferences under fixed keys
         * and passes them, with fixed display options, to the update screen.
         */
        private void openUpdateDialog() {
            try {
                DataBean model = new DataBean();
                model.setUrl(SharedPrefsUtils.getString("download_url"));
                model.setCltVersion(SharedPrefsUtils.getString("clt_version"));
                model.setIsForced(SharedPrefsUtils.getString("is_force"));
                Bundle bundle = new Bundle();
                bundle.putParcelable("model", model);
                bundle.putInt("notification_icon", com.norrotia.ubase.R.drawable.ic_pellemex_launcher);
                bundle.putBoolean("is_show_toast", false);
                bundle.putBoolean("operation_type", true);
                Intent intent = new Intent(context, UpdateActivity.class);
                intent.putExtras(bundle);
                // The adapter's context starts the activity. Any exception while building the
                // bundle or starting the activity is printed and swallowed, so a failed tap does
                // nothing visible.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Supplied by the screen that owns the list. It may be null, and the click handlers check for
     * that before calling it.
     */
    public interface MessageClickListener {
        void onMessageClick(ChatInfo chatInfo);

        /**
         * The listener is handed to the screenshot view's bind, which is where this callback can
         * be reached.
         */
        void showScreenShotImg(String message);
    }
}
