/*
 * Prepares the app's storage: creates the video and effect folders under Config's root and copies
 * the bundled effect assets into the effect folder. Both read Config's static fields, so
 * Config.init must have run first. If the effect folder does not exist, the first copy throws and
 * the catch ends the loop.
 */
package galrono.photovideomusic.videoeditor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import galrono.photovideomusic.videoeditor.system.Config;

public class FileUtil {
    private static final String EFFECT_ASSETS = "effect";

    public static void createVideoFolders() {
        // mkdirs also creates ROOT_FOLDER; its false result, for a folder that exists or cannot be
        // made, is ignored.
        Config.VIDEO_FOLDER.mkdirs();
        Config.EFFECT_FOLDER.mkdirs();
    }

    /**
     * Copies the effect files shipped in assets/effect into the effect folder, skipping those
     * already there.
     */
    public static void copyVideoEffect() {
        try {
            for (String name : Config.appContext.getAssets().list(EFFECT_ASSETS)) {
                File target = new File(Config.EFFECT_FOLDER, name);
                // A file already present is kept even if its asset differs.
                if (target.exists()) {
                    continue;
                }
                try (InputStream in = Config.appContext.getAssets().open(EFFECT_ASSETS + "/" + name);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            Logger.d("copyVideoEffect: " + e.getMessage());
        }
    }
}
