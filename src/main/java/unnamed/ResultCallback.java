package unnamed;

import com.bun.miitmdid.identity.model.ResultData;

/**
 * Receives loaded data with its cache times, an error, or a result with a code.
 */
public interface ResultCallback<T> {

	public void onDataLoaded(String method, int responseCode, String data, int message,
			String lastCacheTime, String newCacheTime,
			TrackingInfo trackingInfo);

	
	public void onError(String type,String error);

	public void onResult(ResultData result, int code);

	/** A tap on a list item, with its position. */
	public void onItemAction(T item, int position);
}
