// Stand-in for the Luban image compressor (top.zibin.luban), which this build can't fetch. It
// does the work for real: each loaded image larger than ignoreBy KB is scaled down (longest side
// at most 1280 px) and written as a JPEG into the target dir; smaller images are passed on as
// they are. The listener is called on the calling thread: onStart, then onSuccess or onError for
// each image.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    public static final int MAX_SIDE = 1280;
    public static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public final List<String> paths = new ArrayList<>();
        public int ignoreBy = 100;
        public String targetDir;
        public OnCompressListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreBy = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            this.targetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Runs each image synchronously on the calling thread, unlike Luban, which compresses on a
         * background executor and posts the callbacks through a main-thread handler.
         */
        public void launch() {
            for (String path : paths) {
                if (listener != null) {
                    listener.onStart();
                }
                try {
                    File result = compress(new File(path));
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        }

        public static Bitmap decode(File source, BitmapFactory.Options options) throws IOException {
            InputStream in = new FileInputStream(source);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }

        public File compress(File source) throws IOException {
            if (!source.isFile()) {
                throw new IOException("no image at " + source);
            }
            if (source.length() <= ignoreBy * 1024L) {
                return source;
            }
            // The decoded image is never turned to match its EXIF orientation here, unlike Luban,
            // which rotates it before writing.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(source, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(source, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            // Without a target dir, output goes to the internal cache root, whereas Luban defaults
            // to a luban_disk_cache folder under the external cache dir.
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            dir.mkdirs();
            File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }
    }
}
