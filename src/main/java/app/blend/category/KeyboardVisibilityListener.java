/*
 * Copies each keyboard open or close event into the text editor fragment's keyboardShown flag, so
 * the fragment can check the current state.
 */
package app.blend.category;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class KeyboardVisibilityListener implements KeyboardVisibilityEventListener {

    public final TextEditorFragment owner;

    public KeyboardVisibilityListener(TextEditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        owner.keyboardShown = isOpen;
    }
}
