package app.blend.ui;

import com.solrevel.blendphoto.YoutubePlayerActivity;

public class YoutubePlayerListener implements a.e.b.d.a.d_2.a_2 {
    public YoutubePlayerListener(YoutubePlayerActivity youtubePlayerActivity) {
    }
}
