/*
 * One tick of the banner auto-scroll: it moves bannerPager to the activity's currentPage and
 * advances it, wrapping to page 0 past bannerCount and counting ticks on page 0 in
 * firstPageRepeat.
 */
package app.blend.ui;

import com.solrevel.blendphoto.BlendStartActivity;

public final class BannerAutoScrollTask implements Runnable {
    public final BlendStartActivity.AutoScrollHost host;

    @Override
    public final void run() {
        BlendStartActivity activity = host.activity;
        // With bannerCount 3, ticks show pages 0, 0, 1, 2; then currentPage 3 resets both counters
        // and the cycle starts again with page 0 twice.
        if (activity.currentPage >= activity.bannerCount) {
            activity.currentPage = 0;
            activity.firstPageRepeat = 0;
        }

        // The first page stays for two ticks before the pager moves on.
        if (activity.currentPage == 0 && activity.firstPageRepeat == 2) {
            activity.bannerPager.setCurrentItem(activity.currentPage);
            activity.currentPage++;
            activity.firstPageRepeat = 0;
        } else if (activity.currentPage == 0) {
            activity.firstPageRepeat++;
            activity.bannerPager.setCurrentItem(activity.currentPage);
            if (activity.firstPageRepeat == 2) {
                activity.currentPage++;
            }
        } else {
            activity.bannerPager.setCurrentItem(activity.currentPage);
            activity.currentPage++;
        }
    }

    public BannerAutoScrollTask(BlendStartActivity.AutoScrollHost host) {
        this.host = host;
    }
}
