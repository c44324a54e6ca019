/*
 * Sends the install postback built by FlatInstallTracker as a GET request and records the outcome.
 * On HTTP 200 the body is read to its end and discarded, and the FlatInstall preference is set so
 * later launches skip the postback. The advertising id is then logged as an event. Any other
 * status or any exception is pushed as a logged exception instead, and the connection is
 * disconnected in every case.
 */
package app.admob.flat;

import app.common.Logger;
import app.common.SettingStore;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PostBackTask implements Runnable {
    public final String url;
    public final String action;
    public final FlatInstallTracker tracker;

    public PostBackTask(FlatInstallTracker tracker, String urlStr) {
        this.tracker = tracker;
        url = urlStr;
        // action is fixed to install, so every successful run sets the FlatInstall flag.
        action = "install";
    }

    @Override
    public void run() {
        HttpURLConnection httpURLConnection=null;
        try {
            NFNotification.PushData("Firebase_Data_Log","LogNormal","urlStr="+url);
            Logger.logDebug3("nf_admob_lib","Flat ", url);
            URL obj = new URL(url);
            // Wrapping the connection with FirebasePerfUrlConnection.instrument lets Firebase
            // Performance time the request.
            httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument( obj.openConnection());
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            httpURLConnection.setRequestProperty("Connection", "keep-alive");
            // Connect and read timeouts are 60 seconds each, so a stalled server can hold this
            // thread for about two minutes.
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setReadTimeout(60000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // The body is drained only so the request completes; its lines are not kept.
                while (reader.readLine() != null){
                    //ignore
                }
                inputStream.close();
                if (action.equals("install")) {
                    SettingStore.putBooleanPref("FlatInstall", true);
                }
                NFNotification.PushData("Firebase_onEvent","LogEvent_NFBundle","Flat_gaid", NFBundle.create("value",tracker.gaid));
            }else {
                NFNotification.PushData("Firebase_Data_Log","LogException",new Exception("HttpURLConnection not HTTP_OK "));
            }
        }catch (Exception e){
            e.printStackTrace();
            NFNotification.PushData("Firebase_Data_Log","LogException",e);
        }finally {
            if(null!=httpURLConnection){
                httpURLConnection.disconnect();
            }
        }
    }
}
