package app.blend.category;

import android.view.View;

/**
 * On click, asks the BlendCategoryFragment to load again from its current nextPageKey.
 */
public final class RetryLoadListener implements View.OnClickListener {

    public final BlendCategoryFragment owner;

    public RetryLoadListener(BlendCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        this.owner.loadList(this.owner.nextPageKey);
    }
}
