package downloads;

import java.io.File;
import java.io.IOException;

/** Lets a test unpack a template the way the download does. */
public class DownloadCallbackTestAccess {
    public static void unzip(File zip, File into) throws IOException {
        DownloadCallback.unzip(zip, into);
    }
}
