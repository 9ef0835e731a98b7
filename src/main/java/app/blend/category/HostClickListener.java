package app.blend.category;

import android.view.View;

/** Retry: loads the landscape category again (the twin of ApplyClickListener). */
public final class HostClickListener implements View.OnClickListener {
    public final CategoryFragment owner;

    public HostClickListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.loadCategory(owner.cacheKey);
    }
}
