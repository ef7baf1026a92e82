package com.valdevia.app.update.config.presenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The video player view of VideoPlayerActivity: the platform's VideoView, released when the screen closes. */
public class TextureVideoView extends VideoView {

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops playback and frees the player. */
    public void release() {
        // stopPlayback releases the platform media player. A new video must be set before the view
        // can play again.
        stopPlayback();
    }
}
