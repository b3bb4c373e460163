package com.fenlezo.tao800;

import android.app.Activity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, "Start"): runs the app in Robolectric from the launcher intent, or opens the screen of
 * {@code -Dstart=zhe800://…} or {@code -Dstart=<activity class>}, and writes target/start/screen.png and views.txt. On
 * a first run it plays the user's part where the app waits for it (agrees to the privacy terms, skips the guide).
 * Surefire leaves it out of the test run; {@code -Dtest=Start} runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Server server = AppRunner.backend();
        if (server != null) {
            backend.Xmpp.start(server.store(), java.nio.file.Paths.get("target/xmpp"));
        }
    }

    @Test
    public void start() throws Exception {
        Activity shown = AppRunner.run(AppRunner.intentFor(System.getProperty("start", "")), true);
        for (int i = 0; i < 10; i++) {
            AppRunner.settle();
        }
        AppRunner.capture(shown, new File("target/start"));
        System.out.println("Shown: " + shown.getClass().getName() + " -> target/start/screen.png, target/start/views.txt");
    }
}
