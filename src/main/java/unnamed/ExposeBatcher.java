/*
 * Collects ExposeBean records and handles them in batches on a background HandlerThread. addExpose
 * appends on an Application.execute task, then sends message 0 to flush at once when maxBatchSize
 * is reached, or message 1 delayed by flushIntervalMs otherwise. Both messages run uploadBatch.
 * That call discards the whole batch if any item is type B; otherwise it builds a JSON payload
 * from Tao800Application.statInfo plus the items and logs it. Exceptions go to errorListener.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.LinkedList;
import java.util.List;

/**
 * 收集曝光数据，攒够一批或超时后统一处理
 * */
public class ExposeBatcher {

	/**
	 * Threshold for an immediate flush: with 20, the twentieth pending item sends message 0.
	 */
	public static int maxBatchSize = 20;

	/**
	 * 300000 ms. Each addExpose cancels and restarts this delay, so a partial batch flushes five
	 * minutes after the last addition.
	 */
	public static int flushIntervalMs = 1000*60*5; //default 5min


	public final List<ExposeBean> exposeList;

	public Handler handler;

	public ErrorListener errorListener;

	public ExposeBatcher(){
		this.exposeList = new LinkedList();

		HandlerThread thread = new HandlerThread("_tuan800_analyticexpose");
		thread.start();
		this.handler = new Handler(thread.getLooper()) {
			@Override public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						// No break here: message 0 cancels any pending delayed flush, then falls
						// into the same upload as message 1.
						removeMessages(1);
					case 1:
						ExposeBatcher.this.uploadBatch();
				}
			}
		};
	}


	public interface ErrorListener{
		public void onError(Exception e);
	}


	public void requestFlush() {
		handler.sendEmptyMessage(0);
	}

	/**
	 * Empties exposeList as a side effect; uploadBatch calls it while holding the exposeList lock.
	 * Two beans give {"userinfo":{...},"visitinfo":[a,b]}; an empty list gives "visitinfo":[].
	 */
	public final String buildPayload(){
		StringBuilder builder = new StringBuilder();
		builder.append("{");

		AnalyticsInfo currentInfo = Tao800Application.statInfo;

		boolean containPixelTypeB = false;
		boolean containPixelTypeC = false;
		for(ExposeBean be : exposeList){
			if(PosTypeHelper.isPosTypeB(be.posType)){
				containPixelTypeB = true;
				break;
			}
		}
		for(ExposeBean be : exposeList){
			if(PosTypeHelper.isPosTypeC(be.posType)){
				containPixelTypeC = true;
				break;
			}
		}

		// With neither B nor C items, this sets source on the shared statInfo object while the payload is built.
		String originalSource = null;
		boolean sourceOverridden = false;
		if(!containPixelTypeB && !containPixelTypeC && currentInfo != null){
			originalSource = currentInfo.source;
			currentInfo.source = "tao800_app_test";
			sourceOverridden = true;
		}

		// Fills a missing userId from the logged-in user before serializing.
		if(Tao800Application.isUserLoggedIn() && currentInfo != null && TextUtils.isEmpty(currentInfo.userId)){
			BaseUser u = Tao800Application.getCurrentUser();
			if(u != null && !TextUtils.isEmpty(u.getId())){
				currentInfo.userId = u.getId();
			}
		}

		if(currentInfo != null){
			builder.append( "\"" ).append( "userinfo" ).append( "\"" ).append( ":" ).append( currentInfo.toJsonString() ).append(",");
			if(sourceOverridden){
				// Restores source right after toJsonString, so the override only affects this
				// payload.
				currentInfo.source = originalSource;
			}
		}
		// build visit data array
		builder.append( "\"" ).append( "visitinfo" ).append( "\"" ).append( ":" ).append( "[" );
		for(ExposeBean p : exposeList){
			builder.append( p.toJsonString() ).append( "," );
		}

		if(exposeList.size() != 0){
			// Drops the trailing comma after the last item.
			builder.deleteCharAt( builder.length() -1 );
		}
		builder.append( "]" );
		exposeList.clear();

		return builder.append( "}" ).toString();

	}

	public void addExpose(final ExposeBean bean){

		// Cancels the pending timer; the task below schedules it again.
		handler.removeMessages( 1 );
		
		Application.execute(new Runnable() {

			@Override
			public void run() {

				synchronized (exposeList) {
					exposeList.add(bean);
				}

				if (exposeList.size() >= maxBatchSize) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessageDelayed(1, flushIntervalMs);
				}
			}
		});
	}

	public final void uploadBatch() {
		if (exposeList.size() == 0){
			return;	
		}

		try{
			String payload = "";

			//为防止多线程调用
			synchronized (exposeList) {
				//只要曝光中有B类，就把整批数据直接丢弃
				for(ExposeBean p: exposeList){
					if(PosTypeHelper.isPosTypeB(p.posType)){
					
					
						exposeList.clear();

						return;
					}
				}
				payload = buildPayload();
			}

			//只记录日志，不上传
			LogUtil.d("hzm-statics", "data " + payload);
		}catch (Exception e) {
			// With no listener set, the exception is silently dropped.
			if(errorListener != null){
				errorListener.onError(e);
			}
		}
	}
}
