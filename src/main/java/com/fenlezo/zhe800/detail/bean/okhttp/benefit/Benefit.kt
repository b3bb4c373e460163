/*
 * Benefit tags, with display text and colours, built from a JSON object whose values are each one
 * benefit's JSON, then ordered by their order field.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.benefit

import com.fenlezo.zhe800.detail.bean.okhttp.BaseBean
import org.json.JSONException
import org.json.JSONObject
import unnamed.EmptyUtil
import unnamed.JsonUtil
import java.io.Serializable
import java.util.ArrayList

class Benefit : BaseBean(), Serializable {

    var order: Int = 0
    var text: String = ""
    var radius: Int = 0
    var color: String = ""
    var bgColor: String = ""
    var borderColor: String = ""

    companion object {

        /**
         * Walks every key, parses each non-empty string value into a Benefit, then sorts the list
         * ascending by order; an empty object gives an empty list.
         */
        fun getBenefits(`object`: JSONObject): List<Benefit> {
            val list = ArrayList<Benefit>()
            try {
                val keys = `object`.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val o = `object`.getString(key)
                    // Empty values are skipped rather than parsed.
                    if (EmptyUtil.Companion.isEmpty(o)) {
                        continue
                    }
                    val benefit: Benefit = JsonUtil.fromJson(o, Benefit::class.java)
                    list.add(benefit)
                }
                // sort ascending by order
                if (list.size > 0) {
                    // Exchange sort: position i is compared against every later j and swapped
                    // whenever it holds a larger order. Example orders [3,1,2]: i=0 swaps with j=1
                    // giving [1,3,2]; i=1 swaps with j=2 giving [1,2,3]. Equal orders are never
                    // swapped.
                    var i = 0
                    val len = list.size - 1
                    while (i < len) {
                        val tempIdx = i
                        var j = i + 1
                        while (j <= list.size - 1) {
                            if (list[tempIdx].order > list[j].order) {
                                val temp = list[tempIdx]
                                val temp1 = list[j]
                                // Remove then insert at the same index swaps the two items while
                                // keeping the list size, so index j still points at temp1.
                                list.removeAt(tempIdx)
                                list.add(tempIdx, temp1)
                                list.removeAt(j)
                                list.add(j, temp)
                            }
                            j++
                        }
                        i++
                    }
                }
            } catch (e: JSONException) {
            }

            // If a JSONException stops the loop, the items parsed so far come back unsorted.
            return list
        }
    }
}
