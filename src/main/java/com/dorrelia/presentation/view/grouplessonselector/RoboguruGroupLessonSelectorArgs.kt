/*
 * Sends an optional group through a Parcel. Each write starts with an int flag that tells the
 * reader whether a group follows.
 */
package com.dorrelia.presentation.view.grouplessonselector

import android.os.Parcel
import android.os.Parcelable
import com.dorrelia.domain.dto.RoboguruGroupDto

data class RoboguruGroupLessonSelectorArgs(
        val roboguruGroup: RoboguruGroupDto? = null
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes flag 1 followed by the group's own fields, or flag 0 and nothing more when the
        // group is null.
        if(roboguruGroup!=null){
            out.writeInt(1)
            roboguruGroup.writeToParcel(out, flags)
        }else{
            out.writeInt(0)
        }

    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoboguruGroupLessonSelectorArgs>{
            // Reads in the same order the values were written: 0 means null, and any other value
            // means a group's fields follow.
            override fun createFromParcel(parcel: Parcel): RoboguruGroupLessonSelectorArgs {
                return RoboguruGroupLessonSelectorArgs(
                    roboguruGroup = if (parcel.readInt() == 0) null else RoboguruGroupDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<RoboguruGroupLessonSelectorArgs?> {
                return arrayOfNulls(size)
            }

        }
    }
}
