/*
 * Holds a group's display name and serial, filled by Gson (which also accepts "name" as the key),
 * from a response, or from a Parcel. writeToParcel and CREATOR must keep the same field order.
 */
package com.dorrelia.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dorrelia.data.response.RoboguruGroupResponse

data class RoboguruGroupDto(
    @SerializedName(value = "displayName", alternate = ["name"])
    val displayName: String = "",

    @SerializedName("serial")
    val serial: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoboguruGroupDto> {
            override fun createFromParcel(parcel: Parcel): RoboguruGroupDto {
                // Reads displayName and then serial, matching writeToParcel's order; a null string
                // read here throws.
                return RoboguruGroupDto(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RoboguruGroupDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Missing response values become empty strings.
     */
    constructor(response: RoboguruGroupResponse) : this(
        displayName = response.displayName ?: "",
        serial = response.serial ?: "",
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(serial)
    }
}
