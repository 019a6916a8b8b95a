/*
 * Parcelable holder for one setting's key, value, description and selected flag, each defaulting
 * to empty or false.
 */
package com.pellemex.exercises.errorHomework.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WrongSetting(
        var key: String = "",
        var key_value: String = "",
        var key_description:String = "",
        var key_selected: Boolean = false,
) : Parcelable
