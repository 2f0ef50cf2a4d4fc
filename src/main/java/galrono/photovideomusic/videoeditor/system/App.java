/*
 * Application subclass that keeps a static handle to itself, set in onCreate, and a Volley request
 * queue made on first use.
 */
package galrono.photovideomusic.videoeditor.system;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class App extends Application {
    private static App instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized App getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // Created lazily on the first request, with the application as context, and reused after;
        // the tag lets queued requests be cancelled together by tag.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        request.setTag(tag);
        requestQueue.add(request);
    }
}
