/*
 * Source-retained IntDef that limits annotated int values to three courseware kinds: 0, 1 and 2.
 */
package com.dorlario.analyes.course;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({CoursewareType.NORMAL, CoursewareType.ZML, CoursewareType.ZMG})
public @interface CoursewareType {
    int NORMAL = 0;
    int ZML = 1;
    int ZMG = 2;
}
