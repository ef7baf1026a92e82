/*
 * Copies a stored text to the system clipboard as plain text, then shows a success or failure
 * message and reports event 0 or -1 under event type 6.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.valdevia.share.core.R$string;

public class CopyLinkTask extends AbstractAnalyticsTask {
    public ClipboardManager clipboardManager;
    public String content;

    public CopyLinkTask(String content, boolean isSafe) {
        this.content = content;
    }

    @Override
    public int getEventType() {
        return 6;
    }

    public void copy() {
        copyToClipboard(this.content);
    }

    public final void onCopyFailed() {
        showMessage(getContext().getString(R$string.copy_link_share_get_content_failed));
        reportEvent(-1);
    }

    public final void copyToClipboard(String content) {
        // The clipboard service is looked up once and cached; if the lookup gives null, the
        // failure message and event -1 are used instead of copying.
        ensureClipboard();
        if (this.clipboardManager == null) {
            onCopyFailed();
            return;
        }
        // The clip is created with a null label.
        this.clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content));
        showMessage(getContext().getString(R$string.copy_link_share_get_content_success));
        reportEvent(0);
    }

    public void ensureClipboard() {
        if (this.clipboardManager == null) {
            this.clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
    }
}
