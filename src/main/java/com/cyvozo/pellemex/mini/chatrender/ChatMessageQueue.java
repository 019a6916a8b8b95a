/*
 * Buffers ChatInfo messages in a synchronized list and trims them on the main thread. A handler
 * message repeats every second while the list holds entries, and each run asks the subclass's
 * calculateRemoveCount how many of the oldest entries to drop. A trim that finds the list empty
 * stops the loop, enqueue restarts it, and release clears the list and ends it.
 */
package com.cyvozo.pellemex.mini.chatrender;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvozo.pellemex.mini.bean.ChatInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class ChatMessageQueue {

    public static final int DEFAULT_DELAY_MS = 500;
    public static final int MAX_BATCH_SIZE = 100;

    private List<ChatInfo> messages;

    private Handler handler;

    private static final int MSG_TRIM = 1;

    private static final int TRIM_INTERVAL_MS = 1000;

    public ChatMessageQueue() {
        messages = Collections.synchronizedList(new LinkedList<ChatInfo>());
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_TRIM:
                        // Returning here skips the reschedule, so no trim runs until enqueue finds
                        // the list empty and posts a new one.
                        if (messages.isEmpty()) {
                            return;
                        }

                        int end = calculateRemoveCount(messages);
                        if (end > 0) {
                            int i = 0;
                            try {
                                // Removes from the head, so the oldest messages go first; with 5
                                // queued and a count of 8, the size check stops the loop after 5.
                                while (messages.size() > 0 && i < end) {
                                    messages.remove(0);
                                    i++;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_TRIM, TRIM_INTERVAL_MS);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        handler.sendEmptyMessage(MSG_TRIM);
    }


    /**
     * @return 返回移除的消息数量
     */
    public abstract int calculateRemoveCount(List<ChatInfo> list);

    public void enqueue(ChatInfo msg) {
        // The hasMessages check keeps a second timer from stacking on a pending one, such as the
        // message the constructor posts.
        if (messages.isEmpty() && handler != null && !handler.hasMessages(MSG_TRIM)) {
            handler.sendEmptyMessageDelayed(MSG_TRIM, TRIM_INTERVAL_MS);
        }
        messages.add(msg);
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }

    public void release() {
        messages.clear();
        if (handler != null) {
            handler.removeMessages(MSG_TRIM);
            // With the handler gone, enqueue still adds messages, but no trim runs again.
            handler = null;
        }
    }
}
