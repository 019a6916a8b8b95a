/*
 * Inflates layout_course_info into this ConstraintLayout and binds a CourseInfoConfig onto its
 * child views. Each constructor inflates the layout and looks up the children once through
 * initWidget. setConfig can then be called repeatedly, and it resets the visibility of the tutor,
 * bought, addition-info and change-course views on every call. Names are either set as plain text
 * or passed through CourseTagUtils.highlightSearchKey. The label is built by
 * CourseTagUtils.setCourseLabel, and avatars are loaded by ImageLoaderUtils.
 */
package com.norrotia.base.widget.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.CourseTagUtils;
import com.norrotia.ubase.R;

/**
 * 课程信息显示view
 */
public class CourseInfoView extends ConstraintLayout {

    private TextView tvCourseName;// 课程名

    private TextView tvCourseLabel; // 课程标签

    private TextView tvCourseTime;  // 上课时间

    private TextView tvTeacherName; // 老师名称
    private ImageView ivTeacherAvatar; // 老师头像

    private TextView tvTutorName;   // 助教老师名称
    private TextView tvTutorNameText;   // 助教老师名称前的文字
    private ImageView ivTutorAvatar;

    private TextView tvAdditionInfo;
    private ImageView ivAdditionInfo;

    private ImageView ivBoughtTag;

    private TextView tvChangeCourse;

    public CourseInfoView(Context context) {
        super(context);
        initWidget(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this view, which is
     * what lets the findViewById lookups below find them.
     */
    private void initWidget(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_course_info, this, true);

        tvCourseName = findViewById(R.id.tv_course_name);
        tvCourseLabel = findViewById(R.id.tv_course_label);
        tvCourseTime = findViewById(R.id.tv_course_time);
        tvTeacherName = findViewById(R.id.tv_teacher_name);
        tvTutorName = findViewById(R.id.tv_tutor_name);
        tvTutorNameText = findViewById(R.id.text_name2);

        ivTeacherAvatar = findViewById(R.id.iv_teacher_avatar);
        ivTutorAvatar = findViewById(R.id.iv_tutor_avatar);

        tvAdditionInfo = findViewById(R.id.tv_addition_info);
        ivAdditionInfo = findViewById(R.id.iv_addition_info);

        ivBoughtTag = findViewById(R.id.iv_buy_tag);

        tvChangeCourse = findViewById(R.id.tv_change_course);
    }

    /**
     * Expects a non-null config. With hasData false it only sets the view GONE and leaves the
     * children as they were from the last bind.
     */
    public void setConfig(CourseInfoConfig config) {
        if (!config.isHasData()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        Context context = getContext();

        // Plain text is used when there is no search key, or when getContext() returns null.
        if (TextUtils.isEmpty(config.getSearchKey()) || context == null) {
            tvCourseName.setText(config.getCourseName());
            tvTeacherName.setText(config.getTeacherName());
            tvTutorName.setText(config.getTutorName());
        } else {
            // Empty names skip highlighting and are set directly, so an empty course or teacher
            // name still replaces the previous text.
            if (!TextUtils.isEmpty(config.getCourseName()))
                CourseTagUtils.highlightSearchKey(tvCourseName, config.getCourseName(), config.getSearchKey());
            else
                tvCourseName.setText(config.getCourseName());
            if (!TextUtils.isEmpty(config.getTeacherName()))
                CourseTagUtils.highlightSearchKey(tvTeacherName, config.getTeacherName(), config.getSearchKey());
            else
                tvTeacherName.setText(config.getTeacherName());
            // An empty tutor name has no else branch and leaves the previous text in place, but
            // the tutor views are hidden further down in that case.
            if (!TextUtils.isEmpty(config.getTutorName()))
                CourseTagUtils.highlightSearchKey(tvTutorName, config.getTutorName(), config.getSearchKey());
        }

        CourseTagUtils.setCourseLabel(tvCourseLabel,
                config.getClassType(),
                config.getSubjectName(),
                config.getCourseLevel(),
                config.getCourseMark(),
                config.getEdition(),
                config.getGrindingScenario(),
                config.getMarkBgCornerRadius());

        tvCourseTime.setText(
                config.getCourseTime()
        );
        ImageLoaderUtils.loadPic(
                BitmapUtils2.normalizeUrl(config.getTeacherAvatar()),
                R.drawable.icon_default_avatar,
                ivTeacherAvatar
        );
        // The tutor name, its leading text and the avatar are shown or hidden together, based only
        // on the tutor name. An empty name hides the avatar even when an avatar URL is set.
        if (!TextUtils.isEmpty(config.getTutorName())) {
            tvTutorName.setVisibility(VISIBLE);
            tvTutorNameText.setVisibility(VISIBLE);
            ivTutorAvatar.setVisibility(VISIBLE);
            ImageLoaderUtils.loadPic(
                    BitmapUtils2.normalizeUrl(config.getTutorAvatar()),
                    R.drawable.icon_default_avatar,
                    ivTutorAvatar);
        }  else {
            tvTutorName.setVisibility(GONE);
            tvTutorNameText.setVisibility(GONE);
            ivTutorAvatar.setVisibility(GONE);
        }

        ivBoughtTag.setVisibility(
                config.isBought() ? VISIBLE : GONE
        );

        // Both addition views are hidden first, so the branches below only have to turn one on.
        // For example, buyType 1 shows just the text, 3 shows the image set to
        // ic_course_bought_tag, and 0 or 2 leave both hidden.
        tvAdditionInfo.setVisibility(GONE);
        ivAdditionInfo.setVisibility(GONE);

        if (config.getBuyType() == 1) {
            tvAdditionInfo.setVisibility(VISIBLE);
        } else if(config.getBuyType() == 3) {
            ivAdditionInfo.setVisibility(VISIBLE);
            ivAdditionInfo.setImageResource(
                    R.drawable.ic_course_bought_tag
            );
        }

        tvChangeCourse.setVisibility(config.isShowChangeCourse() ? VISIBLE : GONE);
    }

    public CourseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public CourseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }
}
