package app.blend.category;

import android.view.View;

public final class LoadMoreListener implements View.OnClickListener {

    public final BlendEffectFragment owner;

    public LoadMoreListener(BlendEffectFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        this.owner.loadEffects(this.owner.currentCategoryId);
    }
}
