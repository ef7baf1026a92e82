// Stand-in for the AJX engine's large-image check: the engine reports each image it draws to the registered listeners.
package com.autonavi.minimap.ajx3.widget.property;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BitmapCheckUtil {

    public interface OnUploadListener {
        void upload(ImageData data);
    }

    /** One drawn image: the page, the image url, its size {width, height}; lottie ones carry type "1". */
    public static class ImageData {
        public String jsPath;
        public String url;
        public float[] size;
        public String lottieType;
        public float largeImgSizes;
        public String content;
    }

    private static final List<OnUploadListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(OnUploadListener listener) {
        listeners.add(listener);
    }

    /** Called by the engine for an image it drew. */
    public static void report(ImageData data) {
        for (OnUploadListener l : listeners) {
            l.upload(data);
        }
    }
}
