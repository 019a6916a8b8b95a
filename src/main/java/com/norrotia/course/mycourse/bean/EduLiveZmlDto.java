package com.norrotia.course.mycourse.bean;

public class EduLiveZmlDto {
//    stu_courseware_id 学生对应单p课件ID
//    name    课件名称
//    content    课件内容
//    coursewareHfiveId   h5课件id
    private String name;//课件名称
    private String content;//课件内容
    /**
     * Both ids are boxed Integer, so a missing id stays null, not 0.
     */
    private Integer stuCoursewareId;//学生课件id
    private Integer coursewareHfiveId;//h5课件id
}
