package com.mivatia.kaiyizhilu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's run command (not part of the test suite): starts the stub server, then the
 * manifest's launcher activity, follows the app's own start to the screen it reaches, prints that
 * screen's texts and saves a picture of it as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void run() throws Exception {
        AppTestSupport.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppTestSupport.start(launch);
        System.out.println("Launcher: " + screen.getClass().getName());
        // The start screen waits 2 s before it moves on; follow each screen it opens.
        for (int i = 0; i < 3; i++) {
            AppTestSupport.advance(Duration.ofMillis(2100));
            Intent next = AppTestSupport.nextStarted(screen);
            if (next == null || next.getComponent() == null) {
                if (next != null) {
                    System.out.println("Asked the system for: " + next);
                }
                break;
            }
            screen = AppTestSupport.start(next);
            System.out.println("Opened: " + screen.getClass().getName());
        }
        // Let the screen's first answers from the stub server arrive.
        long end = System.currentTimeMillis() + 3000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String t : AppTestSupport.texts(root)) {
            System.out.println("  " + t);
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/app-start.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }
}
