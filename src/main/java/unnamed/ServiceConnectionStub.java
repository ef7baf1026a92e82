/*
 * A ServiceConnection whose callbacks do nothing, so the binder passed on connect is discarded.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceConnectionStub implements ServiceConnection {

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
    }
}
