/*
 * Holds paging data from a response and can be written to an Android Parcel. Gson fills each field
 * from its main JSON key or an alternate, so payloads using "page" and "limit" set the same fields
 * as "current_page" and "per_page". Getters turn null into 0, and setters write the nullable
 * backing fields. writeToParcel and the Parcel constructor copy those fields and keep their null
 * state.
 */
package com.dorrelia.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Pagination(
    @SerializedName("total")
    private var _total: Int? = 0,
    @SerializedName("count", alternate = ["total_data"])
    private var _count: Int? = 0,
    @SerializedName("per_page", alternate = ["limit"])
    private var _perPage: Int? = 0,
    @SerializedName("current_page", alternate = ["page"])
    private var _currentPage: Int? = 0,
    @SerializedName("total_pages", alternate = ["total_page"])
    private var _totalPages: Int? = 0,
) : Parcelable {
    var total: Int
        get() = _total ?: 0
        set(value) {
            _total = value
        }

    var count: Int
        get() = _count ?: 0
        set(value) {
            _count = value
        }

    var perPage: Int
        get() = _perPage ?: 0
        set(value) {
            _perPage = value
        }

    var currentPage: Int
        get() = _currentPage ?: 0
        set(value) {
            _currentPage = value
        }

    var totalPages: Int
        get() = _totalPages ?: 0
        set(value) {
            _totalPages = value
        }

    // Each value is preceded by a flag: 0 for null, 1 for present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * Writes the five fields in the order total, count, perPage, currentPage, totalPages, each as
     * a flag then its value. The Parcel constructor reads them in the same order, so reordering
     * either side shifts every later value. Example: _total = null and _count = 5 write 0, then 1,
     * 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the mutable property into a local lets Kotlin smart-cast it to Int for writeInt.
        val total = _total
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }
        val count = _count
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        val perPage = _perPage
        if (perPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(perPage)
        }
        val currentPage = _currentPage
        if (currentPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentPage)
        }
        val totalPages = _totalPages
        if (totalPages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalPages)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android reads this CREATOR to rebuild a Pagination from a Parcel; newArray returns an array
     * of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<Pagination> {
        override fun createFromParcel(parcel: Parcel): Pagination {
            return Pagination(parcel)
        }

        override fun newArray(size: Int): Array<Pagination?> {
            return arrayOfNulls(size)
        }
    }
}
