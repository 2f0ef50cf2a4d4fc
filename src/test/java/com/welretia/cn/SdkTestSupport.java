package com.welretia.cn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welretia.cn.manager.AdViewBannerManager;
import com.welretia.cn.manager.AdViewInstlManager;
import com.welretia.cn.manager.AdViewManager;
import com.welretia.cn.manager.AdViewNativeManager;
import com.welretia.cn.manager.AdViewSpreadManager;
import com.welretia.cn.manager.AdViewVideoManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/** What the SDK's tests share: a fresh SDK for each test, and waiting for its threads. */
public class SdkTestSupport {

    /** Robolectric keeps static fields from test to test: the SDK's singletons and caches start anew. */
    public static void reset() throws Exception {
        // Only these classes are cleared; a new static holder in the SDK must be added here.
        for (Class<?> type : new Class<?>[]{AdViewController.class, AdViewManager.class, AdViewSpreadManager.class,
                AdViewInstlManager.class, AdViewBannerManager.class, AdViewNativeManager.class, AdViewVideoManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Finals, primitives and Strings are skipped, since set(null) fails on finals and
                // primitives; URLs must be set by each test.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until done, for ten seconds at most. */
    public static void waitOnMain(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms make the ten seconds; each round runs posted main-thread work, then
        // lets worker threads go on.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle so callbacks posted after the final check still run before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** A config answer for one key: each ration is "type:weight:priority:key2". */
    public static String config(String key, String... rations) {
        StringBuilder json = new StringBuilder("{\"" + key + "\":{\"rations\":[");
        for (int i = 0; i < rations.length; i++) {
            // Limit -1 keeps trailing empty fields, so "997:100:1:" still splits into four parts
            // with an empty key2.
            String[] r = rations[i].split(":", -1);
            // nid is n plus the ration's index: n0, n1 and so on.
            json.append(i == 0 ? "" : ",").append("{\"nid\":\"n").append(i).append("\",\"type\":").append(r[0])
                    .append(",\"weight\":").append(r[1]).append(",\"priority\":").append(r[2])
                    .append(",\"key2\":\"").append(r[3]).append("\"}");
        }
        // Every key gets the same style, a blue background of 0,0,255.
        return json.append("],\"style\":{\"backgroundRed\":0,\"backgroundGreen\":0,\"backgroundBlue\":255}}}").toString();
    }

    /** One config answer for several keys, from the answers of config(). */
    public static String configs(String... configs) {
        StringBuilder json = new StringBuilder("{");
        for (String config : configs) {
            // Drops each answer's outer braces and joins the bodies: {"a":..} and {"b":..} become
            // {"a":..,"b":..}.
            json.append(json.length() > 1 ? "," : "").append(config, 1, config.length() - 1);
        }
        return json.append("}").toString();
    }

    /** A listener of the given type that notes each call as "method key". */
    public static <T> T recorder(Class<T> type, java.util.List<String> heard) {
        return type.cast(java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // Notes only the first argument, so every method called must take one; null is
                    // returned, which fits void methods alone.
                    heard.add(method.getName() + " " + args[0]);
                    return null;
                }));
    }
}
