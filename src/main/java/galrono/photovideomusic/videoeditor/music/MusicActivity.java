/*
 * Lists audio from the device's external media store and returns the chosen item to the caller.
 * onCreate sets the layout before initMusic, which copies each cursor row into an AudioEntity,
 * closes the cursor, then binds a MusicAdapter. The adapter's selection callback puts the item
 * into a result intent under "audio_select" and finishes the activity.
 */
package galrono.photovideomusic.videoeditor.music;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import java.util.ArrayList;

import galrono.photovideomusic.videoeditor.ActivityBase;
import galrono.photovideomusic.videoeditor.R;
import galrono.photovideomusic.videoeditor.entity.AudioEntity;
import galrono.photovideomusic.videoeditor.util.Logger;

public class MusicActivity extends ActivityBase {
    private ArrayList<AudioEntity> listAudios;
    private ListView musicList;
    private MusicAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initMusic finds R.id.PhoneMusicList with
        // findViewById.
        setContentView(R.layout.activity_list_audio_ww);
        initMusic();
    }

    private void initMusic() {
        listAudios = new ArrayList<AudioEntity>();

        // The projection limits the query to these columns; null selection, arguments and sort
        // order return every row in the provider's order.
        String[] proj = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE
        };
        Cursor musicCursor = this.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                proj,
                null,
                null,
                null);

        // Rows are visited by absolute position; an empty store gives zero rows and an empty list.
        for (int i = 0; i < musicCursor.getCount(); i++) {
            musicCursor.moveToPosition(i);
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
            // result.
            int columnPath = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            int columnTitle = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
            int columnSize = musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
            // Size is read as a string and passed unchanged.
            AudioEntity audioEntity = new AudioEntity(musicCursor.getString(columnPath),
                    musicCursor.getString(columnTitle),
                    musicCursor.getString(columnSize));

            listAudios.add(audioEntity);
        }
        // Closed right away because every row is already copied into listAudios; the activity
        // does not manage it, so nothing requeries it when the user returns.
        musicCursor.close();
        adapter = new MusicAdapter(this, listAudios, myApplication, new MusicAdapter.OnAudioSelectListener() {
            @Override
            public void onSelectAudio(AudioEntity item) {
                Logger.d("onSelectAudio ");

                Intent intent = new Intent();
                intent.putExtra("audio_select", item);
                // RESULT_OK and this intent go back to the activity that started this one for a
                // result, then finish closes the list.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        musicList = (ListView) findViewById(R.id.PhoneMusicList);
        musicList.setAdapter(adapter);

    }

}
