package unnamed;

import com.bumptech.glide.request.Request;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class RequestTracker {
  /**
   * Weak keys let requests drop out once nothing else references them; pendingRequests holds
   * strong references, so paused requests stay alive until resumed or cleared.
   */
  public final Set<Request> requests =
      Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  public final List<Request> pendingRequests = new ArrayList<>();
  public boolean isPaused;

  /**
   * Starts tracking the given request.
   */
  public void runRequest(Request request) {
    requests.add(request);
    if (!isPaused) {
      request.begin();
    } else {
      // While paused the request is cleared and queued instead of started, so resumeRequests will
      // begin it.
      request.clear();
      if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
        Log.v("RequestTracker", "Paused, delaying request");
      }
      pendingRequests.add(request);
    }
  }

  /**
   * Stops tracking the given request, clears it, and returns {@code true} if the
   * request was removed or {@code false} if the request was not found.
   *
   * @param request The request to remove.
   */
  public boolean removeRequest(Request request) {
    // A null request counts as removed.
    if (request == null) {
      return true;
    }
    boolean isOwnedByUs = requests.remove(request);
    // Avoid short circuiting.
    isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
    if (isOwnedByUs) {
      request.clear();
    }
    return isOwnedByUs;
  }

  /**
   * Clears requests that are neither complete nor cleared and restarts them, or queues them
   * while paused.
   */
  public void restartUnfinished() {
    // Iterates a snapshot so clear and begin can run without disturbing the weak set mid-loop.
    for (Request request : Utils2.snapshot(requests)) {
      if (!request.isComplete() && !request.isCleared()) {
        request.clear();
        if (!isPaused) {
          request.begin();
        } else {
          pendingRequests.add(request);
        }
      }
    }
  }

  /**
   * Unpauses the tracker and starts any requests that are neither complete nor currently
   * running.
   */
  public void resumeRequests() {
    isPaused = false;
    for (Request request : Utils2.snapshot(requests)) {
      if (!request.isComplete() && !request.isRunning()) {
        request.begin();
      }
    }
    // Dropping the pending list releases its strong references once the requests have been
    // restarted.
    pendingRequests.clear();
  }

  /**
   * Clears and removes all requests from this tracker.
   */
  public void clearRequests() {
    for (Request request : Utils2.snapshot(requests)) {
      removeRequest(request);
    }
    pendingRequests.clear();
  }

  /**
   * Pauses the tracker, clearing running and completed requests and queuing them until {@link
   * #resumeRequests()} is called.
   */
  public void pauseAndClearRequests() {
    isPaused = true;
    for (Request request : Utils2.snapshot(requests)) {
      // Completed requests are cleared as well, so resuming loads them again.
      if (request.isRunning() || request.isComplete()) {
        request.clear();
        pendingRequests.add(request);
      }
    }
  }

  /**
   * Pauses running requests and queues them until {@link #resumeRequests()} is called.
   */
  public void pauseRequests() {
    isPaused = true;
    for (Request request : Utils2.snapshot(requests)) {
      if (request.isRunning()) {
        request.pause();
        pendingRequests.add(request);
      }
    }
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
  }
}
