/*
 * Exercises two background helpers. MoreApps fetches an app list over HTTP through a LocalServer
 * set up as the JVM's HTTP proxy, filling its three static lists. AsyncTaskLoader runs each
 * AsyncCallBack's workToDo off the main thread and its onComplete on it. Both tests wait on the
 * main looper for the static results or thread records before asserting.
 */
package galrono.photovideomusic.videoeditor;

import static com.welretia.cn.SdkTestSupport.waitOnMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import galrono.photovideomusic.videoeditor.asyncloader.AsyncCallBack;
import galrono.photovideomusic.videoeditor.asyncloader.AsyncTaskLoader;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {


    @Test
    public void moreAppsFillsItsListsOnlyWhenTheUserIsFound() throws Exception {
        // One-element array so the proxy lambda reads the current user value on each request,
        // letting the second pass serve "notfound".
        String[] user = {"found"};
        try (LocalServer server = new LocalServer(request -> request.contains("/api/all/applist/15")
                ? "{\"d\":{\"User\":\"" + user[0] + "\",\"result\":[{\"App_Name\":\"A\",\"Icon\":\"a.png\",\"Link\":\"la\"},"
                + "{\"App_Name\":\"B\",\"Icon\":\"b.png\",\"Link\":\"lb\"}]}}" : null)) {
            // Routing plain HTTP through the local server as a proxy catches MoreApps' request
            // whatever host it names; only a path containing /api/all/applist/15 gets the list,
            // and anything else gets a 404.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            try {
                MoreApps.appnames = null;
                MoreApps.getAppInfo();
                waitOnMain(() -> MoreApps.appnames != null);
                assertEquals(Arrays.asList("A", "B"), MoreApps.appnames);
                assertEquals(Arrays.asList("a.png", "b.png"), MoreApps.applogos);
                assertEquals(Arrays.asList("la", "lb"), MoreApps.appsLink);

                // With any user other than "found", the three lists are set to empty lists rather
                // than being left null.
                user[0] = "notfound";
                MoreApps.appnames = null;
                MoreApps.getAppInfo();
                waitOnMain(() -> MoreApps.appnames != null);
                assertTrue(MoreApps.appnames.isEmpty() && MoreApps.applogos.isEmpty() && MoreApps.appsLink.isEmpty());
            } finally {
                // The proxy properties are JVM-wide, so they are cleared even when an assertion
                // fails, keeping later tests off the closed server.
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }
        }
    }

    @Test
    public void asyncTaskLoaderWorksOffTheMainThreadAndCompletesOnIt() throws Exception {
        Thread main = Looper.getMainLooper().getThread();
        // Slot 2n holds the thread that ran callback n's workToDo and slot 2n+1 the thread that
        // ran its onComplete; slot 3 is waited on as the last one filled.
        Thread[] threads = new Thread[4];
        AsyncCallBack[] callbacks = new AsyncCallBack[2];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            callbacks[i] = new AsyncCallBack(null) {
                @Override
                public void workToDo() {
                    threads[2 * n] = Thread.currentThread();
                }

                @Override
                public void onComplete() {
                    threads[2 * n + 1] = Thread.currentThread();
                }
            };
        }
        AsyncTaskLoader.getInstance().execute(callbacks);
        waitOnMain(() -> threads[3] != null);

        assertNotEquals(main, threads[0]);
        assertNotEquals(main, threads[2]);
        assertEquals(main, threads[1]);
        assertEquals(main, threads[3]);

        Arrays.fill(threads, null);
        AsyncTaskLoader.getInstance().execute(callbacks);
        waitOnMain(() -> threads[3] != null);
        AsyncTaskLoader unstarted = AsyncTaskLoader.getInstance();
        // The executor given here drops the task, so this loader never runs its callbacks;
        // cancelling it must still leave it reporting cancelled.
        unstarted.executeOnExecutor(work -> { }, callbacks);
        unstarted.cancel(true);
        waitOnMain(unstarted::isCancelled);
    }
}
