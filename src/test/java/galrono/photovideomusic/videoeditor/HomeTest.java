/*
 * Builds the home screen, ActivityFirst, and checks its setup: title typeface, action bar, the
 * camera permission request, and the folders and effect file created under Config. It also checks
 * which screen each button opens. Whether WWApp_Const.isActive_adMob is on decides the route: with
 * ads on, the gallery intent carries FLAG_ACTIVITY_CLEAR_TOP, and with ads off it does not.
 */
package galrono.photovideomusic.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import galrono.photovideomusic.videoeditor.gallery.GalleryActivity;
import galrono.photovideomusic.videoeditor.system.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * isActive_adMob is static, so the test that turns ads off must not leave them off for later
     * tests.
     */
    @After
    public void adsBackOn() {
        WWApp_Const.isActive_adMob = true;
    }

    @Test
    public void homeSetsUpAndOpensScreensThroughTheInterstitial() throws Exception {
        ActivityFirst activity = Robolectric.buildActivity(ActivityFirst.class).setup().get();

        assertNotNull(((android.widget.TextView) activity.findViewById(R.id.txttitle)).getTypeface());
        assertNotNull(activity.getActionBar());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        File effect = new File(Config.EFFECT_FOLDER, "effect_fade.png");
        // The effect file is written in the background, so the test polls for up to 250 × 20 ms =
        // 5 seconds before asserting it exists.
        for (int i = 0; i < 250 && !effect.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(Config.VIDEO_FOLDER.isDirectory());
        assertTrue(effect.isFile());

        activity.findViewById(R.id.lin_createvid).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // With ads on, the gallery intent must carry CLEAR_TOP, which is what this test checks to
        // tell the interstitial route from the direct one.
        assertTrue((gallery.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        activity.findViewById(R.id.lin_mywork).performClick();
        assertEquals(ActivityMyVideo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAdsOffTheButtonsOpenTheirScreensDirectly() {
        WWApp_Const.isActive_adMob = false;
        ActivityFirst activity = Robolectric.buildActivity(ActivityFirst.class).setup().get();

        activity.findViewById(R.id.lin_createvid).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // With ads off, the same button gives a gallery intent with no CLEAR_TOP bit set.
        assertEquals(0, gallery.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
