package app.blend.category;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class PageOwnerHolder implements KeyboardVisibilityEventListener {

    public final TextEditorFragment owner;

    public PageOwnerHolder(TextEditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        owner.keyboardShown = isOpen;
    }
}
