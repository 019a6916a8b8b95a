/*
 * Holds what one ZML player loads and carries a per-instance soleId, filled through chained
 * setters that each return the same object. updateData lets an existing props object take over
 * another's lesson, courseware and url data while keeping its identity fields, so a loaded player
 * can be pointed at new content.
 */
package com.dorlario.zml.zmlkit.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What one ZML player loads: lesson, teacher and courseware, and the extra url parameters.
 * soleId tells each player's events apart; bizId and beginTime are set by ZmlProvider.
 */
public class ZmlProps {
    /**
     * Seeded with the wall-clock time at class load and shared by all instances, so ids stay
     * distinct within one process; with a seed of 1000 the first two props get 1001 and 1002.
     */
    private static final AtomicLong SOLE_ID = new AtomicLong(System.currentTimeMillis());

    /**
     * Taken atomically at construction, so props built on different threads never share an id.
     */
    public long soleId = SOLE_ID.incrementAndGet();
    public int bizId;
    public long beginTime;
    //是否预加载
    public boolean preload;
    //本地播放器 traceID
    public String localTraceID = "";
    //是否竖屏
    public boolean portrait;

    public String lessonId;
    public String lessonUid;
    public String lessonType;
    public int buType;
    public int usage;
    public String classScale;
    public String courseBuType;
    public String teacherId;
    public String teacherName;
    public String courseWareId;
    public String courseWareCategory;
    public String courseWareBuType;
    public String courseWareName;
    //课件地址
    public String zmlCourseware;
    public String type;
    public String skinInfo;
    //Url参数，拼接在播放器地址后面
    public Map<String, String> urlParam;

    public String getLessonUid() {
        return lessonUid;
    }

    public ZmlProps setLessonId(String lessonId) {
        this.lessonId = lessonId;
        return this;
    }

    public ZmlProps setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
        return this;
    }

    public ZmlProps setLessonType(String lessonType) {
        this.lessonType = lessonType;
        return this;
    }

    public ZmlProps setBuType(int buType) {
        this.buType = buType;
        return this;
    }

    public ZmlProps setUsage(int usage) {
        this.usage = usage;
        return this;
    }

    public ZmlProps setClassScale(String classScale) {
        this.classScale = classScale;
        return this;
    }

    public ZmlProps setCourseBuType(String courseBuType) {
        this.courseBuType = courseBuType;
        return this;
    }

    public ZmlProps setTeacherId(String teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    public ZmlProps setTeacherName(String teacherName) {
        this.teacherName = teacherName;
        return this;
    }

    public ZmlProps setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
        return this;
    }

    public ZmlProps setCourseWareCategory(String courseWareCategory) {
        this.courseWareCategory = courseWareCategory;
        return this;
    }

    public ZmlProps setCourseWareBuType(String courseWareBuType) {
        this.courseWareBuType = courseWareBuType;
        return this;
    }

    public ZmlProps setCourseWareName(String courseWareName) {
        this.courseWareName = courseWareName;
        return this;
    }

    public ZmlProps setZmlCourseware(String zmlCourseware) {
        this.zmlCourseware = zmlCourseware;
        return this;
    }

    public ZmlProps setPortrait(boolean portrait) {
        this.portrait = portrait;
        return this;
    }

    public ZmlProps setUrlParam(String key, String value) {
        // The map is created on the first call, and a repeated key replaces its earlier value:
        // setUrlParam("a","1") then setUrlParam("a","2") leaves a=2.
        if (urlParam == null) {
            urlParam = new HashMap<>();
        }
        urlParam.put(key, value);
        return this;
    }

    /**
     * Takes the lesson, courseware and url parameters of newer props. soleId, bizId and beginTime
     * stay, since they name the loaded player.
     */
    public void updateData(ZmlProps props) {
        // Null or the same object leaves everything as it is.
        if (props == null || props == this) {
            return;
        }
        // preload and localTraceID are not copied either, so they keep this object's values.
        lessonId = props.lessonId;
        lessonUid = props.lessonUid;
        lessonType = props.lessonType;
        buType = props.buType;
        usage = props.usage;
        classScale = props.classScale;
        courseBuType = props.courseBuType;
        teacherId = props.teacherId;
        teacherName = props.teacherName;
        courseWareId = props.courseWareId;
        courseWareCategory = props.courseWareCategory;
        courseWareBuType = props.courseWareBuType;
        courseWareName = props.courseWareName;
        zmlCourseware = props.zmlCourseware;
        type = props.type;
        skinInfo = props.skinInfo;
        portrait = props.portrait;
        // The map itself is taken, not copied. After this both objects hold the same map, and a
        // later setUrlParam on either shows in both.
        urlParam = props.urlParam;
    }
}
