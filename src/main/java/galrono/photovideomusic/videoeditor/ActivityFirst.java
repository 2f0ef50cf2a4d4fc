/*
 * Home screen of the video maker. On creation it initializes Config, starts a background thread
 * that creates the video folders and copies effect files, and requests storage and camera
 * permissions on newer Android versions. It then applies the custom font and wires the two
 * buttons. When AdMob is active and an interstitial has loaded, a button click only records its
 * target in ad_sr and shows the ad. The ad-closed listener then reads ad_sr to navigate and loads
 * the next interstitial.
 */
package galrono.photovideomusic.videoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import galrono.photovideomusic.videoeditor.gallery.GalleryActivity;
import galrono.photovideomusic.videoeditor.system.Config;
import galrono.photovideomusic.videoeditor.util.FileUtil;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ActivityFirst extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_PHOTO_PATH_LIST = "photo_id_list";

    private ProgressDialog progressDialog;
    private Activity activity;
    private Context mContext;
    private Toolbar toolbar;
    /**
     * Pending navigation target: 1 means gallery, 2 means saved videos, 0 means none. onClick
     * writes it before showing the ad, and onAdClosed reads it.
     */
    private int ad_sr;
    /**
     * Created on every launch, but the ad unit, listener and load are set up only when AdMob is
     * active; otherwise isLoaded stays false and clicks navigate directly.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    private LinearLayout mBtnSelectImage, mBtnMyVideo;

    private static final int PERMISSION_REQUEST_CODE = 1;

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Hot Girl Video Maker");
        setSupportActionBar(toolbar);
        // The back icon in the toolbar finishes this screen instead of navigating up.
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An interstitial can be shown only once per load, so this runs at setup and again after each
     * close to keep an ad ready.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        this.mInterstitialAd.loadAd(adRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Config.init(this);
        // Folder creation and effect copying run off the UI thread. Nothing here waits for them,
        // so the user can open other screens before copying finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.createVideoFolders();
                FileUtil.copyVideoEffect();
            }
        }).start();

        mContext = this;
        activity = this;
        // Applies only above API 21. The request is asynchronous, so the layout is built before
        // the user answers the prompt.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        setContentView(R.layout.pv_first_activity);
        setToolbar();

        Typeface font = Typeface.createFromAsset(activity.getAssets(), "font/SweetSensations.ttf");

        TextView txt_title = (TextView) findViewById(R.id.txttitle);
        TextView txt_title2 = (TextView) findViewById(R.id.txttitle2);

        txt_title.setTypeface(font);
        txt_title2.setTypeface(font);

//AdMob**
        ad_sr = 0;
        this.mInterstitialAd = new InterstitialAd(this);



        // The native banner and the interstitial are both set up only when this flag is on.
        if (WWApp_Const.isActive_adMob) {
            NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adNative);

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

            this.mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
            this.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // ad_sr remembers which action opened the interstitial
                    if (ad_sr == 0) {
                        // If the ad closes with no target recorded, the screen finishes rather
                        // than navigating.
                        finish();
                    } else if (ad_sr == 1) {
                        Intent i = new Intent(ActivityFirst.this, GalleryActivity.class);
                        // With CLEAR_TOP, an existing gallery instance in the task is brought
                        // forward and activities above it are removed. The direct path in onClick
                        // does not add this flag.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else if (ad_sr == 2) {
                        Intent i = new Intent(ActivityFirst.this, ActivityMyVideo.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                    // The ad that was just shown is used up, so a fresh one is requested for the
                    // next click.
                    ActivityFirst.this.requestNewInterstitial();
                }


            });
            requestNewInterstitial();
        }
        initUI();
    }

    private void initUI() {
        mBtnSelectImage = (LinearLayout) findViewById(R.id.lin_createvid);
        mBtnMyVideo = (LinearLayout) findViewById(R.id.lin_mywork);

        mBtnSelectImage.setOnClickListener(this);
        mBtnMyVideo.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so a back press cannot dismiss it while work is in progress.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.lin_createvid:
                // The target is recorded before show() because navigation happens later, in
                // onAdClosed, not here.
                ad_sr = 1;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(this, GalleryActivity.class));
                }
                break;

            case R.id.lin_mywork:
                ad_sr = 2;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // With no loaded ad, the user goes straight to the saved-videos screen without
                    // waiting.
                    startActivity(new Intent(this, ActivityMyVideo.class));
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean checkPermission() {
        // All three permissions must be granted. If even one is denied, the method returns false
        // and requestPermission asks for all three again.
        int result = ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(mContext, CAMERA);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA}, PERMISSION_REQUEST_CODE);
    }
}
