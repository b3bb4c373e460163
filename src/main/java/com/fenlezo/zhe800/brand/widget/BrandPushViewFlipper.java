/*
 * A FrameLayout that shows a vertical ticker of purchase notices fed by a PushReceiver2 through
 * messageHandler. HISTORY_MESSAGE and RECEIVE_MESSAGE bundles are filtered into a bounded queue,
 * then startFlipping posts FIRST_SHOW for the first batch and SHOW_NEXT afterwards. Each SHOW_NEXT
 * polls one message into a new ViewFlipper child, or a blank TextView when the queue is empty, and
 * the end of the in-animation schedules the next step. All timing runs through the one Handler, so
 * hide and release stop the chain by clearing its queue.
 */
package com.fenlezo.zhe800.brand.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.impush.IMPushMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.AnimationEndListener;
import unnamed.DensityUtil;
import unnamed.DimenUtils;
import unnamed.ExposeClickListener;
import unnamed.ExposeTracker;
import unnamed.ImageLoader;
import unnamed.PushReceiver2;
import unnamed.R;

/**
 * 集成PushReceiver，自动加入push消息
 */
public class BrandPushViewFlipper extends FrameLayout {
	private PushReceiver2 pushReceiver;
	public ViewFlipper noticeFlipper;
	private LinearLayout noticeLayout;
	private Context context;
	/**
	 * Runs before defaultIndex has a value of its own, so both fields start at 0.
	 */
	public int currentIndex = this.defaultIndex;
	public int defaultIndex;
	/**
	 * Capped at 15 by enqueueMessages, which drops the oldest entries first.
	 */
	private Queue<IMPushMessage> pendingMessages = new LinkedList<IMPushMessage>();
	/**
	 * Only the first batch gets the slide-up entrance; later batches start with SHOW_NEXT, and
	 * hide does not reset this flag.
	 */
	private boolean firstRun = true;
	public boolean paused = false;
	/**
	 * True from showNext in flipTo until its in-animation ends; while set, startFlipping does not
	 * post a new step.
	 */
	private boolean flipAnimating = false;
	/**
	 * Appended to the expose posValue and also handed to the receiver in setPositionKey.
	 */
	private String positionKey = "";
	public String staticKey = "";
	private FlipCallback flipCallback;

	/**
	 * 滚动的操作回调
	 * 
	 */
	public interface FlipCallback {
		/**
		 * 滑动完毕，flipper切换到下一条
		 */
		void onShowNext();

		/**
		 * 滚动结束后淡出结束
		 */
		void onFadeOutEnd();

	}

	public void setStatic_key(String staticKey) {
		this.staticKey = staticKey;
	}

	public BrandPushViewFlipper(Context context) {
		this(context, null);
	}

	public BrandPushViewFlipper(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BrandPushViewFlipper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		initPushReceiver();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		noticeLayout = (LinearLayout) inflater.inflate(R.layout.layout_notice, null);
		noticeFlipper = (ViewFlipper) noticeLayout.findViewById(R.id.homepage_notice_vf);
		addView(noticeLayout);
	}

	/**
	 * messageHandler dispatches on these what codes; the push batches arrive in bundles under the
	 * keys "historyMsg" and "instantMsg".
	 */
	private final static int SHOW_NEXT = 201;// 显示下一条
	private final static int FORCE_HIDE = 202;// 强制隐藏
	private final static int FIRST_SHOW = 200;// 第一条显示
	public final static int HISTORY_MESSAGE = 1002;// 历史消息
	public final static int RECEIVE_MESSAGE = 1003;// 即时消息

