/*
 * Backs a list with one text row per AudioEntity, showing its title, and hands the tapped row's
 * entity to the OnAudioSelectListener given at construction.
 */
package galrono.photovideomusic.videoeditor.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import galrono.photovideomusic.videoeditor.entity.AudioEntity;
import galrono.photovideomusic.videoeditor.system.App;

/**
 * One row a track; tapping a row selects that track.
 */
public class MusicAdapter extends BaseAdapter {
    private final Context context;
    private final List<AudioEntity> audios;
    private final OnAudioSelectListener listener;

    /**
     * Receives the entity of the tapped row, on the thread that handles clicks.
     */
    public interface OnAudioSelectListener {
        void onSelectAudio(AudioEntity item);
    }

    public MusicAdapter(Context context, List<AudioEntity> audios, App application, OnAudioSelectListener listener) {
        this.context = context;
        // The list is held, not copied: changes to it show once the adapter is notified.
        this.audios = audios;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return audios.size();
    }

    @Override
    public AudioEntity getItem(int position) {
        return audios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, so the cast holds for a recycled row as
        // well as a fresh one.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        final AudioEntity item = getItem(position);
        row.setText(item.getTitle());
        // The click listener is set again on every bind, so a recycled row reports the track now
        // at its position, not the one it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectAudio(item);
            }
        });
        return row;
    }
}
