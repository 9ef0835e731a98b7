package com.solrevel.blendphoto;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.blend.ui.YoutubePlayerListener;

import com.google.android.youtube.player.YouTubePlayerView;
import com.photoeditor.blendmephotoeditor.R;

/** Plays the help video whose id the extra "video_id" holds. */
public class YoutubePlayerActivity extends AppCompatActivity {
    public String videoId;
    public YouTubePlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_player);
        videoId = getIntent().getStringExtra("video_id");
        playerView = findViewById(R.id.youtube_player);
        playerView.initialize(videoId, new YoutubePlayerListener(this));
    }
}
