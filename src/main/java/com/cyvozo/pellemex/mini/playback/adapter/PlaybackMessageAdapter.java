/*
 * Shows playback chat as RecyclerView rows, each a single text line colored by sender and role.
 * The messages list drives the rows; setMessages, addMessage and prependMessages change it and
 * rebind everything. teacherMessages separately gathers non-student messages, but only from
 * prependMessages batches. Each ViewHolder builds a SpannableStringBuilder of name, optional role
 * tag, colon and content, coloring each part by its character range.
 */
package com.cyvozo.pellemex.mini.playback.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.playback.bean.PlaybackChatBean;

import java.util.ArrayList;
import java.util.List;

public class PlaybackMessageAdapter extends RecyclerView.Adapter<PlaybackMessageAdapter.ViewHolder> {

    private Context context;
    private boolean multiSelect;
    private MessageClickListener listener;
    private List<PlaybackChatBean.ChatMessagesBean> messages = new ArrayList<>();
    /**
     * Filled only by prependMessages and emptied by clearMessages; setMessages and addMessage
     * leave it untouched.
     */
    private List<PlaybackChatBean.ChatMessagesBean> teacherMessages = new ArrayList<>();

    public PlaybackMessageAdapter(Context context, MessageClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void enterSelectMode() {
        multiSelect = true;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers see later prepends and clears.
     */
    public List<PlaybackChatBean.ChatMessagesBean> getTeacherMessages() {
        return teacherMessages;
    }

    public void exitSelectMode() {
        multiSelect = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void addMessage(PlaybackChatBean.ChatMessagesBean message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lesson_item_recyclerview_message, parent, false);
        return new ViewHolder(view);
    }

    public void setMessages(List<PlaybackChatBean.ChatMessagesBean> messages) {
        // Keeps the caller's list itself rather than a copy, so later addMessage, prependMessages
        // and clearMessages calls modify that list.
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void prependMessages(List<PlaybackChatBean.ChatMessagesBean> messages) {
        // addAll at index 0 keeps the batch in its own order ahead of older rows: existing [C]
        // plus batch [A, B] gives [A, B, C].
        this.messages.addAll(0, messages);
        for (PlaybackChatBean.ChatMessagesBean message : messages) {
            // A null role also counts as non-student, since the constant is the receiver of
            // equals. Each batch is appended to the end of teacherMessages, so after prepending
            // [C] and then [A, B], teacherMessages reads [C, A, B] while messages reads [A, B, C].
            if (!"STUDENT".equals(message.getRole())) {
                teacherMessages.add(message);
            }
        }
        notifyDataSetChanged();
    }

    public void clearMessages() {
        // teacherMessages is cleared every time, but rows are refreshed only when there were
        // messages to remove; the null check matters because setMessages can store null.
        teacherMessages.clear();
        if (messages != null && !messages.isEmpty()) {
            messages.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlaybackChatBean.ChatMessagesBean message = messages.get(position);
        holder.bind(message);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;
        private RelativeLayout secondLayout;
        private TextView labelView;
        private TextView timeView;
        private ImageView titleIcon;
        private TextView titleText;
        private TextView firstLineView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
            secondLayout = itemView.findViewById(R.id.second_layout);
            titleIcon = itemView.findViewById(R.id.title_icon);
            titleText = itemView.findViewById(R.id.title_text);
            timeView = itemView.findViewById(R.id.time);
            labelView = itemView.findViewById(R.id.label);
            firstLineView = itemView.findViewById(R.id.first_line);
        }

        public void bind(PlaybackChatBean.ChatMessagesBean message) {

            // Holders are reused, so visibility is reset on every bind before the text is rebuilt.
            contentView.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            // Decides the username color and whether a role tag is shown; the session user id is
            // the receiver, so it must not be null.
            boolean isMyself = ClassroomSession.getUserId().equals(message.getUserId());
            try {
                SpannableStringBuilder spanString = new SpannableStringBuilder();
                // start tracks the end of the text built so far, so each new span covers exactly
                // its own characters.
                int start = 0;
                if (!TextUtils.isEmpty(message.getUsername())) {
                    spanString.append(message.getUsername());

                    start += message.getUsername().length();
                    int usernameColor = isMyself ? context.getResources().getColor(R.color.bg_red_EF4C4F) : context.getResources().getColor(R.color.dialog_gray_AEB4CB);

                    // Own name in red, others' names in gray.
                    spanString.setSpan(new ForegroundColorSpan(usernameColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Role tags appear only on other people's messages whose role is set and is not
                // STUDENT.
                if (!isMyself && !TextUtils.isEmpty(message.getRole()) && !"STUDENT".equals(message.getRole())) {
                    String roleName = "[" + message.getRoleName() + "]";

                    spanString.append(roleName);
                    int roleColor = context.getResources().getColor(R.color.dialog_gray_AEB4CB);

                    // TEACHER is orange, TUTOR green, and any other role stays gray.
                    if ("TEACHER".equals(message.getRole())) {
                        roleColor = context.getResources().getColor(R.color.lesson_orange_FF9420);
                    } else if ("TUTOR".equals(message.getRole())) {
                        roleColor = context.getResources().getColor(R.color.lesson_green_29C898);
                    }

                    spanString.setSpan(new ForegroundColorSpan(roleColor), start, start + roleName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start += roleName.length();
                }
                // Without a username the content alone is shown in gray with no colon; if the
                // content is empty too, the final setText shows whatever role tag was built.
                if (TextUtils.isEmpty(message.getUsername())) {
                    if (!TextUtils.isEmpty(message.getContent())) {
                        spanString.append(message.getContent());

                        int roleColor = context.getResources().getColor(R.color.dialog_gray_AEB4CB);

                        spanString.setSpan(new ForegroundColorSpan(roleColor), start, start + message.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        contentView.setText(spanString);
                        return;
                    }
                } else {
                    // A full-width colon separates the name part from the content. Example:
                    // username Ann, role TEACHER, role name T: Ann spans 0 to 3, [T] spans 3 to 6,
                    // the colon 6 to 7, and the content starts at 7 in the light color.
                    spanString.append("：");

                    int roleColor = context.getResources().getColor(R.color.dialog_gray_AEB4CB);
                    spanString.setSpan(new ForegroundColorSpan(roleColor), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start += 1;

                    if (!TextUtils.isEmpty(message.getContent())) {
                        spanString.append(message.getContent());

                        roleColor = context.getResources().getColor(R.color.lesson_white_E7E9F9);

                        spanString.setSpan(new ForegroundColorSpan(roleColor), start, start + message.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                contentView.setText(spanString);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Callback type for message taps, passed to the constructor.
     */
    public interface MessageClickListener {
        void onMessageClick(PlaybackChatBean.ChatMessagesBean messageClick);
    }
}
