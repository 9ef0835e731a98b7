/*
 * Task that simulates a tap on the activity's backgroundButton and then on its
 * portraitBackgroundButton, in that order. It reaches the activity through the help-bubble close
 * listener.
 */
package app.blend.ui2;

public class ClickButtonsRunnable implements Runnable {
    public final HelpBubbleCloseListener listener;

    public ClickButtonsRunnable(HelpBubbleCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.backgroundButton.performClick();
        listener.activity.portraitBackgroundButton.performClick();
    }
}
