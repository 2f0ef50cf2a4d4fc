/*
 * Shows a WebView that loads the privacy policy address held in WWApp_Const.PRIVACY_POLICY2.
 */
package galrono.photovideomusic.videoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ActivityPrivacyPolicy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView webView = (WebView) findViewById(R.id.webview_privacy);
        webView.loadUrl(WWApp_Const.PRIVACY_POLICY2);
    }
}
