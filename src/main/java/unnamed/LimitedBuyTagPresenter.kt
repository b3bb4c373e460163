/*
 * Loads the tag list on an IO thread and handles the result on the main thread. Either outcome
 * first hides the loading indicator. A successful, non-empty response shows the content with the
 * tags. Anything else, including an error, shows the data-error view when the cached network state
 * says connected, and the network-error view otherwise. The subscription is added to disposables
 * from the base holder.
 */
package unnamed

import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.content.Context

import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp

class LimitedBuyTagPresenter(context: Context, view: LimitedBuyTagView) : EventBusBaseHolder() {

    val view: LimitedBuyTagView = view

    fun loadTags() {
        disposables.add(LimitedBuyHttpManager.instance().requestTags().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<LBTagResp> { resp ->
            view.showLoading(false)

            // A null response, a failed one, or a null or empty tag list all fall through to the
            // error views below.
            if (resp != null && resp.isSuccess && !resp.tags.isNullOrEmpty()) {
                view.showContentView()
                view.showTags(resp.tags!!)
            } else if (NetworkMonitor.isConnectedCached()) {
                view.showErrorDataView()
            } else {
                view.showErrorNetView()
            }
        }, Consumer<Throwable> {
            view.showLoading(false)
            if (NetworkMonitor.isConnectedCached()) {
                view.showErrorDataView()
            } else {
                view.showErrorNetView()
            }
        }))
    }
}
