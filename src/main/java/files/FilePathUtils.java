/*
 * Joins a folder and a name with File, which adds the separator.
 */
package files;

import java.io.File;

public class FilePathUtils {

    public static String buildFilePath(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
