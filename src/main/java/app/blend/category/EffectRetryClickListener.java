/*
 * A retry tap reloads the effects of the owner's current category by passing currentCategoryId
 * back to loadEffects.
 */
package app.blend.category;

import android.view.View;

public final class EffectRetryClickListener implements View.OnClickListener {

    public final BlendEffectFragment owner;

    public EffectRetryClickListener(BlendEffectFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        this.owner.loadEffects(this.owner.currentCategoryId);
    }
}
