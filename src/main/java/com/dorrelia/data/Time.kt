/*
 * Holds a time as three strings that default to "00". It is made Parcelable by writing hours,
 * minutes and seconds in that order, which the Parcel constructor reads back in the same order.
 */
package com.dorrelia.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Class to represent time.
 */
data class Time(
    var hours: String = "00",
    var minutes: String = "00",
    var seconds: String = "00"
) : Parcelable {

    /**
     * Throws NullPointerException if any string read is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
        writeString(hours)
        writeString(minutes)
        writeString(seconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Time> {
        override fun createFromParcel(parcel: Parcel): Time {
            return Time(parcel)
        }

        override fun newArray(size: Int): Array<Time?> {
            return arrayOfNulls(size)
        }
    }
}
