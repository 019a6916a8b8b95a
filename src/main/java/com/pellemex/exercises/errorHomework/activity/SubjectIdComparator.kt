/*
 * Orders error subjects by ascending subjectId, with null ids first, and every compared element
 * must be an ErrorSubjectBean.
 */
package com.pellemex.exercises.errorHomework.activity

import com.pellemex.exercises.errorHomework.bean.ErrorSubjectBean

/**
 * 描    述：按学科ID排序
 */
class SubjectIdComparator<T> : Comparator<T> {
	override fun compare(b1: T, b2: T): Int {
		return compareValues((b1 as ErrorSubjectBean).subjectId, (b2 as ErrorSubjectBean).subjectId)
	}

}
