package app.blend.ui;

import com.solrevel.blendphoto.MainActivity;

import java.util.Objects;

public final class MainActivityResultListener implements c.a.e.b_2 {
    public final MainActivity activity;

    public MainActivityResultListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void a(Object obj) {
        MainActivity mainActivity = this.activity;
        c.a.e.a_2 activityResult = (c.a.e.a_2) obj;
        Objects.requireNonNull(mainActivity);
        if (activityResult.a_5 == -1 && mainActivity.overlayPagerAdapter != null) {
            mainActivity.overlayPager.getAdapter().h();
        }
    }
}
