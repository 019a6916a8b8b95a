/*
 * Flow layout that places its children left to right in rows and moves a child to a new row when
 * it no longer fits the measured width. onMeasure measures every child without limits, groups the
 * children into rows stored in sizeList and uses the tallest child as one shared row height.
 * onLayout reads those rows, so it depends on the measure pass that ran before it. Rows are either
 * left-aligned or centred, and singleLine keeps only the first row.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.norrotia.ubase.R;

import java.util.ArrayList;
import java.util.List;

public class WordWrapView extends ViewGroup {
    private static final int PADDING_VERTICAL = 10;
    private static final int PADDING_HOR = 10;
    /**
     * Horizontal gap in pixels, used before the first child, between children and in the wrap
     * test; 20 unless the horizontal_margin attribute sets it.
     */
    private int TEXT_MARGIN_HOR = 20;
    /**
     * Vertical gap in pixels above the first row and below each row; 20 unless the vertical_margin
     * attribute sets it.
     */
    private int TEXT_MARGIN_VERTICAL = 20;
    private static final int ALIGN_LEFT = 0; //左对齐
    private static final int ALIGN_CENTER = 1;//居中对齐
    private int lineHeight;
    //中心对称式和左对齐
    private int alignStyle = ALIGN_LEFT;
    private int num = 0;
    int actualWidth;
    boolean singleLine = false;
    /**
     * One inner list per row, in child order; every onMeasure clears and rebuilds it, and only
     * onLayout reads it.
     */
    private List<List<ChildViewSize>> sizeList = new ArrayList<>();

    /**
     * Measured size of one child plus its position in getChildAt order, which onLayout uses to
     * find the view again.
     */
    class ChildViewSize {
        int width;
        int height;
        int index;

        public ChildViewSize(int width, int height, int index) {
            this.width = width;
            this.height = height;
            this.index = index;
        }

        public int getHeight() {
            return height;
        }

        public int getIndex() {
            return index;
        }

        public int getWidth() {
            return width;
        }
    }


    /**
     * Without attributes the defaults stay: left alignment, wrapping on and 20-pixel gaps.
     */
    public WordWrapView(Context context) {
        super(context);

    }

    /**
     * Reads the WordWrapView attributes into the fields; a null attribute set leaves every field
     * at its default.
     */
    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WordWrapView);
        singleLine = array.getBoolean(R.styleable.WordWrapView_singleLine, false);
        alignStyle = array.getInt(R.styleable.WordWrapView_align_style, ALIGN_LEFT);
        TEXT_MARGIN_HOR = array.getDimensionPixelSize(R.styleable.WordWrapView_horizontal_margin, 20);
        TEXT_MARGIN_VERTICAL = array.getDimensionPixelSize(R.styleable.WordWrapView_vertical_margin, 20);
        Log.i("hello", "完毕:" + TEXT_MARGIN_VERTICAL + " hori:" + TEXT_MARGIN_VERTICAL);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //通过这个获取属性
        handleTypedArray(context, attrs);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleTypedArray(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //摆放元素的位置
        int leftNow = 0;
        int topNow = TEXT_MARGIN_VERTICAL;
        int widthGapScreen = 0;//除去控件所占的空间剩余的长度
        int paddingHorize = 0; //居中对称时，左右各空出的间距
        for (int j = 0; j < sizeList.size(); j++) { //遍历每一行
            int childWidthContent = 0;    //这一行中所有控件宽度之和
            for (int i = 0; i < sizeList.get(j).size(); i++) {
                childWidthContent += sizeList.get(j).get(i).getWidth();
            }
            //除去控件所占的空间剩余的长度
            widthGapScreen = actualWidth - childWidthContent;
            // Example with actualWidth 300, gap 20 and a row of two 100-pixel children: 100 pixels
            // are left, three gaps take 60, and half of the remaining 40 gives paddingHorize 20,
            // so a centred row starts at 40 and ends at 260, leaving 40 on the right.
            paddingHorize = (widthGapScreen - ((sizeList.get(j).size() + 1) * TEXT_MARGIN_HOR)) / 2;
            leftNow = TEXT_MARGIN_HOR;
            // Any other value keeps rows starting at TEXT_MARGIN_HOR.
            if (alignStyle == ALIGN_CENTER) {
                leftNow += paddingHorize;
            }
            for (int k = 0; k < sizeList.get(j).size(); k++) {
                ChildViewSize nowLayoutInfo = sizeList.get(j).get(k);
                View nowLayoutView = getChildAt(nowLayoutInfo.getIndex());
                // Each child gets its own recorded width and height, not the shared lineHeight, so
                // shorter children sit at the top of their row.
                nowLayoutView.layout(leftNow, topNow, leftNow + nowLayoutInfo.getWidth(), topNow + nowLayoutInfo.getHeight());
                leftNow += nowLayoutInfo.getWidth() + TEXT_MARGIN_HOR;
            }
            // Every row advances by the same lineHeight, which is the height of the tallest child
            // measured.
            topNow += lineHeight + TEXT_MARGIN_VERTICAL;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without the clear, rows from earlier measure passes would add up and be laid out again.
        sizeList.clear(); //清除之前可能传进来的sizeList
        lineHeight = 0;
        //测量方法 测量每一个元素，测量控件的宽和高,第一个参数宽建议测量模式和大小的标志值，第二个参数同理
        actualWidth = MeasureSpec.getSize(widthMeasureSpec);  //getSize是测量实际的値
        int childCount = getChildCount();
        int actualHeight = 0;
        int totalWidth = 0;    //当前这一个流布局ViewGroup实际所需的总宽度(同一行中)
        List<ChildViewSize> sizes = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            //遍历出每一个控件
            View childView = getChildAt(i);
            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its preferred size and
            // its layout params are not consulted.
            childView.measure(0, 0); //不限制大小地测量子控件
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            lineHeight = Math.max(lineHeight, childHeight);
            // Each child adds its width plus one gap; the doubled plus is only a unary plus.
            totalWidth += childWidth + +TEXT_MARGIN_HOR;   //目前的一整行宽度
            sizes.add(new ChildViewSize(childWidth, childHeight, i)); //生成一个这个小控件的size info对应的索引也存进去
            // A row fits while the sum stays within actualWidth minus one gap. With width 300, gap
            // 20 and three 100-pixel children, the third child brings the sum to 360, above 280,
            // so children 0 and 1 form a row and child 2 starts the next row with totalWidth 120.
            if (totalWidth > actualWidth - TEXT_MARGIN_HOR) {
                //这一行的宽度超出了实际宽度，需要把最后一个控件干掉，换到下一行
                sizes.remove(sizes.size() - 1);  //去除那个超出的项
                List<ChildViewSize> newArrayLists = new ArrayList<>();  //这个Lists表示每一行
                // A copy is stored because sizes is cleared and reused next; storing sizes itself
                // would empty the saved row.
                newArrayLists.addAll(sizes);    //防止指针问题报错
                // The row is empty when a single child is wider than the limit on its own; that
                // child then gets a row to itself.
                if (newArrayLists.size() > 0) {
                    sizeList.add(newArrayLists);
                }
                //把一行的全部子View的部分属性加入到这个List中
                sizes.clear(); //清空
                //把最后一个控件加入到新一行
                sizes.add(new ChildViewSize(childWidth, childHeight, i));
                totalWidth = childWidth + TEXT_MARGIN_HOR;
                // A wrap on the last child must still store the new row, because the else-if
                // branch below is skipped.
                if (i == childCount - 1) {
                    //表明这是最后一行
                    sizeList.add(sizes);
                }
                // In single-line mode the loop ends at the first wrap and keeps only the first
                // row; if that row was empty because the first child alone overflowed, the row
                // holding that child is kept instead.
                if (singleLine) {
                    if (sizeList.isEmpty()) {
                        sizeList.add(sizes);
                    }
                    break;
                }
            } else if (i == childCount - 1) {
                //最后一个普通状态,不需要换行
                List<ChildViewSize> newArrayList = new ArrayList<>();
                newArrayList.addAll(sizes);
                sizeList.add(newArrayList);  //将其加入这个行的集合
            }
        }
        // Height is one lineHeight plus one gap per row, plus the top gap: two rows of 40 with gap
        // 20 give 2*40 + 2*20 + 20 = 140, and with no children it is just the gap.
        actualHeight = sizeList.size() * lineHeight + TEXT_MARGIN_VERTICAL * sizeList.size() + TEXT_MARGIN_VERTICAL;
        setMeasuredDimension(actualWidth, actualHeight);
    }
}
