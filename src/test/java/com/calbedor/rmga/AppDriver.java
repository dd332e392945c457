package com.calbedor.rmga;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.request.target.ViewTarget;
import com.calbedor.rmga.dao.ChannelManage;
import com.calbedor.rmga.utils.ToastFactory;
import com.calbedor.rmga.view.HomePopupWindowManager;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import newsportal.NewsPortal;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as the launcher would, against the news stand-in on a loopback
 * port (the JVM's HTTP proxy points at it), and reads what its windows show.
 */
public final class AppDriver {
    private static HttpServer portal;
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    private AppDriver() {
    }

    /**
     * Each of Robolectric's sandboxes has its own stand-in; the proxy points at the one of the
     * sandbox that runs now.
     */
    public static void startPortal() throws IOException {
        if (portal == null) {
            portal = NewsPortal.start(new File("stubs/portal/data"), 0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.getAddress().getPort()));
    }

    public static void stopPortal() {
        portal.stop(0);
        portal = null;
    }

    /**
     * Starts the manifest's MAIN/LAUNCHER activity.
     */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the activity that the app asked for last, or gives the current one when it asked for
     * none, and destroys the activities that have finished.
     */
    public static Activity follow(Activity current) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity next = intent == null ? current : start(intent);
        for (Iterator<ActivityController<? extends Activity>> it = activities.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                it.remove();
            }
        }
        return next;
    }

    /**
     * Runs the main looper's clock on by the given time, letting background requests answer.
     */
    public static void run(long millis) {
        for (long i = 0; i < millis; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
    }

    /**
     * Runs the clock on in 50 ms steps until the condition holds (with frames paused, idling alone
     * could stall behind a pending layout).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            run(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The texts that every window shows on screen, and the page that each WebView loaded.
     */
    public static List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            collect(windows.getRootView(name), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof WebView && view.isShown()) {
            // Robolectric's WebView has no size.
            texts.add("[page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Clears the statics that outlive a test in Robolectric's class loader: Glide's tag id, the
     * cached preferences, the channel manager, the shared toast, the channel popup and Butter
     * Knife's click gate (the post that opens it again dies with the test's looper).
     */
    public static void reset() throws ReflectiveOperationException {
        activities.clear();
        set(ViewTarget.class, "tagId", null);
        set(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ((Map<?, ?>) get(SPUtils.class, "SP_UTILS_MAP")).clear();
        set(ToastFactory.class, "toast", null);
        set(HomePopupWindowManager.class, "pw", null);
        set(DebouncingOnClickListener.class, "enabled", true);
        ChannelManage.channelManage = null;
        ChannelManage.defaultChannels_xw.clear();
        ChannelManage.dbUserIDs.clear();
        ChannelManage.dbotherIDs.clear();
    }

    private static Object get(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
