/*
 * Stores and reads string values on disk by key through DiskLruCache. put opens an editor, writes
 * slot 0, commits and then flushes. get reads slot 0 from a snapshot and always closes it.
 */
package app.io.lines;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Disk cache of response strings behind ResponseCacheInterceptor, one value per key, kept under
 * the app's cache dir and limited to 10 MiB.
 */
public class DiskCache {
    public final DiskLruCache cache;

    public DiskCache(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "http-cache/post");
        // A value count of 1 is why put and get only use index 0. Keys must fit the library's key
        // pattern of lowercase letters, digits, '_' and '-'.
        cache = DiskLruCache.open(dir, 1, 1, 10 * 1024 * 1024);
    }

    public void put(String key, String value) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        // edit returns null while another edit of the same key is open, and the new value is then
        // dropped without an error.
        if (editor == null) {
            return;
        }
        editor.set(0, value);
        editor.commit();
        // Pushes the journal to disk right after each commit.
        cache.flush();
    }

    public String get(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot == null) {
            return null;
        }
        try {
            return snapshot.getString(0);
        } finally {
            snapshot.close();
        }
    }
}
