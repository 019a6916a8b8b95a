/*
 * Arranges TagViews, one per TagItem, in rows that wrap when the next item would overflow the
 * width, and tracks which items are selected. init must supply the config and listener before
 * setTags. setTags then rebuilds all children and recounts the selected items. onMeasure first
 * sizes each child (a fixed column width in GRID mode, the size provider otherwise), then replays
 * the wrapping to find its own size, and onLayout places the children with the same wrap rule. One
 * shared click listener changes selection according to the config's single- or multi-choice mode
 * and reports through OnTagSelectListener.
 */
package com.norrotia.course.widget.tagwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

public class TagLayoutView extends LinearLayout {
    private List<TagItem> tags;
    private TagLayoutConfig config;
    /**
     * Number of selected items. rebuildTags resets it and clicks keep it updated, but only
     * multi-choice mode compares it with the limit.
     */
    private int selectedCount;
    private final Context context;
    /**
     * A single instance shared by all children; it finds the clicked item through the view's tag.
     */
    private final TagClickListener clickListener = new TagClickListener();
    private OnTagSelectListener selectListener;


    public TagLayoutView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int currentX = paddingLeft;
        int currentY = paddingTop;
        int currentLineMaxHeight = 0;
        // Right edge a child may reach, measured from this view's left side. Left padding is not
        // subtracted because currentX already starts at paddingLeft.
        int maxWidth  = r - l  -  paddingRight;
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A GONE child is skipped without moving the cursor or affecting the row height.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // A child that would cross the right edge starts a new row. The cursor returns to the
            // left padding and moves down by the tallest child of the finished row plus the
            // vertical spacing.
            if (currentX + childWidth > maxWidth) {
                currentX = paddingLeft;
                currentY += currentLineMaxHeight + config.getVerticalSpacing();
                // The new row's height starts from this child alone.
                currentLineMaxHeight = childHeight;
            } else {
                currentLineMaxHeight = Math.max(currentLineMaxHeight, childHeight);
            }
            child.layout(currentX, currentY, currentX + childWidth, currentY + childHeight);
            // Spacing follows every child, including the last on a row, where it only feeds the
            // overflow test for the next child.
            currentX += childWidth + config.getHorizontalSpacing();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // 找来所有的TagWidgetView，让他们去Measure
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int childWidth;
            int childHeight;
            if (config.getLayoutType() == TagLayoutConfig.LayoutType.GRID) {
                // Splits the width left after padding and the columnCount - 1 gaps evenly and
                // drops the remainder. For example, width 1000, spacing 20, four columns and no
                // padding give (1000 - 60) / 4 = 235 per item.
                childWidth = (widthSpecSize - config.getHorizontalSpacing() * (config.getColumnCount()- 1) - getPaddingLeft() - getPaddingRight()) / config.getColumnCount();
                // 下面判断宽度是算一个长方形还是算一个正方形
                if(config.getShowModel() == TagLayoutConfig.ShowModel.CIRCLE){
                    // Circles get a height equal to their width, so the drawn circle fits the
                    // square cell.
                    childHeight = childWidth;
                }else{
                    // The provider sees the parent's full height size, not reduced by padding.
                    childHeight = config.getSizeProvider().getHeight((TagItem) child.getTag(), heightSpecSize);
                }

            } else {
                // The width offered to the provider excludes this view's horizontal padding; the
                // height is the parent spec size unchanged.
                childWidth = config.getSizeProvider().getWidth((TagItem) child.getTag(), widthSpecSize - getPaddingLeft() - getPaddingRight());
                childHeight = config.getSizeProvider().getHeight((TagItem) child.getTag(), heightSpecSize);
            }

