package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator.RequestState;
import com.bumptech.glide.request.RequestCoordinator;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

/** A {@link Request} that internally delegates to a thumb nail request and a full request instance. */
public class PairRequestCoordinator2 implements RequestCoordinator, Request {
  /**
   * setRequests must be called before begin() or any callback, because both children are
   * dereferenced without null checks.
   */
  public volatile Request primaryRequest;
  public volatile Request thumbRequest;
  @Nullable
  public final RequestCoordinator parent;
  @GuardedBy("requestLock")
  public RequestState status;
  @GuardedBy("requestLock")
  public RequestState thumbStatus;
  // Set while begin() is starting the child requests.
  @GuardedBy("requestLock")
  public boolean isProcessing;
  public final Object requestLock;

  /**
   * Constructor for coordinator that can create child requests that will be coordinated and that
   * will notify this coordinator of state changes and respect this coordinators allowed state.
   *
   * @param requestLock The lock used to synchronized operations on this class.
   * @param parent An optional RequestCoordinator that will be checked for allowed state and
   *     notified of state changes.
   */
  public PairRequestCoordinator2(Object requestLock, @Nullable RequestCoordinator parent) {
    status = RequestState.CLEARED;
    thumbStatus = RequestState.CLEARED;
    this.requestLock = requestLock;
    this.parent = parent;
  }

  /**
   * Sets the full and thumb requests that make up this coordinated request.
   *
   * @param primary The full request.
   * @param thumb The thumbnail request.
   */
  public void setRequests(Request primary, Request thumb) {
    this.primaryRequest = primary;
    this.thumbRequest = thumb;
  }

  @Override
  public void begin() {
    synchronized (requestLock) {
      isProcessing = true;
      try {
        // The thumbnail starts first, and only while the primary has not succeeded.
        if (status != RequestState.SUCCESS && thumbStatus != RequestState.RUNNING) {
          thumbStatus = RequestState.RUNNING;
          thumbRequest.begin();
        }

        // The lock is reentrant, so a thumbnail callback that reaches clear() resets isProcessing
        // and the primary is then not started.
        if (isProcessing && status != RequestState.RUNNING) {
          status = RequestState.RUNNING;
          primaryRequest.begin();
        }
      } finally {
        // Resetting in finally keeps the flag from sticking if a child's begin() throws.
        isProcessing = false;
      }
    }
  }

  @GuardedBy("requestLock")
  public final boolean parentCanSetImage() {
    return parent == null || parent.canSetImage(this);
  }

  @GuardedBy("requestLock")
  public final boolean parentCanNotifyStatus() {
    return parent == null || parent.canNotifyStatusChanged(this);
  }

  @GuardedBy("requestLock")
  public final boolean parentCanNotifyRequest() {
    return parent == null || parent.canNotifyCleared(this);
  }

  /**
   * Either child may set the image until the primary succeeds; after that only the primary may.
   */
  @Override
  public boolean canSetImage(Request request) {
    synchronized (requestLock) {
      return parentCanSetImage()
          && (request.equals(primaryRequest)
              || status != RequestState.SUCCESS);
    }
  }

  /**
   * Only the primary reports status, and only while a() is false for both children.
   */
  @Override
  public boolean canNotifyStatusChanged(Request request) {
    synchronized (requestLock) {
      return parentCanNotifyStatus()
          && request.equals(primaryRequest)
          && !isAnyResourceSet();
    }
  }

  /**
   * Only the primary may notify, and not while paused.
   */
  @Override
  public boolean canNotifyCleared(Request request) {
    synchronized (requestLock) {
      return parentCanNotifyRequest()
          && request.equals(primaryRequest)
          && status != RequestState.PAUSED;
    }
  }

  @Override
  public boolean isAnyResourceSet() {
    synchronized (requestLock) {
      return thumbRequest.isAnyResourceSet() || primaryRequest.isAnyResourceSet();
    }
  }

  @Override
  public RequestCoordinator getRoot() {
    synchronized (requestLock) {
      return parent != null ? parent.getRoot() : this;
    }
  }

  /**
   * The parent is told of primary success before the thumbnail is cleared. A thumbnail success is
   * only recorded.
   */
  @Override
  public void onRequestSuccess(Request request) {
    synchronized (requestLock) {
      if (request.equals(thumbRequest)) {
        thumbStatus = RequestState.SUCCESS;
        return;
      }

      status = RequestState.SUCCESS;
      if (parent != null) {
        parent.onRequestSuccess(this);
      }

      if (!isDone(thumbStatus)) {
        thumbRequest.clear();
      }
    }
  }

  /**
   * Any request other than the primary counts as a thumbnail failure, and the parent hears only of
   * primary failures.
   */
  @Override
  public void onRequestFailed(Request request) {
    synchronized (requestLock) {
      if (!request.equals(primaryRequest)) {
        thumbStatus = RequestState.FAILED;
        return;
      }
      status = RequestState.FAILED;
      if (parent != null) {
        parent.onRequestFailed(this);
      }
    }
  }

  /**
   * Reflects only the primary's state.
   */
  @Override
  public boolean isRunning() {
    synchronized (requestLock) {
      return status == RequestState.RUNNING;
    }
  }

  @Override
  public boolean isComplete() {
    synchronized (requestLock) {
      return status == RequestState.SUCCESS;
    }
  }

  @Override
  public boolean isCleared() {
    synchronized (requestLock) {
      return status == RequestState.CLEARED;
    }
  }

  @Override
  public void pause() {
    synchronized (requestLock) {
      if (!isDone(thumbStatus)) {
        thumbStatus = RequestState.PAUSED;
        thumbRequest.pause();
      }
      if (!isDone(status)) {
        status = RequestState.PAUSED;
        primaryRequest.pause();
      }
    }
  }

  @Override
  public void clear() {
    synchronized (requestLock) {
      isProcessing = false;
      // Both states become CLEARED before the children are cleared, so their callbacks see the
      // cleared state.
      status = thumbStatus = RequestState.CLEARED;
      thumbRequest.clear();
      primaryRequest.clear();
    }
  }

  /**
   * The parent and lock are ignored. Children are compared pairwise, and a null child matches only
   * null.
   */
  @Override
  public boolean isEquivalentTo(Request other) {
    if (!(other instanceof PairRequestCoordinator2)) {
      return false;
    }

    PairRequestCoordinator2 that = (PairRequestCoordinator2) other;
    // Simple pair coordinators yield the same request whether or not there is a parent.
    return (primaryRequest == null
            ? that.primaryRequest == null : primaryRequest.isEquivalentTo(that.primaryRequest))
        && (thumbRequest == null
            ? that.thumbRequest == null : thumbRequest.isEquivalentTo(that.thumbRequest));
  }

  /** Succeeded or failed (RequestState's own isComplete is package-private). */
  private static boolean isDone(RequestState state) {
    return state == RequestState.SUCCESS || state == RequestState.FAILED;
  }
}
