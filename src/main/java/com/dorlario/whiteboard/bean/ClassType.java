package com.dorlario.whiteboard.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 一对一，大班，小班，AI
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClassType{
    //1对1
    int ONE_TO_ONE = 0;
    //大班课
    int SMALL_LESSON= 1;
    //小班课
    int SMALL_GROUP_LESSON= 2;
    //AI课
    int AI_LESSON= 3;
}
