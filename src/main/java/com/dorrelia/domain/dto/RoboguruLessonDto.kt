/*
 * Holds a lesson's display name, image, serial, sample image and group serial, built by Gson, from
 * a response, or from a Parcel. Gson also accepts "icon" and "sampleImageURL" as keys. The parcel
 * holds five strings in constructor order, so writeToParcel and createFromParcel must change
 * together.
 */
package com.dorrelia.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorrelia.data.response.RoboguruLessonResponse

data class RoboguruLessonDto(
    @SerializedName("displayName")
    val displayName: String = "",

    @SerializedName("image", alternate=["icon"])
    val image: String = "",

    @SerializedName("serial")
    val serial: String = "",

    @SerializedName("sampleImage", alternate=["sampleImageURL"])
    val sampleImage: String = "https://media-cdn.example/sample-image.png",

    @SerializedName("groupSerial")
    val groupSerial: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoboguruLessonDto> {
            override fun createFromParcel(parcel: Parcel): RoboguruLessonDto {
                // The positional arguments rely on the write order: displayName, image, serial,
                // sampleImage, groupSerial. A null string here throws.
                return RoboguruLessonDto(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RoboguruLessonDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null sampleImage becomes an empty string rather than the default URL, because a value is
     * always passed explicitly.
     */
    constructor(response: RoboguruLessonResponse) : this(
        displayName = response.displayName ?: "",
        image = response.image ?: "",
        serial = response.serial ?: "",
        sampleImage = response.sampleImage ?: "",
        groupSerial = response.groupSerial ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(image)
        dest.writeString(serial)
        dest.writeString(sampleImage)
        dest.writeString(groupSerial)
    }
}