            // getChildMeasureSpec turns a positive size into an exact spec, and WRAP_CONTENT into
            // a limit of at most the parent's size when the parent is bounded. No padding is
            // passed here.
            child.measure(LinearLayout.getChildMeasureSpec(widthMeasureSpec, 0, childWidth),
                    LinearLayout.getChildMeasureSpec(heightMeasureSpec, 0, childHeight));

        }

        // 按换行规则计算自身的宽高
        int countWidth = 0;
        int countHeight = 0;
        int currentWidth = 0;
        int currentHeight = 0;
        // Counts rows. It stays 1 when everything fits on one row, which decides whether the view
        // wraps its width or takes the full spec width.
        int specifiedLines = 1;

        for(int i = 0; i<childCount; i++){
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if(child.getVisibility() != View.GONE){
                // Same wrap test as onLayout, against the width inside padding. With 300
                // available, 100-wide items and spacing 10, the third item sees 220 + 100 > 300
                // and opens a second row.
                if(currentWidth + childWidth > widthSpecSize - getPaddingLeft() - getPaddingRight()){
                    countHeight += currentHeight + config.getVerticalSpacing();
                    currentWidth = childWidth;
                    currentHeight = childHeight;
                    specifiedLines++;
                }else{
                    currentWidth += childWidth;
                    currentHeight = Math.max(currentHeight, childHeight);
                }
                // Spacing is added after every visible child, so a single-row width includes one
                // trailing spacing.
                currentWidth += config.getHorizontalSpacing();
            }
        }
        // The last row's height is added here, because a row's height is only summed when the next
        // row starts.
        countHeight += currentHeight;
        countHeight += this.getPaddingTop() + this.getPaddingBottom();
        if(specifiedLines == 1){
            countWidth = currentWidth + getPaddingLeft() + getPaddingRight();
        }else{
            countWidth = widthSpecSize;
        }
        // An exact spec overrides the computed size whether it is larger or smaller.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            countWidth = widthSpecSize;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            countHeight = heightSpecSize;
        }

        setMeasuredDimension(countWidth, countHeight);
    }

    private final class TagClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Each child carries its TagItem as its tag, set in addTag. Disabled items ignore
            // clicks entirely.
            TagItem item = (TagItem) v.getTag();
            if (item.isEnabled()) {
                if(!config.isMultiChoice()){
                    // 单选
                    for (int i = 0; i < getChildCount(); i++) {
                        if(getChildCount()>i){
                            TagItem tagItem = (TagItem) (getChildAt(i))
                                    .getTag();
                            if (tagItem.isSelected()) {
                                tagItem.setSelected(false);
                                getChildAt(i).invalidate();
                                break;
                            }
                        }
                    }
                    item.setSelected(true);
                    selectedCount = 1;
                }else{
                    // 多选
                    if (item.isSelected()) {
                        item.setSelected(false);
                        selectedCount--;
                    } else if(selectedCount < config.getMaxChoiceNum()){
                        item.setSelected(true);
                        selectedCount++;
                    } else {
                        if (selectListener != null) {
                            selectListener.onMaxChoiceExceeded();
                        }
                        return;
                    }
                }
                // Also called for deselects, so the listener must read item.isSelected() to tell
                // the two apart.
                if (selectListener != null) {
                    selectListener.onTagChecked(v, item);
                }
                v.invalidate();
            }
        }
    }

    /**
     * A null config is replaced by a default one built from this view's context. A null listener
     * just means callbacks are skipped. Returns this for chaining.
     */
    public TagLayoutView init(TagLayoutConfig config, OnTagSelectListener selectListener) {
        this.config = config;

        if (this.config == null) {
            this.config = new TagLayoutConfig(context);
        }
        this.selectListener = selectListener;
        return this;
    }

    public TagLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public TagLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * A null or empty list returns before the config check and leaves the current children in
     * place.
     */
    public void setTags(List<TagItem> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }
        if (config == null) {
            throw new IllegalStateException("must invoke initOnCreate() before this invoke method");
        }
        this.tags = tags;
        rebuildTags();
    }

    private void rebuildTags() {
        // Children and count are cleared first, so items already selected in the new list are
        // counted afresh in addTag.
        this.removeAllViews();;
        selectedCount = 0;
        if (tags != null) {
            for (TagItem tag : tags) {
                addTag(tag);
            }
        }
    }

    /**
     * Builds a TagView for the item with the shared config and counts the item if it is already
     * selected. Its layout params come from the provider with a max of 0, and onMeasure later
     * measures it against the real width.
     */
    private void addTag(TagItem tag) {
        TagView tagView = new TagView(context, tag, config);
        if (tag.isSelected()) {
            selectedCount++;
        }
        tagView.setTag(tag);
        tagView.setOnClickListener(clickListener);
        addView(tagView, new LinearLayout.LayoutParams(
                config.getSizeProvider().getWidth(tag, 0),
                config.getSizeProvider().getHeight(tag, 0))
        );
    }

    public interface OnTagSelectListener {
        /**
         * 选中 tag 的回调
         */
        void onTagChecked(View view, TagItem tag);

        /**
         * 当前选中的数量已经超过了规定的最大值，还有新的 tag 选中时会回调这个方法
         */
        void onMaxChoiceExceeded();
    }

}
