/*
 * Plain subject data, read by SectionTotalAdapter for its name and icon.
 */
package com.pellemex.exercises.homePage.bean

data class Subject(
        var id: Int = 0,
        var name: String = "",
        var subjectBackIconUrl: String = "",
        var subjectIconUrl: String = ""
)
