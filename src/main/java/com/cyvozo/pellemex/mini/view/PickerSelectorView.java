/*
 * Displays a name picker: a vertical list of names that scrolls on its own and stops on a chosen
 * "lucky" name, with an SVGA animation on a controller view above it. Construction inflates the
 * layout, looks up the child views and sets up the list. The list consumes every touch, and a
 * scroll listener enlarges the rows near its vertical centre. show and fillAdapter build the row
 * array, place the lucky name at index pos and store a target index in scrollPosition. startScroll
 * then smooth-scrolls to that index. reset and onDetachedFromWindow clear the names field and stop
 * the animation, and onAttachedToWindow registers the scroll listener again.
 */
package com.cyvozo.pellemex.mini.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.adapter.PickerScrollAdapter;
import com.cyvozo.pellemex.mini.adapter.PickerSpeedLinearManger;
import com.norrotia.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public class PickerSelectorView extends ConstraintLayout {

    private ConstraintLayout layPicker;
    private TextView titleView;
    private FrameLayout lineLayout;
    private RecyclerView pickerRecycler;
    /**
     * Set in initViews to play once and keep its last frame after stopping, so the start frame
     * stays visible while the list scrolls.
     */
    private SVGAImageView controllerView;

    /**
     * Created on the first call to prepareSvgaLoader and reused by every later decode.
     */
    private SVGAParser svgaLoader;

    /*扫描的位置，目标位置*/
    private int scrollPosition = 0;

    /**
     * Cleared by reset and on detach, and read by updateAdapter to drop duplicate names.
     * showPicker and fillAdapter take a parameter with the same name, which hides this field
     * inside them.
     */
    private List<String> names = new ArrayList<>(8);

    /**
     * Each constructor calls init after super, so the views exist before any public method runs.
     * Field initializers such as scrollListener and random have already run by then.
     */
    public PickerSelectorView(Context context) {
        super(context);
        init(context);
    }

    public PickerSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PickerSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must run after inflation, because the findViewById lookups need the inflated children.
     */
    private void initViews() {
        layPicker = findViewById(R.id.lay_picker);
        titleView = findViewById(R.id.tv_pick_title);
        lineLayout = findViewById(R.id.lay_line);
        pickerRecycler = findViewById(R.id.rv_picker_stu);
        controllerView = findViewById(R.id.v_controller);
        controllerView.setLoops(1);
        controllerView.setClearsAfterStop(false);
    }

    /**
     * 准备SVGA动画加载类
     */
    private void prepareSvgaLoader() {
        // On later calls the loader is kept, and clearAnimation is called on the controller before
        // the next decode.
        if (svgaLoader == null) {
            svgaLoader = new SVGAParser(getContext());
        } else {
            if (controllerView != null) {
                controllerView.clearAnimation();
            }
        }
    }

    /**
     * 播放开始动画
     */
    private void playStartAnimation() {
        prepareSvgaLoader();
        // The asset decode finishes in a callback. An empty onError leaves the controller showing
        // whatever it had before.
        svgaLoader.decodeFromAssets("zm_picker_start.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                if (controllerView != null) {
                    controllerView.setImageDrawable(drawable);
                    controllerView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Decodes the same asset as playStartAnimation, but steps to percentage 1.0 (the end of the
     * animation) instead of starting from the beginning.
     */
    private void showStartFrame() {
        prepareSvgaLoader();
        svgaLoader.decodeFromAssets("zm_picker_start.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                if (controllerView != null) {
                    controllerView.setImageDrawable(drawable);
                    controllerView.stepToPercentage(1.0, true);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void stopController() {
        if (controllerView != null) {
            // Passes true as the clear flag of stopAnimation.
            controllerView.stopAnimation(true);
        }
    }

    /**
     * Hiding with GONE lets the visibility check in showPicker pass again on its next call.
     */
    @UiThread
    public void reset() {
        if (names != null) {
            names.clear();
        }
        stopController();
        setVisibility(GONE);
    }

    /**
     * 自定义组件选择器显示。
     */
    @UiThread
    public void showPicker(List<String> names) {
        // While the view is shown, a second call is ignored and the current adapter stays.
        // scrollPosition is not changed here.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        showStartFrame();
        PickerScrollAdapter pickerAdapter = new PickerScrollAdapter(names);
        pickerRecycler.setAdapter(pickerAdapter);
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (names != null) {
            names.clear();
        }
        if (pickerRecycler != null) {
            // This also removes scrollListener. onAttachedToWindow adds it back on a later attach.
            pickerRecycler.clearOnScrollListeners();
        }
        stopController();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pickerRecycler != null) {
            // Removing before adding keeps the listener registered once, because initRecycler has
            // already added it before the first attach.
            pickerRecycler.removeOnScrollListener(scrollListener);
            pickerRecycler.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Order matters: initViews needs the inflated layout, and initRecycler uses the pickerRecycler
     * that initViews looked up.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_view_picker_student, this, true);
        initViews();
        initRecycler(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecycler(Context context) {
        // 列表布局管理器
        PickerSpeedLinearManger pickerLayoutManger = new PickerSpeedLinearManger(context);
        pickerRecycler.setLayoutManager(pickerLayoutManger);
        // Returning true consumes every touch, so the user cannot drag the list. It moves only
        // through smoothScrollToPosition.
        pickerRecycler.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // 滚动事件中，更改字体与大小
        pickerRecycler.addOnScrollListener(scrollListener);
    }

    /**
     * Unlike showPicker, this does not return early when the view is already visible. It rebuilds
     * the list each time.
     */
    public void show(List<String> names, String luckyName, boolean needAnim) {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        fillAdapter(names, luckyName, needAnim);
    }

    /**
     * 开始滚动到指定位置。
     */
    @UiThread
    public void startScroll(boolean needAnim) {
        // The animation is optional, but the scroll is always requested when the list exists.
        if (needAnim) {
            playStartAnimation();
        }
        if (pickerRecycler != null) {
            // Posting defers the scroll to a later turn of the UI message loop, after an adapter
            // set just before. scrollPosition is read when the runnable runs, not when it is
            // posted.
            pickerRecycler.post(new Runnable() {
                @Override
                public void run() {
                    if (pickerRecycler != null) {
                        pickerRecycler.smoothScrollToPosition(scrollPosition);
                    }
                }
            });
        }
    }

    /**
     * An empty or null luckyName returns before the adapter or scrollPosition changes. The
     * branches lay out rows as follows: with at most one name, [name or null, lucky] and pos 1;
     * with two names, [A, lucky, B] and pos 1; with more than two, see the branches below.
     */
    private void fillAdapter(List<String> names, String luckyName, boolean needAnim) {
        if (TextUtils.isEmpty(luckyName)) {
            return;
        }
        String[] nameArrays = null;
        int pos = 0;
        int wrapCount = 10;
        int namesLength = names.size();
        if (namesLength <= 1) {
            // 当数组长度为1或者错误的时候，需要判断补全另外一个名字
            nameArrays = new String[2];
            if (names.size() > 0) {
                nameArrays[0] = names.get(0);
            }
            nameArrays[1] = luckyName;
            pos = 1;
            namesLength = 2;
        } else if (namesLength > 2) {
            // With the animation, names keep their order and pos is the lucky name's index. For
            // example, [A, B, C, D] with lucky C gives pos 2.
            if (needAnim) {
                nameArrays = new String[namesLength];
                int idx = names.indexOf(luckyName);
                int length = names.size();
                for (int i = 0; i < length; i++) {
                    nameArrays[i] = names.get(i);
                }
                // If luckyName is not in names, it is appended as the last row.
                if (idx < 0) {
                    nameArrays = Arrays.copyOf(nameArrays, length + 1);
                    nameArrays[length] = luckyName;
                    idx = length;
                    namesLength = length + 1;
                }
                pos = idx;
            } else {
                // Without the animation the list is rotated right by one and pos stays 0. For
                // example, [A, B, C] becomes [C, A, B].
                nameArrays = new String[namesLength];
                nameArrays[0] = names.get(names.size() - 1);
                int length = names.size();
                for (int i = 1; i < length; i++) {
                    nameArrays[i] = names.get(i - 1);
                }
            }
        } else {
            nameArrays = new String[3];
            try {
                nameArrays[0] = names.get(0);
                nameArrays[2] = names.get(1);
                nameArrays[1] = luckyName;
                pos = 1;
                namesLength = 3;
            }catch(Exception e) {
                e.printStackTrace();
                namesLength = 3;
            }
        }
        if (pickerRecycler != null) {
            PickerScrollAdapter pickerAdapter = new PickerScrollAdapter(Arrays.asList(nameArrays));
            pickerRecycler.setAdapter(pickerAdapter);
        }
        // Shorter lists get more passes over the rows: 10 for up to three rows, 4 for up to six,
        // and 1 beyond that.
        if (namesLength <= 3) {
            wrapCount = 10;
        } else if (namesLength <= 6) {
            wrapCount = 4;
        } else {
            wrapCount = 1;
        }
        // Only the animated path sets a new target and scrolls. For five names with lucky at index
        // 3, the target is 5 * 4 + 3 + 1 = 24.
        if (needAnim) {
            // The target index is a number of rows past the start. With one name plus the lucky
            // one, namesLength is 2, pos is 1 and wrapCount is 10, so the target is 2 * 10 + 1 + 1
            // = 22.
            scrollPosition = namesLength * wrapCount + pos + 1;
            startScroll(true);
        }
    }

    /**
     * 更新Adapter
     */
    private void updateAdapter(List<String> newList, String luckyName, int percent, boolean needAnim) {
        // 如果luckyName为空就Return
        if (TextUtils.isEmpty(luckyName)) {
            return;
        }
        if (newList != null && !newList.isEmpty()) {
            Iterator<String> iteratorI = newList.iterator();
            while (iteratorI.hasNext()) {
                if (names.contains(iteratorI.next())) {
                    iteratorI.remove();
                }
            }
        }
        List<String> copyList = new ArrayList<>();
        if (!names.isEmpty()) {
            copyList.addAll(names);
        }
        if (newList != null && !newList.isEmpty()) {
            copyList.addAll(newList);
        }

        String[] nameArrays = null;
        int pos = 0;
        int wrapCount = 10;
        int namesLength = copyList.size();
        if (copyList.contains(luckyName)) {
            copyList.remove(copyList.lastIndexOf(luckyName));
            namesLength = copyList.size();
        }
        // With a single remaining name this gives [name, lucky]; with none it gives [null, lucky].
        // In both cases pos is 1.
        if (namesLength <= 1) {
            // 当数组长度为1或者错误的时候，需要判断补全另外一个名字
            nameArrays = new String[2];
            if (copyList.size() > 0) {
                nameArrays[0] = copyList.get(0);
            }
            nameArrays[1] = luckyName;
            pos = 1;
            namesLength = 2;
        } else if (namesLength > 2) {
            nameArrays = new String[namesLength];
            // luckyidx becomes random.nextInt(namesLength - 1). The modulo by namesLength leaves
            // that value unchanged, so the lucky slot falls in 0..namesLength-2. The loop fills
            // each other slot with a name removed from copyList at a random index.
            int luckyidx = Math.max(namesLength - 1, 0);
            int min = 0; // 最小值
            try {
                luckyidx = random.nextInt(luckyidx) % (luckyidx - min + 1) + min;
                for (int i = 0; i < namesLength; i++) {
                    if (luckyidx != i) {
                        int length = copyList.size();
                        nameArrays[i] = copyList.remove(random.nextInt(length) % (length + min + 1) + min);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Written after the try block, so the lucky name lands in its slot even if the loop
            // threw partway through.
            nameArrays[luckyidx] = luckyName;
            pos = luckyidx;
        } else {
            nameArrays = new String[3];
            try {
                nameArrays[0] = copyList.get(0);
                nameArrays[2] = copyList.get(1);
                nameArrays[1] = luckyName;
                pos = 1;
                namesLength = 3;
            }catch(Exception e) {
                e.printStackTrace();
                namesLength = 3;
            }
        }
        PickerScrollAdapter pickerAdapter = new PickerScrollAdapter(Arrays.asList(nameArrays));
        pickerRecycler.setAdapter(pickerAdapter);
        int count;
        // count sets the number of extra passes: 26, 12 or 7 by list length. For 5 rows with pos
        // 2, the target is 5 * (12 + 1) + 2 + 1 = 68.
        if (namesLength <= 3) {
            count = 26;
        } else if (namesLength <= 6) {
            count = 12;
        } else {
            count = 7;
        }
        scrollPosition = namesLength * (count + 1) + pos + 1;
        // The scroll always runs here. needAnim only decides whether the start animation plays.
        startScroll(needAnim);
    }

    /**
     * Each row is cast to RelativeLayout, and a row is styled only when its first child is a
     * TextView.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Selected rows are opaque white and larger. Unselected rows use the same white with lower
        // alpha and a smaller size.
        int colorSelected = Color.parseColor("#FFFFFFFF");
        int colorUnselected = Color.parseColor("#4DFFFFFF");
        int sizeSelected = ScreenUtils.dpToPx(13f);
        int sizeUnselected = ScreenUtils.dpToPx(10f);

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            int count = recyclerView.getChildCount();
            // 最大的高度值
            int maxItemHeight = recyclerView.getHeight();
            RelativeLayout childView;
            TextView drawView;
            for (int i = 0; i < count; i++) {
                childView = (RelativeLayout) recyclerView.getChildAt(i);
                if (childView == null) {
                    continue;
                }
                if (childView.getChildCount() < 1) {
                    continue;
                }
                // 先确定显示的大小
                float ratio = 0;
                boolean shouldSelected = false;
                // 相当于Y轴的高度值
                int top = childView.getTop();
                int bottom = childView.getBottom();
                int anotherValue = maxItemHeight - bottom;
                if (top >= 0 && anotherValue >= 0) {
                    int min = Math.min(top, anotherValue);
                    int max = Math.max(top, anotherValue);
                    // The ratio nears 1 as the row nears the centre. For example, with height 300
                    // and a row from 100 to 140, the gaps are 100 and 160, giving 0.625, so the
                    // row is selected. A row from 10 to 50 gives 10 / 250 = 0.04, so it is not.
                    // Two zero gaps give NaN, which fails the comparison below.
                    ratio = min * 1.0f / max;
                }
                View firstChild = childView.getChildAt(0);
                if (!(firstChild instanceof TextView)) {
                    continue;
                }
                drawView = (TextView) firstChild;
                shouldSelected = ratio > 0.3333333333333333f;
                // 当前视图处于Y轴的比较center位置
                drawView.setTextColor(shouldSelected ? colorSelected : colorUnselected);
                drawView.setTextSize(TypedValue.COMPLEX_UNIT_PX, shouldSelected ? sizeSelected : sizeUnselected);
            }
        }
    };

    /**
     * Used by updateAdapter. fillRandom creates its own local Random instead.
     */
    private Random random = new Random();

    /**
     * The last entry of dataNames goes to a random index in 0..total-2, and every other slot takes
     * a randomly removed name, so dataNames is emptied. nextInt needs a positive bound, so total
     * must be at least 2.
     */
    private void fillRandom(List<String> dataNames, int position) {
        // 末位的人员放到随机产生的目标下标，其余人员随机填补剩余的位置
        int total = dataNames.size();
        int targetIdx = total - 1, min = 0;
        Random random = new Random();
        targetIdx = (random.nextInt(targetIdx) % (targetIdx - min + 1) + min); // 最小值
        String[] nameArrays = new String[total];
        nameArrays[targetIdx] = dataNames.remove(total - 1);
        for (int i = 0; i < total; i++) {
            if (targetIdx != i) {
                int length = dataNames.size();
                nameArrays[i] = dataNames.remove(random.nextInt(length) % (length - min + 1) + min);
            }
        }
        PickerScrollAdapter pickerAdapter = new PickerScrollAdapter(new ArrayList<>(Arrays.asList(nameArrays)));
        pickerRecycler.setAdapter(pickerAdapter);
        // Only sets the target; a separate startScroll call is needed to move the list. For
        // example, position 2, total 4 and targetIdx 1 give 3 * 4 + 1 + 1 = 14.
        scrollPosition = (position + 1) * total + targetIdx + 1;
    }

}
