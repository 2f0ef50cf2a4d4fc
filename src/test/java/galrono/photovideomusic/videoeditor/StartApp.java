package galrono.photovideomusic.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the manifest's launcher activity, then each activity that the
 * one shown starts, printing each; what it asks of the system is printed, not followed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Null when the manifest names no launcher activity; the loop then never runs.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Class<? extends Activity> shown = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(shown, intent).setup().get();
            System.out.println("shown: " + shown.getName());
            intent = null;
            // Waits up to 100 × 50 ms, about five seconds, for the shown activity to start
            // another; none ends the run.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                // Implicit intents go to the system; only explicit ones are followed.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("asks the system: " + intent.getAction());
                    intent = null;
                }
                Thread.sleep(50);
            }
        }
    }
}
