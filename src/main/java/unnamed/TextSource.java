package unnamed;

import androidx.annotation.Nullable;

/**
 * Interface for providing a text value.
 */
public interface TextSource {
    /** Returns the text, or null. */
    @Nullable
    String getText();
}
