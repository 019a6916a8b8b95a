/*
 * Shows one course's details in a bottom-sheet dialog. The course intro object arrives as the
 * Parcelable argument "courseIntroBean" and is read in onAttach. onCreateView looks up every view,
 * then onViewCreated calls bindData to fill them, so the argument must be set before the fragment
 * attaches. onStart sizes the dialog window and pins it to the bottom of the screen. The nested
 * adapter draws the lesson schedule, which bindData parses from a JSON outline string held by the
 * intro object.
 */
package com.norrotia.course.salesservice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrotia.base.basecomponents.RootBaseDialogFragment;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.CollectionUtils;
import com.norrotia.base.utils.CourseTagUtils;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.TimeFormatUtils;
import com.norrotia.base.widget.customview.WordWrapView;
import com.norrotia.base.widget.widget.RoundImageView;
import com.norrotia.course.R;
import com.norrotia.course.homepage.bean.CourseIntroBean;
import com.norrotia.course.homepage.bean.LessonDescBean;
import com.norrotia.course.util.CourseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailDialog extends RootBaseDialogFragment {
    private static final String TAG = CourseDetailDialog.class.getSimpleName();

    // bind views
    private ImageView closeButton; // 关闭按钮
    private TextView courseName; // 课程名称
    private TextView courseTypeName; // 课程分组名称
    private TextView courseTime; // 课程时间
    // 班主任信息
    private RoundImageView teacherAvatar; // 班主任头像
    private ImageView moreIcon; // 班主任字体图标
    private TextView teacherName; // 班主任名称
    private WordWrapView teachingStyleView; // 班主任教学风格标签
    // 辅导老师信息
    private TextView tutorName; // 辅导老师名称
    private RoundImageView tutorAvatar; // 辅导老师头像
    // 课程安排
    private RecyclerView lessonRecyclerView;
    /**
     * Built anew on each bindData call around the parsed lesson list.
     */
    private LessonDescAdapter lessonAdapter;

    private CourseIntroBean introBean;
    /**
     * Never null once bindData has passed the intro check: a failed or empty parse leaves an empty
     * list, so the schedule shows no rows.
     */
    private List<LessonDescBean> lessons; // 课程安排表


    /**
     * Builds one pill-shaped label for a teaching-style tag. It gets a rounded background made
     * from 12dp and 1dp sizes and two light grey colours, 9dp side and 3dp top/bottom padding, and
     * 11sp text, since the int overload of setTextSize uses scaled pixels.
     */
    private TextView createTagView(Context context) {
        TextView textView = new TextView(context);
        textView.setBackground(CourseViewUtils.createRoundedDrawable(
                ScreenUtils.dp2px(12), ScreenUtils.dp2px(1), Color.parseColor("#eeeeee"), Color.parseColor("#f8f8f8")));
        textView.setPadding(ScreenUtils.dp2px(9), ScreenUtils.dp2px(3), ScreenUtils.dp2px(9), ScreenUtils.dp2px(3));
        textView.setTextSize(11);
        return textView;
    }

    /**
     * Needs the views found in onCreateView, so it runs from onViewCreated. Without an intro
     * object it returns before touching any view, and the layout keeps its default texts and
     * images.
     */
    private void bindData() {
        if (introBean == null) {
            return;
        }
        courseName.setText(introBean.getCourseTitle()); // 课程名称
        // 设置课程标签
        CourseTagUtils.setCourseLabel(
                courseTypeName,
                introBean.getClassType(),
                introBean.getSubject(),
                introBean.getCourseLevel(),
                introBean.getCourseMark(),
                introBean.getEdition(),
                introBean.getGrindingScenario(), -1);

        // 课程时间
        courseTime.setText(getResources().getString(R.string.tv_course_intro, introBean.getCourseIntro(),
                introBean.getCourseCount() != null ? String.valueOf(introBean.getCourseCount()) : "0"));

        // 班主任头像
        ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(introBean.getTeacherAvatar()),
                R.drawable.icon_default_avatar, teacherAvatar);
        // INVISIBLE rather than GONE, so the icon still takes up its space in the layout.
        moreIcon.setVisibility(View.INVISIBLE);

        // 班主任名称
        teacherName.setText(getResources().getString(R.string.app_teacher_name, introBean.getTeacherName()));
        // One new label is appended per style string. A null style view or an empty list adds
        // nothing.
        List<String> teachingStyles = introBean.getTeachingStyle();
        if (teachingStyleView != null && !CollectionUtils.isEmpty(teachingStyles)) {
            // 教学风格标签
            for (int i = 0, count = teachingStyles.size(); i < count; i++) {
                TextView tagView = createTagView(teachingStyleView.getContext());
                tagView.setText(teachingStyles.get(i));
                teachingStyleView.addView(tagView);
            }
        }
        // 辅导老师名称
        tutorName.setText(introBean.getTutorName());
        // 辅导老师头像
        ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(introBean.getTutorAvatar()),
                R.drawable.icon_default_avatar, tutorAvatar);

        // 课程明细
        lessons = JsonUtils.fromJsonList(introBean.getCourseOutline(), LessonDescBean.class);
        // The code treats a null result from the JSON helper as possible, and an empty list keeps
        // the adapter from receiving null.
        if (lessons == null) {
            lessons = new ArrayList<>();
        }
        lessonAdapter = new LessonDescAdapter(lessons);
        lessonRecyclerView.setLayoutManager(new LinearLayoutManager(lessonRecyclerView.getContext()));
        lessonRecyclerView.setAdapter(lessonAdapter);
    }

    /**
     * Reads the intro object here, before any view exists. A missing bundle or key leaves
     * introBean null, and bindData then does nothing.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            introBean = getArguments().getParcelable("courseIntroBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_course_detail, container, false);
        closeButton = inflate.findViewById(R.id.close_dialog_iv);
        courseName = inflate.findViewById(R.id.tv_course_name);
        courseTypeName = inflate.findViewById(R.id.tv_course_type_name);
        courseTime = inflate.findViewById(R.id.tv_course_time);
        // 班主任信息
        teacherAvatar = inflate.findViewById(R.id.iv_teacher_avatar);
        moreIcon = inflate.findViewById(R.id.iv_more);
        // This id comes from the R class of the com.norrotia.libpro package, not from this
        // module's R.
        teacherName = inflate.findViewById(com.norrotia.libpro.R.id.tv_teacher_name);
        teachingStyleView = inflate.findViewById(R.id.wordWrapView);
        // 辅导老师信息
        tutorName = inflate.findViewById(R.id.tv_assistant_name);
        tutorAvatar = inflate.findViewById(R.id.iv_assistant_avatar);
        // 课程明细
        lessonRecyclerView = inflate.findViewById(R.id.rv_lesson);

        // The close icon only dismisses the dialog and keeps no state.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }

    /**
     * Each null check returns early and leaves the window at its default size and position. The
     * window is stretched to the full screen width and placed at the bottom with a transparent
     * background. Example: screen height 2340px, content 2200px, status bar 80px, and 48dp at
     * density 3 gives 144px, so the height is max(2200, 2340) - 80 - 144 = 2116px.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialog);
        int screentHeight = ScreenUtils.getScreenHeight();
        // 底部弹窗高度，需获取屏幕可见区域
        int activityDecorHeight = 0;
        Window window = getActivity().getWindow();
        if (window != null) {
            View decorView = getActivity().getWindow().getDecorView();
            if (decorView != null) {
                View content = decorView.findViewById(Window.ID_ANDROID_CONTENT);
                if (content != null) {
                    // This is 0 if the content view has not been laid out yet, and Math.max then
                    // falls back to the screen height.
                    activityDecorHeight = content.getHeight();// 全屏时可见区域高度
                }
            }
        }
        int dialogHeight = Math.max(activityDecorHeight, screentHeight)
                - ScreenUtils.getStatusBarHeight(getActivity())
                - ScreenUtils.dp2px(48);
        getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(), dialogHeight);
    }

    /**
     * Binding happens here because all view fields are set by now.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    /**
     * The dialog is added under its simple class name as the fragment tag.
     */
    public void show(FragmentManager fragmentManager) {
        this.show(fragmentManager, TAG);
    }

    /**
     * 课程安排列表适配器
     */
    static class LessonDescAdapter extends BaseQuickAdapter<LessonDescBean, BaseViewHolder> {


        /**
         * Every row is inflated from the lesson item layout.
         */
        public LessonDescAdapter(@Nullable List<LessonDescBean> data) {
            super(R.layout.lesson_desc_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LessonDescBean item) {
            // Each row shows the lesson name and a time range that the helper formats from the
            // start and end times.
            helper.setText(R.id.tv_lesson_title, item.getName()); // 课程名称
            helper.setText(R.id.tv_lesson_time, TimeFormatUtils. // 课程开始结束时间
                    formatTimeRange(item.getStartTime(), item.getEndTime()));
        }
    }
}
