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
 * {@code -Dstart=zhe800://…} or {@code -Dstart=<activity class>}, and writes target/start/screen.png and views.txt.
 * Surefire leaves it out of the test run; {@code -Dtest=Start} runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void start() throws Exception {
        Activity shown = AppRunner.run(AppRunner.intentFor(System.getProperty("start", "")));
        AppRunner.capture(shown, new File("target/start"));
        System.out.println("Shown: " + shown.getClass().getName() + " -> target/start/screen.png, target/start/views.txt");
    }
}
