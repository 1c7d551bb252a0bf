/*
 * Carries the image URL, question text, grade serial and subject name of a search deeplink, and
 * makes them Parcelable so they can travel in Android bundles and intents.
 */
package com.dorrelia.domain.dto

import android.os.Parcel
import android.os.Parcelable

data class RoboguruSearchDeeplinkDto(
    val imageUrl: String = "",
    val question: String = "",
    val gradeSerial: String = "",
    val subjectName: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RoboguruSearchDeeplinkDto> {
        /**
         * Reads the four strings in the same order writeToParcel wrote them; changing one order
         * without the other swaps fields, and a null read throws.
         */
        override fun createFromParcel(parcel: Parcel): RoboguruSearchDeeplinkDto {
            return RoboguruSearchDeeplinkDto(
                imageUrl = parcel.readString()!!,
                question = parcel.readString()!!,
                gradeSerial = parcel.readString()!!,
                subjectName = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RoboguruSearchDeeplinkDto?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(question)
        parcel.writeString(gradeSerial)
        parcel.writeString(subjectName)
    }

    override fun describeContents(): Int {
        return 0
    }
}
