/*
 * Holds the app's folder paths and application context in static fields; init must run before any
 * is read, or they are null.
 */
package galrono.photovideomusic.videoeditor.system;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import galrono.photovideomusic.videoeditor.WWApp_Const;

/**
 * The app's folders, under WWApp_Const.PHOTO_ALBUM on the external storage.
 */
public class Config {
    public static Context appContext;
    public static File ROOT_FOLDER;
    public static File VIDEO_FOLDER;
    public static File EFFECT_FOLDER;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // Video and .effect sit inside this root; the leading dot marks .effect as hidden under
        // the usual Unix naming convention.
        ROOT_FOLDER = new File(Environment.getExternalStorageDirectory(), WWApp_Const.PHOTO_ALBUM);
        VIDEO_FOLDER = new File(ROOT_FOLDER, "Video");
        EFFECT_FOLDER = new File(ROOT_FOLDER, ".effect");
    }
}
