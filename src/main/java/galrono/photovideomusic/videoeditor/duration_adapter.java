package galrono.photovideomusic.videoeditor;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One row a duration choice, in the order given.
 */
public class duration_adapter extends ArrayAdapter<String> {

    /**
     * Rows use the platform's single-text layout, which ArrayAdapter fills with each string.
     */
    public duration_adapter(Context context, String[] durations) {
        super(context, android.R.layout.simple_list_item_1, durations);
    }
}
