// Stand-in for the VK SDK's request (part of the VK SDK stand-in in stubs/unnamed): a real HTTP GET
// of <vk.api.url><method>?<params>&access_token=<token>, answered on the main thread. The address is
// the system property "vk.api.url". VK error 5 ends the session instead of reaching the listener.
// ApiRequestBuilder belongs to the ad stand-in: it builds the request that ApiClient.load takes.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiRequest {
    public static final String API_URL_PROPERTY = "vk.api.url";
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final String method;
    final ApiParams params;

    public ApiRequest(String method, ApiParams params) {
        this.method = method;
        this.params = params;
    }

    public static abstract class ResponseListener {
        public void onComplete(ApiResponse response) {
        }

        public void onError(ApiError error) {
        }
    }

    public static class ApiRequestBuilder {
        private final ApiParams params = new ApiParams();

        public ApiRequestBuilder addTestDevice(String deviceId) {
            params.put("test_device", deviceId);
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest("ad", params);
        }
    }

    /**
     * A VK error reaches onError, except error 5: that one ends the session (the trackers hear
     * (old, null)) and the listener does not hear it.
     */
    public void executeWithListener(final ResponseListener listener) {
        final Session session = Session.getCurrent();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                ApiError error;
                try {
                    json = new JSONObject(get(session));
                    JSONObject vkError = json.optJSONObject("error");
                    error = vkError == null ? null : new ApiError(vkError.optInt("error_code"), vkError.optString("error_msg"));
                } catch (IOException | JSONException e) {
                    error = new ApiError(ApiError.IO_ERROR, e.toString());
                }
                final JSONObject result = json;
                final ApiError failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onComplete(new ApiResponse(result));
                            return;
                        }
                        if (failure.errorCode == ApiError.AUTHORIZATION_FAILED) AuthManager.expire();
                        else listener.onError(failure);
                    }
                });
            }
        });
    }

    private String get(Session session) throws IOException {
        // Without the property, requests go to a local test server, not to VK's API host.
        StringBuilder url = new StringBuilder(System.getProperty(API_URL_PROPERTY, "http://127.0.0.1:18080/method/"));
        url.append(method).append("?v=5.131");
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        if (session != null) url.append("&access_token=").append(URLEncoder.encode(session.accessToken, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            return GuestSyncManager.readAll(in);
        } finally {
            connection.disconnect();
        }
    }
}
