/*
 * Glide request coordinator that runs a primary image request and falls back to a secondary one
 * only after the primary fails. setRequests must be called before the lifecycle and query methods,
 * which dereference the requests without null checks. Two RequestState fields, guarded by the
 * shared requestLock, track each child. onRequestSuccess and onRequestFailed update those fields
 * and report upward to the optional parent, which also gates whether a child may set an image or
 * notify. isRequestInPair decides which child may act: the primary always, and the secondary only
 * once the primary has failed.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator.RequestState;
import com.bumptech.glide.request.RequestCoordinator;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

/**
 * A coordinator that coordinates two {@link Request}s so that a primary request is prioritized above
 * a secondary request. The secondary request is used only when the primary request fails.
 */
public final class PairRequestCoordinator implements RequestCoordinator, Request {
    /**
     * setRequests writes these outside requestLock; volatile makes those writes visible to threads
     * that later read them.
     */
    public volatile Request primaryRequest;
    public volatile Request secondaryRequest;

    @Nullable
    public final RequestCoordinator parent;
    /**
     * Supplied by the creator. Every read and write of the two state fields below happens while
     * holding it.
     */
    public final Object requestLock;

    /**
     * Both states start CLEARED, so isCleared is true before begin is ever called.
     */
    @GuardedBy("requestLock")
    public RequestState requestState = RequestState.CLEARED;
    @GuardedBy("requestLock")
    public RequestState secondaryRequestState = RequestState.CLEARED;

    public PairRequestCoordinator(Object requestLock, @Nullable RequestCoordinator parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }

    public void setRequests(Request primary, Request secondary) {
        this.primaryRequest = primary;
        this.secondaryRequest = secondary;
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (requestLock) {
            return primaryRequest.isAnyResourceSet() || secondaryRequest.isAnyResourceSet();
        }
    }

    @Override
    public boolean canSetImage(Request request) {
        synchronized (requestLock) {
            return parentCanSetImage() && isRequestInPair(request);
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        synchronized (requestLock) {
            return parentCanNotifyStatusChanged() && isRequestInPair(request);
        }
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        synchronized (requestLock) {
            return parentCanNotifyCleared() && isRequestInPair(request);
        }
    }

    /**
     * Records success for whichever child matches. Success of either child is forwarded to the
     * parent as success of this pair. A request matching neither child still reaches the parent.
     */
    @Override
    public void onRequestSuccess(Request request) {
        synchronized (requestLock) {
            if (request.equals(primaryRequest)) {
                requestState = RequestState.SUCCESS;
            } else if (request.equals(secondaryRequest)) {
                secondaryRequestState = RequestState.SUCCESS;
            }
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
        }
    }

    /**
     * Any request other than the secondary counts as a primary failure: the primary is marked
     * FAILED, the secondary is started, and the parent is not told. Only a secondary failure is
     * reported upward, so the pair fails only when both children fail.
     */
    @Override
    public void onRequestFailed(Request request) {
        synchronized (requestLock) {
            if (!request.equals(secondaryRequest)) {
                requestState = RequestState.FAILED;
                // Keeps a repeated primary failure from starting the secondary a second time while
                // it runs.
                if (secondaryRequestState != RequestState.RUNNING) {
                    secondaryRequestState = RequestState.RUNNING;
                    secondaryRequest.begin();
                }
                return;
            }
            secondaryRequestState = RequestState.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    /**
     * The primary may always act, but the secondary only once requestState is FAILED. For example,
     * before the primary fails, canSetImage(secondary) is false even if the parent allows it.
     */
    @GuardedBy("requestLock")
    public final boolean isRequestInPair(Request request) {
        return request.equals(primaryRequest)
                || requestState == RequestState.FAILED && request.equals(secondaryRequest);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanSetImage() {
        return parent == null || parent.canSetImage(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyStatusChanged() {
        return parent == null || parent.canNotifyStatusChanged(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyCleared() {
        return parent == null || parent.canNotifyCleared(this);
    }

    /**
     * Starts only the primary; the secondary is started from onRequestFailed. Calling begin while
     * already RUNNING does nothing.
     */
    @Override
    public void begin() {
        synchronized (requestLock) {
            if (requestState != RequestState.RUNNING) {
                requestState = RequestState.RUNNING;
                primaryRequest.begin();
            }
        }
    }

    /**
     * Pauses only a child that is RUNNING. A child that already finished keeps its SUCCESS or
     * FAILED state.
     */
    @Override
    public void pause() {
        synchronized (requestLock) {
            if (requestState == RequestState.RUNNING) {
                requestState = RequestState.PAUSED;
                primaryRequest.pause();
            }
            if (secondaryRequestState == RequestState.RUNNING) {
                secondaryRequestState = RequestState.PAUSED;
                secondaryRequest.pause();
            }

        }
    }

    /**
     * The primary is always cleared. The secondary is cleared only if its state left CLEARED,
     * which happens once it has been started.
     */
    @Override
    public void clear() {
        synchronized (requestLock) {
            requestState = RequestState.CLEARED;
            primaryRequest.clear();
            if (secondaryRequestState != RequestState.CLEARED) {
                secondaryRequestState = RequestState.CLEARED;
                secondaryRequest.clear();
            }
        }
    }

    /**
     * Equivalence is pairwise: primaries must match and secondaries must match. It reads no state
     * fields, so it takes no lock.
     */
    @Override
    public boolean isEquivalentTo(Request other) {
        if (!(other instanceof PairRequestCoordinator)) {
            return false;
        }

        PairRequestCoordinator that = (PairRequestCoordinator) other;
        return primaryRequest.isEquivalentTo(that.primaryRequest)
                && secondaryRequest.isEquivalentTo(that.secondaryRequest);
    }

    /**
     * Running if either child runs. isCleared needs both children CLEARED, and isComplete needs
     * either child at SUCCESS.
     */
    @Override
    public boolean isRunning() {
        synchronized (requestLock) {
            return requestState == RequestState.RUNNING || secondaryRequestState == RequestState.RUNNING;
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (requestLock) {
            return requestState == RequestState.CLEARED && secondaryRequestState == RequestState.CLEARED;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (requestLock) {
            return requestState == RequestState.SUCCESS || secondaryRequestState == RequestState.SUCCESS;
        }
    }

    /**
     * Walks up through parents to the top coordinator, or returns this when there is no parent.
     */
    @Override
    public RequestCoordinator getRoot() {
        synchronized (requestLock) {
            return parent != null ? parent.getRoot() : this;
        }
    }
}
