/*
 * The contract a popup offers to the WebPageView it attaches to. It covers state flags, a title,
 * the page used as listener, and a PopupAction that handles clicks and supplies a label. Results
 * marked @CheckResult should be used by callers.
 */
package unnamed;

import android.view.View;

import androidx.annotation.CheckResult;

public interface PopupConfig extends Attachable<WebPageView> {
    PopupAction getAction();

    @CheckResult
    boolean isEnabled();

    @CheckResult
    boolean isSelected();

    @CheckResult
    boolean isPersistent();

    @CheckResult
    boolean isChecked();

    boolean isCancelable();

    boolean isDismissable();

    boolean isModal();

    boolean isHidden();

    boolean isExpanded();

    String getTitle();

    void setListener(WebPageView page);

    boolean isShown();

    public interface PopupAction {
        @CheckResult
        boolean onClick(View view);

        String getLabel();
    }
}
