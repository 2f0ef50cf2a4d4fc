/*
 * Activity that shows the adview_layout_exit layout in a window without a title bar.
 */
package galrono.photovideomusic.videoeditor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class AdViewExitActivity extends Activity {

    public static final String HOST_URL = "http://adservice.example/prank_adservice/";

    private Context mContext;
    TextView txt_privacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android throws
        // if a window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adview_layout_exit);
    }
}
