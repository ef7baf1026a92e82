/*
 * Callbacks reporting a loaded message image as a Bitmap or, for GIFs, a GifDrawable, plus
 * onSubscribed with an ImError.
 */
package unnamed;

import android.graphics.Bitmap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 消息图像加载侦听器
 *
 */
public interface ImageLoadListener {
    /**
     * 调用图像加载已完成
     */
    void onBitmapLoaded(Bitmap bitmap);


    /**
     * GIF 加载完成时调用
     */
    void onGifLoaded(GifDrawable drawable);

    void onSubscribed(ImError error);
}
