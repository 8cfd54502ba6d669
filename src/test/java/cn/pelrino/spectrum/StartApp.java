/*
 * Runs the app from its launcher as StartTest does, then draws the first real screen into
 * target/start.png. The main looper is advanced so the splash's timed start fires, and the started
 * intent is built as an activity. NATIVE graphics mode makes Bitmap and Canvas draw real pixels,
 * so the PNG shows the screen.
 */
package cn.pelrino.spectrum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.sydatra.bd.activity.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn test -Dtest=StartApp): the app from its launcher against the server stand-in;
 * the screen the launcher opens is saved to target/start.png for a person to look at.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends LabTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // If the splash has started nothing within the 600 ms, next is null and the test stops
        // here with an exception.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View view = screen.getWindow().getDecorView();
        // A window that was never laid out has width 0, and createBitmap rejects a zero size. So
        // it is laid out at 1080×1920 first.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
