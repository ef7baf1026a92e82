package unnamed;

import com.alibaba.android.ark.AIMConversation;

/** Which conversations the app shows: the ones not hidden. */
public class ConvFilter {
    public boolean accept(AIMConversation conversation) {
        // Null counts as not accepted, so callers may pass null elements.
        return conversation != null && !conversation.hidden;
    }
}
