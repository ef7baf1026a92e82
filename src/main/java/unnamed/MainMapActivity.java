package unnamed;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/**
 * Receives status, error, context, view and destroy events.
 */
public interface MainMapActivity {


    public void onStatusChanged(int status);

    public void onError(String errorMessage);

    public void onContextAttached(IAjxContext context);

    public void onViewReady(int i, View contentView);

    public void onDestroy();
}
