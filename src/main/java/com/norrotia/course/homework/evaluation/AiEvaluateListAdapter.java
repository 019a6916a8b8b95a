/*
 * Feeds a RecyclerView a date-grouped list of AI evaluation entries and inserts a made-up header
 * row before the first entry of each distinct time string. addData and replaceData build one flat
 * beans list, plus a times list of the dates that already have a header. getItemViewType reads
 * each bean's adapter type; onCreateViewHolder uses that type to pick a header or item layout, and
 * onBindViewHolder fills the matching holder. Item rows pass submit and course taps to an optional
 * listener. renderTag and its two helpers draw a coloured, bordered tag into a TextView.
 */
package com.norrotia.course.homework.evaluation;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.course.R;
import com.norrotia.course.homework.evaluation.bean.ResponseExamInfoPage;
import com.norrotia.course.util.CourseViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class AiEvaluateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter type set on header beans. onCreateViewHolder builds an item holder for every other
     * value.
     */
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_ITEM = 2;
    /**
     * Header beans and real entries share this list in display order, so every RecyclerView
     * position indexes one of either kind.
     */
    private List<ResponseExamInfoPage.ListBean> beans = new ArrayList<>();
    /**
     * Time strings that already have a header in beans. Every method that clears or fills beans
     * keeps this list in step with it.
     */
    private List<String> times = new ArrayList<>();

    /**
     * Clears both lists so that headers are rebuilt for the new data. addData then issues the full
     * refresh.
     */
    public void replaceData(List<ResponseExamInfoPage.ListBean> newList) {
        if (beans != null && !beans.isEmpty()) {
            beans.clear();
        }
        if (times != null && !times.isEmpty()) {
            times.clear();
        }
        addData(newList);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The default type is used only when the list or the bean at this position is null. Any
        // non-null bean supplies its own type.
        int defaultType = super.getItemViewType(position);
        if (beans != null) {
            ResponseExamInfoPage.ListBean bean = beans.get(position);
            if (bean != null) {
                return bean.getRecyclerAdapterType();
            }
        }
        return defaultType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        if (position >= beans.size()) {
            return;
        }
        ResponseExamInfoPage.ListBean bean = beans.get(position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.bind(bean);
            // The first row, when it is a header, gets an 8dp top margin. Headers elsewhere get
            // back the margin captured when their holder was created. This reset is needed because
            // holders are recycled: a holder once bound at position 0 would otherwise keep 8dp.
            if (position == 0) {
                int viewType = getItemViewType(position);
                if (viewType == VIEW_TYPE_HEADER) {
                    if (headerHolder.rootLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerHolder.rootLayout.getLayoutParams();
                        params.topMargin = ScreenUtils.dp2px(8.0F);
                        headerHolder.rootLayout.setLayoutParams(params);
                    }
                }
            } else if (headerHolder.rootLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerHolder.rootLayout.getLayoutParams();
                params.topMargin = headerHolder.defaultTopMargin;
                headerHolder.rootLayout.setLayoutParams(params);
            }
        } else if (holder instanceof AiEvaluationViewHolder) {
            AiEvaluationViewHolder mViewHolder = ((AiEvaluationViewHolder) holder);
            // Days left before the deadline. Null hides the tip and leaves submit enabled.
            Integer expireDay = bean.getExpireDay();

            int status = bean.getExamInfoStatus();
            // Status 3 counts as finished: the tip is hidden, submit stays enabled and reads
            // "查看报告" (view report), and the percentage replaces the icon below.
            if (status == 3) {
                mViewHolder.tvTip.setVisibility(View.INVISIBLE);
                mViewHolder.tvSubmit.setEnabled(true);
                mViewHolder.tvSubmit.setText("查看报告");
            } else {
                mViewHolder.tvTip.setVisibility(expireDay != null ? View.VISIBLE : View.INVISIBLE);
                // When expireDay is null, tvTip is hidden and its text and background are
                // not set here.
                if (expireDay != null) {
                    mViewHolder.tvTip.setBackgroundResource(expireDay < 0 ? R.drawable.dp_ai_shape_gray_tip : R.drawable.dp_ai_shape_red_tip);
                    // The tip text depends on days left. For example, -2 gives "已截止" on the gray
                    // shape, 0 gives "今天截止", 1 gives "明天截止", and 5 gives "5天后截止" on the red shape.
                    mViewHolder.tvTip.setText(expireDay < 0 ? "已截止" : expireDay == 0 ? "今天截止" : expireDay == 1 ? "明天截止" : String.format(Locale.CHINESE, "%d天后截止", expireDay));
                }
                // A negative expireDay disables submit and labels it "已截止". Null, or zero and
                // above, gives the enabled "去测试".
                mViewHolder.tvSubmit.setEnabled(expireDay == null || expireDay >= 0);
                mViewHolder.tvSubmit.setText(expireDay == null || expireDay >= 0 ? "去测试" : "已截止");
            }

            mViewHolder.ivEvaluated.setVisibility(status == 3 ? View.GONE : View.VISIBLE);
            mViewHolder.ivEvaluatePercent.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
            // Grasp below zero shows as 0, so -1 renders "0%" and 85 renders "85%". The text is
            // set even while the view is hidden.
            mViewHolder.ivEvaluatePercent.setText(String.format(Locale.CHINESE, "%d%%", bean.getGrasp() < 0 ? 0 : bean.getGrasp()));
            mViewHolder.ivEvaluateStatus.setText(status == 3 ? "掌握" : "待测评");

            String examInfoName = bean.getExamInfoName();
            // An empty title, teacher name or date clears the view's text.
            if (!TextUtils.isEmpty(examInfoName)) {
                mViewHolder.tvEvaluateTitle.setText(examInfoName);
            } else {
                mViewHolder.tvEvaluateTitle.setText("");
            }

            String teacherName = bean.getTeacherName();
            if (!TextUtils.isEmpty(teacherName)) {
                mViewHolder.tvEvaluateStart.setText(String.format("出卷老师：%s", teacherName));
            } else {
                mViewHolder.tvEvaluateStart.setText("");
            }

            String endTime;
            // Finished entries show the correction date as a completion time. Others show the exam
            // date as a deadline and append "(今天)" or "(明天)" only when expireDay is 0 or 1; for
            // example, expireDay 1 gives "截止时间：<date> (明天)". An empty formatted date clears the
            // text.
            if (status == 3) {
                endTime = TimeFormatUtils.formatDate(bean.getCorrentDate());
                if (!TextUtils.isEmpty(endTime)) {
                    mViewHolder.tvEvaluateDeadline.setText(String.format("完成时间：%s", endTime));
                } else {
                    mViewHolder.tvEvaluateDeadline.setText("");
                }
            } else {
                endTime = TimeFormatUtils.formatDate(bean.getExamDate());
                if (!TextUtils.isEmpty(endTime) && expireDay != null && expireDay >= 0 && expireDay <= 1) {
                    mViewHolder.tvEvaluateDeadline.setText(String.format("截止时间：%s (%s)", endTime, expireDay == 0 ? "今天" : "明天"));
                } else if (!TextUtils.isEmpty(endTime)) {
                    mViewHolder.tvEvaluateDeadline.setText(String.format("截止时间：%s", endTime));
                } else {
                    mViewHolder.tvEvaluateDeadline.setText("");
                }
            }

            CourseViewUtils.setLabeledTagsText(mViewHolder.tvCourse, bean.getCourseTitle(), bean.getSubject(), bean.getCourseLevel());
            mViewHolder.tvNew.setVisibility(bean.isAiNew() ? View.VISIBLE : View.GONE);
            // Listeners are reattached on every bind, so each click reports the bean now held by
            // this row. The listener field is read at click time, so a later setListener still
            // takes effect, and a null listener makes clicks do nothing.
            mViewHolder.tvSubmit.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onSubmitClick(bean);
                }
            });
            mViewHolder.clIntoCourse.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onCourseClick(bean);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_HEADER) {
            View view = inflater.inflate(R.layout.item_ai_evaluate_list_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_ai_evaluate_list, parent, false);
            return new AiEvaluationViewHolder(view);
        }
    }

    /**
     * Appends beans in order and skips null ones. Before each bean whose time is not yet in times,
     * it adds a header bean that carries only that time and VIEW_TYPE_HEADER. Grouping therefore
     * relies on equal times arriving together: times A, A, B give header A, A, A, header B, B, and
     * a later A is appended after B with no new header. A null list still triggers the full
     * refresh.
     */
    public void addData(List<ResponseExamInfoPage.ListBean> newList) {
        if (newList != null) {
            for (ResponseExamInfoPage.ListBean bean : newList) {
                if (bean == null) {
                    continue;
                }
                String time = bean.getTime();
                if (times != null && !times.contains(time)) {
                    times.add(time);
                    ResponseExamInfoPage.ListBean headerBean = new ResponseExamInfoPage.ListBean();
                    headerBean.setTime(time);
                    headerBean.setRecyclerAdapterType(VIEW_TYPE_HEADER);
                    beans.add(headerBean);
                }
                beans.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds a header row. defaultTopMargin keeps the top margin from the inflated layout, or 0
     * when the params carry no margins, so that onBindViewHolder can restore it.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        int defaultTopMargin;

        TextView timeView;
        TextView weekView;

        /**
         * Writes the time only when it is non-empty. It then uses bold when the trimmed time
         * starts with 今, 昨, 前 or 后, as in "今天", and normal weight otherwise.
         */
        public void bind(ResponseExamInfoPage.ListBean bean) {
            String timeBeanString = bean.getTime();
            if (timeView != null) {
                if (!TextUtils.isEmpty(timeBeanString)) {
                    timeView.setText(timeBeanString);
                }
            }
            String timeText = bean.getTime();
            if (!TextUtils.isEmpty(timeText)) {
                String firstText = bean.getTime().trim().substring(0, 1);
                if ("今".equals(firstText) || "昨".equals(firstText) || "前".equals(firstText) || "后".equals(firstText)) {
                    timeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    timeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }

        private HeaderViewHolder(View v) {
            super(v);
            rootLayout = v.findViewById(R.id.ll_item_root);
            defaultTopMargin = rootLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams()).topMargin : 0;
            timeView = v.findViewById(R.id.header_time);
            weekView = v.findViewById(R.id.header_week);
        }
    }

    private OnEvaluateActionListener listener;

    public void setListener(OnEvaluateActionListener listener) {
        this.listener = listener;
    }

    public interface OnEvaluateActionListener {
        void onSubmitClick(ResponseExamInfoPage.ListBean bean);

        void onCourseClick(ResponseExamInfoPage.ListBean bean);
    }

    /**
     * Holds an item row. ButterKnife.bind fills its annotated fields at construction.
     */
    static class AiEvaluationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tip)
        TextView tvTip;//马上到期-已截止
        @BindView(R.id.iv_evaluated)
        ImageView ivEvaluated;//评测图标状态
        @BindView(R.id.iv_evaluate_percent)
        TextView ivEvaluatePercent;//掌握百分比
        @BindView(R.id.iv_evaluate_status)
        TextView ivEvaluateStatus;//状态
        @BindView(R.id.ll_evaluate_status)
        LinearLayout llEvaluateStatus;

        @BindView(R.id.tv_evaluate_title)
        TextView tvEvaluateTitle;//数学基础检测
        @BindView(R.id.tv_evaluate_start)
        TextView tvEvaluateStart;//出卷老师
        @BindView(R.id.tv_evaluate_deadline)
        TextView tvEvaluateDeadline;//截止时间

        @BindView(R.id.tv_submit)
        TextView tvSubmit;//去测试-查看报告
        @BindView(R.id.tv_course)
        TextView tvCourse;//分班/直播课:小学四年级
        @BindView(R.id.tv_evaluation_new)
        TextView tvNew;//新
        @BindView(R.id.cl_into_course)
        ConstraintLayout clIntoCourse;//进入课程

        private AiEvaluationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Empties both lists together. Refreshing the RecyclerView is left to the caller.
     */
    public void clearData() {
        if (beans != null) {
            beans.clear();
        }
        if (times != null) {
            times.clear();
        }
    }

    /**
     * Sets the text to "boldText  content" and covers boldText with an ImageSpan that paints a
     * bordered box and then boldText inside it. The box is as wide as boldText measured at 12dp
     * plus 28px, and 18dp tall. The text starts 14px in, leaving 14px on each side, so a 40px word
     * gives a 68px box.
     */
    private void renderTag(String boldText, String content, int type, TextView textView) {
        String spannableString = String.format("%s  %s", boldText, content);
        Spannable span = new SpannableString(spannableString);
        Paint paint = new Paint();
        Rect bounds = new Rect();
        int textSize = ScreenUtils.dp2px(12.0F);
        paint.setTextSize(textSize);
        paint.getTextBounds(boldText, 0, boldText.length(), bounds);

        Drawable drawable = getBorderDrawable(textView, type);
        drawable.setBounds(0, 0, bounds.width() + 28, ScreenUtils.dp2px(18.0F));
        ImageSpan imageSpan = new ImageSpan(drawable) {
            @Override
            public void draw(@NotNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NotNull Paint paint) {
                // The box is moved down by the font descent minus 1dp, measured from the span's x.
                int function = paint.getFontMetricsInt().descent - ScreenUtils.dp2px(1.0F);
                canvas.save();
                canvas.translate(x, function);
                getDrawable().draw(canvas);
                canvas.restore();

                // An ImageSpan hides the characters it covers, so the tag text is drawn here by
                // hand. It uses the same paint reset to normal weight, the tag colour and 12dp,
                // with the baseline raised 1.5dp above y.
                paint.setFakeBoldText(false);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                paint.setColor(getTagColor(textView, type));
                paint.setTextSize(ScreenUtils.dp2px(12.0F));

                float textX = x + 14;
                float textY = y - ScreenUtils.dp2px(1.5f);
                CharSequence sub = text.subSequence(start, end);
                canvas.drawText(sub.toString(), textX, textY, paint);
            }
        };
        span.setSpan(imageSpan, 0, boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * Types 1 to 6 each pick a border shape, and any other type falls back to type 2's shape.
     * getTagColor uses the same mapping, so a new type needs an entry in both to keep border and
     * text colour matched.
     */
    private Drawable getBorderDrawable(View view, int type) {
        Resources resources = view.getResources();
        if (type == 1) {
            return resources.getDrawable(R.drawable.shape_border_spannable_ffc195);
        } else if (type == 2) {
            return resources.getDrawable(R.drawable.shape_border_spannable);
        } else if (type == 3) {
            return resources.getDrawable(R.drawable.shape_border_spannable_e08fff);
        } else if (type == 6) {
            return resources.getDrawable(R.drawable.shape_border_spannable_5bcebb);
        } else if (type == 5) {
            return resources.getDrawable(R.drawable.shape_border_spannable_a582f9);
        } else if (type == 4) {
            return resources.getDrawable(R.drawable.shape_border_spannable_79c0fb);
        }
        return resources.getDrawable(R.drawable.shape_border_spannable);
    }

    private int getTagColor(View view, int type) {
        Resources resources = view.getResources();
        if (type == 1) {
            return resources.getColor(R.color.color_yellow_FF7718);
        } else if (type == 2) {
            return resources.getColor(R.color.color_green_1DA632);
        } else if (type == 3) {
            return resources.getColor(R.color.color_purple_BC3CEE);
        } else if (type == 6) {
            return resources.getColor(R.color.color_green_21B49C);
        } else if (type == 5) {
            return resources.getColor(R.color.color_purple_7B48F4);
        } else if (type == 4) {
            return resources.getColor(R.color.color_blue_2DA4FF);
        }
        return resources.getColor(R.color.color_green_1DA632);
    }

}
