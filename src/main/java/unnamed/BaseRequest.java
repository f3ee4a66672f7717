package unnamed;

import com.beldavio.network.model.HttpParams;

import okhttp3.Request;

/**
 * A request being put together: its path, its params, and execute(callback) to send it through
 * HttpRequest.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    final String url;
    final HttpParams params = new HttpParams();

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        // R is meant to be the subclass itself, so this unchecked cast lets chained calls keep the
        // subclass type.
        return (R) this;
    }

    public <T> void execute(SingleCallback<T> callBack) {
        HttpRequest.getInstance().execute(this, callBack);
    }

    /** URL, method and body of this request; the client adds the common headers. */
    abstract Request.Builder newRequest(HttpRequest client);
}
