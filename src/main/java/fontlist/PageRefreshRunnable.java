package fontlist;

/** Redraws a font page, so fonts downloaded since show as such. */
public class PageRefreshRunnable implements Runnable {
    public final FontPageFragment page;
    public final int code;

    public PageRefreshRunnable(FontPageFragment page, int code) {
        this.page = page;
        this.code = code;
    }

    @Override
    public void run() {
        page.binding.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
