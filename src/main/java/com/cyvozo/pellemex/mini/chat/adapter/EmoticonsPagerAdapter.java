/*
 * Supplies ViewPager pages of emoticons, one page per inner list. instantiateItem wraps each page
 * in a centred RelativeLayout that holds either an EmptyEmoticonsView for an empty list or a grid
 * RecyclerView built by createPage. It records that inner view in pageViews, and destroyItem
 * removes it again. Tapping a grid item sends it through listener with a message type chosen by
 * the item's class, and logs an event with its alt text.
 */
package com.cyvozo.pellemex.mini.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.AbEmoticons;
import com.cyvozo.pellemex.mini.bean.EmoticonsResponseBean;
import com.cyvozo.pellemex.mini.bean.EmoticonsVirtualGoodsBean;
import com.cyvozo.pellemex.mini.chat.view.EmptyEmoticonsView;
import com.cyvozo.pellemex.mini.chatroom.listener.EmoticonSendListener;
import com.norrotia.libprotocol.common.AgentConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EmoticonsPagerAdapter<T extends AbEmoticons> extends PagerAdapter {
    public EmoticonSendListener listener;
    /**
     * One inner list per page. A null value gives zero pages.
     */
    private List<List<T>> pages;
    //缓存ItemView以便释放资源
    private List<View> pageViews = new ArrayList<>();

    public EmoticonsPagerAdapter(List<List<T>> pages, EmoticonSendListener listener) {
        this.pages = pages;
        this.listener = listener;
    }

    private void createPage(Context context, RecyclerView dataListView, List<? extends AbEmoticons> dataList, int position) {
        // Page 0 uses the plain item layout with 8 grid columns. Later pages use the dynamic
        // layout with 6 columns, as set on the grid below.
        int layoutId = position == 0 ? R.layout.mini_lesson_item_recyclerview_emoticons : R.layout.mini_lesson_item_recyclerview_emoticons_dynamic;
        BaseQuickAdapter adapter = new QuickReplyEmoticonsAdapter<>(layoutId, dataList);
        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            // Ignores a click position past the end of the list.
            if (position1 < dataList.size()) {
                AbEmoticons item = dataList.get(position1);
                String altStr = "";
                if (item instanceof EmoticonsResponseBean.EmoticonsBean) {
                    EmoticonsResponseBean.EmoticonsBean emoticonsBean = (EmoticonsResponseBean.EmoticonsBean) item;
                    altStr = emoticonsBean.getAlt();
                    if (listener != null) {
                        // Plain emoticons send their content with no attachment. The ids become
                        // strings by concatenation.
                        listener.onSend(emoticonsBean.getContent(), null, "CHAT_EMOTICON", "" + emoticonsBean.getId(), "" + emoticonsBean.getSeriesId(), emoticonsBean.getAlt());
                    }
                } else if (item instanceof EmoticonsVirtualGoodsBean.EmoticonsDTO) {
                    EmoticonsVirtualGoodsBean.EmoticonsDTO emoticonsBean = (EmoticonsVirtualGoodsBean.EmoticonsDTO) item;
                    altStr = emoticonsBean.getAlt();
                    //动态加载表情
                    if (listener != null) {
                        // Builds a JSON attachment carrying the preview image URL, with width and
                        // height fixed at 0. Locale.US keeps %d in ASCII digits.
                        String attachment = String.format(Locale.US, "{\"img_url\":\"%s\",\"img_size\":{\"width\":%d,\"height\":%d}}", emoticonsBean.getPreviewImg(), 0, 0);
                        listener.onSend(emoticonsBean.getContent(), attachment, "CHAT_OPERATION_EMOTICON", "" + emoticonsBean.getId(), "" + emoticonsBean.getSeriesId(), emoticonsBean.getAlt());
                    }
                }
                // The event is logged for every in-range click. The alt text is empty when the
                // item is neither known type.
                HashMap<String, String> pro = new HashMap<>();
                pro.put("msg", altStr);
                AgentConstant.onEventForLesson("ktbqsd", pro);
            }
        });
        dataListView.setLayoutManager(new GridLayoutManager(context, position == 0 ? 8 : 6));
        dataListView.setAdapter(adapter);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page, then drops its first child, the view added in instantiateItem, from
        // pageViews. Errors are printed and ignored.
        container.removeView((View) object);
        try {
            if (!pageViews.isEmpty() && object instanceof ViewGroup) {
                View v = ((ViewGroup) object).getChildAt(0);
                if (v != null) {
                    pageViews.remove(v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Positions outside pages fall through to the PagerAdapter default.
        if (pages != null && position < pages.size()) {
            List<T> item = pages.get(position);
            Context context = container.getContext();
            RelativeLayout layout = new RelativeLayout(context);
            RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            wlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (item.isEmpty()) {
                EmptyEmoticonsView emptyEmoticonsView = new EmptyEmoticonsView(context);
                layout.addView(emptyEmoticonsView, wlp);
                pageViews.add(emptyEmoticonsView);
            } else {
                RecyclerView dateList = new RecyclerView(context);
                createPage(context, dateList, item, position);
                layout.addView(dateList, wlp);
                pageViews.add(dateList);
            }
            // The RelativeLayout is both added to the container and returned, so isViewFromObject
            // can compare by identity.
            container.addView(layout);
            return layout;
        }
        return super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
