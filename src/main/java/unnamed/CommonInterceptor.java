package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the session token saved at login in the Authorization header of every request that does
 * not already carry one from the common headers.
 */
public class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A header already present is kept. An empty one counts as missing and is replaced.
        if (TextUtils.isEmpty(request.header("Authorization"))) {
            String token = NotificationHelper.token();
            // With no saved token, the request goes out unchanged.
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("Authorization", token).build();
            }
        }
        return chain.proceed(request);
    }
}
