/*
 * Placeholder panel for an empty emoticon list: it only inflates its fixed layout and has no data
 * or behaviour of its own.
 */
package com.cyvozo.pellemex.mini.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;

public class EmptyEmoticonsView extends FrameLayout {

    public EmptyEmoticonsView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyEmoticonsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyEmoticonsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor funnels here, so creation from XML and from code both attach the
        // layout's views as children of this frame.
        LayoutInflater.from(context).inflate(R.layout.chat_empty_emoji_view, this);
    }
}
