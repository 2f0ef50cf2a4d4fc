/*
 * Downloads a list of other apps over HTTP with Volley and keeps their names, icon values and
 * links in three parallel static lists. getAppInfo only queues a GET request on the shared queue
 * from App. The lists are filled later in the response listener, not by the time getAppInfo
 * returns.
 */
package galrono.photovideomusic.videoeditor;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import galrono.photovideomusic.videoeditor.system.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps {

    public static ArrayList<String> appnames;
    public static ArrayList<String> applogos;
    public static ArrayList<String> appsLink;

    public MoreApps(Context mContext) {
    }

    // Fetches the list of other apps and fills the static name, logo and link lists.
    public static void getAppInfo() {


        String tag_json_obj = "json_obj_req";

        String url = "http://moreapps.example/api/all/applist/15";
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response ", " :: " + response);
                // Fresh lists are made on each response, so a reply whose User is not found leaves
                // all three empty, and a parse error stops filling at the entry that failed.
                appnames = new ArrayList<>();
                applogos = new ArrayList<>();
                appsLink = new ArrayList<>();
                try {
                    JSONObject responseObject = new JSONObject(response);
                    JSONObject dataObject = responseObject.getJSONObject("d");
                    String user = dataObject.getString("User");
                    // The result array is read only when d.User matches found ignoring case, so a
                    // body like {"d":{"User":"Found","result":[...]}} is accepted.
                    if (user.equalsIgnoreCase("found")) {
                        JSONArray jsonArray = dataObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Entry i goes into the same position of all three lists, as long as
                            // it has App_Name, Icon and Link.
                            appnames.add(object.getString("App_Name"));
                            applogos.add(object.getString("Icon"));
                            appsLink.add(object.getString("Link"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Get More Apps  ", "Error: " + error.getMessage());
                error.printStackTrace();
            }
        });
        // Each attempt may wait 20000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
