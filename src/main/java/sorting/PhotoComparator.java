package sorting;

import java.io.File;
import java.util.Comparator;

/** Orders photo paths newest first by the files' dates. */
public class PhotoComparator implements Comparator<Object> {

    public final int code;

    public PhotoComparator(int code) {
        this.code = code;
    }

    @Override
    public int compare(Object first, Object second) {
        return Long.compare(new File((String) second).lastModified(), new File((String) first).lastModified());
    }
}
