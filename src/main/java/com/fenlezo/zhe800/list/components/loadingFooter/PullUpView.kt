/*
 * A footer row with an arrow image and a message text that rotates the arrow with a pull gesture
 * and resets it afterwards. arrow and msgTv are looked up in onFinishInflate, so they are only set
 * when the view is inflated from XML. Any call before that throws because the lateinit fields are
 * still unset.
 */
package com.fenlezo.zhe800.list.components.loadingFooter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.R

class PullUpView : LinearLayout {
    lateinit var arrow : ImageView
    lateinit var msgTv:TextView
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    fun rotateArrow(deg:Float){
        // Maps a 0 to 1 fraction to 0 to 180 degrees with no animation delay, e.g. 0.5 gives 90
        // degrees, and values outside that range are ignored.
        if(deg>=0&&deg<=1){
            arrow.animate().rotation(deg*180).setDuration(0).start()
        }
    }

    fun resetArrow(){
            // Turns the arrow back to 0 degrees over 300 ms.
            arrow.animate().rotation(0.0f).setDuration(300).start()
    }
    fun setMessage(msg:String){
        msgTv.text=msg
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        gravity=Gravity.CENTER_HORIZONTAL
        arrow=findViewById<ImageView>(R.id.pullup_arrow)
        msgTv=findViewById<TextView>(R.id.pullup_msg)
    }

}
