/*
 * Derives fixed directories under the public external storage root; the static initializer assigns
 * printDir when the class loads.
 */
package app.storage;

import android.os.Environment;

public class AppPaths {

    /**
     * 根目录  /spectrum/bd/
     */
    public static final String rootDir = Environment.getExternalStoragePublicDirectory("").getAbsolutePath() + "/spectrum/bd/";

    public static String printDir;

    static {
        // log目录
        String logDir = rootDir + "log/";
        printDir = rootDir + "print/";
    }
}
