package unnamed;

import androidx.annotation.NonNull;

/** Receives the outcome of a face check started through AuthProvider. */
public interface FaceCallback {
    /**
     * faceResult is never null; isSuccess decides, while code and message give detail.
     */
    void onFaceResult(@NonNull FaceResult faceResult);
}
