/*
 * Routes incoming intents that carry a hierarchical data URI through a chain of handlers. Intents
 * marked by the _for_ajx_scheme query parameter go straight to IntentDispatcher. The rest pass
 * through SchemeRouter and the AJX handler, then the web, in-app scheme and external handlers in
 * turn until one accepts. Handlers are built lazily on first use, and the owner extra of the last
 * routed intent is kept for isNonSystemOwner. All entry points funnel into the synchronized
 * routeIntent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class IntentRouter {

    public final Activity activity;

    public AjxIntentHandler ajxRouter;

    public WebIntentHandler webRouter;

    public IntentRouter2 activityRouter;

    public ExternalIntentHandler externalRouter;

    public String owner;

    public IntentRouter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Not a pure check: when the parameter is non-empty the intent is also handed to
     * IntentDispatcher before true is returned.
     */
    public static boolean isAjxIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("_for_ajx_scheme"))) {
            IntentDispatcher.getInstance().handleScheme(intent);
            return true;
        }
        return false;
    }
    public synchronized void handleIntent(Intent intent) {
        if (intent == null) return;

        routeIntent(intent);

    }

    public final synchronized void routeIntent(Intent intent) {
        if (intent == null) return;
        final Uri uri = intent.getData();
        // Opaque URIs such as mailto:x are skipped here because Uri.getQueryParameter throws on
        // them.
        if (uri == null || uri.isOpaque()) return;
        if (isAjxIntent(intent)) return;

        // The four handlers are created together behind this one check, so they are either all
        // null or all set.
        if (ajxRouter == null) {
            ajxRouter = new AjxIntentHandler();
            webRouter = new WebIntentHandler();
            activityRouter = new IntentRouter2(activity);
            externalRouter = new ExternalIntentHandler(activity);
        }

        externalRouter.prepare();

        // Stored per routed intent; a missing extra leaves owner null, which isNonSystemOwner
        // treats as an outside owner.
        owner = intent.getStringExtra("owner");

        SchemeRouter.routeIntent(intent);

        // Handles every intent without ending the chain; the web, app-scheme and external handlers
        // that follow stop routing at the first one returning true.
        ajxRouter.handle(intent);

        if (webRouter.handle(intent)) return;
        if (IntentRouter2.isAppSchemeIntent(intent) && activityRouter.dispatch(intent)) return;
        if (ExternalIntentHandler.canHandle(intent) && externalRouter.handle(intent)) return;
    }

    /**
     * True only when the owner is none of the listed names and the channel is non-null and not the
     * listed one. Example: owner "js" gives false; owner null with a non-null channel "abc" gives
     * true.
     */
    public boolean isNonSystemOwner() {
        return !"banner".equals(this.owner) &&
                !"umengPush".equals(this.owner) &&
                !"splash".equals(this.owner) &&
                !"hotword".equals(this.owner) &&
                !"dirctjump".equals(this.owner) &&
                !"js".equals(this.owner) &&
                !"from_owner".equals(this.owner) &&
                !"geofence".equals(this.owner) &&
                !"GDSmallA".equals(AppConfig5.getChannel()) &&
                null != AppConfig5.getChannel();
    }
    /** The name the main screen routes by: the same as routeIntent. */
    public void route(Intent intent) {
        routeIntent(intent);
    }

    /**
     * Whether the last routed intent came from an outside owner (see isNonSystemOwner); on exit
     * the main screen then drops the user info.
     */
    public boolean isRouting() {
        return isNonSystemOwner();
    }

    /**
     * Same path as handleIntent; null is ignored here and again inside routeIntent.
     */
    public synchronized void onNewIntent(Intent intent) {
        if (null == intent) return;

        routeIntent(intent);
    }
}
