package app.blend.ui2;

public class ClickButtonsRunnable implements Runnable {
    public final ActivityHolder activity;

    public ClickButtonsRunnable(ActivityHolder activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.backgroundButton.performClick();
        activity.activity.portraitBackgroundButton.performClick();
    }
}
