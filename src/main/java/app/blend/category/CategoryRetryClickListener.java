package app.blend.category;

import android.view.View;

/** Retry: loads the landscape category again (the twin of BackgroundRetryClickListener). */
public final class CategoryRetryClickListener implements View.OnClickListener {
    public final CategoryFragment owner;

    public CategoryRetryClickListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.loadCategory(owner.cacheKey);
    }
}
