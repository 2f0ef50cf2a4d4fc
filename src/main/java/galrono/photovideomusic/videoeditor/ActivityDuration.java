/*
 * Shows ten per-frame durations, from 0.2 to 4.0 seconds, in a list through duration_adapter, with
 * a back control that closes the screen.
 */
package galrono.photovideomusic.videoeditor;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ActivityDuration extends AppCompatActivity {
    /**
     * Labels only, in ascending order, with the recommended 1.0 second entry at index 3; being
     * public and static, other classes can read it without an instance.
     */
    public static String[] prgmNameList = {"0.2 Second/Frame", "0.5 Second/Frame",
            "0.8 Second/Frame",
            "1.0 Second/Frame (recommended)", "1.5 Second/Frame", "2.0 Second/Frame",
            "2.5 Second/Frame",
            "3.0 Second/Frame", "3.5 Second/Frame", "4.0 Second/Frame"};
    Context context;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pv_duration_activity);
        context = this;
        // btn_back is declared below this method, which Java allows; it is assigned here before
        // use.
        btn_back = (LinearLayout) findViewById(R.id.ll_video_frame_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.lv = (ListView) findViewById(R.id.listView);
        // The adapter gets this activity and the shared label array.
        this.lv.setAdapter(new duration_adapter(this, prgmNameList));
    }
    private LinearLayout btn_back;
}
