/*
 * Finds the app's MAIN/LAUNCHER activity through the package manager and builds it with
 * Robolectric, as the launcher would. It then follows, up to five times, any activity the shown
 * screen starts. Each step first pumps the main looper through settle(), because a start that
 * waits on a network reply is only recorded after queued main-thread work has run. After a final
 * settle it prints every visible non-empty text in the view tree and draws the decor view into a
 * bitmap saved as a PNG.
 */
package com.example.qiangpiao;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in backend, launches the manifest's MAIN/LAUNCHER
 * activity as Android would, follows the screens it opens once the start-up requests finish,
 * prints the texts of the shown screen and writes it to target/screen.png.
 * Not part of the normal test run (surefire excludes it); run with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Backend.start();
        // setPackage limits resolution to this app, so launcher activities of other installed
        // packages cannot match.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // launch() reads getComponent(), so the resolved class is set explicitly; the first match
        // is used, and an empty result throws IndexOutOfBoundsException.
        main.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        Activity shown = launch(main);
        // Five hops at most, so screens that keep starting one another cannot loop forever.
        for (int i = 0; i < 5; i++) {
            settle();
            Intent next = shadowOf(shown).getNextStartedActivity();
            // An implicit intent has no component and cannot be built by class name, so the chase
            // stops at the current screen.
            if (next == null || next.getComponent() == null) {
                break;
            }
            shown = launch(next);
        }
        settle();
        System.out.println("Screen: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
        View decor = shown.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so an unlaid-out decor still yields a 1×1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        // The relative "target" folder is created if missing, otherwise FileOutputStream would
        // fail.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked: a non-Activity class name only fails later, inside buildActivity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the create-to-resume steps, so start-up requests are already sent when
        // settle() begins.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Lets the start-up requests on the network threads finish and their replies arrive. */
    private static void settle() throws InterruptedException {
        // 40 rounds of 50 ms give other threads about two seconds, with each idle() running
        // whatever replies they posted to the main thread.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE prune the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Depth-first, in child order, so texts print top-down as the layout nests them.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
