package app.ui.helper;

import android.content.Context;

import app.util.log.Logger;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Failures are logged, never thrown, so callers cannot tell whether the write succeeded.
 */
public class TextFileWriter {
    public static void writeTextFile(Context context, String filename, String text) {
        FileOutputStream fos = null;
        try {
            // Open the file for writing. MODE_PRIVATE ensures only this app can access it.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            // MODE_PRIVATE replaces any existing file rather than appending. Bytes use the
            // platform default charset.
            fos.write(text.getBytes());
        } catch (Exception e) {
            Logger.log(TextFileWriter.class.getName(), e.toString());
        } finally {
            // Ensure the stream is always closed, even if an exception occurs.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    Logger.log(TextFileWriter.class.getName(), e2.toString());
                }
            }
        }
    }
}
