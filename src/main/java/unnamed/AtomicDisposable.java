/*
 * Holds another Disposable in an atomic reference and delegates dispose, isDisposed and replace to
 * RxJava's DisposableHelper.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {

    private static final long serialVersionUID = -754898800686245608L;

    public AtomicDisposable() {
    }

    public AtomicDisposable(Disposable value) {
        lazySet(value);
    }

    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    /**
     * Swaps in value without disposing the old one. If this is already disposed, it disposes value
     * and returns false.
     */
    public boolean replace(Disposable value) {
        return DisposableHelper.replace(this, value);
    }

}
