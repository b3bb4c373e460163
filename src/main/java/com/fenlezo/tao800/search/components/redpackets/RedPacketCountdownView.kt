/*
 * Shows a countdown as separate digit views for days, hours, minutes, seconds and one sub-second
 * digit, filled from the redpacket_countdown_layout layout. startCountdown replaces any running
 * IntervalCountDownTimer with a new one, built from the remaining time and an interval argument of
 * 10. Every tick and the finish go through showTime, and the finish passes zero. cancelCountdown
 * stops the current timer. Views are fetched through findCachedView, which caches findViewById
 * results by id.
 */
package com.fenlezo.tao800.search.components.redpackets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.tao800.R
import unnamed.IntervalCountDownTimer
import unnamed.ViewIds4

class RedPacketCountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {
    private var timer: IntervalCountDownTimer? = null

    init {
        LayoutInflater.from(this.context).inflate(R.layout.redpacket_countdown_layout, this, true)
    }

    /**
     * Negative input is clamped to 0. The old timer is cancelled before the new one starts, so two
     * timers never write the digits at once.
     */
    fun startCountdown(millis: Long) {
        var mills: Long = millis
        if (mills < 0) mills = 0
        timer?.cancel()
        timer = object : IntervalCountDownTimer(mills, 10) {
            override fun onFinish() {
                this@RedPacketCountdownView.showTime(0)
            }

            override fun onTick(millisUntilFinished: Long) {
                this@RedPacketCountdownView.showTime(millisUntilFinished)
            }
        }
        timer?.start()
    }

    fun cancelCountdown() {
        timer?.cancel()
    }

    fun setSecondText(str: String) {
        val secondStrTv = findCachedView(ViewIds4.secondStrTv) as TextView?
        secondStrTv?.text = str
    }

    /**
     * Splits millis into fields by division and remainder, and caps days at 99 so two day digits
     * are always enough. Example: 90061500 gives 1 day, 1 hour, 1 minute, 1 second and 500, shown
     * as days 0 1, hours 0 1, minutes 0 1, seconds 0 1 and a last digit of 5.
     */
    fun showTime(millis: Long) {
        var time0 = (millis / (1000 * 60 * 60 * 24)).toInt()//先算出天数
        val time1 = (millis % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)).toInt()//小时数
        val time2 = (millis % (1000 * 60 * 60) / (1000 * 60)).toInt()//分钟数
        val time3 = (millis % (1000 * 60) / 1000).toInt()//秒数
        val time4 = (millis % (1000)).toInt()//毫秒数
        if (time0 > 99) {
            time0 = 99
        }
        val time5 = time0 / 10
        val time6 = time0 % 10

        val time7 = time1 / 10
        val time8 = time1 % 10

        val time9 = time2 / 10
        val time10 = time2 % 10

        val time11 = time3 / 10
        val time12 = time3 % 10

        // Only the hundreds digit of the remainder is shown, so 500 through 599 all display 5.
        val time13 = time4 / 100

        // With zero days the whole day group is hidden. Under 10 days only the leading day digit
        // is hidden, so 5 days reads 5 rather than 05.
        if (time5 == 0 && time6 == 0) {
            (findCachedView(ViewIds4.day1Tv) as TextView?)?.visibility = View.GONE
            (findCachedView(ViewIds4.day2Tv) as TextView?)?.visibility = View.GONE
            (findCachedView(ViewIds4.dayStrTv) as TextView?)?.visibility = View.GONE
        } else if (time5 == 0) {
            (findCachedView(ViewIds4.day1Tv) as TextView?)?.visibility = View.GONE
            (findCachedView(ViewIds4.day2Tv) as TextView?)?.visibility = View.VISIBLE
            (findCachedView(ViewIds4.dayStrTv) as TextView?)?.visibility = View.VISIBLE
        } else {
            (findCachedView(ViewIds4.day1Tv) as TextView?)?.visibility = View.VISIBLE
            (findCachedView(ViewIds4.day2Tv) as TextView?)?.visibility = View.VISIBLE
            (findCachedView(ViewIds4.dayStrTv) as TextView?)?.visibility = View.VISIBLE
        }

        (findCachedView(ViewIds4.day1Tv) as TextView?)?.text = time5.toString()
        (findCachedView(ViewIds4.day2Tv) as TextView?)?.text = time6.toString()
        (findCachedView(ViewIds4.hour1Tv) as TextView?)?.text = time7.toString()
        (findCachedView(ViewIds4.hour2Tv) as TextView?)?.text = time8.toString()
        (findCachedView(ViewIds4.min1Tv) as TextView?)?.text = time9.toString()
        (findCachedView(ViewIds4.min2Tv) as TextView?)?.text = time10.toString()
        (findCachedView(ViewIds4.second1Tv) as TextView?)?.text = time11.toString()
        (findCachedView(ViewIds4.second2Tv) as TextView?)?.text = time12.toString()
        (findCachedView(ViewIds4.dotSecondTv) as TextView?)?.text = time13.toString()
    }

    /**
     * Maps view ids to found views; created on the first lookup.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * 是对findViewById的方法再包装
     * 这样可以不用一直调用findViewById,减少一些不必要的消耗
     * @param id view的id
     * @return 和这个id对应的View的缓存
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        val value = viewCache!![id]

        // A null entry causes a new findViewById, so an id missing from the layout is searched on
        // every call.
        if (value == null) {
            val value1 = findViewById<View>(id)
            viewCache!![id] = value1
            return value1
        } else {
            return value
        }
    }
}
