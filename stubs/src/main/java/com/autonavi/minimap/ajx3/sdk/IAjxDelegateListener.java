// Stand-in for the AJX engine's callbacks into the app (module lookup, images, errors, page events).
package com.autonavi.minimap.ajx3.sdk;

import android.view.View;

import com.autonavi.minimap.ajx3.bean.TimeLineData;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.loader.AjxLoadExecutor;
import com.autonavi.minimap.ajx3.loader.action.AjxHttpLoadAction;
import com.autonavi.minimap.ajx3.loader.picasso.Cache;
import com.autonavi.minimap.ajx3.loader.picasso.Downloader;
import com.autonavi.minimap.ajx3.loader.picasso.RequestHandler;

import java.util.List;

import org.json.JSONObject;

public interface IAjxDelegateListener {
    AjxHttpLoadAction getAjxHttpLoadAction();

    void actionLogV2(String className, String description, JSONObject params);

    Cache getAjxImageCache();

    AjxLoadExecutor getAjxImageLoadExecutor();

    String getCloudConfig(String key);

    /** Class name of the module JS asks for by name, or null when the app has none. */
    String getModuleClassName(String moduleName);

    Downloader getPicassoImageDownloader();

    String getPreLoadJs();

    List<RequestHandler> getRequestHandlers();

    /** The app's factory of key-value stores for JS storage. */
    Object getSpWrapperFactory();

    boolean hasModuleRegistered(String moduleName, Class clazz);

    void modulesCall(IAjxContext context, String moduleName, int callbackId, String event, String param, Object... msg);

    void onAddAjx3ViewLayer(String className, String nodeId, Object info, long timeInfo);

    void onAjxContextCreate(IAjxContext context);

    void onAjxFileOpenFailed(int errorCode, String errorMessage);

    void onAjxFileReadFailed(String fileName, String message);

    void onEngineInitialized(int code);

    void onJsPrint(String tag, String message, String eventId);

    void onJsServiceOpenPage(int type, String className, String nodeId, Object info, String title, String data, String msg, String triggerMode, long timeInfo);

    void onRelease(TimeLineData timeLineData);

    void onRemoveAjx3ViewLayer(String nodeId);

    void onRuntimeException(IAjxContext context, int jsType, String version, String message);

    void fullEventDispatch(IAjxContext context, String jsonString);

    void trackScrollStopMoving(View view);

    void trackViewOnClick(View view);
}
