/*
 * Robolectric tests of the rules the ad managers share, run through the spread manager: weighted
 * and rollover ration picks, listener lookup by key and suffix, and how a fetched config becomes
 * per-key AdRation lists. setUp clears the SDK's static state first, so each test gets a new
 * singleton and no listener or config carries over between tests.
 */
package com.welretia.cn.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welretia.cn.AdViewController;
import com.welretia.cn.InitConfiguration;
import com.welretia.cn.SdkTestSupport;
import com.welretia.cn.interfaces.AdViewInstlListener;
import com.welretia.cn.interfaces.ConfigLoadCallback;
import com.welretia.cn.util.AdViewUtil;
import com.welretia.cn.util.obj.AdRation;
import com.welretia.cn.util.obj.Ration;

import galrono.photovideomusic.videoeditor.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdViewManagerRulesTest {
    private AdViewSpreadManager manager;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        manager = AdViewSpreadManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds rations named r0, r1, … in argument order with the given weights; the rollovers
     * iterate the same list, so rollover picks return them in that order and then run out.
     */
    private static AdRation rations(double... weights) {
        List<Ration> list = new ArrayList<Ration>();
        for (int i = 0; i < weights.length; i++) {
            Ration ration = new Ration();
            ration.nid = "r" + i;
            ration.weight = weights[i];
            list.add(ration);
        }
        AdRation adRation = new AdRation();
        adRation.setRation(list);
        adRation.setRollovers(list.iterator());
        return adRation;
    }

    @Test
    public void weightedPickFollowsTheRunningWeightsAndRolloverModeTakesTheOrder() {
        // Weights 0, 100, 0: only r1 has weight, so all 200 draws must return it.
        AdRation onlySecond = rations(0, 100, 0);
        for (int i = 0; i < 200; i++) {
            assertEquals("r1", manager.getRation(onlySecond).nid);
        }
        AdRation halves = rations(50, 50);
        Set<String> picked = new HashSet<String>();
        // With equal weights, 200 draws miss one name with chance 2 × 0.5^200, so the set should
        // hold both.
        for (int i = 0; i < 200; i++) {
            picked.add(manager.getRation(halves).nid);
        }
        assertEquals(new HashSet<String>(Arrays.asList("r0", "r1")), picked);

        // dispatchMode is static, so the finally restores 0 for later tests even if an assertion
        // fails; in mode 1 the picks walk the rollovers despite zero weights and give null once
        // they are used up.
        AdViewUtil.dispatchMode = 1;
        try {
            AdRation ordered = rations(0, 0);
            assertEquals("r0", manager.getRation(ordered).nid);
            assertEquals("r1", manager.getRation(ordered).nid);
            assertNull(manager.getRation(ordered));
        } finally {
            AdViewUtil.dispatchMode = 0;
        }
    }

    @Test
    public void listenersAndSuffixesMatchWhateverFormTheKeyComesIn() {
        // A do-nothing listener; only its identity is checked.
        AdViewInstlListener listener = (AdViewInstlListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdViewInstlListener.class}, (proxy, method, args) -> null);
        // Port 1 on localhost, so any config request made during init goes nowhere.
        AdViewController.CONFIG_URL = "http://127.0.0.1:1/config";
        manager.init(new InitConfiguration.Builder(null).build(), new String[]{"k"});
        manager.setAdListener("k", AdViewManager.INSTL_SUFFIX, listener);

        // A listener stored under the bare key is found by the bare key or by the key already
        // carrying that suffix, but not under another suffix; removeSuffix strips _banner back to
        // k.
        assertSame(listener, manager.getAdInteface("k", AdViewManager.INSTL_SUFFIX));
        assertSame(listener, manager.getAdInteface("k_instl", AdViewManager.INSTL_SUFFIX));
        assertNull(manager.getAdInteface("k", AdViewManager.BANNER_SUFFIX));
        assertEquals("k", manager.removeSuffix("k_banner"));
    }

    @Test
    public void aConfigGivesEachKeyItsRationsInPriorityOrder() throws Exception {
        // Key a lists two rations, priority 2 then priority 1, and only the second has a weight; c
        // has none, and b is absent from the answer.
        try (LocalServer server = new LocalServer(request -> "{\"a\":{\"rations\":[{\"type\":998,\"priority\":2},"
                + "{\"type\":997,\"priority\":1,\"weight\":100}]},\"c\":{\"rations\":[]}}")) {
            AdViewController.CONFIG_URL = server.url("/config");
            CompletableFuture<List> loaded = new CompletableFuture<List>();
            // Loads config for a and b with the interstitial suffix; the future completes only on
            // the internet callback, fails on the error callback, and the cache callback is
            // ignored.
            AdViewController.getInstance(RuntimeEnvironment.getApplication()).loadConfig(new String[]{"a", "b"},
                    "_instl", true, new ConfigLoadCallback() {
                        public void onConfigLoadFailed(String errMsg) {
                            loaded.completeExceptionally(new AssertionError(errMsg));
                        }

                        public void onConfigLoadedFromCache(List list) {
                        }

                        public void onConfigLoadedFromInternet(List list) {
                            loaded.complete(list);
                        }
                    });
            // Five-second bound, so a stuck load fails the test instead of hanging it.
            List list = loaded.get(5, TimeUnit.SECONDS);
            // The request is a POST to /config carrying the keys joined by a comma, URL-encoded as
            // %2C, and the suffix.
            assertTrue(server.await("keys=a%2Cb&suffix=_instl").startsWith("POST /config"));

            // One entry: a is the only requested key that the answer gives rations for.
            assertEquals(1, list.size());
            AdRation adRation = (AdRation) list.get(0);
            assertEquals("a_instl", adRation.getKey());
            // Total weight is the sum: 100 from the second ration plus nothing from the first.
            assertEquals(100.0, adRation.getTotalWeight(), 0);
            // Priority 1 sorts first, so type 997 leads both the ration list and the rollovers,
            // tagged with its bare key and its suffixed key.
            Ration first = (Ration) adRation.getRation().get(0);
            assertEquals(997, first.type);
            assertEquals("a", first.parentKey);
            assertEquals("a_instl", first.suffixKey);
            assertSame(first, adRation.getRollovers().next());
        }
    }
}
