/*
 * Builds the app's screens under Robolectric and drives them the way a user would: the gallery, my
 * videos, music picker, duration list, ad grid, privacy page and exit screen. Media content comes
 * from MediaStoreProvider, fed through mediaStore before the screen is built. Each test then
 * checks what the screen lists, what a tap starts, and what result intent it hands back.
 */
package galrono.photovideomusic.videoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import galrono.photovideomusic.videoeditor.entity.AudioEntity;
import galrono.photovideomusic.videoeditor.gallery.GalleryActivity;
import galrono.photovideomusic.videoeditor.music.MusicActivity;
import galrono.photovideomusic.videoeditor.system.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Rows are keyed by the uri's path. Registering the provider under the "media" authority makes
     * the screen's MediaStore queries land on it, so this must run before the activity is built.
     */
    private static void mediaStore(android.net.Uri uri, Object[][] data) {
        MediaStoreProvider.rows.put(uri.getPath(), data);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void galleryListsAlbumsAndHandsBackThePickedPhotos() {
        // The three photos fall into two albums, "Camera" with two photos and "Screens" with one,
        // so the grid starts with two entries and the first reads "Camera (2)".
        mediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new Object[][]{
                {1L, "b1", "Camera", 0}, {2L, "b1", "Camera", 90}, {3L, "b2", "Screens", 0}});
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gallery_grid);

        assertEquals(2, grid.getAdapter().getCount());
        android.view.View album = grid.getAdapter().getView(0, null, grid);
        assertEquals("Camera (2)", ((TextView) album.findViewById(R.id.gallery_item_text)).getText().toString());
        assertNotNull(((ImageView) album.findViewById(R.id.gallery_item_image)).getDrawable());

        // Tapping the Camera album swaps the grid to that album's two photos.
        grid.performItemClick(null, 0, 0);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is tapped once and position 0 three times. The result lists photo 2 before
        // photo 1, so photo 1 is still picked after its third tap, and picks come back in the
        // order they were made.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        activity.findViewById(R.id.gallery_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(new long[]{2L, 1L},
                shadowOf(activity).getResultIntent().getLongArrayExtra(ActivityFirst.EXTRA_PHOTO_PATH_LIST));
    }

    @Test
    public void myVideosListsTheVideoFolderAndOpensOne() throws Exception {
        Config.init(org.robolectric.RuntimeEnvironment.getApplication());
        Config.VIDEO_FOLDER.mkdirs();
        // Two .mp4 files and one .txt file go into the video folder; only the two videos are
        // listed, and a.mp4 comes first even though b.mp4 was created earlier.
        new File(Config.VIDEO_FOLDER, "b.mp4").createNewFile();
        new File(Config.VIDEO_FOLDER, "a.mp4").createNewFile();
        new File(Config.VIDEO_FOLDER, "notes.txt").createNewFile();
        ActivityMyVideo activity = Robolectric.buildActivity(ActivityMyVideo.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.videoList);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("a.mp4", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The tapped video opens with ACTION_VIEW on its file under the Video folder.
        assertTrue(play.getData().getPath().endsWith("Video/a.mp4"));
    }

    @Test
    public void musicListsTheDeviceAudioAndReturnsTheTappedOne() {
        mediaStore(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new Object[][]{
                {10L, "/sdcard/Music/song.mp3", "song.mp3", "1234"}});
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // The music screen's managed cursors must still be open after setup, because the list
        // reads from them.
        for (android.database.Cursor managed : shadowOf(activity).getManagedCursors()) {
            assertFalse(managed.isClosed());
        }
        ListView list = (ListView) activity.findViewById(R.id.PhoneMusicList);

        assertEquals(1, list.getAdapter().getCount());
        // Clicking the row view itself, not performItemClick, returns the song in audio_select and
        // finishes the screen.
        list.getAdapter().getView(0, null, list).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AudioEntity picked = (AudioEntity) shadowOf(activity).getResultIntent().getSerializableExtra("audio_select");
        assertEquals("/sdcard/Music/song.mp3", picked.getPath());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void durationShowsTheTenChoicesAndBackCloses() {
        ActivityDuration activity = Robolectric.buildActivity(ActivityDuration.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);

        assertEquals(10, list.getAdapter().getCount());
        // Of the ten durations, the fourth one, at index 3, is the recommended choice.
        assertEquals("1.0 Second/Frame (recommended)", list.getAdapter().getItem(3));
        activity.findViewById(R.id.ll_video_frame_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adGridShowsTheSharedAppsAndOpensTheirStorePages() {
        java.util.ArrayList<ActivityStart.AdData> apps = new java.util.ArrayList<ActivityStart.AdData>();
        for (String name : new String[]{"One", "Two", "Three", "Four"}) {
            ActivityStart.AdData app = new ActivityStart.AdData();
            app.setApp_name(name);
            app.setPackage_name("pkg." + name.toLowerCase());
            app.setApp_icon("file:///missing/" + name + ".png");
            apps.add(app);
        }
        // The grid reads its apps from this static list; icons point at files that do not exist.
        ActivityStart.AdData.setArrAdDataInterstitial(apps);
        ActivityAdViewInterstitial activity = Robolectric.buildActivity(ActivityAdViewInterstitial.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.ad_inter_recycle_view);

        assertEquals(3, grid.getNumColumns());
        assertEquals(4, grid.getChildCount());
        assertEquals("Two", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=pkg.two", shadowOf(activity).getNextStartedActivity().getDataString());
        // The 60 extra entries are added to the same list object already handed over, and a newly
        // built grid shows them: scrolling by one screen height moves the first visible item past
        // 0.
        for (int i = 0; i < 60; i++) {
            apps.add(apps.get(0));
        }
        RecyclerView longGrid = (RecyclerView) Robolectric.buildActivity(ActivityAdViewInterstitial.class).setup().get()
                .findViewById(R.id.ad_inter_recycle_view);
        longGrid.scrollListBy(longGrid.getHeight());
        assertTrue(longGrid.getFirstVisiblePosition() > 0);

        // The privacy link opens ActivityPrivacyPolicy, which, built from that intent, loads
        // WWApp_Const.PRIVACY_POLICY2 into its web view.
        activity.findViewById(R.id.txt_inter_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPrivacyPolicy.class.getName(), privacy.getComponent().getClassName());
        ActivityPrivacyPolicy policy = Robolectric.buildActivity(ActivityPrivacyPolicy.class, privacy).setup().get();
        assertEquals(WWApp_Const.PRIVACY_POLICY2,
                shadowOf((WebView) policy.findViewById(R.id.webview_privacy)).getLastLoadedUrl());

        // The exit screen's content root must be a LinearLayout.
        AdViewExitActivity exit = Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
        assertTrue(((android.view.ViewGroup) exit.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);
    }
}
