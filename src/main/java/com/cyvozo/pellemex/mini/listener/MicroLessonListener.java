/*
 * Declares hooks to start a micro-lesson video with a StudyMicroPlayView callback, read play
 * positions as a long array, start a study-room exam and pass a drill flag.
 */
package com.cyvozo.pellemex.mini.listener;

import com.cyvozo.pellemex.mini.bean.MicroListBean;
import com.cyvozo.pellemex.mini.view.StudyMicroPlayView;

public interface MicroLessonListener {
    void playMicroLesson(MicroListBean.UserVideo userVideo, StudyMicroPlayView.MicroPlayListener callback, boolean isQuestion);

    long[] getPlayPosition();

    void startExamInStudyRoom(String msg, String msg1);

    void aboutDrillRoom(boolean drill);
}
