/*
 * Starts the app the way the tests do, walks the visible views of the start screen into a text
 * listing, prints it, and draws the whole window into a PNG; both files go to the target
 * directory. The run is fixed to a 360 by 740 dp xhdpi screen with native graphics, so the bitmap
 * gets real pixels and a stable size.
 */
package com.jalridor.apps.ddfive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command: launches SplashActivity with the launcher intent, follows the intent it fires,
 * prints what the start screen shows (also to target/startscreen.txt) and saves a screenshot to
 * target/startscreen.png. Run with: mvn test -Dtest=StartScreenshot
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartScreenshot {

    @Test
    public void showStartScreen() throws Exception {
        StartScreenActivity activity = AppStart.start();
        StringBuilder shown = new StringBuilder("Start screen: " + activity.getTitle() + "\n");
        describe(activity.findViewById(android.R.id.content), shown);
        System.out.print(shown);

        View root = activity.getWindow().getDecorView();
        // The decor view has been laid out by then, so its width and height set the bitmap size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target");
        // mkdirs creates target when it is missing, so both writes below have a directory.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "startscreen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, "startscreen.txt").toPath(), shown.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Walks the tree depth first and skips invisible or gone views together with all their
     * children. Text views, buttons included, are listed with their class and text, and other
     * groups are searched through.
     */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in parentheses; with no hint either, this prints
            // "(null)".
            String value = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(value).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
