/*
 * Plays the video file whose path arrives in the "filePath" extra, with system MediaController
 * controls and a back image that finishes the activity; playback starts in onResume, pauses in
 * onPause, and the view is released in onDestroy.
 */
package com.valdevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import com.autonavi.minimap.common.R;
import com.valdevia.app.update.config.presenter.TextureVideoView;

public class VideoPlayerActivity extends Activity {
    public TextureVideoView videoView;
    public ImageView backImageView;
    //视频地址
    public String filePath;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, filePath stays null and is still passed to setVideoPath.
            filePath = intent.getStringExtra("filePath");
        }
        videoView = this.findViewById(R.id.textureVideoView);
        backImageView = this.findViewById(R.id.backImageView);
        //创建系统集成播放控制器
        MediaController mediaController = new MediaController(this);
        //设置视频路径
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(filePath);
        backImageView.setOnClickListener((View v)->{
                finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so playback starts initially and
        // continues after returning from the background.
        videoView.start();
        videoView.requestFocus();
    }
}
