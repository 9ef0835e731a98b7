/*
 * YouTube player initialization listener type whose constructor keeps nothing from the activity it
 * receives.
 */
package app.blend.ui;

import com.google.android.youtube.player.YouTubePlayer;

import com.solrevel.blendphoto.YoutubePlayerActivity;

public class YoutubePlayerListener implements YouTubePlayer.OnInitializedListener {
    public YoutubePlayerListener(YoutubePlayerActivity youtubePlayerActivity) {
    }
}
