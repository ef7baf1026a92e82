// Stand-in for the AJX engine's image pipeline (its Picasso fork): loads a Uri off the main thread into a Target.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Each load looks in the memory cache first (answered at once), else runs on a background thread:
 * the first added RequestHandler that can handle the request, else the content resolver (file,
 * content and android.resource Uris). GIF data becomes a GifDrawable, other data a Bitmap kept in
 * the cache. Results reach the Target on the main thread; after shutdown none are delivered.
 */
public class Picasso {
    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    private final Context context;
    private final List<RequestHandler> handlers;
    private final Cache<Bitmap> cache;
    private final ExecutorService service = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "picasso");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean shutdown;

    private Picasso(Builder builder) {
        this.context = builder.context;
        this.handlers = new ArrayList<>(builder.handlers);
        this.cache = builder.cache;
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri);
    }

    public void shutdown() {
        shutdown = true;
        service.shutdownNow();
    }

    void submit(final Uri uri, final Target target) {
        if (shutdown) {
            return;
        }
        final String key = String.valueOf(uri);
        Bitmap cached = cache != null ? cache.get(key) : null;
        if (cached != null) {
            target.onBitmapLoaded(cached, LoadedFrom.MEMORY);
            return;
        }
        target.onPrepareLoad(null);
        service.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                GifDrawable gif = null;
                try {
                    Request request = new Request(uri, false);
                    RequestHandler handler = null;
                    for (RequestHandler h : handlers) {
                        if (h.canHandleRequest(request)) {
                            handler = h;
                            break;
                        }
                    }
                    if (handler != null) {
                        RequestHandler.Result result = handler.load(request, 0);
                        bitmap = result != null ? result.bitmap : null;
                    } else {
                        byte[] data = read(uri);
                        if (data.length > 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
                            gif = new GifDrawable(data);
                        } else {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        }
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                if (bitmap != null && cache != null) {
                    cache.set(key, bitmap);
                }
                final Bitmap loaded = bitmap;
                final GifDrawable loadedGif = gif;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (shutdown) {
                            return;
                        }
                        if (loadedGif != null) {
                            target.onGifDrawableLoaded(loadedGif, LoadedFrom.DISK);
                        } else if (loaded != null) {
                            target.onBitmapLoaded(loaded, LoadedFrom.DISK);
                        } else {
                            target.onBitmapFailed(null);
                        }
                    }
                });
            }
        });
    }

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static class Builder {
        private final Context context;
        private final List<RequestHandler> handlers = new ArrayList<>();
        private Cache<Bitmap> cache;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addRequestHandler(RequestHandler handler) {
            handlers.add(handler);
            return this;
        }

        public Builder memoryCache(Cache<Bitmap> cache) {
            this.cache = cache;
            return this;
        }

        public Picasso build() {
            return new Picasso(this);
        }
    }
}
