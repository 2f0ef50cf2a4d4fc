/*
 * On creation, scans Config.VIDEO_FOLDER once for .mp4 files, shows their names in a list, and
 * opens a tapped file with an app that handles video/mp4. The list is not refreshed while the
 * screen stays open.
 */
package galrono.photovideomusic.videoeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galrono.photovideomusic.videoeditor.system.Config;

/**
 * Lists the videos in the app's video folder; tapping one opens it in a player.
 */
public class ActivityMyVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        final List<File> videos = new ArrayList<File>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty instead of crashing.
        File[] files = Config.VIDEO_FOLDER.listFiles();
        if (files != null) {
            // Files sort by path, so "B.mp4" comes before "a.mp4" and the shown order matches the
            // videos list.
            Arrays.sort(files);
            for (File file : files) {
                // The extension check ignores case, so clip.MP4 counts; directories are skipped.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                    videos.add(file);
                }
            }
        }
        List<String> names = new ArrayList<String>();
        for (File video : videos) {
            names.add(video.getName());
        }
        ListView videoList = (ListView) findViewById(R.id.videoList);
        videoList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The position indexes videos directly, because names was built from it in the
                // same order.
                intent.setDataAndType(Uri.fromFile(videos.get(position)), "video/mp4");
                startActivity(intent);
            }
        });
    }
}
