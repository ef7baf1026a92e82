package blmpkg.com.blm.business.wing;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.RouterEngine;

/**
 * Activity base that turns the framework lifecycle into hooks: onCreateSetup, onStarted,
 * onResumed, onBackground (pause), onStopped, onRestarted, onDestroyed, handleNewIntent and
 * handleActivityResult. The page router set with setIntentRouter gets the back key by default.
 */
public class WingActivity extends FragmentActivity {

    /**
     * Null until setIntentRouter is called; back then goes straight to the framework.
     */
    private RouterEngine intentRouter;

    public void setIntentRouter(RouterEngine router) {
        this.intentRouter = router;
    }

    public RouterEngine getIntentRouter() {
        return intentRouter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateSetup(savedInstanceState);
    }

    public void onCreateSetup(Bundle savedState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStarted();
    }

    public void onStarted() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumed();
    }

    public void onResumed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause hook runs after super.onPause.
        onBackground();
    }

    public void onBackground() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopped();
    }

    public void onStopped() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onRestarted();
    }

    public void onRestarted() {
    }

    @Override
    protected void onDestroy() {
        // Unlike the other hooks, this one runs before super, while the base class has not yet
        // torn the activity down.
        onDestroyed();
        super.onDestroy();
    }

    public void onDestroyed() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
    }

    /** By default the new intent replaces the one the activity was started with. */
    public void handleNewIntent(Intent intent) {
        // Without this, getIntent would keep returning the first intent.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The router's top page takes the back key first; with no page the activity closes. */
    @Override
    public void onBackPressed() {
        // The router returns true when it took the key; only false or no router lets the activity
        // handle back.
        if (intentRouter == null || !intentRouter.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
