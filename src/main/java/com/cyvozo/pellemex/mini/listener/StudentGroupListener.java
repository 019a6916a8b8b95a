/*
 * Declares nine student-group callbacks covering selection, students joining, leaving or loading,
 * group rename, move, update, clearing and readiness.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.bean.GroupStudentLeave;
import com.cyvozo.pellemex.mini.bean.LessonGroup;
import com.cyvozo.pellemex.mini.bean.StudentBean;

import java.util.List;

public interface StudentGroupListener {
    void onGroupSelected(int selected);

    void onStudentsJoined(List<StudentBean> joined);

    void onGroupsCleared();

    void onStudentsLeft(List<GroupStudentLeave> left);

    void onGroupNameChanged(String name);

    void onGroupsReady();

    /**
     * Receives both positions, so an implementer can move one entry rather than rebuild the list.
     */
    void onGroupMoved(int oldPosition, int newPosition);

    void onGroupUpdated(LessonGroup lessonGroup);

    void onStudentsLoaded(List<StudentBean> studentGroupStudents);
}
