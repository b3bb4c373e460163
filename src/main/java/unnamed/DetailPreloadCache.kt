package unnamed

import com.fenlezo.zhe800.detail.bean.okhttp.graph.Graph
import com.fenlezo.zhe800.detail.bean.okhttp.product.Product
import com.fenlezo.zhe800.detail.bean.okhttp.status.Status

/**
 * Detail sections fetched before the page opens (product, status, graph). The page binds them
 * instead of requesting when DetailPreloadState reports them loaded.
 */
object DetailPreloadCache {
    private var product: Product? = null
    private var status: Status? = null
    private var graph: Graph? = null

    @JvmStatic
    fun put(product: Product?, status: Status?, graph: Graph?) {
        this.product = product
        this.status = status
        this.graph = graph
    }

    @JvmStatic
    fun getProduct(): Product? = product

    @JvmStatic
    fun getStatus(): Status? = status

    @JvmStatic
    fun getGraph(): Graph? = graph
}

/** Whether DetailPreloadCache holds a product to bind. */
object DetailPreloadState {
    @JvmStatic
    fun isLoaded(): Boolean = DetailPreloadCache.getProduct() != null
}
