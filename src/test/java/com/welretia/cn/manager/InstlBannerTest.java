/*
 * Robolectric end-to-end tests of interstitial and banner ads against a local HTTP server. setUp
 * resets the SDK and points the config and report URLs at the server, which answers config POSTs
 * with one config per key and anything else with "ok". It also builds an activity and a
 * configuration that refreshes config every time and lets banners close. Each test records
 * listener calls as "method key" strings in heard and runs the main looper until the expected ones
 * arrive; reports are checked by awaiting their request text on the server.
 */
package com.welretia.cn.manager;

import static com.welretia.cn.SdkTestSupport.config;
import static com.welretia.cn.SdkTestSupport.configs;
import static com.welretia.cn.SdkTestSupport.recorder;
import static com.welretia.cn.SdkTestSupport.waitOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welretia.cn.AdViewController;
import com.welretia.cn.AdViewLayout;
import com.welretia.cn.InitConfiguration;
import com.welretia.cn.SdkTestSupport;
import com.welretia.cn.interfaces.AdViewBannerListener;
import com.welretia.cn.interfaces.AdViewInstlListener;
import com.welretia.cn.util.obj.Ration;

import galrono.photovideomusic.videoeditor.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstlBannerTest {
    /**
     * Filled by the recorder proxies; tests clear it per key or check its exact order.
     */
    private final List<String> heard = new ArrayList<String>();
    private LocalServer server;
    private Activity activity;
    private InitConfiguration configuration;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        // Each ration is type:weight:priority:key2; broken has a type-995 ration first by priority
        // and a weight-0 type-997 ration after it.
        server = new LocalServer(request -> request.startsWith("POST /config") ? configs(
                config("fill", "997:100:1:"), config("direct", "995:100:1:pos"), config("exchange", "996:100:1:pos"),
                config("bid", "998:100:1:"), config("broken", "995:100:1:", "997:0:2:"), config("top", "997:100:1:")) : "ok");
        AdViewController.CONFIG_URL = server.url("/config");
        AdViewController.REPORT_URL = server.url("/report");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        configuration = new InitConfiguration.Builder(activity).setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
                .setBannerCloseble(InitConfiguration.BannerSwitcher.CANCLOSED).build();
    }

    @After
    public void tearDown() {
        // Closing the server after each test frees its port; setUp starts a new one.
        server.close();
    }

    /**
     * Inits the interstitial manager with every interstitial key; top is used only by the banner
     * test.
     */
    private AdViewInstlManager instl() {
        AdViewInstlManager manager = AdViewInstlManager.getInstance(activity);
        manager.init(configuration, new String[]{"fill", "direct", "exchange", "bid", "broken"});
        return manager;
    }

    /**
     * The latest dialog's content frame holds the shown ad; the tests take its first child as the
     * ad session view.
     */
    private static ViewGroup shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (ViewGroup) dialog.findViewById(android.R.id.content);
    }

    @Test
    public void interstitialsOfEachTypeArriveShowAndAnswerTapAndClose() throws Exception {
        AdViewInstlManager manager = instl();
        // Each of four types in turn, with heard cleared so every pass checks only its own key's
        // calls.
        for (String key : new String[]{"fill", "direct", "exchange", "bid"}) {
            heard.clear();
            manager.requestAd(activity, key, recorder(AdViewInstlListener.class, heard));
            waitOnMain(() -> heard.contains("onAdRecieved " + key));
            manager.showAd(activity, key);
            assertEquals(Arrays.asList("onAdRecieved " + key, "onAdDisplay " + key), heard);

            ViewGroup session = (ViewGroup) shownAd().getChildAt(0);
            if (key.equals("direct") || key.equals("exchange")) {
                // Only direct and exchange are checked for the config style's background, blue
                // 0,0,255, which equals Color.BLUE.
                assertEquals(Color.BLUE, ((ColorDrawable) session.getChildAt(0).getBackground()).getColor());
            }
            // The first child is clicked as the ad and the last as the close control; click and
            // then dismiss must follow receive and display, in that order.
            session.getChildAt(0).performClick();
            session.getChildAt(session.getChildCount() - 1).performClick();
            assertEquals(Arrays.asList("onAdRecieved " + key, "onAdDisplay " + key, "onAdClick " + key,
                    "onAdDismiss " + key), heard);
        }
        // Awaits a click report on the server, so clicks must also be reported, not only heard.
        server.await("type=click");
    }

    @Test
    public void showAskedForBeforeTheAdArrivesShowsItOnArrival() throws Exception {
        AdViewInstlManager manager = instl();
        // Waiting until fill's config is stored lets the request below start at once.
        waitOnMain(() -> manager.hasConfig("fill_instl"));
        for (String key : new String[]{"fill", "direct"}) {
            heard.clear();
            manager.requestAd(activity, key, recorder(AdViewInstlListener.class, heard));
            // Polls up to 250 × 20 ms = 5 s for a task to reach the main looper, then runs only
            // that one task, and the next line checks that no view exists yet.
            for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertNull(manager.getInstlView(key));
            // showAd before the ad arrives fires nothing now; the two callbacks and a showing
            // dialog come once the ad arrives.
            manager.showAd(activity, key);
            assertTrue(heard.isEmpty());

            waitOnMain(() -> heard.size() == 2);
            assertEquals(Arrays.asList("onAdRecieved " + key, "onAdDisplay " + key), heard);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aSessionThatFailsTurnsToTheNextRation() throws Exception {
        // broken's first ration fails, heard as onAdFailed, and the next ration's ad is then
        // received; a freq report reaches the server.
        instl().requestAd(activity, "broken", recorder(AdViewInstlListener.class, heard));
        waitOnMain(() -> heard.contains("onAdRecieved broken"));
        assertEquals(Arrays.asList("onAdFailed broken", "onAdRecieved broken"), heard);
        server.await("type=freq");
    }

    @Test
    public void userControlHandsTheViewToTheHostAndTakesItsReports() throws Exception {
        // USERCONTROL: the host gets the view, no dialog is shown, and the host sends the
        // impression and click reports itself.
        configuration.instlControlMode = InitConfiguration.InstlControlMode.USERCONTROL;
        AdViewInstlManager manager = instl();
        manager.requestAd(activity, "fill", recorder(AdViewInstlListener.class, heard));
        waitOnMain(() -> heard.contains("onAdRecieved fill"));

        View view = manager.getInstlView("fill");
        assertTrue(view instanceof com.welretia.cn.sub.a.a);
        manager.showAd(activity, "fill");
        // showAd opens no dialog in this mode and leaves the same view in place.
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(view, manager.getInstlView("fill"));

        manager.reportImpression("fill");
        manager.reportClick("fill");
        // Receive, display and click each appear once, in that order.
        assertEquals(Arrays.asList("onAdRecieved fill", "onAdDisplay fill", "onAdClick fill"), heard);
        // The show report names the key it was made for.
        assertTrue(server.await("type=show").contains("key=fill"));
        server.await("type=click");
    }

    @Test
    public void bannerLayoutSizesItsAdByTypeAndClosesWhenClosable() throws Exception {
        // The test waits for the request to fail, then drives the layout by hand with pushSubView.
        AdViewBannerManager manager = AdViewBannerManager.getInstance(activity);
        manager.init(configuration, new String[]{"top"});
        manager.requestAd(activity, "top", recorder(AdViewBannerListener.class, heard));
        waitOnMain(() -> heard.contains("onAdFailed top"));

        AdViewLayout layout = manager.getAdViewLayout(activity, "top");
        // The layout is kept per key: a second call returns the same object.
        assertSame(layout, manager.getAdViewLayout(activity, "top"));
        float density = activity.getResources().getDisplayMetrics().density;
        Ration ration = new Ration();
        ration.parentKey = "top";
        ration.suffixKey = "top_banner";
        // Expected size for each ration type: 998 is a fixed 320×50 dp, e.g. 960×150 px at density
        // 3; 7 is full width by 50 dp; 28 is full width with wrapped height; each is centred.
        int[][] sizes = {{998, (int) (320 * density), (int) (50 * density)},
                {7, RelativeLayout.LayoutParams.MATCH_PARENT, (int) (50 * density)},
                {28, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT}};
        for (int[] size : sizes) {
            ration.type = size[0];
            View ad = new View(activity);
            manager.pushSubView(layout, ad, ration);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
            assertEquals(size[1], params.width);
            assertEquals(size[2], params.height);
            assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        }
        // BANNER_AUTO_FILL on the shared configuration makes the height width / 6.4, e.g. 480 px
        // wide gives 75 px.
        AdViewManager.getConfiguration().adSize = InitConfiguration.AdSize.BANNER_AUTO_FILL;
        ration.type = 997;
        View wide = new View(activity);
        manager.pushSubView(layout, wide, ration);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (width / 6.4), wide.getLayoutParams().height);

        // Five pushes leave two children, so each push replaces the previous ad; the second child,
        // clicked as the close control CANCLOSED allows, hides the layout and reports onAdClose.
        assertEquals(2, layout.getChildCount());
        layout.getChildAt(1).performClick();
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals("onAdClose top", heard.get(heard.size() - 1));

        // With the DEFAULT switcher a newly built layout gets only the ad child and no close
        // control.
        configuration.bannerSwitcher = InitConfiguration.BannerSwitcher.DEFAULT;
        AdViewLayout fixed = manager.getView(manager, "top_banner", true);
        manager.pushSubView(fixed, new View(activity), ration);
        assertEquals(1, fixed.getChildCount());
    }
}
