/*
 * Launches the ADSpreadActivty subclass Splash against a LocalServer that serves configs, then
 * checks which callbacks fire, which reports are sent and that the home screen, ActivityFirst,
 * follows both a close and a failure. serve must run before the activity is built so the config
 * and report URLs point at the new server. Splash writes each callback into the static heard list,
 * and nextScreen waits for and consumes the next activity the splash starts. Tests that need a
 * second scenario call SdkTestSupport.reset and clear heard before serving again.
 */
package com.welretia.cn.manager;

import static com.welretia.cn.SdkTestSupport.config;
import static com.welretia.cn.SdkTestSupport.waitOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.welretia.cn.AdViewController;
import com.welretia.cn.InitConfiguration;
import com.welretia.cn.SdkTestSupport;
import com.welretia.cn.interfaces.AdViewSpreadListener;
import com.welretia.cn.sub.a.h;
import com.welretia.script.ADSpreadActivty;

import galrono.photovideomusic.videoeditor.ActivityFirst;
import galrono.photovideomusic.videoeditor.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    static final String KEY = "SPREAD_KEY_PLACEHOLDER";
    /**
     * Static because Robolectric creates the Splash instance itself, so the activity has no other
     * way to reach the test's log.
     */
    static final List<String> heard = new ArrayList<String>();
    private LocalServer server;

    /** The launcher, noting what it hears. */
    public static class Splash extends ADSpreadActivty {
        @Override
        public void onAdRecieved(String s) {
            heard.add("recieved " + s);
        }

        @Override
        public void onAdDisplay(String s) {
            heard.add("display " + s);
        }

        @Override
        public void onAdClose(String s) {
            heard.add("close " + s);
            // The super calls stay in place because the base class's close and failure handling is
            // what starts ActivityFirst, which the tests expect afterwards.
            super.onAdClose(s);
        }

        @Override
        public void onAdFailed(String s) {
            heard.add("failed " + s);
            super.onAdFailed(s);
        }
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        heard.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
    }

    /**
     * The given function builds the reply to each config post from the request text, while every
     * other request, such as a report, is answered "ok".
     */
    private void serve(Function<String, String> configs) throws Exception {
        server = new LocalServer(request -> request.startsWith("POST /config") ? configs.apply(request) : "ok");
        AdViewController.CONFIG_URL = server.url("/config");
        AdViewController.REPORT_URL = server.url("/report");
    }

    /**
     * Waits until the splash has started an activity, then takes that intent off the queue so a
     * later call sees only newer starts.
     */
    private static String nextScreen(ADSpreadActivty splash) throws InterruptedException {
        waitOnMain(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashShowsTheConfiguredAdAndOpensHomeWhenClosed() throws Exception {
        // Config is answered only when the post asks for keys=KEY with suffix _spread; any other
        // config post gets null, which the server turns into a 404.
        serve(request -> request.contains("keys=" + KEY + "&suffix=_spread") ? config(KEY, "998:0:1:", "997:100:2:") : null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitOnMain(() -> heard.size() == 2);

        assertEquals(Arrays.asList("recieved " + KEY, "display " + KEY), heard);
        // The view two levels below the content root is taken as h; clicking its last child is
        // what ends the splash further down.
        h ad = (h) ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        server.await("type=show");
        // The sreq report names at=997, so of the two rations served, it is the 997 one that gets
        // requested.
        assertTrue(server.await("type=sreq").contains("at=997"));

        ad.getChildAt(ad.getChildCount() - 1).performClick();
        assertEquals(ActivityFirst.class.getName(), nextScreen(splash));
        assertEquals("close " + KEY, heard.get(2));
    }

    @Test
    public void withNoConfigTheSplashFailsAndOpensHome() throws Exception {
        // Nothing answers at this address, so fetching the config fails and the splash reports
        // failed, then opens home.
        AdViewController.CONFIG_URL = "http://127.0.0.1:1/config";
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(ActivityFirst.class.getName(), nextScreen(splash));
        assertEquals(Arrays.asList("failed " + KEY), heard);

        SdkTestSupport.reset();
        heard.clear();
        // A config reply of "{}" holds no entry for the key, which ends in the same failure as
        // having no server at all.
        serve(request -> "{}");
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(ActivityFirst.class.getName(), nextScreen(splash));
        assertEquals(Arrays.asList("failed " + KEY), heard);
    }

    @Test
    public void rationsWithNoWayToShowTurnToTheNextByPriorityThenFail() throws Exception {
        // Per the test name, ration types 5 and 6 have no way to show, so the manager passes over
        // the first one and settles on 998, seen as the active ration.
        serve(request -> config(KEY, "5:100:1:", "998:0:2:", "6:0:3:"));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitOnMain(() -> heard.size() == 2);
        assertEquals(998, AdViewSpreadManager.getInstance(splash).getActiveRation(KEY + "_spread").type);

        SdkTestSupport.reset();
        heard.clear();
        // With only types 5 and 6 left there is nothing to fall back to, so the splash fails and
        // goes home.
        serve(request -> config(KEY, "5:100:1:", "6:0:2:"));
        splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(ActivityFirst.class.getName(), nextScreen(splash));
        assertEquals(Arrays.asList("failed " + KEY), heard);
    }

    @Test
    public void aConfigLoadedOnceIsReadFromTheCache() throws Exception {
        serve(request -> config(KEY, "997:100:1:"));
        ADSpreadActivty.initConfiguration = null;
        AdViewSpreadManager manager = AdViewSpreadManager.getInstance(RuntimeEnvironment.getApplication());
        // The first load uses a null context and UpdateMode.EVERYTIME and waits until the config
        // for KEY_spread is present. The server is then shut so no later fetch can succeed.
        manager.init(new InitConfiguration.Builder(null).setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME).build(),
                new String[]{KEY});
        waitOnMain(() -> manager.hasConfig(KEY + "_spread"));
        server.close();
        server = null;

        SdkTestSupport.reset();
        AdViewSpreadManager again = AdViewSpreadManager.getInstance(RuntimeEnvironment.getApplication());
        // After reset, with the default update mode and no server, the config is still found with
        // its 997 ration, so it comes from a cache that reset leaves in place.
        again.init(new InitConfiguration.Builder(null).build(), new String[]{KEY});
        waitOnMain(() -> again.hasConfig(KEY + "_spread"));
        assertEquals(997, ((com.welretia.cn.util.obj.Ration) again.getAdRation(KEY + "_spread").getRation().get(0)).type);
    }
}
