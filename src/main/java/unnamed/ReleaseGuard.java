/*
 * Tracks whether something has been released: setReleased stores a flag, and checkReleased throws
 * IllegalStateException while it is true. create returns the single implementation. Its flag is
 * volatile, so a release on one thread is seen by checks on other threads, and it can be set back
 * to false.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {
    public abstract void checkReleased();

    public abstract void setReleased(boolean value);

    @NonNull
    public static ReleaseGuard create() {
        return new ReleaseGuardImpl();
    }

    public static class ReleaseGuardImpl extends ReleaseGuard {
        public volatile boolean mIsReleased;

        public ReleaseGuardImpl() {
        }

        @Override
        public void setReleased(boolean value) {
            this.mIsReleased = value;
        }

        @Override
        public void checkReleased() {
            if (this.mIsReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
