package com.priravex.cwct;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galvafen.backend.SdkBackend;
import com.galvafen.sdk.common.Constant;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run, under Robolectric: the backend stand-in, the SDK pointed at it, the
 * app started from its launcher activity up to the game's MainActivity, and the game side of the
 * Egret bridge (messages in through sendToNative, every sendToJS message collected).
 */
public class GameHost {

    public final SdkBackend backend;
    /**
     * Copy-on-write lets tests iterate and stream the list while the bridge adds to it, without
     * ConcurrentModificationException.
     */
    public final List<String> toGame = new CopyOnWriteArrayList<>();
    /**
     * Only activities from openSdkActivity are kept here; close() on any other activity throws a
     * NullPointerException.
     */
    private final Map<Activity, ActivityController<? extends Activity>> opened = new HashMap<>();
    public MainActivity game;

    public GameHost() throws Exception {
        if (System.getenv("ROBO_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        backend = new SdkBackend().start();
        String base = backend.httpBase();
        // These are statics, so they outlast this host in the same JVM; each new host points them
        // at its own backend.
        Constant.DomainGalvaFen = base;
        Constant.DomainUniSDK = base;
        Constant.DomainCDN = base;
        Constant.DomainGateway = base;
        Constant.DomainSdkImg = base;
        Constant.DATA.URL.REPORT_GENEROUS = base + "mo.json";
        Constant.DATA.URL.GET_SEVER_TIME = base + "tools/timestamp";
        Constant.DATA.URL.GET_IP = base + "tools/clientip";
        Constant.DATA.URL.GAME_LOG = base + "mg.json";
        // Replaced on every construction, so only the newest host collects messages; other bridge
        // calls are dropped.
        EgretNativeAndroid.gameSide = (name, message) -> {
            if ("sendToJS".equals(name)) {
                toGame.add(message);
            }
        };
    }

    /** Starts the launcher activity, grants what it asks for (but the denied) and returns once MainActivity is up. */
    public MainActivity start(String... denied) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Only the last request is answered; a result left at 0 is PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            List<String> refused = Arrays.asList(denied);
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                if (refused.contains(request.requestedPermissions[i])) {
                    results[i] = PackageManager.PERMISSION_DENIED;
                } else {
                    // Granted on the application as well, so later permission checks see it, not
                    // just this callback.
                    shadowOf(app).grantPermissions(request.requestedPermissions[i]);
                }
            }
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Drains every started intent and keeps the last explicit one; implicit ones have no
            // component and cannot be built.
            for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null) {
                    next[0] = started;
                }
            }
            return next[0] != null;
        }, 20000);
        // If no explicit intent came within 20 s, next[0] is null and this throws.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup();
        game = (MainActivity) controller.get();
        // as on a device: an implicit intent that no activity takes fails
        shadowOf(app).checkActivities(true);
        return game;
    }

    /** Waits for an SDK activity started with this MAIN_ACTION_MAKE, skipping others (null when none came). */
    public static Intent startedSdkActivity(int action, long timeoutMs) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Stops draining once found, so later intents stay queued for the next call;
            // non-matching earlier ones are consumed.
            for (Intent started; found[0] == null
                    && (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // A missing extra reads as 0, so action 0 would match any intent without it.
                if (started.getIntExtra("MAIN_ACTION_MAKE", 0) == action) {
                    found[0] = started;
                }
            }
            return found[0] != null;
        }, timeoutMs);
        return found[0];
    }

    /** Brings up the SDK activity started with this MAIN_ACTION_MAKE (null when none came). */
    public Activity openSdkActivity(int action, long timeoutMs) {
        Intent intent = startedSdkActivity(action, timeoutMs);
        if (intent == null) {
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        opened.put(controller.get(), controller);
        return controller.get();
    }

    /** Closes an activity the way the system does after it finished: paused, stopped, destroyed. */
    public void close(Activity activity) {
        activity.finish();
        // finish() first, then the lifecycle steps the system would run afterwards.
        opened.remove(activity).pause().stop().destroy();
    }

    /** The view of the screen shown last in an SDK activity (fragments stack up in it). */
    public static View top(Activity activity) {
        // Idling first commits pending fragment transactions, so the list is current; an empty
        // list throws.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /** Saves a picture of the activity's window as target/screens/NAME.png (needs native graphics). */
    public static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Saves a picture of a window's view as target/screens/NAME.png (needs native graphics). */
    public static void screenshot(View decor, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // A view not yet laid out has size 0, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the app, waits for the SDK's init result and logs in silently as the game does. */
    public MainActivity startLoggedIn() {
        MainActivity started = start();
        assertTrue(waitFor(() -> toGame.contains("onSdkInitResult|1"), 30000));
        send("silenceLogin");
        assertTrue(waitFor(() -> toGame.stream().anyMatch(m -> m.startsWith("onSdkLoginResult|1|")), 10000));
        return started;
    }

    /** Runs the action and returns the status it passed to System.exit, or -1 when it did not exit. */
    public static int exitStatusOf(Runnable action) {
        // One-element array, because the anonymous manager below can only write to an effectively
        // final holder.
        int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // Throwing is what keeps the JVM alive; the status is recorded before it.
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(previous);
        }
        return exitStatus[0];
    }

    /** The game's script sends a message to the app. */
    public void send(String message) {
        // Runs on the calling thread, not the main looper.
        EgretNativeAndroid.current.callNative("sendToNative", message);
    }

    /** Runs the main looper until the condition holds; false when it timed out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        // Wall-clock timeout; each pass advances the main looper by 50 ms and sleeps 10 ms so
        // background threads can progress.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked only after idling, so even a condition true at the start costs one pass.
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(10);
        }
        return false;
    }

    /** Runs the main looper until no message reached the game for quietMs (at most timeoutMs). */
    public void settle(long quietMs, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        int seen = toGame.size();
        long quietSince = System.currentTimeMillis();
        // Each new message restarts the quiet time: settle(1500, 30000) returns 1.5 s after the
        // last message, or after 30 s.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (toGame.size() != seen) {
                seen = toGame.size();
                quietSince = System.currentTimeMillis();
            }
            sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A null component throws NullPointerException; an unknown class name becomes
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
