package predraw;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.viewpager2.widget.ViewPager2;

import com.solrevel.blendphoto.util.NestedScrollableHost;

/** Before the host draws, finds the ViewPager2 that holds it, whose swipes the host shares with its child. */
public class HostPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final NestedScrollableHost host;

    public HostPreDrawListener(NestedScrollableHost host) {
        this.host = host;
    }

    @Override
    public boolean onPreDraw() {
        ViewParent parent = host.getParent();
        while (host.viewPager == null && parent instanceof View) {
            if (parent instanceof ViewPager2) {
                host.viewPager = (ViewPager2) parent;
            }
            parent = parent.getParent();
        }
        return true;
    }
}
