/*
 * Pager adapter that builds one card per live lesson and reports taps on the evaluate and attend
 * buttons by position to ClassCardActionListener. instantiateItem inflates the card, adds it to
 * the container, sets margins for the card's place in the list and binds the lesson. Page widths
 * and margins work together so that a single card fills the pager with 15dp on each side, while
 * with several cards the next one shows at the edge and the last card gets a right margin too.
 * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page.
 */
package com.norrotia.course.homepage.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.response.LatestTaskWorkResponse;

import java.util.List;

public class ClassCardPagerAdapter extends PagerAdapter {

    private List<LatestTaskWorkResponse.LiveLesson> lessons;
    private ClassCardActionListener listener;

    public ClassCardPagerAdapter(List<LatestTaskWorkResponse.LiveLesson> lessons, ClassCardActionListener listener) {
        this.lessons = lessons;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Unlike the other methods, this one does not check for null, so lessons must be non-null;
        // an empty list shows no pages.
        return lessons.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Example with three lessons: positions 0 and 1 take 0.91 of the width and the last,
        // position 2, takes 0.95; a single lesson takes 1.0.
        if (lessons == null) {
            return 0.91f;
        }
        if (lessons.size() == 1) {
            return 1.0f;
        }
        if (position == lessons.size() - 1) {
            return 0.95f;
        }
        return 0.91f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.class_card_item, container, false);
        container.addView(view);
        ConstraintLayout root = view.findViewById(R.id.root_cl);
        // The cast needs root_cl's parent in class_card_item to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();
        if (lessons != null) {
            // A lone card gets 15dp on both sides; in a longer list every card gets a 15dp left
            // margin and only the last also gets 15dp on the right, so positions 0 and the middle
            // ones come out the same.
            if (lessons.size() == 1) {
                params.leftMargin = ScreenUtils.dp2px(15.0f);
                params.rightMargin = ScreenUtils.dp2px(15.0f);
            } else if (position == 0) {
                params.leftMargin = ScreenUtils.dp2px(15.0f);
                params.rightMargin = 0;
            } else if (position == lessons.size() - 1) {
                params.leftMargin = ScreenUtils.dp2px(15.0f);
                params.rightMargin = ScreenUtils.dp2px(15.0f);
            } else {
                params.leftMargin = ScreenUtils.dp2px(15.0f);
                params.rightMargin = 0;
            }
            root.setLayoutParams(params);

            LatestTaskWorkResponse.LiveLesson lesson = lessons.get(position);
            bindLesson(lesson, view, position);
        }
        return view;
    }

    @SuppressLint("StringFormatInvalid")
    private void bindLesson(LatestTaskWorkResponse.LiveLesson lesson, View view, final int position) {
        // 课程名
        TextView tvLessonName = view.findViewById(R.id.tv_lesson_name);
        tvLessonName.setText(lesson.getLessonName());

        // 上课中
        SVGAImageView classRunningView = view.findViewById(R.id.iv_class_running);
        // The SVGA view draws on a software layer, and its animation starts on every card whatever
        // the lesson state.
        classRunningView.setLayerType(SVGAImageView.LAYER_TYPE_SOFTWARE, null);
        classRunningView.startAnimation();

        // 评价
        TextView classEvaluation = view.findViewById(R.id.tv_class_evaluation);
        // Visible only when lessonType is 2 and examinationStatus is not 3; every other
        // combination hides it.
        classEvaluation.setVisibility(lesson.getLessonType() == 2 && lesson.getExaminationStatus() != 3 ? View.VISIBLE : View.GONE);
        classEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is captured when the page is built; POSITION_NONE makes the
                    // pager rebuild pages after a data change, which keeps it in step with the
                    // list.
                    listener.onEvaluateClick(position);
                }
            }
        });

        // 去上课与进入房间
        TextView classAttend = view.findViewById(R.id.tv_class_attend);
        // playType 1 uses the enter-room text; every other value uses the enter-class text.
        if(lesson.getPlayType() == 1) {
            classAttend.setText(view.getContext().getResources().getString(R.string.course_item_enter_room));
        } else {
            classAttend.setText(view.getContext().getResources().getString(R.string.course_item_enter_class));
        }
        classAttend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAttendClick(position);
                }
            }
        });

        // 补课，代课，老师姓名标签
        //补课
        view.findViewById(R.id.tv_label_buke).setVisibility(lesson.getMarkUp()?View.VISIBLE : View.GONE);
        //代课
        view.findViewById(R.id.tv_label_daike).setVisibility(lesson.getProxyLesson() ? View.VISIBLE : View.GONE);

        //老师姓名
        TextView tvTeacherName = view.findViewById(com.norrotia.libpro.R.id.tv_teacher_name);
        // The teacher name is filled in only for a substitute lesson, by formatting
        // getProxyTeaName into app_course_teacher_name; otherwise it is set to empty text.
        if (lesson.getProxyLesson()) {
            tvTeacherName.setText(String.format(tvTeacherName.getContext().getString(R.string.app_course_teacher_name), lesson.getProxyTeaName()));
        } else {
            tvTeacherName.setText("");
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 去除显示项的缓存
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface ClassCardActionListener {
        /**
         * 评价
         */
        void onEvaluateClick(int position);

        /**
         * 进教室
         */
        void onAttendClick(int position);
    }
}
