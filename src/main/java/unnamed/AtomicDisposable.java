package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the current Disposable in the atomic reference itself; disposal and replacement go through
 * DisposableHelper.
 */
public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {

    private static final long serialVersionUID = -754898800686245608L;

    public AtomicDisposable() {
    }

    public AtomicDisposable(Disposable value) {
        // lazySet suffices because the object has not been published yet.
        lazySet(value);
    }

    public boolean isDisposed() {
        return DisposableHelper.b(get());
    }

    @Override
    public void d() {
        DisposableHelper.a(this);
    }

    public boolean replace(Disposable value) {
        return DisposableHelper.g(this, value);
    }

}
