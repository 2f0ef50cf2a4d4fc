/*
 * Base activity that stores the application, cast to App, for subclasses; the cast throws if the
 * application is of another class.
 */
package galrono.photovideomusic.videoeditor;

import android.app.Activity;
import android.os.Bundle;

import galrono.photovideomusic.videoeditor.system.App;

public class ActivityBase extends Activity {
    protected App myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (App) getApplication();
    }
}
