/*
 * Holds one public, non-null title string that is set at construction.
 */
package com.norrotia.course.homepage.bean;

import androidx.annotation.NonNull;

public class GradeCategory {

    @NonNull
    public String title;

    public GradeCategory(@NonNull String title) {
        this.title = title;
    }

}
