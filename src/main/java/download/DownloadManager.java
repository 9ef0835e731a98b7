package download;

/** The downloader; FileDownloader is set up once by the application. */
public final class DownloadManager {
    public static final DownloadManager instance = new DownloadManager();

    private DownloadManager() {
    }
}
