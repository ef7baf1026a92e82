/*
 * Declares a service that is configured, initialized with push settings, started with a callback,
 * and asked for a device id.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public interface DeviceInfoProvider {

    void configure(Application application, String appId, String appKey);

    void init(Application application, PushConfig pushConfig);

    void start(Context context, ResultCallback2 resultCallback);

    String getDeviceId();

}
