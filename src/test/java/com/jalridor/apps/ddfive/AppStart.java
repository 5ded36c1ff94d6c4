package com.jalridor.apps.ddfive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/** Shared test starter: starts the app as the launcher does and returns the start screen it opens. */
public final class AppStart {

    private AppStart() {
    }

    /** Builds SplashActivity with the launcher intent, follows the intent it fires and returns the set-up
     *  StartScreenActivity (database installed and updated). */
    public static StartScreenActivity start() {
        forgetFileProviderRoots();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        return follow(shadowOf(splash).getNextStartedActivity());
    }

    /** Builds the start screen from the given intent (e.g. a launcher shortcut) and waits for its start-up work. */
    public static StartScreenActivity follow(Intent intent) {
        StartScreenActivity activity = Robolectric.buildActivity(StartScreenActivity.class, intent).setup().get();
        idle(activity);
        return activity;
    }

    /** Clicks the button (none when 0), follows the intent it fires to the given screen and sets that screen up. */
    public static <T extends Activity> T open(Activity from, int button, Class<T> type) {
        if (button != 0) from.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** FileProvider keeps each authority's roots in a static map, and every test has its own files directory. */
    static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the start screen's update thread has finished (bounded). */
    public static void idle(StartScreenActivity activity) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.updateThread == null || !activity.updateThread.isAlive()) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
