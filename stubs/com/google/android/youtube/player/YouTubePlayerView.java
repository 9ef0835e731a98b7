/*
 * Stand-in for the YouTube player (README: stubs): YouTube can't be had here, so the view shows the id
 * of the video that it was asked to play.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
    }

    public void initialize(String videoId, YouTubePlayer.OnInitializedListener listener) {
        setText("YouTube video " + videoId);
    }
}
