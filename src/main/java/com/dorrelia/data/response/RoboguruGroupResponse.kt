/*
 * Holds one group entry with a display name and serial; either is null when the JSON omits it.
 */
package com.dorrelia.data.response

import com.google.gson.annotations.SerializedName

data class RoboguruGroupResponse(
    @SerializedName("displayName")
    val displayName: String? = null,

    @SerializedName("serial")
    val serial: String? = null,
)
