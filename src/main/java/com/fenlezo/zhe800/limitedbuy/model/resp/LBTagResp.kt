/*
 * Holds the category tags of a limited-buy response. Each LbTag is Parcelable, so it can be passed
 * through a Parcel: writeToParcel writes its fields and the Parcel constructor reads them back
 * into a new instance.
 */
package com.fenlezo.zhe800.limitedbuy.model.resp

import android.os.Parcel
import android.os.Parcelable
import com.fenlezo.zhe800.limitedbuy.model.BaseLb
import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey

/**
 * LBTagResp
 * <p>
 * 限时抢购分类tag
 */
class LBTagResp : BaseLb() {

    var tags: List<LbTag>? = null

    class LbTag() : Parcelable {

        var tag_id: Int = 0
        var category_name: String? = null
        var url_name: String? = null
        var total: Int = 0
        var static_key: LbStatisticKey? = null

        /**
         * Reads must follow writeToParcel's order exactly (int, string, string, int,
         * serializable). A mismatch would shift every later field.
         */
        constructor(parcel: Parcel) : this() {
            tag_id = parcel.readInt()
            category_name = parcel.readString()
            url_name = parcel.readString()
            total = parcel.readInt()
            static_key = parcel.readSerializable() as LbStatisticKey?
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(tag_id)
            parcel.writeString(category_name)
            parcel.writeString(url_name)
            parcel.writeInt(total)
            parcel.writeSerializable(static_key)
        }

        /**
         * The Parcelable mechanism looks up this companion object by the name CREATOR to rebuild
         * instances and arrays.
         */
        companion object CREATOR : Parcelable.Creator<LbTag> {
            override fun createFromParcel(parcel: Parcel): LbTag {
                return LbTag(parcel)
            }

            override fun newArray(size: Int): Array<LbTag?> {
                return arrayOfNulls(size)
            }
        }

    }

}
