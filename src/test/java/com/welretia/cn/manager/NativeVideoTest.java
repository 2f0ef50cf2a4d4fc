/*
 * Drives the native and video ad managers against a LocalServer that serves the config, ad and
 * report endpoints, then checks the callbacks the app would hear and the reports sent back. setUp
 * resets the SDK's shared state and repoints AdViewController and ReportHelper at the fresh server
 * before any manager runs, so each test's traffic reaches only its own server. Callbacks are
 * gathered into heard, one string per call shaped as method name plus first argument. Tests wait
 * on the main looper for those strings, then search the server's request log for the expected
 * reports.
 */
package com.welretia.cn.manager;

import static com.welretia.cn.SdkTestSupport.config;
import static com.welretia.cn.SdkTestSupport.configs;
import static com.welretia.cn.SdkTestSupport.recorder;
import static com.welretia.cn.SdkTestSupport.waitOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.welretia.cn.AdViewController;
import com.welretia.cn.InitConfiguration;
import com.welretia.cn.SdkTestSupport;
import com.welretia.cn.interfaces.AdViewNativeListener;
import com.welretia.cn.interfaces.AdViewVideoListener;
import com.welretia.cn.natives.NativeAdInfo;
import com.welretia.cn.sub.util.ReportHelper;
import com.welretia.cn.sub.video.AdViewVideoInterface;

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
public class NativeVideoTest {
    /**
     * Ordered log of listener calls; the assertions compare it as a whole list, so an extra or
     * reordered callback fails the test.
     */
    private final List<String> heard = new ArrayList<String>();
    /**
     * One-element array so the server lambda reads the current answer on every POST /ad, and a
     * test can swap the reply mid-run, as the refusal test does, without reassigning a captured
     * variable.
     */
    private final String[] adAnswer = {"{\"res\":1,\"ad\":[{\"adi\":\"v1\",\"at\":6,\"xs\":\"<VAST version=\\\"2.0\\\"/>\"}]}"};
    private LocalServer server;
    private Activity activity;
    private InitConfiguration configuration;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        // The config reply declares both the "feed" and "clip" keys with the same ration string,
        // ad posts get adAnswer[0], and every other path, including reports, gets "ok".
        server = new LocalServer(request -> request.startsWith("POST /config")
                ? configs(config("feed", "998:100:1:pos"), config("clip", "998:100:1:pos"))
                : request.startsWith("POST /ad") ? adAnswer[0] : "ok");
        // These static URLs must be set before any manager is created or initialised, or the SDK
        // would contact its real endpoints.
        AdViewController.CONFIG_URL = server.url("/config");
        AdViewController.REPORT_URL = server.url("/report");
        ReportHelper.API_URL = server.url("/ad");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        configuration = new InitConfiguration.Builder(activity).setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME).build();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void nativeAdsArriveAsManyAsAskedAndReportTheirShowAndClick() throws Exception {
        List<NativeAdInfo> ads = new ArrayList<NativeAdInfo>();
        // A dynamic proxy stands in for the listener: every method call is logged, and for
        // onAdRecieved the second argument, the received ad list, is kept so the ads can be
        // displayed and clicked afterwards.
        AdViewNativeListener listener = (AdViewNativeListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AdViewNativeListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + " " + args[0]);
                    if (method.getName().equals("onAdRecieved")) {
                        ads.addAll((List<NativeAdInfo>) args[1]);
                    }
                    return null;
                });
        AdViewNativeManager manager = AdViewNativeManager.getInstance(activity);
        manager.init(configuration, new String[]{"feed"});
        manager.requestAd(activity, "feed", 3, listener);
        // Delivery is asynchronous, so the test pumps the main looper until the first callback
        // arrives.
        waitOnMain(() -> !heard.isEmpty());

        assertEquals(Arrays.asList("onAdRecieved feed"), heard);
        assertEquals(3, ads.size());
        assertEquals("Ad 2", ads.get(1).getTitle());
        View view = new View(activity);
        ads.get(1).onDisplay(view);
        ads.get(1).onClick(view);
        // Showing and clicking the second ad each send an event report tagged adid=pos-2, and
        // separate show and click reports whose click body names key=feed with suffix _native.
        server.await("event=show&adid=pos-2");
        server.await("event=click&adid=pos-2");
        assertTrue(server.await("type=click").contains("key=feed&suffix=_native"));
        server.await("type=show");
    }

    @Test
    public void aVideoAdIsRequestedPlayedAndClosed() throws Exception {
        AdViewVideoManager manager = AdViewVideoManager.getInstance(activity);
        manager.init(configuration, new String[]{"clip"});
        manager.requestAd(activity, "clip", recorder(AdViewVideoListener.class, heard));
        waitOnMain(() -> heard.contains("onAdRecieved clip"));
        String request = server.await("POST /ad");
        assertTrue(request.contains("bi=galrono.photovideomusic.videoeditor&"));
        assertTrue(request.contains("&posId=pos&") && request.contains("&at=6&"));

        manager.playVideo(activity, "clip");
        // No wait is needed here: onAdPlayEnd is already in the log by the time playVideo returns.
        assertEquals(Arrays.asList("onAdRecieved clip", "onAdPlayEnd clip"), heard);
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("onAdRecieved clip", "onAdPlayEnd clip", "onAdClose clip"), heard);
    }

    @Test
    public void aRefusedTooSoonOrOfflineVideoRequestFailsWithItsMessage() throws Exception {
        AdViewVideoInterface videoListener = recorder(AdViewVideoInterface.class, heard);
        // From here every ad post is refused with a res of 0 and the message "no fill today",
        // which the first failure passes through unchanged.
        adAnswer[0] = "{\"res\":0,\"mg\":\"no fill today\"}";
        new com.welretia.cn.sub.video.AdViewVideoManager(activity, "clip", "pos", videoListener, false);
        // Each construction starts its own request. The second comes straight after the first and
        // gets the too-short-interval message. With no active network the third gets the network
        // message, and the fourth, given the Application instead of an Activity, fails with
        // GET_AD_ERROR.
        waitOnMain(() -> heard.size() == 1);
        new com.welretia.cn.sub.video.AdViewVideoManager(activity, "clip", "pos", videoListener, false);
        waitOnMain(() -> heard.size() == 2);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new com.welretia.cn.sub.video.AdViewVideoManager(activity, "clip", "pos", videoListener, false);
        waitOnMain(() -> heard.size() == 3);
        new com.welretia.cn.sub.video.AdViewVideoManager(activity.getApplication(), "clip", "pos", videoListener, false);
        waitOnMain(() -> heard.size() == 4);
        assertEquals(Arrays.asList("onFailedReceivedVideo no fill today", "onFailedReceivedVideo 请求间隔过短",
                "onFailedReceivedVideo 请检查网络是否流畅", "onFailedReceivedVideo GET_AD_ERROR"), heard);

        heard.clear();
        AdViewVideoManager manager = AdViewVideoManager.getInstance(activity);
        manager.init(configuration, new String[]{"clip"});
        manager.requestAd(activity, "clip", recorder(AdViewVideoListener.class, heard));
        // The ad answer is still the refusal and the network is still off, so the manager-level
        // request ends in onAdFailed.
        waitOnMain(() -> heard.contains("onAdFailed clip"));
        // The sleep and the extra main-loop pass let any late callback land, so the next assertion
        // proves onAdFailed was the only one heard.
        Thread.sleep(200);
        waitOnMain(() -> true);
        assertEquals(Arrays.asList("onAdFailed clip"), heard);
        // After the failure, no receiver for battery-changed broadcasts may remain registered on
        // the application.
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
    }
}
