package app.blend.category;

/** Loads the next page of a landscape category once the list is scrolled to its end. */
public final class ScrollLoadRunnable implements Runnable {
    public final CategoryFragment fragment;

    public ScrollLoadRunnable(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadingMore = true;
        fragment.loadPage(fragment.loadedItems.size());
    }
}
