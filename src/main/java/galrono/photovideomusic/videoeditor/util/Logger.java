/*
 * Sends debug messages to Android's log under the one fixed tag VideoEditor.
 */
package galrono.photovideomusic.videoeditor.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "VideoEditor";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
