/*
 * Drives a view's property animator through a weak reference. Each setter fetches the view,
 * forwards to view.animate() if the view is still reachable, and returns this so calls chain. Once
 * the view has been collected, every call becomes a no-op and getDuration2 returns 0. Settings
 * accumulate on the view's own animator until start2 runs or the platform starts it. Below API 16,
 * setListener2 routes events through the nested LayerAnimationListener, which shares the owner's
 * layerType, startAction and endAction fields and forwards each event to the caller's listener
 * kept in a view tag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public final class ViewAnimatorHelper {

	/**
	 * Weak, so this helper does not keep the view alive; every method must handle get() returning
	 * null.
	 */
	public WeakReference<View> ref;

	/**
	 * One-shot hooks used when LayerAnimationListener is attached: the listener clears each field
	 * before running it, so an action runs at most once per assignment.
	 */
	public Runnable startAction = null;
	public Runnable endAction = null;
	/**
	 * -1 means no layer handling; any other value makes onStart switch to a hardware layer and
	 * onEnd restore this value, then reset it to -1.
	 */
	public int layerType = -1;

	public void cancel3() {
		View v = ref.get();
		if (v != null) {
			v.animate().cancel();
		}
	}

	public long getDuration2() {
		View v = ref.get();
		if (v != null) return v.animate().getDuration();

		return 0;
	}

	public ViewAnimatorHelper setDuration2(long duration) {
		View v = ref.get();
		if (v != null) v.animate().setDuration(duration);

		return this;
	}

	public ViewAnimatorHelper setInterpolator2(Interpolator value) {
		View v = ref.get();
		if (v != null) v.animate().setInterpolator(value);

		return this;
	}

	public ViewAnimatorHelper setListener2(final ViewAnimatorListener listener) {
		View v = ref.get();
		if (v != null) {
			if (Build.VERSION.SDK_INT >= 16) {
				attachListener(v, listener);
			} else {
				// Older platforms: keep the caller's listener in a view tag and chain it
				v.setTag(2113929216, listener);
				attachListener(v,
						new LayerAnimationListener(this));
			}
		}

		return this;
	}

	public ViewAnimatorHelper setStartDelay2(long value) {
		View v = ref.get();
		if (v != null) {
			v.animate().setStartDelay(value);
		}
		return this;
	}

	public ViewAnimatorHelper setUpdateListener2(final ViewUpdateListener listener) {
		View v = ref.get();
		if (v != null) {
			// Below API 19 the call is silently ignored, and a null listener clears any update
			// listener already set.
			if (Build.VERSION.SDK_INT >= 19) {
				final View view = v;
				ValueAnimator.AnimatorUpdateListener list = null;
				if (listener != null) {
					list = new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							listener.onUpdate(view);
						}
					};
				}
				v.animate().setUpdateListener(list);
			}
		}

		return this;
	}

	public void start2() {
		View v = ref.get();
		if (v != null) {
			v.animate().start();
		}
	}

	public ViewAnimatorHelper setTranslationX(float value) {
		View v = ref.get();
		if (v != null) {
			v.animate().translationX(value);
		}
		return this;
	}

	public ViewAnimatorHelper setTranslationY(float value) {
		View v = ref.get();
		if (v != null) {
			v.animate().translationY(value);
		}
		return this;
	}

	public ViewAnimatorHelper setY(float value) {
		View v = ref.get();
		if (v != null) {
			v.animate().y(value);
		}
		return this;
	}

	public ViewAnimatorHelper setAlpha(float value) {
		View v = ref.get();
		if (v != null) {
			v.animate().alpha(value);
		}
		return this;
	}

	public static class LayerAnimationListener implements ViewAnimatorListener {

		public ViewAnimatorHelper owner;
		/**
		 * Guards against running endAction and the chained onEnd twice on platforms below API 16;
		 * onStart resets it for the next run.
		 */
		public boolean ended;

		@Override
		public void onStart(View view) {
			ended = false;

			if (owner.layerType > -1) {
				view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}

			Runnable action = owner.startAction;
			if (action != null) {
				owner.startAction = null;
				action.run();
			}

			// Same tag key that setListener2 wrote; a tag that is not a listener is ignored.
			Object tag = view.getTag(2113929216);
			ViewAnimatorListener chainedListener = (tag instanceof ViewAnimatorListener)
					? (ViewAnimatorListener) tag
					: null;
			if (chainedListener != null) {
				chainedListener.onStart(view);
			}
		}

		@SuppressLint("WrongConstant")
		@Override
		public void onEnd(View view) {
			if (owner.layerType > -1) {
				view.setLayerType(owner.layerType, null);
				owner.layerType = -1;
			}

			if ((Build.VERSION.SDK_INT >= 16 || !ended)) {
				Runnable action = owner.endAction;
				if (action != null) {
					owner.endAction = null;
					action.run();
				}

				Object tag = view.getTag(2113929216);
				ViewAnimatorListener chainedListener = (tag instanceof ViewAnimatorListener)
						? (ViewAnimatorListener) tag
						: null;
				if (chainedListener != null) {
					chainedListener.onEnd(view);
				}

				ended = true;
			}
		}

		@Override
		public void onCancel(View view) {
			Object tag = view.getTag(2113929216);
			ViewAnimatorListener chainedListener = (tag instanceof ViewAnimatorListener)
					? (ViewAnimatorListener) tag
					: null;
			if (chainedListener != null) {
				chainedListener.onCancel(view);
			}
		}

		public LayerAnimationListener(ViewAnimatorHelper owner) {
			this.owner = owner;
		}

	}

	/**
	 * A null listener removes the animator's current listener; otherwise each animator event is
	 * forwarded with the view captured here rather than the Animator.
	 */
	public final void attachListener(final View view, final ViewAnimatorListener listener) {
		if (listener != null) {
			view.animate().setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationCancel(Animator animation) {
					listener.onCancel(view);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					listener.onEnd(view);
				}

				@Override
				public void onAnimationStart(Animator animation) {
					listener.onStart(view);
				}
			});
		} else {
			view.animate().setListener(null);
		}
	}

	public ViewAnimatorHelper(View view) {
		ref = new WeakReference<>(view);
	}

}
