package ads;

/** A screen whose bottom panel gives way while a tool is open. */
public interface AdsListener {
    void hideBanner();

    void showBanner();
}
