/*
 * A retry tap reloads the background list fragment's category, passing its own categoryKey back to
 * loadCategory.
 */
package app.blend.category;

import android.view.View;

public final class BackgroundRetryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        owner.loadCategory(owner.categoryKey);
    }

    public BackgroundRetryClickListener(BackgroundListFragment owner) {
        this.owner = owner;
    }

    public final BackgroundListFragment owner;
}
