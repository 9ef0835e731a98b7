/*
 * Runnable that marks the background list fragment as loading, then calls appendPage with the
 * adapter's current item count.
 */
package app.blend.category;

public final class DeferredRefresh implements Runnable {
    @Override
    public final void run() {
        BackgroundListFragment fragment = task.fragment;

        fragment.isLoading = true;
        fragment.appendPage(fragment.adapter.getItemCount());
    }

    public DeferredRefresh(BackgroundListFragment.AppendTask appendTask) {
        this.task = appendTask;
    }

    public final BackgroundListFragment.AppendTask task;
}
