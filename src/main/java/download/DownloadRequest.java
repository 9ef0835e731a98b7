package download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/** One file download through FileDownloader: the url, where the file goes, and who is told. */
public class DownloadRequest {
    public final String url;
    public String destination;
    /** How many progress callbacks the listener gets. */
    public int timeout;
    public final Options options = new Options();
    public FileDownloadListener listener;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void start() {
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        task.setPath(destination, false);
        task.setCallbackProgressTimes(timeout);
        task.setMinIntervalUpdateSpeed(options.minIntervalUpdateSpeed);
        task.setListener(listener);
        task.start();
    }

    public static class Options {
        public int minIntervalUpdateSpeed;

        /** The app's usual speed update interval. */
        public void apply() {
            minIntervalUpdateSpeed = 400;
        }
    }
}
