/*
 * Upgrade information screen with two demo images whose listeners can start a video in an overlay
 * frame through playVideo. The "fromPro" extra is passed to the upgrade button's listener. Back
 * first closes a visible video, and a second back leaves the screen.
 */
package com.dralador.cargpt.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dralador.cargpt.R;

import app.callbacks.ReadModeClickListener;

import app.chatgpt.ReadMoreClickListener;

import app.ui.handlers.ReadMoreVideoListener;
import app.ui.handlers.ReadMoreActionListener;

import androidx.appcompat.app.AppCompatActivity;

public class ReadMoreActivity extends AppCompatActivity {

    public VideoView videoView;
    public FrameLayout videoFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of the extra matters, not its value.
        boolean fromPro = getIntent().hasExtra("fromPro");
        setContentView(R.layout.read_more);

        Button upgradeNowButton = findViewById(R.id.btnUpgradeNow);
        videoView = findViewById(R.id.videoView);
        ImageView close = findViewById(R.id.close);

        ImageView imgDemo1 = findViewById(R.id.imgDemo1);
        ImageView imgDemo2 = findViewById(R.id.imgDemo2);

        videoFrame = findViewById(R.id.frmVideo);

        upgradeNowButton.setOnClickListener(new ReadMoreActionListener(this, fromPro));

        close.setOnClickListener(new ReadModeClickListener(this, 1));

        imgDemo1.setOnClickListener(new ReadMoreVideoListener(this));
        imgDemo2.setOnClickListener(new ReadMoreClickListener(this,1));

    }

    /**
     * The name goes straight to setVideoPath, so it must be a path or URI string. A new
     * MediaController is attached on each call and shown after start, so the controls appear at
     * once.
     */
    public final void playVideo(String fileName) {
        videoFrame.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(fileName);
        videoView.start();
        mediaController.show();
    }

    @Override
    public void onBackPressed() {
        // With the video visible, back only hides the frame and stops playback, keeping the screen
        // open.
        if (videoFrame.getVisibility() == View.VISIBLE){
            videoFrame.setVisibility(View.GONE);
            VideoView shownVideoView = findViewById(R.id.videoView);
            shownVideoView.stopPlayback();
            return;
        }
        finish();
        super.onBackPressed();
    }
}
