/*
 * Disposable constants: INSTANCE always reports itself disposed and NEVER never does, and dispose
 * changes neither.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

public enum Singleton implements Disposable {
    INSTANCE,
    NEVER;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }
}
