package app.blend.ui;

import com.solrevel.blendphoto.BlendStartActivity;

public final class BannerAutoScrollTask implements Runnable {
    public final BlendStartActivity.AutoScrollHost host;

    @Override
    public final void run() {
        BlendStartActivity.AutoScrollHost host_val = host;

        BlendStartActivity activity = host_val.activity;
        if (activity.currentPage >= activity.bannerCount) {
            activity.currentPage = 0;
            activity.firstPageRepeat = 0;
        }

        // The first page stays for two ticks before the pager moves on.
        BlendStartActivity activity2 = host_val.activity;
        if (activity2.currentPage == 0 && activity2.firstPageRepeat == 2) {
            activity2.bannerPager.setCurrentItem(activity2.currentPage);
            host_val.activity.currentPage++;
            host_val.activity.firstPageRepeat = 0;
        } else if (activity2.currentPage == 0) {
            activity2.firstPageRepeat++;
            activity2.bannerPager.setCurrentItem(activity2.currentPage);
            if (host_val.activity.firstPageRepeat == 2) {
                host_val.activity.currentPage++;
            }
        } else {
            activity2.bannerPager.setCurrentItem(activity2.currentPage);
            host_val.activity.currentPage++;
        }
    }

    public BannerAutoScrollTask(BlendStartActivity.AutoScrollHost host) {
        this.host = host;
    }
}
