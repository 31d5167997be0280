/*
 * The start (README): the host's part that a device would do, under Robolectric, the app's host here.
 * Starts the backend stand-in on loopback, points the app at it (talmevo.server), starts the launcher
 * GuidPageActivity, lets it go on to the home page, prints the texts the screen shows and writes a PNG of it
 * (target/start/home.png). Run with: mvn -q test -Dtest=StartApp
 */
package cn.talmevo.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talmevo.backend.Backend;
import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.GuidPageActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("talmevo.port", 0));
        System.setProperty("talmevo.server", backend.url());
        try {
            GuidPageActivity guide = Robolectric.buildActivity(GuidPageActivity.class).setup().get();
            ((ViewPager) guide.findViewById(R.id.vpGuids)).setCurrentItem(3);
            Intent next = null;
            for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
                idle();
                next = shadowOf(guide).getNextStartedActivity();
            }
            Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            TextView news = (TextView) home.findViewById(R.id.tv_info_1);
            for (long end = System.currentTimeMillis() + 10000; news.getText().length() == 0
                    && System.currentTimeMillis() < end; ) {
                idle();
            }
            View screen = home.getWindow().getDecorView();
            printTexts(screen);
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start/home.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
