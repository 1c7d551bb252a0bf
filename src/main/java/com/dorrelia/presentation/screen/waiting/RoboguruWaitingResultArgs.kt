/*
 * Hand-written Parcelable arguments for the waiting-result screen. writeToParcel and CREATOR must
 * use the same field order: a presence int, then the optional deeplink dto, then the multi-photo
 * flag as an int.
 */
package com.dorrelia.presentation.screen.waiting

import android.os.Parcel
import android.os.Parcelable
import com.dorrelia.domain.dto.RoboguruSearchDeeplinkDto

data class RoboguruWaitingResultArgs(
    val forumRoboguruDeeplinkDto: RoboguruSearchDeeplinkDto?,
    val isFromMultiPhoto: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoboguruWaitingResultArgs> {
            // A leading int flag tells whether the deeplink dto is present
            override fun createFromParcel(parcel: Parcel) = RoboguruWaitingResultArgs(
                if (parcel.readInt() == 0) null else RoboguruSearchDeeplinkDto.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<RoboguruWaitingResultArgs>(size)
        }
    }

    /**
     * Example: a null dto with isFromMultiPhoto true writes 0 then 1, which createFromParcel reads
     * back as null and true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (forumRoboguruDeeplinkDto == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            forumRoboguruDeeplinkDto.writeToParcel(parcel, flags);
        }
        parcel.writeInt(if (isFromMultiPhoto) 1 else 0)
    }

    /**
     * Zero means no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents() = 0

}
