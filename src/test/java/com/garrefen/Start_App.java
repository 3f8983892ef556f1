/*
 * Launches the app the way a launcher would. It resolves the launch intent through the package
 * manager and builds the activity that intent names. It then advances the main looper until the
 * home lists have adapters and every shown image has loaded. After a final half second it prints
 * each visible non-empty text and draws the window into target/home-screen.png. Native graphics
 * and fixed 360x720dp qualifiers give a real drawing of a known size.
 */
package com.garrefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.energystar.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher does, against the catalogue server's stand-in on loopback: the
 * manifest's Application (made by Robolectric, the host here), then the activity that the
 * MAIN/LAUNCHER intent resolves to. Once the home screen has loaded it prints the texts on the
 * screen and writes a screenshot. Run: mvn -q test -Dtest=Start_App
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class Start_App {

    @Test
    public void start() throws Exception {
        Test_Host.start();
        // Test_Host.start() sets catalogue.server, so this prints the loopback address the app
        // will request.
        System.out.println("Catalogue server: " + System.getProperty("catalogue.server"));

        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launcher entry, so the test follows whatever
        // activity that entry names.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();

        // Loaded when the lists have their adapters and every image has arrived. The clock moves
        // on with each step, as the slider and the images' fade-in need.
        long end = System.currentTimeMillis() + 20000;
        // Unlike Test_Host.idleUntil, each step also moves the looper clock 20 ms, so delayed
        // posts such as slider turns and image fade-ins run. The wall-clock limit here is twenty
        // seconds.
        while (!loaded(activity, screen)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the home screen did not finish loading");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // An extra half second lets fades and animations that started at the last load finish
        // before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        System.out.println("Application: " + app.getClass().getName() + ", activity: " + activity.getClass().getName());
        System.out.println("Texts on the screen:");
        for (View view : views(screen)) {
            // getGlobalVisibleRect is false for views hidden, scrolled off or clipped to nothing,
            // so only text a user could see is printed.
            if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view paints the whole window, status and toolbar areas included, into
        // the bitmap.
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        Test_Host.stop();
    }

    /**
     * Returns false while rv_latest is missing or has no adapter. Once it has one, the result
     * stays false while any shown list or slider image lacks a PicassoDrawable. Images in hidden
     * views are not waited for.
     */
    private static boolean loaded(Activity activity, View screen) {
        View latest = activity.findViewById(R.id.rv_latest);
        if (latest == null || ((RecyclerView) latest).getAdapter() == null) {
            return false;
        }
        for (View view : views(screen)) {
            int id = view.getId();
            // Matching by id finds every list row's image and every slide, whichever list holds
            // them.
            boolean loadsImage = id == R.id.image || id == com.daimajia.slider.library.R.id.daimajia_slider_image;
            if (loadsImage && view.isShown() && !(((ImageView) view).getDrawable() != null
                    && ((ImageView) view).getDrawable().getClass().getSimpleName().equals("PicassoDrawable"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A breadth-first walk with no recursion: the loop appends children to the same list it is
     * indexing through, so all.size() grows until every descendant is listed, root first.
     */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) all.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    all.add(group.getChildAt(j));
                }
            }
        }
        return all;
    }
}
