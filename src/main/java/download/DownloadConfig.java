package download;

/** The downloader's settings: FileDownloader is set up once by the application, so there is nothing more to hold. */
public final class DownloadConfig {
    public static final DownloadConfig INSTANCE = new DownloadConfig();

    private DownloadConfig() {
    }
}
