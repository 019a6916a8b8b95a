/*
 * Carries five integer ids (type, grade, subject, year and province), all set together by the only
 * constructor and left mutable afterwards.
 */
package com.pellemex.exercises.simulatePaper.model

class Tally {
    var typeId = 0
    var gradeId = 0
    var subjectId = 0
    var year = 0
    var provinceId = 0

    constructor(typeId: Int, gradeId: Int, subjectId: Int, year: Int, provinceId: Int) {
        this.typeId = typeId
        this.gradeId = gradeId
        this.subjectId = subjectId
        this.year = year
        this.provinceId = provinceId
    }
}
