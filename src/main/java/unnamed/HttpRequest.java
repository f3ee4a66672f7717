/*
 * Keeps one shared configuration and sends the requests that get and post build: execute lets the
 * request build its method, URL and body, adds the common headers and enqueues it on a lazily
 * built OkHttpClient. Setters that change how that client is built (timeouts, interceptors, debug
 * logging) go through reset, which drops the client so the next send rebuilds it; headers, params,
 * base URL and retry count are read again on each send. An I/O failure is resent up to the retry
 * count and then reported. A response body is read to text, and deliver decodes it into either a
 * success or an error, both handed to the main thread through runOnMain.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.beldavio.network.cache.model.CacheMode;
import com.beldavio.network.exception.ApiException;
import com.beldavio.network.model.HttpApiResult;
import com.beldavio.network.model.HttpHeaders;
import com.beldavio.network.model.HttpParams;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client on OkHttp: one configured instance (base URL, timeouts, retries, common
 * headers and params, interceptors) and the request entry points get(path) / post(path). Paths are
 * absolute from the server root ("/app-api/..."). Replies are read as the envelope
 * {"code","msg","data","success"}: a callback typed String gets the whole body, any other type the
 * data part; failures reach onError with the server's code and msg. Callbacks run on the main
 * thread.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    /**
     * The data part stays a raw JsonElement here so deliver can decode it later into each
     * callback's own type.
     */
    private static final Type ENVELOPE = new TypeToken<HttpApiResult<JsonElement>>() {
    }.getType();

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance written by
     * another thread.
     */
    private static volatile HttpRequest instance;
    private static Context context;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private String baseUrl;
    private long readTimeout = 10_000L;
    private long writeTimeout = 10_000L;
    private long connectTimeout = 10_000L;
    /**
     * Zero by default, so a failed request is sent once only.
     */
    private int retryCount;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private DefaultDiskConverter diskConverter;
    private String debugTag = TAG;
    private boolean debug;
    /**
     * Built by client() on first need and cleared by reset; both are synchronized on this
     * instance.
     */
    private OkHttpClient client;

    public static void init(Application app) {
        context = app.getApplicationContext();
        getInstance();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each creating one.
     */
    public static HttpRequest getInstance() {
        if (instance == null) {
            synchronized (HttpRequest.class) {
                if (instance == null) {
                    instance = new HttpRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Only builds the request; the path is resolved against the base URL when the request is sent.
     */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * Resets because the logging interceptor is added only while the client is being built.
     */
    public HttpRequest debug(String tag, boolean isDebug) {
        debugTag = tag;
        debug = isDebug;
        return reset();
    }

    /**
     * No reset is needed, since url() reads the base URL on every send.
     */
    public HttpRequest setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    /**
     * The system property baseUrl, when set, points the client at another server (the backend
     * stand-in in tests and in the start command); otherwise the URL given to setBaseUrl.
     */
    public String getBaseUrl() {
        String override = System.getProperty("baseUrl");
        return override != null && !override.isEmpty() ? override : baseUrl;
    }

    /** Milliseconds. */
    public HttpRequest setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return reset();
    }

    /** Milliseconds. */
    public HttpRequest setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return reset();
    }

    /** Milliseconds. */
    public HttpRequest setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return reset();
    }

    /** How many times a request that failed to connect or read is sent again. */
    public HttpRequest setRetryCount(int retryCount) {
        // A negative count becomes 0; a count of 2 allows up to three sends in all.
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public HttpRequest addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    /** The live common headers: a put here changes every later request. */
    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpRequest setCacheDiskConverter(DefaultDiskConverter converter) {
        diskConverter = converter;
        return this;
    }

    public HttpRequest setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public HttpRequest addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public HttpRequest addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return reset();
    }

    /**
     * Only drops the reference, so calls already enqueued finish on the old client and the next
     * send builds a new one.
     */
    private synchronized HttpRequest reset() {
        client = null;
        return this;
    }

    /**
     * The configured interceptors are added in list order and the debug logger after them, so it
     * logs the request as they left it.
     */
    private synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            if (debug) {
                final String tag = debugTag;
                // Logs the method and URL going out and the status code coming back; no body is
                // read.
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    Log.d(tag, "--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    Log.d(tag, "<-- " + response.code() + " " + request.url());
                    return response;
                });
            }
            client = builder.build();
        }
        return client;
    }

    /** The full URL of a path, with the common params and the given ones added to its query. */
    HttpUrl url(String path, Map<String, String> query) {
        String base = getBaseUrl();
        if (base == null) {
            throw new IllegalStateException("HttpRequest: no base URL (setBaseUrl or -DbaseUrl)");
        }
        HttpUrl url = HttpUrl.get(base).resolve(path);
        if (url == null) {
            throw new IllegalArgumentException("HttpRequest: bad path " + path);
        }
        HttpUrl.Builder builder = url.newBuilder();
        if (query != null) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    HttpParams commonParams() {
        return commonParams;
    }

    <T> void execute(BaseRequest<?> call, SingleCallback<T> callBack) {
        // The request subclass sets the method, URL and body; only the common headers are added
        // here.
        Request.Builder builder = call.newRequest(this);
        for (Map.Entry<String, String> e : commonHeaders.asMap().entrySet()) {
            // Null or empty values are left out; header() replaces any header of the same name
            // that the request already set.
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        final Request request = builder.build();
        runOnMain(callBack::onStart);
        client().newCall(request).enqueue(new Callback() {
            // This counter lives on the callback object, which is itself enqueued again, so it
            // counts across resends. With retryCount 2, the first two failures resend and the
            // third is reported as NETWORK_ERROR.
            private int retried;

            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call is reported at once rather than sent again.
                if (retried < retryCount && !c.isCanceled()) {
                    retried++;
                    client().newCall(request).enqueue(this);
                    return;
                }
                error(callBack, "NETWORK_ERROR", e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call c, Response response) {
                String text;
                // The try closes the body. A read failure takes the onFailure path, so it can be
                // resent as well.
                try (ResponseBody body = response.body()) {
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                deliver(callBack, response, text);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(SingleCallback<T> callBack, Response response, String text) {
        HttpApiResult<JsonElement> result = null;
        try {
            // Gson returns null for an empty body, and a non-JSON body throws; either way result
            // stays null.
            result = gson.fromJson(text, ENVELOPE);
        } catch (JsonParseException ignored) {
            // not an envelope; handled below
        }
        // On an HTTP failure the server's own code and msg win where the envelope has them; a 500
        // with no body gives code "500" and the status line's message.
        if (!response.isSuccessful()) {
            String code = result != null && result.getCode() != null ? result.getCode() : String.valueOf(response.code());
            String msg = result != null && result.getMsg() != null ? result.getMsg() : response.message();
            error(callBack, code, msg);
            return;
        }
        // The callback's class must name its type argument: a String callback gets the raw text
        // with no envelope checks.
        if (TypeArgumentUtils.getRawTypeArgument(callBack.getClass()) == String.class) {
            success(callBack, (T) text);
            return;
        }
        if (result == null) {
            error(callBack, "PARSE_ERROR", "not a reply envelope: " + text);
            return;
        }
        String code = result.getCode() != null ? result.getCode() : "";
        // A well-formed envelope that reports failure reaches onError with the server's code and
        // msg.
        if (!result.isOk()) {
            error(callBack, code, result.getMsg());
            return;
        }
        JsonElement data = result.getData();
        // Success with missing or JSON-null data is reported as an error, so a non-String callback
        // never receives null.
        if (data == null || data.isJsonNull()) {
            error(callBack, code, "data is null");
            return;
        }
        T value;
        try {
            // getType supplies the full generic type, so lists and nested types decode too.
            value = gson.fromJson(data, callBack.getType());
        } catch (JsonParseException e) {
            error(callBack, "PARSE_ERROR", e.getMessage());
            return;
        }
        success(callBack, value);
    }

    /**
     * onCompleted follows onSuccess only; the error path calls onError alone.
     */
    private <T> void success(SingleCallback<T> callBack, T value) {
        runOnMain(() -> {
            callBack.onSuccess(value);
            callBack.onCompleted();
        });
    }

    private void error(SingleCallback<?> callBack, String code, String msg) {
        ApiException e = new ApiException(code, msg);
        runOnMain(() -> callBack.onError(e));
    }

    void runOnMain(Runnable runnable) {
        // On the main thread the callback runs at once, so onStart runs before execute returns;
        // from OkHttp's threads it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
