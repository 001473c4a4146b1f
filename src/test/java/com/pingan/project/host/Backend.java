package com.pingan.project.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.standin.StandInServer;
import com.pingan.project.standin.Store;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The backend stand-in, started once on a free port of this machine, HttpUtil pointed at it by
 * the setting app.api.base (and the photo storage by the settings the stand-in names); each test
 * starts from the seed.
 */
public final class Backend {

    private static StandInServer server;

    private Backend() {
    }

    public static synchronized StandInServer start() throws Exception {
        up();
        // A test in another sandbox (another graphics mode) runs a stand-in of its own and points
        // the JVM's settings at it, so each test points them back at this one
        server.settings().forEach(System::setProperty);
        server.reset();
        return server;
    }

    /**
     * Starts the stand-in once; the test Application calls it, so the address is set before any
     * test builds HttpUtil's Retrofit (one for the run), whichever test class runs first.
     */
    public static synchronized void up() throws Exception {
        if (server == null) {
            server = new StandInServer(0).start();
            server.settings().forEach(System::setProperty);
            // HttpUtil reads the setting once, when first used: a test run before this one (with
            // absolute URLs) may have made it already, so it is made again
            Constructor<HttpUtil> make = HttpUtil.class.getDeclaredConstructor();
            make.setAccessible(true);
            Field instance = Class.forName(HttpUtil.class.getName() + "$Singleton").getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, make.newInstance());
        }
    }

    /** Stores the seed account and its role as a login and a role choice would. */
    public static void signIn(Context context, String uid, String rid) {
        Store store = server.store();
        Map<String, Object> account = store.find("accounts", "uid", uid);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_fp", account.get("user_fp"));
        user.put("user_info", account);
        PreferencesUtils.putString(context, "PREFERENCES_MAIN_USER", new Gson().toJson(user));
        PreferencesUtils.putString(context, "PREFERENCES_MAIN_USER_ROLE", new Gson().toJson(store.find("roles", "rid", rid)));
    }

    /** Runs the main looper, where replies arrive, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 10000);
    }

    /** Runs the main looper for a while, so that the replies of the requests made arrive. */
    public static void settle() throws InterruptedException {
        await(() -> false, 800);
    }

    private static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
