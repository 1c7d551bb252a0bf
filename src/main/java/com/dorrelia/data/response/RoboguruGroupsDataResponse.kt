/*
 * Holds two lists of group entries read from the "groups" and "post" keys; either list is null
 * when its key is absent.
 */
package com.dorrelia.data.response

import com.google.gson.annotations.SerializedName

data class RoboguruGroupsDataResponse(
    @SerializedName("groups")
    val groups: List<RoboguruGroupResponse>? = null,

    @SerializedName("post")
    val post: List<RoboguruGroupResponse>? = null,
)
