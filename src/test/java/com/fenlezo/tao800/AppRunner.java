package com.fenlezo.tao800;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Server;

/**
 * The host's part, shared by the start command ({@link Start}) and the tests: the backend stand-in, and the app run as
 * Android runs it — the launcher intent (or a link, or an activity), then each activity the app starts in turn.
 */
public final class AppRunner {
    private static Server server;

    private AppRunner() {
    }

    /** Starts the backend stand-in on ports 80 and 443 once for the JVM (the settings in the pom point the app at it). */
    public static synchronized Server backend() throws Exception {
        if (server == null) {
            try {
                server = Server.start(80, 443, Paths.get("target/backend-data"));
            } catch (BindException alreadyServedByAnotherSandbox) {
                return null;
            }
        }
        return server;
    }

    /** The intent the app is opened with: the launcher's, a link's (through the app's own filters) or an activity's. */
    public static Intent intentFor(String target) {
        Application app = RuntimeEnvironment.getApplication();
        if (target == null || target.isEmpty()) {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launcher == null) {
                throw new IllegalStateException("The manifest has no launcher activity in the build yet (README)");
            }
            return launcher;
        }
        if (target.contains("://")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(target)).addCategory(Intent.CATEGORY_BROWSABLE);
        }
        return new Intent().setClassName(app, target);
    }

    /** Opens the intent's activity and follows the activities it starts, until one stays; returns the last one. */
    public static Activity run(Intent intent) throws Exception {
        return run(intent, false);
    }

    /**
     * As {@link #run(Intent)}; with {@code firstRunUser} it also plays the user's part of a first run where the app
     * waits for it: agrees to the privacy terms and skips the guide.
     */
    public static Activity run(Intent intent, boolean firstRunUser) throws Exception {
        Activity current = open(intent);
        for (int step = 0; step < 12; step++) {
            settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null || resolve(next) == null) {
                if (!current.isFinishing() && !(firstRunUser && playFirstRunUser(current))) {
                    break;
                }
                continue;
            }
            current = open(next);
        }
        settle();
        return current;
    }

    private static boolean playFirstRunUser(Activity current) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View agree = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tv_ensure) : null;
        View skip = current.findViewById(R.id.guide_convertNext);
        View tap = agree != null ? agree : skip != null && skip.isShown() ? skip : null;
        return tap != null && tap.performClick();
    }

    /** Runs the services the app started (by class) as Android does: each is created and handed its intent. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = next.getComponent() == null ? null
                        : Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
                if (type != null) {
                    Robolectric.buildService(type, next).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main looper and the app's background work run: idles for a few seconds of app time. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Settles until done holds, for at most 20 rounds. */
    public static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** The first view of the type under root (depth first), or null. */
    public static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = findView(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first TextView under root whose text contains text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Activity open(Intent intent) {
        ComponentName component = resolve(intent);
        if (component == null) {
            throw new IllegalArgumentException("No activity of the app takes " + intent);
        }
        intent.setComponent(component);
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            // its window gets the focus, as Android gives it to the activity on screen (not to one that finished at its start)
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get().isFinishing() ? controller.get() : controller.windowFocusChanged(true).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ComponentName resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null
                : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Writes what the activity shows: the screen as a PNG and its view tree as text. */
    public static void capture(Activity activity, File dir) throws Exception {
        Files.createDirectories(dir.toPath());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // A phone draws every frame, and scrolls in progress (a pager's page change) move only as it draws.
        for (int i = 0; i < 10; i++) {
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder tree = new StringBuilder(activity.getClass().getName()).append('\n');
        describe(root, "", tree);
        Files.write(new File(dir, "views.txt").toPath(), tree.toString().getBytes("UTF-8"));
    }

    /** One line a view: {@code Class#id [x,y wxh NOT-SHOWN OFF-SCREEN] click "text" img}, children indented below. */
    private static void describe(View view, String indent, StringBuilder out) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View root = view.getRootView();
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append("#").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                out.append("#").append(view.getId());
            }
        }
        out.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight());
        if (!view.isShown()) {
            out.append(" NOT-SHOWN");
        }
        if (at[0] >= root.getWidth() || at[1] >= root.getHeight() || at[0] + view.getWidth() <= 0
                || at[1] + view.getHeight() <= 0) {
            out.append(" OFF-SCREEN");
        }
        out.append(']');
        if (view.hasOnClickListeners()) {
            out.append(" click");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        if (view instanceof ImageView) {
            out.append(((ImageView) view).getDrawable() != null ? " img" : " no-img");
        }
        out.append('\n');
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
