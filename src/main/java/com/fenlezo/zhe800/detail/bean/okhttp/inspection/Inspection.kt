/*
 * Parses the inspection section of a detail response and decides what can be shown. Gson fills the
 * three ser_ strings, and analytical() turns them into the inspector, the comment and a list of
 * pictures. Both isShow checks read only those parsed results, so they return false if
 * analytical() has not run.
 */
package com.fenlezo.zhe800.detail.bean.okhttp.inspection

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import unnamed.JsonArrayWrapper
import unnamed.JsonParser2
import unnamed.StringUtil
import java.io.Serializable

class Inspection: Serializable{
    @SerializedName("/app/detail/inspection/comment")
    var ser_comment:String?=null
    @SerializedName("/app/detail/inspection/inspector")
    var ser_inspector:String?=null
    @SerializedName("/app/detail/inspection/pictures")
    var ser_pictures:String?=null
    internal var inspector: InspectionInspector?=null
    internal var comment: InspectionComment?=null
    /**
     * Starts empty and is only appended to, so a second analytical() call adds the same pictures
     * again.
     */
    internal var pictures:ArrayList<InspectionPictures> = ArrayList()

    fun analytical() {
        inspector=JsonParser2.fromJson(ser_inspector,InspectionInspector::class.java)
        comment=JsonParser2.fromJson(ser_comment,InspectionComment::class.java)
        if(!StringUtil.isEmptyString(ser_pictures)){
            var jsonArray= JsonArrayWrapper(ser_pictures)
            if(jsonArray.length()>0){
                // Each array entry becomes one picture: for three entries, i runs 0, 1, 2, and
                // each picture reads that entry's small and big keys.
                for (i in 0..jsonArray.length()-1){
                    var pictur=InspectionPictures()
                    var object_=jsonArray.getObjectOrEmpty(i)
                    pictur.small = object_.optString("small")
                    pictur.big = object_.optString("big")
                    pictures.add(pictur)
                }
            }
        }
    }
    /**
     * True only when at least one picture was parsed; the comment itself is not checked.
     */
    fun isShowComment(): Boolean {
        return pictures.size>0
    }

    /**
     * True if the parsed comment has non-empty advantage or disadvantage text, or if any picture
     * exists; a null comment falls through to the picture check.
     */
    fun isShowInspection(): Boolean {
        if(comment!=null && !TextUtils.isEmpty(comment!!.advantage)){
            return true
        }else if(comment!=null&&!TextUtils.isEmpty(comment!!.disadvantage)){
            return true
        }else if(pictures.size>0){
            return true
        }else{
            return false
        }
    }
}
