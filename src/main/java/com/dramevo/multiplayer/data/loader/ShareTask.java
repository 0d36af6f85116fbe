/*
 * Posts a URL as the form field "url" to a link-shortening service. It then passes the "tinyurl"
 * value from the JSON reply to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;
import android.util.Log;

import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareTask extends AsyncTask<Void, Void, String> {

    private String url;
    private DataPoster<String> listener;

    public ShareTask(String url, DataPoster<String> listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        try {
            String result = HttpRequest.post("http://dwz.cn/create.php").contentType("application/json").form(map).body();
            JSONObject jsonObject = new JSONObject(result);
            // A network failure, a reply that is not JSON, or a missing key are each logged and
            // return null.
            return jsonObject.getString("tinyurl");
        } catch (Exception e) {
            Log.e("ShareTask", "loadShareTask", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener must be non-null here, and it receives null on any failure.
        listener.postData(result);
    }
}
