/*
 * Shows a three-column grid of promoted apps and sends the user to the store page of the one
 * tapped. The list comes from the shared ActivityStart.AdData holder. When it is empty, a
 * background task posts this package name to the ad server, parses the JSON reply into AdData
 * entries, saves them back in the holder, and then runs showAd on the UI thread to build the grid.
 * A tap starts a second background post that counts the click and opens the store listing, and the
 * footer text opens the privacy policy screen.
 */
package galrono.photovideomusic.videoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAdViewInterstitial extends Activity implements View.OnClickListener {
    private Context mContext;
    TextView txt_privacyPolicy;
    LinearLayout lin_ad_back;
    RecyclerView ad_inter_recycle_view;
    TextView txt_nav;

    /**
     * Shared by the adapter and the click handler, so a tapped position indexes the same entries
     * the grid shows; replaced by the holder's list in initViews and showAd.
     */
    ArrayList<ActivityStart.AdData> arrAdDataInterstitial = new ArrayList<ActivityStart.AdData>();

    public static final String HOST_URL = "https://ads.example/prank_adservice/";
    /**
     * Set from the reply's "success" field; only the value 1 makes the "data" array be read.
     */
    int success = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adview_layout_inter);
        mContext = this;
        initViews();
    }

    private void initViews() {
        txt_nav = (TextView) findViewById(R.id.txt_nav);

        lin_ad_back = (LinearLayout) findViewById(R.id.lin_ad_back);
        lin_ad_back.setOnClickListener(this);

        txt_privacyPolicy = (TextView) findViewById(R.id.txt_inter_privacy);

        Spanned text = Html.fromHtml(WWApp_Const.THEMES_BY);
        txt_privacyPolicy.setTextColor(Color.parseColor("#000000"));
        txt_privacyPolicy.setText(text);

        txt_privacyPolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityPrivacyPolicy.class);
                // CLEAR_TOP makes an already open policy screen come forward with the activities
                // above it closed, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // Cached ads are shown at once; only an empty cache starts a network fetch, and showAd
        // then reads the result back from the holder.
        arrAdDataInterstitial = ActivityStart.AdData.getArrAdDataInterstitial();
        if (arrAdDataInterstitial.size() > 0) {
            showAd();
        } else {
            new AdDataInterstitialFetch().execute();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lin_ad_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void callWhenAdNotVisible() {

    }

    private void showAd() {
        // Read again from the holder because a fetch saves its entries there; if the fetch failed
        // or returned no apps the list stays empty and no adapter is set.
        arrAdDataInterstitial = ActivityStart.AdData.getArrAdDataInterstitial();
        boolean isAdVisible = arrAdDataInterstitial.size() > 0;
        if (isAdVisible) {
            ad_inter_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
            ad_inter_recycle_view.setHasFixedSize(true);
            // Layout is not frozen, so the grid lays out the ads it is given and scrolls to those
            // past the screen.
            ad_inter_recycle_view.setLayoutFrozen(false);

            // Three columns; with vertical scrolling ten ads fill four rows (3, 3, 3, 1).
            GridLayoutManager llm = new GridLayoutManager(this, 3);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            ad_inter_recycle_view.setLayoutManager(llm);

            AdViewAdapter adViewAdapter = new AdViewAdapter(mContext, arrAdDataInterstitial);
            ad_inter_recycle_view.setAdapter(adViewAdapter);
            ItemClickSupport.addTo(ad_inter_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The position is the adapter position, which indexes the same list the
                    // adapter was built with.
                    gotoAppStore(arrAdDataInterstitial.get(position).getApp_name(),
                            arrAdDataInterstitial.get(position).getPackage_name());
                }
            });
        } else {
            callWhenAdNotVisible();
        }
    }

    /**
     * Adapter over the AdData list given by showAd; the no-argument constructor leaves an empty
     * list and a null context.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolderView> {
        int layoutResourceId;
        Context context;
        ArrayList<ActivityStart.AdData> data = new ArrayList<ActivityStart.AdData>();

        public AdViewAdapter() {
            super();
        }

        public AdViewAdapter(Context context, ArrayList<ActivityStart.AdData> data) {
            this.data = data;
            this.context = context;

        }

        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .adview_listitem_inter, parent, false);
            AdViewHolderView viewHolder = new AdViewHolderView(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {
            ActivityStart.AdData adData = data.get(position);
            // Uses the activity's mContext rather than the adapter's own context field; Picasso
            // loads the icon URL into the holder's image asynchronously.
            Picasso.with(mContext).load(adData.getApp_icon()).into(holder
                    .appicon);
            holder.appname.setText(adData.getApp_name());
            // A plain float size is in scaled pixels, so 12 follows the user's font scale.
            holder.appname.setTextSize(12.0f);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }


    /**
     * Fetches off the UI thread and calls showAd from onPostExecute, which runs on the UI thread,
     * so views are touched only there.
     */
    private class AdDataInterstitialFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getAdDataInterstitial();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();
        }

    }

    /**
     * Posts this app's package name as "packagename" and expects JSON with "success" and a "data"
     * array of objects holding app_name, package_name and app_icon. Network and JSON errors are
     * dropped silently; a reply without "success" throws JSONException and adds nothing.
     */
    private void getAdDataInterstitial() {
        String adurl = HOST_URL + "getadinterstitial.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(11);
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + result);

            JSONObject jsonObject = new JSONObject(result);

            success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i1);

                    String app_name = jsonObject2.getString("app_name");
                    String package_name = jsonObject2.getString("package_name");
                    String app_icon = jsonObject2.getString("app_icon");

                    ActivityStart.AdData adData = new ActivityStart.AdData();
                    adData.setApp_name(app_name);
                    adData.setPackage_name(package_name);
                    adData.setApp_icon(app_icon);

                    arrAdDataInterstitial.add(adData);
                    // The holder is updated after each entry, so a parse error partway keeps the
                    // entries read before it.
                    ActivityStart.AdData.setArrAdDataInterstitial(arrAdDataInterstitial);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException | JSONException e) {
        }
    }

    /**
     * Reports a click with this package, the clicked package and ad type "3"; the reply is only
     * logged, and network errors are ignored.
     */
    private void updateCounter(String clickedpackagename) {
        String adurl = HOST_URL + "updatecount.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName
                    ()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedpackagename));
            nameValuePairs.add(new BasicNameValuePair("adtype", "3"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);
            String result = EntityUtils.toString(response.getEntity());
            Log.i("Response : ", "" + result);
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    private void gotoAppStore(String appname, String packagename) {
        // The count is posted in the background and neither waits for nor depends on the store
        // opening.
        new UpdateCounter().execute(packagename);
        try {
            // The market: scheme needs a store app; when none handles it,
            // ActivityNotFoundException sends the user to the web listing.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    /**
     * Takes the clicked package as its only parameter and posts the count off the UI thread;
     * nothing is done with the result.
     */
    private class UpdateCounter extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... clickedpackagename) {
            updateCounter(clickedpackagename[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }
}
