// Stand-in for the AJX engine (JS UI engine with native libraries): registries of views, modules, fonts,
// image loaders, services, broadcasts and messages, plus the engine's part for callers: create a view by
// tag, set its attributes, call a module method by name.
package com.autonavi.minimap.ajx3;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.autonavi.minimap.ajx3.context.AjxServiceContext;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.loader.AjxBundleImageLoader;
import com.autonavi.minimap.ajx3.loader.IAjxImageLoader;
import com.autonavi.minimap.ajx3.log.IAjxActionLogListener;
import com.autonavi.minimap.ajx3.message.IAjxMessageReceiver;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.platform.impl.TextMeasurement;
import com.autonavi.minimap.ajx3.sdk.AjxDelegate;
import com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Ajx {
    /** A JS listener of a broadcast action, owned by a page life cycle. */
    public interface BroadcastReceiver {
        String getName();

        void onReceive(String action, Object... params);
    }

    private static final Ajx INSTANCE = new Ajx();

    private final Map<String, Class<?>> views = new LinkedHashMap<>();
    private final Map<View, BaseProperty> plainProperties = new WeakHashMap<>();
    private final Map<String, String> assetFonts = new HashMap<>();
    private final Map<String, String> fileFonts = new HashMap<>();
    private final Map<String, Typeface> typefaces = new HashMap<>();
    private TextMeasurement.CreateTypefaceFromSdCard typefaceListener;
    private final Map<String, IAjxImageLoader> imageLoaders = new HashMap<>();
    private final IAjxImageLoader bundleLoader = new AjxBundleImageLoader();
    private final List<IAjxActionLogListener> actionListeners = new ArrayList<>();
    private final Map<IAjxContext, Map<String, Object>> modules = new WeakHashMap<>();
    private final Map<String, AjxServiceContext> services = new LinkedHashMap<>();
    private final Map<String, Map<String, BroadcastReceiver>> broadcastReceivers = new HashMap<>();
    private final Map<String, List<IAjxMessageReceiver>> messageReceivers = new HashMap<>();
    private final List<String[]> messagesToJs = new ArrayList<>();
    private final Map<IAjxContext, Long> contexts = new WeakHashMap<>();
    private final Map<String, String> saasColors = new HashMap<>();
    private boolean eagleEyeEnabled = true;
    private boolean performanceLogEnabled = true;

    public static Ajx getInstance() {
        return INSTANCE;
    }

    // ---- views

    public void registerView(String tag, Class<?> viewClass) {
        views.put(tag, viewClass);
    }

    public Class<?> getViewClass(String tag) {
        return views.get(tag);
    }

    /** What a page does for a tag: makes the registered view for the context and adds it to the DOM. */
    public View createView(IAjxContext context, String tag) {
        Class<?> cls = views.get(tag);
        if (cls == null) {
            return null;
        }
        View view;
        try {
            Constructor<?> c = cls.getConstructor(IAjxContext.class);
            view = (View) c.newInstance(context);
        } catch (NoSuchMethodException e) {
            try {
                view = (View) cls.getConstructor(Context.class).newInstance(context.getNativeContext());
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException("can't create view " + tag, e2);
            }
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("can't create view " + tag, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create view " + tag, e);
        }
        context.getDomTree().addNode(view);
        return view;
    }

    /** The property that applies JS attributes to a view. */
    public BaseProperty getProperty(IAjxContext context, View view) {
        if (view instanceof ViewExtension) {
            return ((ViewExtension) view).getProperty();
        }
        BaseProperty property = plainProperties.get(view);
        if (property == null) {
            property = new BaseProperty<>(view, context);
            plainProperties.put(view, property);
        }
        return property;
    }

    /** What a page does when JS sets an attribute of a view. */
    public void setAttribute(IAjxContext context, View view, String key, Object value) {
        getProperty(context, view).updateAttribute(key, value);
    }

    // ---- fonts

    public void registerCustomTypeface(String fontName, String assetPath) {
        assetFonts.put(fontName, assetPath);
        typefaces.remove(fontName);
    }

    public void registerCustomTypefaceFromSdCard(String fontName, String filePath) {
        fileFonts.put(fontName, filePath);
        typefaces.remove(fontName);
    }

    public boolean checkHasRegisterFontName(String fontName) {
        return assetFonts.containsKey(fontName) || fileFonts.containsKey(fontName);
    }

    public void registerCustomTypefaceListener(TextMeasurement.CreateTypefaceFromSdCard listener) {
        typefaceListener = listener;
    }

    /** The typeface of a registered font, made once; null for an unknown name or an unreadable file. */
    public Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface != null) {
            return typeface;
        }
        try {
            if (fileFonts.containsKey(fontName)) {
                File file = new File(fileFonts.get(fontName));
                typeface = file.isFile() ? Typeface.createFromFile(file) : null;
                if (typeface == null && typefaceListener != null) {
                    typefaceListener.loadFontFileError(fontName);
                }
            } else if (assetFonts.containsKey(fontName)) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetFonts.get(fontName));
            }
        } catch (RuntimeException e) {
            typeface = null;
            if (fileFonts.containsKey(fontName) && typefaceListener != null) {
                typefaceListener.loadFontFileError(fontName);
            }
        }
        if (typeface != null) {
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }

    // ---- images

    public void registerImageLoader(String scheme, IAjxImageLoader loader) {
        imageLoaders.put(scheme, loader);
    }

    /** The loader registered for the url's scheme; bundle files otherwise. */
    public IAjxImageLoader lookupLoader(String url) {
        if (url != null) {
            int i = url.indexOf("://");
            if (i > 0) {
                IAjxImageLoader loader = imageLoaders.get(url.substring(0, i));
                if (loader != null) {
                    return loader;
                }
            }
        }
        return bundleLoader;
    }

    public void registerActionListener(IAjxActionLogListener listener) {
        actionListeners.add(listener);
    }

    /** What the engine does when JS logs a user action. */
    public void dispatchActionLog(String pageId, String buttonId, String param) {
        for (IAjxActionLogListener l : new ArrayList<>(actionListeners)) {
            l.onActionLog(pageId, buttonId, param);
        }
    }

    public void setEagleEyeEnable(boolean enable) {
        eagleEyeEnabled = enable;
    }

    public void setPerformanceLogEnabled(boolean enable) {
        performanceLogEnabled = enable;
    }

    /** Saas colour names come from the bundle's saas config; the engine keeps them here. */
    public void putSaasColorConfig(String name, String value) {
        saasColors.put(name, value);
    }

    public String getSaasColorConfig(String name) {
        return saasColors.get(name);
    }

    // ---- modules

    /**
     * The module of that name for the context, created once per context: the app's listener gives
     * its class and must confirm it; null for an unknown name.
     */
    public Object getModuleIns(IAjxContext context, String moduleName) {
        synchronized (modules) {
            Map<String, Object> perContext = modules.get(context);
            if (perContext != null && perContext.containsKey(moduleName)) {
                return perContext.get(moduleName);
            }
            IAjxDelegateListener listener = AjxDelegate.getInstance().getListener();
            if (listener == null) {
                return null;
            }
            String className = listener.getModuleClassName(moduleName);
            if (className == null || className.isEmpty()) {
                return null;
            }
            Object module;
            try {
                Class<?> cls = Class.forName(className);
                if (!listener.hasModuleRegistered(moduleName, cls)) {
                    return null;
                }
                module = cls.getConstructor(IAjxContext.class).newInstance(context);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                return null;
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("can't create module " + moduleName, e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't create module " + moduleName, e);
            }
            if (perContext == null) {
                perContext = new HashMap<>();
                modules.put(context, perContext);
            }
            perContext.put(moduleName, module);
            return module;
        }
    }

    /**
     * What JS does with module.method(args): calls the @AjxMethod of that name, converting JS
     * numbers, booleans and strings to the parameter types. Missing trailing arguments are null
     * (0/false for primitives).
     */
    public Object invokeModuleMethod(IAjxContext context, String moduleName, String methodName, Object... args) {
        Object module = getModuleIns(context, moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no module " + moduleName);
        }
        for (Method m : module.getClass().getMethods()) {
            AjxMethod a = m.getAnnotation(AjxMethod.class);
            if (a == null || !a.value().equals(methodName)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(i < args.length ? args[i] : null, types[i]);
            }
            try {
                return m.invoke(module, values);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
    }

    private static Object convert(Object v, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return v instanceof Number ? ((Number) v).intValue() : v instanceof String ? Integer.parseInt((String) v) : type == int.class ? 0 : null;
        }
        if (type == long.class || type == Long.class) {
            return v instanceof Number ? ((Number) v).longValue() : v instanceof String ? Long.parseLong((String) v) : type == long.class ? 0L : null;
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            double d = v instanceof Number ? ((Number) v).doubleValue() : v instanceof String ? Double.parseDouble((String) v) : 0;
            if (v == null && !type.isPrimitive()) {
                return null;
            }
            return type == float.class || type == Float.class ? (Object) (float) d : (Object) d;
        }
        if (type == boolean.class || type == Boolean.class) {
            return v instanceof Boolean ? v : v instanceof String ? Boolean.parseBoolean((String) v) : v instanceof Number ? ((Number) v).intValue() != 0 : type == boolean.class ? false : null;
        }
        if (type == String.class && v != null && !(v instanceof String)) {
            return String.valueOf(v);
        }
        return v;
    }

    /** A context tells the engine it runs (the engine knows each running context by its id). */
    public void addContext(IAjxContext context) {
        synchronized (contexts) {
            contexts.put(context, context.getId());
        }
    }

    /** The running context with this id, or null once it is released. */
    public IAjxContext getAjxContext(long id) {
        synchronized (contexts) {
            for (Map.Entry<IAjxContext, Long> e : contexts.entrySet()) {
                if (e.getValue() == id) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    /** Ends the modules of a context that is going away. */
    public void releaseContext(IAjxContext context) {
        synchronized (contexts) {
            contexts.remove(context);
        }
        Map<String, Object> perContext;
        synchronized (modules) {
            perContext = modules.remove(context);
        }
        if (perContext != null) {
            for (Object m : perContext.values()) {
                if (m instanceof AbstractModule) {
                    ((AbstractModule) m).onModuleDestroy();
                }
            }
        }
    }

    // ---- services

    /** Runs a JS service (page-less script) once; the app is told of its new context. */
    public void startService(String path, String name) {
        if (services.containsKey(name)) {
            return;
        }
        Context app = AjxDelegate.getInstance().getContext();
        if (app == null) {
            throw new IllegalStateException("AJX is not initialized");
        }
        AjxServiceContext context = new AjxServiceContext(app, path);
        services.put(name, context);
        IAjxDelegateListener listener = AjxDelegate.getInstance().getListener();
        if (listener != null) {
            listener.onAjxContextCreate(context);
        }
    }

    public void stopService(String name) {
        AjxServiceContext context = services.remove(name);
        if (context != null) {
            releaseContext(context);
        }
    }

    // ---- broadcasts

    public void addBroadcastReceiver(String action, String lifeCycleId, BroadcastReceiver receiver) {
        Map<String, BroadcastReceiver> map = broadcastReceivers.get(action);
        if (map == null) {
            map = new LinkedHashMap<>();
            broadcastReceivers.put(action, map);
        }
        map.put(lifeCycleId + "/" + receiver.getName(), receiver);
    }

    public void removeBroadcastReceiver(String action, String lifeCycleId, String receiverName) {
        Map<String, BroadcastReceiver> map = broadcastReceivers.get(action);
        if (map != null) {
            map.remove(lifeCycleId + "/" + receiverName);
        }
    }

    public void removeBroadcastReceiverByLifeCycleOwner(String lifeCycleId) {
        for (Map<String, BroadcastReceiver> map : broadcastReceivers.values()) {
            for (Iterator<String> it = map.keySet().iterator(); it.hasNext(); ) {
                if (it.next().startsWith(lifeCycleId + "/")) {
                    it.remove();
                }
            }
        }
    }

    public void broadcast(String action, Object... params) {
        Map<String, BroadcastReceiver> map = broadcastReceivers.get(action);
        if (map != null) {
            for (BroadcastReceiver r : new ArrayList<>(map.values())) {
                r.onReceive(action, params);
            }
        }
    }

    // ---- messages between JS and native

    /** Handle of the native message channel; the stand-in has none. */
    public long getAjx3ModuleMessageInterfaceInstance() {
        return 0L;
    }

    public void addAjxMessageReceiver(String name, IAjxMessageReceiver receiver) {
        List<IAjxMessageReceiver> list = messageReceivers.get(name);
        if (list == null) {
            list = new ArrayList<>();
            messageReceivers.put(name, list);
        }
        list.add(receiver);
    }

    /** What the engine does when JS posts a message to native code. */
    public void postMessageToNative(String name, String data) {
        List<IAjxMessageReceiver> list = messageReceivers.get(name);
        if (list != null) {
            for (IAjxMessageReceiver r : new ArrayList<>(list)) {
                r.onMessageReceive(name, data);
            }
        }
    }

    /** Sends a message to JS; the stand-in keeps it for the JS side to read. */
    public void postModuleMessageToAjx(String name, String data) {
        synchronized (messagesToJs) {
            messagesToJs.add(new String[]{name, data});
        }
    }

    public List<String[]> getMessagesToJs() {
        synchronized (messagesToJs) {
            return new ArrayList<>(messagesToJs);
        }
    }
}
