/* Stand-in for the YouTube player (README: stubs). */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    interface OnInitializedListener {
    }
}
