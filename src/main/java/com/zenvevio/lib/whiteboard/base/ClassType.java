/*
 * Source-only IntDef listing the lesson types, from one-to-one to large class, that decide where
 * the board is shown. The annotation checks int arguments at compile time and is gone at runtime,
 * so the values 0 to 4 travel as plain ints.
 */
package com.zenvevio.lib.whiteboard.base;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.zenvevio.lib.whiteboard.base.ClassType.AI_LESSON;
import static com.zenvevio.lib.whiteboard.base.ClassType.ONE_TO_ONE;
import static com.zenvevio.lib.whiteboard.base.ClassType.SMALL_GROUP_LESSON;
import static com.zenvevio.lib.whiteboard.base.ClassType.SMALL_LESSON;
import static com.zenvevio.lib.whiteboard.base.ClassType.YK_LARGE_LESSON;

/**
 * 课堂类型：决定了需要在哪个类型上展示画板
 */
@IntDef({ONE_TO_ONE, SMALL_LESSON, SMALL_GROUP_LESSON, AI_LESSON, YK_LARGE_LESSON})
@Retention(RetentionPolicy.SOURCE)
public @interface ClassType {
    int ONE_TO_ONE = 0;//一对一页面
    int SMALL_LESSON = 1;//小班课页面
    int SMALL_GROUP_LESSON = 2;//小组课页面
    int AI_LESSON = 3;//AI课
    int YK_LARGE_LESSON = 4;//大班课
}
