/*
 * Shows pushed messages one at a time in a small overlay. A PushReceiver2 bound to this view's
 * handler delivers batches as message 1003. Valid messages join a queue capped at 20, and showNext
 * shows the head when nothing else is on screen. A message stays visible for 3 s after its icon
 * loads; message 203 then hides the view, and a 201 five seconds later shows the next one. An
 * empty queue hides the view, and reset stops the receiver and clears the queue and all pending
 * handler messages.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.impush.IMPushMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.ImageLoader;
import unnamed.PintuanR;
import unnamed.PushReceiver2;

public class BarrageView extends FrameLayout {

	private Context context;
	private PushReceiver2 manager;
	private Queue<IMPushMessage> pendingQueue = new LinkedList<>();
	private boolean iconLoading;
	private ImageView iconView;
	private TextView contentView;
	private View rootView;
	/**
	 * This Handler binds to the looper of the thread that builds the view, so the handler messages
	 * and posted hides below run on that thread in order.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1003:
				LogUtil.i("BarrageView","receive message");
				ArrayList<IMPushMessage> msgs = message.getData().getParcelableArrayList("instantMsg");
				insertMessages(msgs);
				break;
			case 201:
				showNext();
				break;
			case 202:
				hide();
				break;
			case 203:
				hide();
				handler.sendEmptyMessageDelayed(201, 5000);
				break;
			default:
				break;
			}
		}

	};

	public BarrageView(Context context) {
		this(context,null);
	}

	public BarrageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BarrageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
		initManager();
	}

	private void initView() {
		// Inflating without a parent drops the layout attributes of the inflated root; addView
		// then applies FrameLayout's default layout params.
		rootView = LayoutInflater.from(context).inflate(PintuanR.layout.pintuan_barrage_view,null);
		addView(rootView);
		iconView = (ImageView)findViewById(PintuanR.id.notice_icon_iv);
		contentView = (TextView)findViewById(PintuanR.id.notice_content_tv);
	}

	private void initManager() {
		// The constructor context must be an Activity, because it is cast here.
		manager = new PushReceiver2((Activity)context);
		manager.setHandler(handler);
	}


	private void insertMessages(ArrayList<IMPushMessage> msgs) {
		if (msgs != null && msgs.size() > 0) {
			LogUtil.i("BarrageView","insertMessage： "+msgs.size());
			enqueueMessages(msgs);
			showNext();
		}
	}

	public void showNext() {
		try {
			if (pendingQueue.size() > 0) {
				// A pending 201 or 203, or an icon still loading, means a message is on screen or
				// in its pause, so nothing is shown now. That scheduled 201 drains the queue later.
				if (!iconLoading && !handler.hasMessages(201) && !handler.hasMessages(203)) {
					showMessage(pendingQueue.poll());
					LogUtil.i("BarrageView","after show left： "+pendingQueue.size());
				}
			} else {
				// The hide is posted rather than called, so it runs after the current handler
				// message has finished.
				handler.post(new Runnable() {
					@Override
					public void run() {
						hide();
					}
				});
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void hide() {
		if (getVisibility() != View.INVISIBLE) {
			setVisibility(View.INVISIBLE);
		}

	}

	public void enqueueMessages(List<IMPushMessage> msgs) {
		for (IMPushMessage msg : msgs) {
			// Only messages with content, a non-zero timestamp and non-empty image and scheme URLs
			// are queued; others are skipped without a log.
			if (msg != null && msg.content != null && msg.timestamp != 0 && !TextUtils.isEmpty(msg.imageUrl) && !TextUtils.isEmpty(msg.schemeUrl)) {
				// keep at most 20 pending messages
				while (pendingQueue.size() >= 20) {
					try {
						// poll removes from the head, so the oldest pending messages are dropped
						// first to make room.
						pendingQueue.poll();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				Log.i("BarrageView","add message:"+msg.content);
				pendingQueue.add(msg);
			}
		}
		LogUtil.i("BarrageView","after insert left： "+pendingQueue.size());
	}

	public void postBarrage(String info, String target) {
		manager.send(info, target);
	}

	public void reset() {
		if(manager!=null){
			manager.release();
		}
		if(pendingQueue!=null){
			pendingQueue.clear();
		}
		iconLoading = false;
		// Removing everything also cancels any pending 201 or 203, so no message appears after
		// reset.
		handler.removeCallbacksAndMessages(null);
		//任务清空立即停操作
		handler.post(new Runnable() {
			@Override
			public void run() {
				hide();
			}
		});

	}

	/**
	 * Returns the elapsed time since startTime in whole seconds, clamped to 1..999. startTime must
	 * be in epoch milliseconds to match currentTimeMillis. For example, 4500 ms ago gives 4 s, 300
	 * ms ago gives 1 s, 2,000,000 ms ago gives 999 s, and a future time gives 1 s.
	 */
	private String formatElapsed(long startTime) {
		long timeElapsed = System.currentTimeMillis() - startTime;
		if (timeElapsed > 0) {
			long secondsElapsed = timeElapsed / 1000;
			String result = "";
			if (secondsElapsed != 0) {
				if (secondsElapsed > 999) {
					result = 999 + "秒";
				} else {
					result = secondsElapsed + "秒";
				}
			} else {
				result = 1 + "秒";
			}
			return result;
		}else {
			return 1 +"秒";
		}
	}

	private void showMessage(final IMPushMessage message) {
		if (message != null) {
			String text = getResources().getString(PintuanR.string.pintuan_barrage_view_text, message.content, formatElapsed(message.timestamp));
			contentView.setText(text);
			// The flag stays set until a load callback clears it. On failure it is cleared, but no
			// 203 is scheduled and visibility does not change.
			iconLoading = true;
			ImageLoader.load(iconView, message.imageUrl, new ImageLoader.OnLoadedListener() {
				@Override
				public void onLoaded() {
					iconLoading = false;
					if (getVisibility() != View.VISIBLE) {
						setVisibility(VISIBLE);
					}
					// This 203 is the only place a display period is scheduled; its handling hides
					// the view and queues the next 201.
					handler.sendEmptyMessageDelayed(203,3*1000);
				}

				@Override
				public void onFailed() {
					iconLoading = false;
				}
			});
			// The listener captures this message, so a tap opens its scheme URL until the next
			// shown message replaces the listener.
			rootView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					SchemeHelper.startFromAllScheme(context,message.schemeUrl);
				}
			});
		}
	}
}
