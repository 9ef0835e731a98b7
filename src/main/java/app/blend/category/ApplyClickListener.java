package app.blend.category;

import android.view.View;

public final class ApplyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        BackgroundListFragment backgroundListFragment = owner;
        backgroundListFragment.loadCategory(backgroundListFragment.categoryKey);
    }

    public ApplyClickListener(BackgroundListFragment categoryMovieFragment) {
        this.owner = categoryMovieFragment;
    }

    public final BackgroundListFragment owner;
}
