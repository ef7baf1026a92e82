/*
 * Share action that reports its type and builds an Intent for a context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface ShareAction extends AjxBridgeBase {
	
    int getActionType();

    Intent buildIntent(Context context);
}
