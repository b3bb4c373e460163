/*
 * Runs two Glide requests under one shared lock. begin starts secondRequest before firstRequest,
 * and secondRequest may set images or report status only until firstRequest succeeds. Only
 * firstRequest's success or failure is forwarded to the parent coordinator, while secondRequest's
 * outcome is just recorded in nextRequestState. When firstRequest succeeds, secondRequest is
 * cleared unless it already finished. setRequests must come before begin, clear, pause or
 * isAnyResourceSet, because those dereference both requests.
 */
package unnamed;

import com.bumptech.glide.request.Request;

import com.bumptech.glide.request.RequestCoordinator;

/**
 * A coordinator that coordinates two individual requests a full request and a
 * thumbnail request such that the full request is preferred, and the thumbnail
 * request is only run if the full request has not yet completed.
 */
public class ThumbnailRequestCoordinator implements RequestCoordinator, Request {
	public final Object lock;
	public final RequestCoordinator parentCoordinator;

	public volatile Request firstRequest;
	public volatile Request secondRequest;
	public RequestState requestState;
	/**
	 * The chained assignment starts both states as CLEARED. requestState tracks firstRequest and
	 * nextRequestState tracks secondRequest.
	 */
	public RequestState nextRequestState = requestState = RequestState.CLEARED;

	public boolean isRunningNested;

	public ThumbnailRequestCoordinator(Object lock, RequestCoordinator parent) {
		this.lock = lock;
		parentCoordinator = parent;
	}

	public void setRequests(Request firstRequest, Request secondRequest) {
		this.firstRequest = firstRequest;
		this.secondRequest = secondRequest;
	}

	@Override
	public boolean canSetImage(Request request) {
		// Example: once requestState is SUCCESS, secondRequest gets false and firstRequest gets
		// true, provided the parent also allows this coordinator to set images.
		synchronized (lock) {
			return canNotifyParent()
					&& (request.equals(firstRequest) || requestState != RequestState.SUCCESS);
		}
	}

	@Override
	public boolean canNotifyStatusChanged(Request request) {
		synchronized (lock) {
			return canNotifyStatusChanged()
					&& (request.equals(firstRequest) || requestState != RequestState.SUCCESS);
		}
	}

	@Override
	public void onRequestFailed(Request request) {
		synchronized (lock) {
			if (request.equals(firstRequest)) {
				requestState = RequestState.FAILED;
				if (parentCoordinator != null) {
					parentCoordinator.onRequestFailed(this);
				}
			} else {
				// A failure of secondRequest is only recorded; the parent is not told.
				nextRequestState = RequestState.FAILED;
			}
		}
	}

	@Override
	public void onRequestSuccess(Request request) {
		synchronized (lock) {
			// Success of secondRequest is recorded and returns early, so it never marks this
			// coordinator complete or notifies the parent.
			if (request.equals(secondRequest)) {
				nextRequestState = RequestState.SUCCESS;
				return;
			}

			requestState = RequestState.SUCCESS;
			if (parentCoordinator != null) {
				parentCoordinator.onRequestSuccess(this);
			}

			// If secondRequest is still RUNNING, PAUSED or CLEARED, it is cleared so it stops once
			// firstRequest has succeeded.
			if (!isComplete(nextRequestState)) {
				secondRequest.clear();
			}
		}
	}

	@Override
	public boolean canNotifyCleared(Request request) {
		synchronized (lock) {
			// Only firstRequest may report being cleared, and not while it is paused.
			return isValidParentForSelf() && request.equals(firstRequest)
					&& requestState != RequestState.PAUSED;
		}
	}

	@Override
	public boolean isAnyResourceSet() {
		synchronized (lock) {
			return secondRequest.isAnyResourceSet()
					|| firstRequest.isAnyResourceSet();
		}
	}

	@Override
	public RequestCoordinator getRoot() {
		synchronized (lock) {
			// Walks up the chain of parent coordinators and returns the topmost one.
			return parentCoordinator != null ? parentCoordinator.getRoot()
					: this;
		}
	}

	@Override
	public void begin() {
		synchronized (lock) {
			isRunningNested = true;
			try {
				// Start the second request unless the first one already
				// succeeded or the second one is already running.
				if (requestState != RequestState.SUCCESS
						&& nextRequestState != RequestState.RUNNING) {
					nextRequestState = RequestState.RUNNING;
					secondRequest.begin();
				}

				// Start the first request if it is not running yet.
				if (isRunningNested && requestState != RequestState.RUNNING) {
					requestState = RequestState.RUNNING;
					firstRequest.begin();
				}
			} finally {
				isRunningNested = false;
			}
		}
	}

	@Override
	public void clear() {
		synchronized (lock) {
			isRunningNested = false;
			requestState = RequestState.CLEARED;
			nextRequestState = RequestState.CLEARED;
			secondRequest.clear();
			firstRequest.clear();
		}
	}

	@Override
	public void pause() {
		synchronized (lock) {
			// Requests already in SUCCESS or FAILED are not paused, so their final state is kept.
			if (!isComplete(nextRequestState)) {
				nextRequestState = RequestState.PAUSED;
				secondRequest.pause();
			}
			if (!isComplete(requestState)) {
				requestState = RequestState.PAUSED;
				firstRequest.pause();
			}
		}
	}

	/**
	 * isComplete, isCleared and isRunning reflect firstRequest's state only.
	 */
	@Override
	public boolean isComplete() {
		synchronized (lock) {
			return requestState == RequestState.SUCCESS;
		}
	}

	@Override
	public boolean isCleared() {
		synchronized (lock) {
			return requestState == RequestState.CLEARED;
		}
	}

	@Override
	public boolean isRunning() {
		synchronized (lock) {
			return requestState == RequestState.RUNNING;
		}
	}

	@Override
	public boolean isEquivalentTo(Request other) {
		// Compares the two firstRequests with each other and the two secondRequests with each
		// other. A null slot matches only another null slot, and any non-coordinator gives false.
		if (other instanceof ThumbnailRequestCoordinator) {
			ThumbnailRequestCoordinator that = (ThumbnailRequestCoordinator) other;
			return (this.firstRequest == null ? that.firstRequest == null
					: this.firstRequest.isEquivalentTo(that.firstRequest))
					&& (this.secondRequest == null ? that.secondRequest == null
							: this.secondRequest.isEquivalentTo(that.secondRequest));
		}
		return false;
	}

	public final boolean isValidParentForSelf() {
		return parentCoordinator == null
				|| parentCoordinator.canNotifyCleared(this);
	}

	public final boolean canNotifyParent() {
		return parentCoordinator == null
				|| parentCoordinator.canSetImage(this);
	}

	public final boolean canNotifyStatusChanged() {
		return parentCoordinator == null
				|| parentCoordinator.canNotifyStatusChanged(this);
	}


	/** Whether the state is final: the request succeeded or failed. */
	public static boolean isComplete(RequestState state) {
		// PAUSED, RUNNING and CLEARED count as not final, so pause and onRequestSuccess act on
		// requests in those states.
		return state == RequestState.SUCCESS || state == RequestState.FAILED;
	}
}
