/*
 * Provides the chat input bar: the user types a message, picks a quick-reply hot word or switches
 * to an emoji panel, and each send is forwarded to the ChatOperator it was given. The keyboardMode
 * flag decides whether toggleEmojiPanel raises the soft keyboard or shows MessageEmojiView. A
 * layout listener on the root layout compares the visible window frame with the screen height and
 * reports panel changes through onPanelSwitched. showHotWords opens the bar: it fills the hot-word
 * list, hands emoticon data to the emoji view, hides the root, then reveals it after a delay and
 * reports the starting panel. Every send path ends in hidePanels, which closes everything and
 * calls onInputClosed.
 */
package com.cyvozo.pellemex.mini.chat.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.EmoticonsResponseBean;
import com.cyvozo.pellemex.mini.chat.adapter.QuickReplyAdapter;
import com.cyvozo.pellemex.mini.chat.common.ChatViewUtils;
import com.cyvozo.pellemex.mini.chatroom.listener.EmoticonSendListener;
import com.cyvozo.pellemex.mini.chatroom.listener.ChatOperator;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.cyvozo.pellemex.mini.listener.SimpleTextWatcher;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.KeyboardUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageChatView extends FrameLayout implements View.OnClickListener {

    /**
     * Delayed reveal posted by showHotWords, kept so onDetachedFromWindow can cancel it if the
     * view leaves the window first.
     */
    private Runnable pendingShowRunnable;
    /**
     * True when the soft keyboard should be the active panel and false when the emoji panel should
     * be; the switch icon flips it, touching the input sets it, and showHotWords sets it from its
     * argument.
     */
    private boolean keyboardMode;
    public ChatOperator chatOperator;
    private QuickReplyAdapter hotWordsAdapter;
    /**
     * Also serves as the guard in setupLayoutListener: null means no listener is attached, and
     * detaching resets it to null so the next showHotWords attaches a new one.
     */
    private View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Given to hotWordsAdapter at construction; showHotWords refills this same list in place, and
     * the item click handler reads from it by position.
     */
    private ArrayList<String> hotWords;

    private LinearLayout inputWrap;
    private ImageView switchIcon;

    private TextView hotWordsTitle;
    private RecyclerView hotWordsList;
    private final RelativeLayout messageLayout;
    private final EditText messageInput;
    private MessageEmojiView emojiView;

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners(View rootView) {
        // The send button is enabled only while the input holds text.
        final TextView cta = rootView.findViewById(R.id.btn_submit);
        cta.setOnClickListener(this);
        messageInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text still enables the button, because sendInputText does the
                // trimming and rejects blank input with a toast.
                cta.setEnabled(s.length() > 0);
            }
        });
        messageInput.setOnEditorActionListener((tv, actionId, event) -> {
            // The IME send key behaves like the send button; other editor actions are left to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendInputText();
                return true;
            }
            return false;
        });
        messageInput.setOnTouchListener((view, motionEvent) -> {
            // Any touch on the input switches to keyboard mode; returning false leaves the touch
            // unconsumed, so the EditText still receives it.
            keyboardMode = true;
            toggleEmojiPanel();
            return false;
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An exception thrown while touches are dispatched to the children is swallowed, and the
        // event is reported as unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public String getText() {
        if (messageInput == null) {
            return "";
        }
        return messageInput.getText().toString();
    }

    public MessageChatView(Context context) {
        this(context, null);
    }

    public MessageChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final View rootLayout;

    public MessageChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hotWords = new ArrayList<>();
        // Inflated without a parent and attached with addView at the end of the constructor, so
        // the child lookups below run on the detached tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mini_custom_message_chat_view, null);

        inputWrap = view.findViewById(R.id.ll_input_wrap);
        hotWordsTitle = view.findViewById(R.id.reply_hot_words_tv);
        hotWordsList = view.findViewById(R.id.reply_hot_words_rv);
        switchIcon = view.findViewById(R.id.relay_switch_iv);
        messageLayout = view.findViewById(R.id.rlay_chat_message);
        messageInput = view.findViewById(R.id.et_message);
        emojiView = view.findViewById(R.id.emojiView);

        // Must run after messageInput is assigned, because it registers watchers and listeners on
        // it.
        bindListeners(view);

        // rootLayout has to be set before setupLayoutListener at the end, which attaches to it
        // without a null check.
        rootLayout = view.findViewById(R.id.chat_root_layout);
        rootLayout.setOnClickListener(this);

        switchIcon.setOnClickListener(this);
        setupHotWords();
        // Creates the emoji pager adapter, which MessageEmojiView.setInitData notifies, so this
        // must run before any showHotWords call.
        emojiView.setupPager();
        this.addView(view);
        setupLayoutListener();
    }

    private void setupHotWords() {
        hotWordsAdapter = new QuickReplyAdapter(R.layout.mini_lesson_item_recyclerview_keyboard_hot_chat_msg, this.hotWords);
        hotWordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click position that is past the end of the current list.
                if (position < hotWords.size()) {
                    String content = hotWords.get(position);
                    // Hot words are sent with chat type CHAT_RAPID and no emoticon or extras, and
                    // sendWithParams then closes the panels.
                    sendWithParams(content, "CHAT_RAPID", null, null, null);
                    HashMap logData = new HashMap<>();
                    logData.put("msg", content);
                    // Logs an analytics event that carries the sent text under the key msg.
                    AgentConstant.onEventForLesson("ktkjsd", logData);
                }
            }
        });
        hotWordsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        hotWordsList.setAdapter(hotWordsAdapter);
    }

    private void setupLayoutListener() {
        // Keeps repeated calls, from the constructor and from each showHotWords, from stacking
        // duplicate listeners.
        if (layoutChangeListener == null) {
            rootLayout.addOnLayoutChangeListener(layoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (chatOperator != null) {
                        Rect r = new Rect();
                        // Keyboard detection: the visible frame's bottom is compared with the full
                        // screen height, and a gap larger than a fifth counts as the keyboard.
                        // Example: on a 2400 px screen the threshold is 480; a visible bottom of
                        // 1500 gives a gap of 900, so the keyboard is treated as showing.
                        rootLayout.getWindowVisibleDisplayFrame(r);
                        int screenHeight = ScreenUtils.getScreenHeight();
                        int visibilityHeight = r.bottom;
                        int heightDifference = screenHeight - visibilityHeight;
                        // keyboard counts as shown when it hides more than a fifth of the screen
                        int threshold = screenHeight / 5;
                        boolean keyboardShowing = heightDifference > threshold;
                        if (keyboardShowing) {
                            // Code 0 reports the keyboard as up. The second argument is the
                            // visible bottom minus one, and the third is the input row height plus
                            // the hot-word title height when the title is not GONE.
                            chatOperator.onPanelSwitched(0, r.bottom - 1, inputWrap.getHeight() + (hotWordsTitle.getVisibility() == View.GONE ? 0 : hotWordsTitle.getHeight()));
                            // Reveals the root that showHotWords made transparent, possibly before
                            // its 500 ms reveal runs.
                            rootLayout.setAlpha(1);
                        } else {
                            // In emoji mode, code 2 is reported only on a layout pass where the
                            // root's bottom did not move; the method returns in either case.
                            if (!keyboardMode) {
                                if (oldBottom == bottom) {
                                    chatOperator.onPanelSwitched(2, r.bottom - 1, inputWrap.getHeight() + (hotWordsTitle.getVisibility() == View.GONE ? 0 : hotWordsTitle.getHeight()));
                                    rootLayout.setAlpha(1);
                                }
                                return;
                            }
                            // oldBottom of 0 means the first layout pass, which is skipped. The
                            // first check matches a bottom that grew from a position more than a
                            // fifth above the screen bottom; the second matches an unchanged
                            // bottom. The two exclude each other, so at most one code 1 report is
                            // sent per pass.
                            if (oldBottom > 0) {
                                if (screenHeight - oldBottom > threshold && oldBottom < bottom) {
                                    chatOperator.onPanelSwitched(1, r.bottom - 1, inputWrap.getHeight() + (hotWordsTitle.getVisibility() == View.GONE ? 0 : hotWordsTitle.getHeight()));
                                    rootLayout.setAlpha(1);
                                }

                                if (oldBottom == bottom) {
                                    chatOperator.onPanelSwitched(1, r.bottom - 1, inputWrap.getHeight() + (hotWordsTitle.getVisibility() == View.GONE ? 0 : hotWordsTitle.getHeight()));
                                    rootLayout.setAlpha(1);
                                }
                            }
                        }
                    }
                }
            });
            // Losing focus on either the root or the input hides the keyboard.
            rootLayout.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    hideKeyboard();
                }
            });
            messageInput.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    hideKeyboard();
                }
            });
        }
    }

    private void hideKeyboard() {
        Context context = getContext();
        // When the view's context is not an Activity, the activity currently tracked by
        // ActivityTracker is used instead.
        if (context instanceof Activity) {
            ChatViewUtils.hideKeyboard((Activity) context, messageInput);
        } else {
            ChatViewUtils.hideKeyboard(ActivityTracker.getCurrentActivity(), messageInput);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_root_layout) {
            // A tap on the root closes all panels; the switch icon flips between keyboard and
            // emoji; the submit button sends the typed text.
            hidePanels();
        } else if (id == R.id.relay_switch_iv) {
            keyboardMode = !keyboardMode;
            toggleEmojiPanel();
        } else if (id == R.id.btn_submit) {
            sendInputText();
        }
    }

    public void setOnChatOperatorListener(ChatOperator chatOperator) {
        this.chatOperator = chatOperator;
        if (emojiView != null) {
            // The anonymous listener captures the chatOperator parameter rather than the field, so
            // emoji sends reach the operator passed in this call. Every emoji send also closes the
            // panels.
            emojiView.setOnEmoChatOperatorListener(new EmoticonSendListener() {
                @Override
                public void onSend(String textValue, String emoticon, String chatType, String activityStatus, String activityId, String activityUrl) {
                    if (chatOperator != null) {
                        chatOperator.onSendMessage(textValue, emoticon, chatType, activityStatus, activityId, activityUrl);
                    }
                    hidePanels();
                }
            });
        }
    }

    private void sendInputText() {
        // The text is trimmed before checking, and a missing input yields null, which
        // TextUtils.isEmpty treats as empty.
        String input = messageInput != null ? messageInput.getText().toString().trim() : null;
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showShortToastRes(R.string.cant_send_empty_news);
        } else {
            if (null != chatOperator) {
                // Typed text is sent with chat type CHAT and no emoticon or extras. The input is
                // not cleared here; clearInput does that separately.
                chatOperator.onSendMessage(input, null, "CHAT", null, null, null);
            }
            // The panels close even when no operator is set.
            hidePanels();

        }
    }

    private void showKeyboard() {
        // The keyboard request is delayed by 200 ms and skipped if the input is gone by then.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (messageInput == null) {
                    return;
                }
                Context context = getContext();
                if (context instanceof Activity) {
                    KeyboardUtils.showKeyboard((Activity) context, messageInput, true);
                } else {
                    KeyboardUtils.showKeyboard(ActivityTracker.getCurrentActivity(), messageInput, true);
                }
            }
        }, 200);
    }

    private void toggleEmojiPanel() {
        // The two branches are timed against each other. In keyboard mode the emoji panel hides at
        // 150 ms, 50 ms before the keyboard is requested at 200 ms. In emoji mode the keyboard
        // hides at once and the panel appears at 150 ms. The icon shows the mode the user can
        // switch to.
        if (keyboardMode) {
            showKeyboard();
            emojiView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != emojiView) {
                        emojiView.setVisibility(GONE);
                    }
                }
            }, 150);
            switchIcon.setImageResource(R.mipmap.chat_switch_emoj);
        } else {
            emojiView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != emojiView) {
                        emojiView.setVisibility(VISIBLE);
                    }
                }
            }, 150);
            hideKeyboard();
            switchIcon.setImageResource(R.mipmap.chat_switch_keyboard);
            // Analytics event logged each time the emoji panel is chosen.
            AgentConstant.onEventForLesson("ktjpbqic");
        }
    }

    /**
     * Can be called repeatedly: each part is hidden only if visible, but onInputClosed is sent on
     * every call, even when nothing was open.
     */
    public void hidePanels() {
        if (messageLayout != null && messageLayout.getVisibility() == View.VISIBLE) {
            messageLayout.setVisibility(GONE);
        }
        if (emojiView != null) {
            if (emojiView.getVisibility() == View.VISIBLE) {
                emojiView.setVisibility(GONE);
            }
        }
        if (messageInput != null) {
            hideKeyboard();
        }
        if (chatOperator != null) {
            chatOperator.onInputClosed();
        }
    }

    /**
     * chat_rapid goes into the chat-type position, and emotions, page and link fill the last three
     * positions, which the emoji path fills with activity status, id and url.
     */
    private void sendWithParams(String content, String chat_rapid, String emotions, String page, String link) {
        if (chatOperator != null) {
            chatOperator.onSendMessage(content, null, chat_rapid, emotions, page, link);
        }
        hidePanels();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rootLayout != null) {
            // Cancels a reveal still waiting from showHotWords and removes the layout listener.
            // Clearing the field lets setupLayoutListener attach it again if the view is shown
            // later.
            removeCallbacks(pendingShowRunnable);
            rootLayout.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
            pendingShowRunnable = null;
        }
    }

    public void setInputHint(boolean isForbid, boolean isForbidName) {
        if (messageInput != null) {
            String hint;
            // Hint choice: a forbidden user with isForbidName gets forbid_you_hint, forbidden
            // without it gets forbid_all_hint, and otherwise not_forbid.
            if (isForbid) {
                int resId = isForbidName ? R.string.forbid_you_hint : R.string.forbid_all_hint;
                hint = AppUtils.getStringSafe(getContext(), resId);
            } else {
                hint = AppUtils.getStringSafe(getContext(), R.string.not_forbid);
            }
            messageInput.setHint(hint);
        }
    }

    public void clearInput() {
        if (messageInput != null) {
            messageInput.getText().clear();
        }
    }

    public void setInputText(String text) {
        if (messageInput == null) {
            return;
        }
        // Non-null text is set with the caret moved to its end; null clears the input.
        if (text != null) {
            messageInput.setText(text);
            messageInput.setSelection(text.length());
        } else {
            messageInput.setText("");
        }
    }

    public void showHotWords(ArrayList<String> hotWords, EmoticonsResponseBean emoticonsResponseBean, boolean showKeyboard) {
        if (null != messageLayout) {
            messageLayout.setVisibility(VISIBLE);
        }
        // An empty or null list hides both the list and its title, which also drops the title
        // height from the height passed to onPanelSwitched.
        if (hotWords != null && hotWords.size() > 0) {
            this.hotWords.clear();
            this.hotWords.addAll(hotWords);
            hotWordsAdapter.notifyDataSetChanged();
            hotWordsList.setVisibility(VISIBLE);
            hotWordsTitle.setVisibility(VISIBLE);
        } else {
            hotWordsList.setVisibility(View.GONE);
            hotWordsTitle.setVisibility(View.GONE);
        }
        // The emoji view accepts data only on the first call with non-null emoticons; later calls
        // leave its pages unchanged.
        emojiView.setInitData(emoticonsResponseBean);
        setupLayoutListener();
        keyboardMode = showKeyboard;
        toggleEmojiPanel();
        // The bar stays transparent while panels settle and is revealed by the 500 ms runnable or
        // earlier by the layout listener.
        rootLayout.setAlpha(0);
        postDelayed(pendingShowRunnable = new Runnable() {
            @Override
            public void run() {
                if (rootLayout == null) {
                    return;
                }
                rootLayout.setAlpha(1);
                if (chatOperator != null) {
                    Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = ScreenUtils.getScreenHeight();
                    int visibilityHeight = r.bottom;
                    int heightDifference = screenHeight - visibilityHeight;
                    int threshold = screenHeight / 5;
                    boolean keyboardShowing = heightDifference > threshold;
                    // Reports the starting panel: 0 if the keyboard is detected, otherwise 1 when
                    // opened for typing and 2 when opened on the emoji panel.
                    if (keyboardShowing) {
                        chatOperator.onPanelSwitched(0, r.bottom - 1, inputWrap.getHeight() + (hotWordsTitle.getVisibility() == View.GONE ? 0 : hotWordsTitle.getHeight()));
                    } else {
                        chatOperator.onPanelSwitched(showKeyboard ? 1 : 2, r.bottom - 1, inputWrap.getHeight() + (hotWordsTitle.getVisibility() == View.GONE ? 0 : hotWordsTitle.getHeight()));
                    }
                }
            }
        }, 500);
    }

    /**
     * Hides or shows the switch icon together with the hot words, so hiding them also removes the
     * way to switch to emoji.
     */
    public void setHotWordsVisible(boolean visible) {
        if (hotWordsTitle != null) {
            hotWordsTitle.setVisibility(visible ? VISIBLE : GONE);
        }

        if (hotWordsList != null) {
            hotWordsList.setVisibility(visible ? VISIBLE : GONE);
        }
        if (switchIcon != null) {
            switchIcon.setVisibility(visible ? VISIBLE : GONE);
        }
    }

}
