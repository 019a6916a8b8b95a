/*
 * Plain data holder for demo lesson and courseware settings. It arrives as the planParam of
 * MockZmlPropsResponse and is cached by MockUtils.getMockZmlProps.
 */
package com.dorlario.zml.mock;

public class MockZmlProps {

    public String lessonId;
    public String teacherId;
    public String teacherName;
    public String courseJsonUrl;
    public String classScale;
    public String lessonType;
    public String lessonUid;
    public String skinInfo;
    public int usage;
    public String network;
    public String type;
    public String courseWareCategory;
    public String courseWareId;
    public String courseWareName;

    public int buType;
    public String courseBuType;
    public String courseWareBuType;
}
