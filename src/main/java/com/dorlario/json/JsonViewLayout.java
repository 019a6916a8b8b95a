/*
 * Shows a JSON string as an indented, collapsible tree inside a scrolling view. bindJson parses
 * the text, and createView recurses through objects and arrays: it builds a Node for each
 * container and a coloured TextView for each scalar. The root is appended to one vertical
 * LinearLayout. Every Node is also recorded in mNodes so expandAll can reach nested ones without
 * walking the view tree. bindJson appends rather than replaces, so resetJson is needed to clear
 * both the views and that list before binding again.
 */
package com.dorlario.json;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 以可折叠的树形展示一段 JSON：对象和数组的节点点击后展开或收起
 */
public class JsonViewLayout extends ScrollView {

    private static final int COLOR_KEY = Color.parseColor("#92278F");
    private static final int COLOR_VALUE = Color.parseColor("#3AB54A");
    private static final int COLOR_BRACKET = Color.parseColor("#4A555F");

    /**
     * Sole direct child of the ScrollView, since a ScrollView holds only one; every bound tree is
     * stacked inside it.
     */
    private final LinearLayout mContent;
    /**
     * Every Node built by createView, children before their parent; only resetJson empties it.
     */
    private final List<Node> mNodes = new ArrayList<>();

    public JsonViewLayout(Context context) {
        this(context, null);
    }

    public JsonViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        addView(mContent);
    }

    /**
     * 清空已展示的内容
     */
    public void resetJson() {
        mContent.removeAllViews();
        mNodes.clear();
    }

    /**
     * 解析并展示 JSON，根节点展开，其余节点收起；不是 JSON 时原样显示文本
     */
    public void bindJson(String json) {
        Object value;
        try {
            // nextValue yields a JSONObject, JSONArray or a scalar from the first token; when it
            // throws, the raw string is shown as a single scalar line instead.
            value = new JSONTokener(json).nextValue();
        } catch (JSONException | NullPointerException e) {
            value = json;
        }
        // Depth 0 gives no left padding, and the null key gives no prefix and the value colour.
        View root = createView(null, value, 0);
        mContent.addView(root);
        // Only the root container is opened; each Node collapses itself in its constructor, so
        // nested ones stay closed until clicked or expandAll runs.
        if (root instanceof Node) {
            ((Node) root).setExpanded(true);
        }
    }

    /**
     * 展开所有节点
     */
    public void expandAll() {
        // Works on the flat list, so nodes at every depth open, not just the top level.
        for (Node node : mNodes) {
            node.setExpanded(true);
        }
    }

    private View createView(String key, Object value, int depth) {
        // Example: key name gives the prefix "name" : ; array elements and the root pass null and
        // get no prefix.
        String prefix = key == null ? "" : "\"" + key + "\" : ";
        if (value instanceof JSONObject || value instanceof JSONArray) {
            boolean isObject = value instanceof JSONObject;
            Node node = new Node(getContext(), prefix, isObject ? "{" : "[", isObject ? "}" : "]", depth);
            if (isObject) {
                JSONObject object = (JSONObject) value;
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    // opt does not throw for a listed key; each child is one level deeper, adding
                    // 24 pixels of left indent.
                    node.children.addView(createView(k, object.opt(k), depth + 1));
                }
            } else {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    node.children.addView(createView(null, array.opt(i), depth + 1));
                }
            }
            // Added after the recursive calls have added its descendants, which is why mNodes
            // lists nested nodes first.
            mNodes.add(node);
            return node;
        }
        TextView textView = createText(depth);
        // Only strings get quotes; numbers, booleans and JSONObject.NULL go through
        // String.valueOf, so a JSON null shows as null.
        String text = value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
        textView.setText(prefix + text);
        // A keyed scalar colours the whole line, value included, with the key colour; array
        // elements and a non-JSON root use the value colour.
        textView.setTextColor(key == null ? COLOR_VALUE : COLOR_KEY);
        return textView;
    }

    private TextView createText(int depth) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Left padding is depth times 24 pixels, with 2 above and below; depth 2 indents by 48.
        textView.setPadding(depth * 24, 2, 0, 2);
        return textView;
    }

    /**
     * 对象或数组节点：标题行 + 子节点容器 + 结束括号
     */
    private class Node extends LinearLayout {
        /**
         * Filled by the outer createView after construction, which is why it is not private.
         */
        final LinearLayout children;
        private final TextView header;
        private final TextView footer;
        private final String prefix;
        private final String open;
        private final String close;
        private boolean expanded;

        Node(Context context, String prefix, String open, String close, int depth) {
            super(context);
            setOrientation(VERTICAL);
            this.prefix = prefix;
            this.open = open;
            this.close = close;
            header = createText(depth);
            header.setTextColor(COLOR_BRACKET);
            children = new LinearLayout(context);
            children.setOrientation(VERTICAL);
            footer = createText(depth);
            footer.setTextColor(COLOR_BRACKET);
            // The footer text is fixed; only its visibility follows the expanded state.
            footer.setText(close);
            addView(header);
            addView(children);
            addView(footer);
            // Only the header toggles the node; scalar lines have no click handling, and nested
            // containers toggle through their own headers.
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpanded(!expanded);
                }
            });
            // Sets the collapsed header text right away, so the header is never blank before the
            // first toggle.
            setExpanded(false);
        }

        void setExpanded(boolean expanded) {
            this.expanded = expanded;
            // Example: key a holding an object shows "a" : { ... } on one line when collapsed, and
            // "a" : { with a separate closing line when expanded.
            header.setText(prefix + (expanded ? open : open + " ... " + close));
            children.setVisibility(expanded ? VISIBLE : GONE);
            footer.setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
