package unnamed;

import com.fenlezo.zhe800.framework.models.BeanWraper;

/** Result of an ApiRequestTask: the parsed page, or the error. */
public interface DataResponseListener {
    void onDataResponse(BeanWraper response);

    void onDataError(String errorMsg, Throwable error);
}
