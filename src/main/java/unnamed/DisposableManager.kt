package unnamed

import io.reactivex.disposables.Disposable

/**
 * Ends the detail page's Rx subscriptions: remove() after a stream finished or failed, disposeAll()
 * when the page stops. Null and already disposed subscriptions are skipped.
 */
object DisposableManager {
    @JvmStatic
    fun remove(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    @JvmStatic
    fun disposeAll(vararg disposables: Disposable?) {
        for (d in disposables) {
            remove(d)
        }
    }
}
