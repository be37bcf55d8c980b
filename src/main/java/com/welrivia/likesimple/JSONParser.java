/*
 * Downloads a URL with a blocking HTTP GET and parses the body as a JSON object. It returns null
 * whenever the request fails, the status is not 200, or the body is not a JSON object. The result
 * and the raw text are also stored in static fields, so all instances share one last result.
 */
package com.welrivia.likesimple;

import android.support.annotation.Keep;
import android.util.Log;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JSONParser {

    /**
     * These statics are shared by every instance and every thread. Each call overwrites json and
     * jObj, so concurrent calls can replace each other's values.
     */
    static InputStream is = null;
    static JSONObject jObj = null;
    static String json = "";

    public JSONParser() {

    }

    public JSONObject getJSONFromUrl(String url) {
        // The default text is not JSON. Any path that leaves it in place (a non-200 status, a
        // missing entity, or an exception) makes the parse below fail and the method return null.
        // For example, a 404 response keeps this text, which leads to a JSONException and a null
        // return.
        String result="DEFAULT_MSG_TEXT";

        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);

        // This starts at 0, so the error log shows 0 when execute() throws before any status
        // arrives.
        int responseCode=0;
        // The call blocks. On Android's main thread it throws NetworkOnMainThreadException, which
        // the catch below turns into a null result.
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            responseCode = httpResponse.getStatusLine()
                    .getStatusCode();

            if (responseCode == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    result = EntityUtils.toString(httpEntity);
                }
            }

        } catch (Exception e) {
            result="DEFAULT_MSG_TEXT";
            Log.e("Post Error", responseCode +"\n Exception"+ e);
        }
        // The connection manager is shut down after both success and failure, releasing the
        // connections made by this single-use client.
        httpClient.getConnectionManager().shutdown();

        json = result;

        try {
            // If parsing fails, the method returns null.
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            // JSONObject accepts only an object, so a body that is a top-level JSON array also
            // lands here.
            Log.e("JSON Parser", "Error parsing data " + e.toString());
            jObj = null;

        }
        return jObj;
    }
}
