/*
 * Checks the download flow of an AdFillView whose ad names a package to download. A click asks for
 * confirmation: the positive button starts DownloadService, which fetches the file from the
 * LocalServer and fires the downloadstart and downloaded tracking URLs. The negative button sends
 * a cancel report instead. Building a session also sends a clean report, and the test shows it is
 * sent once and timestamped in shared preferences.
 */
package com.welretia.cn.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.welretia.cn.AdViewController;
import com.welretia.cn.DownloadService;
import com.welretia.cn.sub.listener.SpreadListener;
import com.welretia.cn.sub.obj.AdBean;
import com.welretia.cn.sub.view.AdFillView;

import galrono.photovideomusic.videoeditor.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The listener is a proxy that returns null for every call, so the view can run its callbacks
     * without the test observing them.
     */
    private static AdFillView session(Activity activity, AdBean ad) {
        AdFillView session = new AdFillView(activity, "app", "pos", 995, Color.BLACK, Color.WHITE, "", false);
        session.setSpreadData(ad);
        session.setListener((SpreadListener) java.lang.reflect.Proxy.newProxyInstance(SpreadListener.class.getClassLoader(),
                new Class<?>[]{SpreadListener.class}, (proxy, method, args) -> null));
        return session;
    }

    @Test
    public void aDownloadAdAsksFirstThenDownloadsOrReportsTheCancel() throws Exception {
        // Paths containing /game.apk get the body "APK", which is later read back from the saved
        // file; everything else gets "ok".
        try (LocalServer server = new LocalServer(request -> request.contains("/game.apk") ? "APK" : "ok")) {
            AdViewController.REPORT_URL = server.url("/report");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdBean ad = new AdBean();
            ad.setAdId("ad7");
            ad.setDownloadPackageName("com.example.game");
            ad.setDownloadAppName("Game");
            ad.setAdLink(server.url("/files/game.apk"));
            ad.putTargeting(Collections.singletonMap("downloadstart", new String[]{server.url("/started")}));
            ad.putTargeting(Collections.singletonMap("downloaded", new String[]{server.url("/done")}));
            AdFillView session = session(activity, ad);
            // Building the first session sends event=clean. The second session is built only to
            // prove, at the end, that clean is not sent again.
            server.await("event=clean");
            session(activity, ad);

            // Clicking the view's first child opens a confirmation dialog, and confirming it only
            // takes effect once the main looper is idled.
            session.getChildAt(0).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Integer.valueOf(1), ad.getCount());
            Intent download = shadowOf(activity.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            // The service is built from the exact intent the click produced and given one start
            // command, which runs the download, fires both tracking URLs and writes the file under
            // the app's files directory.
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            server.await("GET /started");
            server.await("GET /done");
            File file = new File(activity.getFilesDir(), "download/game.apk");
            assertEquals("APK", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

            // A second click, answered with the negative button this time, sends a cancel report
            // carrying the ad's id.
            session.getChildAt(0).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(server.await("event=cancel").contains("adid=ad7"));
            // Exactly one clean report across both sessions, plus a positive lastCleanTime in the
            // adview_session preferences.
            assertEquals(1, server.requests.stream().filter(r -> r.contains("event=clean")).count());
            assertTrue(activity.getSharedPreferences("adview_session", 0).getLong("lastCleanTime", 0) > 0);
        }
    }
}
