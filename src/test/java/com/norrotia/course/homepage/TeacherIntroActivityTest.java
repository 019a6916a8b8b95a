/*
 * The first test opens a course intro for product p2, taps its teacher section and opens the
 * started intent as a TeacherIntroActivity. It then opens teacher 201 directly and expects a
 * different name. The second test opens id 999 and expects the loading layout's status -1 and a
 * toast. The teacherName helper builds a fully set up TeacherIntroActivity and returns its name
 * view, which is filled in later, so callers wait on it.
 */
package com.norrotia.course.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.course.R;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A course's teacher opens that teacher's intro; another id is another teacher, an unknown one an error. */
@RunWith(RobolectricTestRunner.class)
public class TeacherIntroActivityTest {

    private static TextView teacherName(Intent intent) {
        return Robolectric.buildActivity(TeacherIntroActivity.class, intent).setup().get().findViewById(R.id.tv_teacher_name);
    }

    @Test
    public void eachTeacherOfTheCoursesShowsItsOwnIntro() throws Exception {
        HomeTestSupport.start("teacher-token");
        Intent intent = new Intent().putExtra("prodId", "p2").putExtra("version", 1);
        CourseIntroActivity course = Robolectric.buildActivity(CourseIntroActivity.class, intent).setup().get();
        TextView name = course.findViewById(R.id.tv_teacher_name);
        // Waiting for the name means the course data, with its teacher, has arrived before the
        // tap.
        HomeTestSupport.await(() -> "李老师".contentEquals(name.getText()));
        LoginTestSupport.click(course.findViewById(R.id.layout_teacher));

        // The intent the tap started is used unchanged, so this page gets exactly the extras the
        // course page sent.
        TextView second = teacherName(HomeTestSupport.nextStarted());
        HomeTestSupport.await(() -> "李老师".contentEquals(second.getText()));
        // teacherId is put as a long; opening 201 directly must show a different name from the
        // course's teacher.
        TextView first = teacherName(new Intent().putExtra("teacherId", 201L));
        HomeTestSupport.await(() -> "王老师".contentEquals(first.getText()));
    }

    @Test
    public void anUnknownTeacherShowsTheErrorPage() throws Exception {
        HomeTestSupport.start("teacher-token");
        TeacherIntroActivity activity = Robolectric.buildActivity(TeacherIntroActivity.class,
                new Intent().putExtra("teacherId", 999L)).setup().get();
        LoadingLayout loading = activity.findViewById(R.id.loading_layout);
        HomeTestSupport.await(() -> loading.getStatus() == -1);
        // Besides the layout status, a toast with this text must have been shown.
        assertEquals("老师不存在", LoginTestSupport.toastText());
    }
}
