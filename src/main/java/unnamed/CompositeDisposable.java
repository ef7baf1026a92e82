/*
 * Holds a group of disposables that are disposed together, and disposes at once any that are added
 * after that. A volatile disposed flag is checked before taking the lock and again inside
 * synchronized(this), so an already-disposed container takes no lock. dispose detaches the list
 * under the lock but disposes its entries outside it. Failures are collected and rethrown only
 * after every entry has been tried.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created lazily on the first add and set to null by dispose; it is read and changed only
     * under this object's lock.
     */
    public List<Disposable> disposables;

    public volatile boolean disposed;

    @Override
    public boolean remove(Disposable disposable) {
        // Only an entry that was still held is disposed; when the container is already disposed,
        // delete returns false and nothing is disposed here.
        if (this.delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        Objects.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<Disposable> disposableList = this.disposables;
                    if (disposableList == null) {
                        disposableList = new LinkedList<>();
                        this.disposables = disposableList;
                    }
                    disposableList.add(disposable);
                    return true;
                }
            }
        }
        // Reached when the container is already disposed, so the new entry is disposed immediately
        // instead of being kept.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        } else {
            synchronized (this) {
                if (this.disposed) {
                    return false;
                } else {
                    List<Disposable> disposableList = this.disposables;
                    if (disposableList != null && disposableList.remove(disposable)) {
                        return true;
                    }
                    return false;
                }
            }
        }
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            List<Disposable> disposableList;
            synchronized (this) {
                if (this.disposed) {
                    return;
                }

                this.disposed = true;
                disposableList = this.disposables;
                this.disposables = null;
            }

            // Runs outside the lock, so entries' dispose code does not run while it is held; a
            // second dispose call sees disposed set and returns.
            this.disposeAll(disposableList);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    public void disposeAll(List<Disposable> disposables) {
        if (disposables == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Disposable disposable : disposables) {
            try {
                disposable.dispose();
            } catch (Throwable exception) {
                // Fatal errors are rethrown at once and end the loop; any other failure is
                // collected so the remaining entries are still disposed.
                Exceptions.throwIfFatal(exception);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(exception);
            }
        }

        if (errors != null) {
            int size = errors.size();
            // A single failure is rethrown through wrapOrThrow; two or more are combined into one
            // CompositeException.
            if (size == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            } else {
                throw new CompositeException(errors);
            }
        }
    }

}
