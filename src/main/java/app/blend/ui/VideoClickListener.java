/*
 * Click handler bound to one help-list row by its position at creation. A tap reads that item's
 * video id and starts YoutubePlayerActivity with it as the "video_id" extra. The intent is built
 * with the application context but started from the adapter's activity.
 */
package app.blend.ui;

import android.content.Intent;
import android.view.View;

import com.solrevel.blendphoto.HelpListActivity;
import com.solrevel.blendphoto.YoutubePlayerActivity;

public final class VideoClickListener implements View.OnClickListener {
    public final HelpListActivity.HelpAdapter adapter;
    public final int position;

    @Override
	public final void onClick(View v) {
        String videoId = adapter.items.get(position).getVideo();
        Intent youtubePlayer = new Intent(adapter.activity.getApplicationContext(), YoutubePlayerActivity.class);
        youtubePlayer.putExtra("video_id", videoId);
        adapter.activity.startActivity(youtubePlayer);
    }

    public VideoClickListener(HelpListActivity.HelpAdapter helpAdapter, int i) {
        this.adapter = helpAdapter;
        this.position = i;
    }
}