	private void initPushReceiver() {
		// The context is cast to Activity, so building this view from any other context throws a
		// ClassCastException.
		pushReceiver = new PushReceiver2((Activity) context);
		pushReceiver.a(messageHandler);
	}

	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HISTORY_MESSAGE:
				Bundle bundle = msg.getData();
				ArrayList<IMPushMessage> messages = bundle.getParcelableArrayList("historyMsg");
				addMessages(messages);
				break;
			case RECEIVE_MESSAGE:
				Bundle bundle_new = msg.getData();
				ArrayList<IMPushMessage> messages_new = bundle_new.getParcelableArrayList("instantMsg");
				addMessages(messages_new);
				break;
			case SHOW_NEXT:
				// An empty queue flips in a blank view, which scrolls the last notice out.
				if (pendingMessages.size() == 0) {
					flipTo(true);
				} else {
					flipTo(false);
				}
				break;
			case FORCE_HIDE:
				fadeOutAndClear();
				break;
			case FIRST_SHOW:
				// Skipped if the queue was drained between posting and handling.
				if (pendingMessages.size() != 0) {
					showNextMessage();
				}
				break;
			default:
				break;
			}
		}
	};

	public void setShowNextOnPosition(FlipCallback flipCallback) {
		this.flipCallback = flipCallback;
	}

	/**
	 * 第一条显示动画
	 */
	private void showNextMessage() {
		// Slides the whole view up from DimenUtils.dip2px(context, 140) to 0 while the layout fades in
		// over 1000 ms.
		boolean changeok = addViewToFlipper(createNoticeView(false));
		// On failure nothing is shown, but SHOW_NEXT is still posted below, so the chain keeps
		// running.
		if (changeok) {
			noticeFlipper.showNext();
			if (flipCallback != null) {
				flipCallback.onShowNext();
			}
			currentIndex = defaultIndex;
			AnimatorSet s = new AnimatorSet();
			ObjectAnimator oa = ObjectAnimator.ofFloat(noticeLayout, "alpha", 0f, 1f);
			ObjectAnimator oa1 = ObjectAnimator.ofFloat(this, "translationY", DimenUtils.dip2px(context, 140.0F), 0);
			s.play(oa1).with(oa);
			s.setDuration(1000);
			s.start();
		}
		messageHandler.sendEmptyMessageDelayed(SHOW_NEXT, 3000);
	}

	/**
	 * 将缓存数据加载到消息队列并触发flipper
	 * 
	 * @param messages
	 */
	private void addMessages(ArrayList<IMPushMessage> messages) {
		// A null or empty batch is ignored, and visibility is left as it is.
		if (messages != null && messages.size() > 0) {
			Log.d("devuser", "add message:" + messages.size());
			enqueueMessages(messages);
			startFlipping();
		}
	}

	/**
	 * 开始轮滚
	 */
	public void startFlipping() {
		// The view becomes visible even when the queue is still empty.
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
		// Skipping when SHOW_NEXT or FIRST_SHOW is already pending, or a flip is animating, keeps
		// a new batch from starting a second timer chain.
		if (pendingMessages.size() > 0 && !messageHandler.hasMessages(SHOW_NEXT) && !messageHandler.hasMessages(FIRST_SHOW) && !flipAnimating) {
			if (firstRun) {
				firstRun = false;
				messageHandler.sendEmptyMessage(FIRST_SHOW);
			} else {
				messageHandler.sendEmptyMessage(SHOW_NEXT);
			}
		}
	}

	/**
	 * 停止轮滚
	 */
	public void hide() {
		// Only the views and pending posts are cleared; queued messages stay and are shown after
		// the next startFlipping.
		noticeFlipper.removeAllViews();
		if (getVisibility() != View.INVISIBLE) {
			setVisibility(View.INVISIBLE);
		}
		messageHandler.removeCallbacksAndMessages(null);
		flipAnimating = false;
	}

	/**
	 * 将消息加入轮滚队列
	 * 
	 * @param pushMessages
	 */
	public void enqueueMessages(List<IMPushMessage> pushMessages) {
		for (IMPushMessage pushMessage : pushMessages) {
			// Keeps a message only if it has the text name b, a nonzero time f, an icon c and a
			// click scheme d. With 15 already queued, one old entry is polled before the add, so
			// the size stays at 15.
			if (pushMessage != null && pushMessage.b != null && pushMessage.f != 0 && !TextUtils.isEmpty(pushMessage.c) && !TextUtils.isEmpty(pushMessage.d)) {
				while (pendingMessages.size() >= 15) {
					pendingMessages.poll();
				}
				Log.d("BrandPushManager", "add message:" + pushMessage.b);
				pendingMessages.add(pushMessage);
			}
		}
	}

	private void flipTo(final boolean empty) {
		boolean changeok = addViewToFlipper(createNoticeView(empty));
		if (changeok) {
			Log.d("devuser", "setView:true");
			noticeFlipper.setInAnimation(context, R.anim.anim_brand_push_bottomtop_in);
			noticeFlipper.setOutAnimation(context, R.anim.anim_brand_push_bottomtop_out);
			// A new listener is attached on every flip, because setInAnimation installs a fresh
			// animation each time.
			noticeFlipper.getInAnimation().setAnimationListener(new AnimationEndListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					flipAnimating = false;
					// 已经显示到底部展示结束，需要渐隐
					if (currentIndex != defaultIndex) {
						currentIndex = defaultIndex;
						messageHandler.sendEmptyMessageDelayed(FORCE_HIDE, 2000);
						messageHandler.sendEmptyMessageDelayed(SHOW_NEXT, 4000);
					} else if (!empty) {
						messageHandler.sendEmptyMessageDelayed(SHOW_NEXT, 3000);
					}
				}
			});
			flipAnimating = true;
			noticeFlipper.showNext();
		} else {
			Log.d("devuser", "setView:false");
		}
		Log.d("devuser", "size:" + pendingMessages.size());
	}

	private void fadeOutAndClear() {
		ObjectAnimator oa = ObjectAnimator.ofFloat(noticeFlipper, "alpha", 1f, 0f);
		oa.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Resets alpha after clearing so the next views added are not left transparent.
				noticeFlipper.removeAllViews();
				noticeFlipper.setAlpha(1);
				if (flipCallback != null) {
					flipCallback.onFadeOutEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		oa.setDuration(1000);
		oa.start();
	}

	private boolean addViewToFlipper(View child) {

		boolean changeok = true;
		try {
			// At most two children are kept, the one shown and the one coming in: [A,B] loses A
			// and becomes [B,C]. Any exception during the swap is reported as false.
			if (noticeFlipper.getChildCount() > 1) {

				noticeFlipper.removeViewAt(0);
			}
			noticeFlipper.addView(child, noticeFlipper.getChildCount());
		} catch (Exception e) {
			e.printStackTrace();
			changeok = false;
		}
		return changeok;
	}

	private View createNoticeView(boolean empty) {
		TextView vocabularyList = new TextView(getContext());
		vocabularyList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		if (empty) {
			// 如果是空view，返回个空布局
			return vocabularyList;
		} else {
			// If the queue is empty this returns null, and the method falls through to the blank
			// view at the end.
			final IMPushMessage pushMessage = pendingMessages.poll();
			if (pushMessage != null) {
				View view2 = LayoutInflater.from(context).inflate(R.layout.module_brand_notice_item, null);
				RelativeLayout notice_ly = (RelativeLayout) view2.findViewById(R.id.rl_notice_layout);
				TextView notice_msg = (TextView) view2.findViewById(R.id.notice_msg);
				// The text is limited to three quarters of DensityUtil.screenWidth.
				notice_msg.setMaxWidth(DensityUtil.screenWidth * 3 / 4);
				notice_msg.setText(buildMessageText(pushMessage));
				ImageView notice_icon = (ImageView) view2.findViewById(R.id.notice_icon);
				ImageLoader.load(notice_icon, pushMessage.c);
				notice_ly.setOnClickListener(new ExposeClickListener() {
					@Override
					public void onClick(View v) {
						super.onClick(v);
						// Reports the expose before opening the message's scheme.
						reportExpose();
						SchemeHelper.startFromAllScheme(context, pushMessage.d);
					}

					@Override
					public String getModelName() {
						return "purchase";
					}

					@Override
					public String getModelIndex() {
						return "";
					}

					@Override
					public String getModelItemIndex() {
						return "";
					}

					@Override
					public String getVisitType() {
						return "page_exchange";
					}

					@Override
					public String getStaticKey() {
						return staticKey;
					}
				});
				return view2;
			}
		}
		return vocabularyList;
	}

	public void reportExpose() {
		ExposeBean bean = new ExposeBean();
		bean.posType = "bdlst";
		bean.posValue = "bdlst_" + positionKey;
		bean.modelname = "purchase";
		bean.visit_type = "page_exchange";
		ExposeTracker.track(bean);
	}

	private String buildMessageText(IMPushMessage pushMessage) {
		StringBuffer sb = new StringBuffer();
		// Gives, for example, "5分钟前,来自X的Y购买了", with the "来自…的" part left out when g is empty.
		sb.append(formatElapsedTime(pushMessage.f)).append("前,");
		if (!TextUtils.isEmpty(pushMessage.g)) {
			sb.append("来自").append(pushMessage.g).append("的");
		}
		sb.append(pushMessage.b).append("购买了");
		return sb.toString();
	}

	private String formatElapsedTime(long timeInMinute) {
		// The argument is subtracted from currentTimeMillis and then divided into whole minutes. A
		// difference of 150000 gives 2, so "2分钟"; a zero or future time gives "1分钟".
		long expireMinute = (System.currentTimeMillis() - timeInMinute) / (1000 * 60);
		if (expireMinute <= 0 || timeInMinute == 0) {
			return "1分钟";
		} else {
			return expireMinute + "分钟";
		}
	}

	public void setPositionKey(String value) {
		// The key is sent to the receiver before it is stored for reportExpose.
		pushReceiver.a(value);
		this.positionKey = value;
	}

	public void release() {
		if (pushReceiver != null) {
			pushReceiver.a();
		}
		// Stops any pending flips, fades and first show; animations already running can still fire
		// their listeners.
		messageHandler.removeCallbacksAndMessages(null);
	}
}
