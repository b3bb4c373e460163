/*
 * Shows a dialog with one search string and lets the user cancel it or search for that string
 * right away. newInstance and create store the string in the arguments bundle under "extra_data".
 * onViewCreated reads it into searchContent, shows it in a scrollable text view and routes both
 * buttons to onClick. The search button opens SearchResultActivity with the string, dismisses the
 * dialog and reports an exposure event built from the displayed text. Both buttons also notify
 * FragmentSessionHelper when the host activity is still running, and the lifecycle overrides wrap
 * their superclass calls in tracing hooks.
 */
package com.fenlezo.tao800.search.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.fenlezo.tao800.search.activitys.SearchResultActivity
import com.fenlezo.zhe800.common.share.fragments.base.MyCustomDialogFragment
import com.fenlezo.zhe800.framework.expose.ExposeBean

import unnamed.BaseDialog
import unnamed.CommonUtils
import unnamed.FragmentSessionHelper
import unnamed.ExposeTracker
import unnamed.R

/**
 * 智能搜索关键词弹框
 */
@NBSInstrumented
class SmartSearchKeyDialogFragment : MyCustomDialogFragment(), View.OnClickListener {


      /**
       * Set only in onViewCreated from the "extra_data" argument; as a lateinit it throws if read
       * before that.
       */
      private lateinit var searchContent: String


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        // Drops the dialog title bar and applies the theme resource whose id is passed here.
        setStyle(STYLE_NO_TITLE, 2131755588)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name,
                "com.fenlezo.tao800.search.fragment.SmartSearchKeyDialogFragment", container)
        val view = inflater.inflate(2131493733, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name,
                "com.fenlezo.tao800.search.fragment.SmartSearchKeyDialogFragment")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
       // newInstance writes this argument; if it is absent, as with a fragment built by the bare
       // constructor, the !! throws NullPointerException.
       searchContent=  arguments?.getString("extra_data") !!
        // ScrollingMovementMethod lets a long key scroll inside the text view instead of being cut
        // off.
        requireView().findViewById<TextView>(R.id.tv_password_content)?.movementMethod = ScrollingMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tv_password_content)?.text =searchContent
        requireView().findViewById<TextView>(R.id.cancel)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.search_now)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // A click from any other view matches neither branch, but the exit hook below still runs.
        when (v?.id) {
            R.id.cancel -> {
                dismiss()
                dismissIfActivityAlive()
            }
            R.id.search_now -> {
                val intent = Intent()
                val content = requireView().findViewById<TextView>(R.id.tv_password_content).text.toString()
                intent.putExtra("content", content)
                //进入搜索页
                SearchResultActivity.invoke(activity, searchContent)
                dismiss()
                dismissIfActivityAlive()

                /* ---------------默认搜索框复制页面曝光-------------- */
                ExposeBean().apply {
                    posType = "inbullet"
                    posValue = "inbullet_inbullet"
                    modelname = "search"
                    modelItemIndex = "0"
                    modelIndex = "0"
                    modelId = CommonUtils.buildModelId(requireView().findViewById<TextView>(R.id.tv_password_content).text.toString(), 10)
                    visit_type = "page_exchange"
                }.let {
                    ExposeTracker.expose(it)
                }

            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /** Tells the host when the dialog has closed (either button, or a dismiss from outside). */
    fun setDismissListener(listener: BaseDialog.OnDismissListener?) {
        // Adapts the BaseDialog listener to the MyCustomDialogFragment listener type; with a null
        // listener, dismissal calls nothing further.
        setOnDismissListener(object : MyCustomDialogFragment.OnDismissListener {
            override fun onDismiss2(dialog: DialogInterface?) {
                listener?.onDismiss(dialog)
            }
        })
    }

    private fun dismissIfActivityAlive() {
        // Skips the notification when the fragment is detached (activity is null) or the activity
        // is already finishing.
        if (activity != null && !activity!!.isFinishing) {
            FragmentSessionHelper.Companion.onDialogDismissed()
        }
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name,
                "com.fenlezo.tao800.search.fragment.SmartSearchKeyDialogFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name,
                "com.fenlezo.tao800.search.fragment.SmartSearchKeyDialogFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(javaClass.name,
                "com.fenlezo.tao800.search.fragment.SmartSearchKeyDialogFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name,
                "com.fenlezo.tao800.search.fragment.SmartSearchKeyDialogFragment")
    }


    companion object {
        /**
         * The key goes into the arguments bundle rather than a constructor parameter because
         * Android keeps arguments when it recreates the fragment.
         */
        fun newInstance(message: String): SmartSearchKeyDialogFragment {
            val fragment = SmartSearchKeyDialogFragment()
            val bundle = Bundle()
            bundle.putString("extra_data", message)
            fragment.arguments = bundle
            return fragment
        }

        fun create(message: String): SmartSearchKeyDialogFragment = newInstance(message)
    }


}
