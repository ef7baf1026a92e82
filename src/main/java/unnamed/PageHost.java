/*
 * Declares a page host that reports validity, exposes a payload and two non-null contexts, and can
 * be released or finished.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface PageHost {

    boolean isValid();

    Object getPayload();

    @NonNull
    Context getApplication();

    @NonNull
    Context getContext();

    void release();

    void finish();
}
