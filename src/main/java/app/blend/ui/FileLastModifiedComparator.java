/*
 * Orders File objects by last-modified time, oldest first; File.lastModified() gives 0 for a
 * missing file, so such files sort to the front, and non-File arguments throw ClassCastException.
 */
package app.blend.ui;

import java.io.File;
import java.util.Comparator;

public final class FileLastModifiedComparator implements Comparator {
    public static final FileLastModifiedComparator INSTANCE = new FileLastModifiedComparator();

    @Override
    public final int compare(Object a, Object b) {
        File fileA = (File) a;
        File fileB = (File) b;
        Long lastModA = fileA.lastModified();
        Long lastModB = fileB.lastModified();
        return lastModA.compareTo(lastModB);
    }
}
