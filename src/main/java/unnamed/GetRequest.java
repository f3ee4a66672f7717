package unnamed;

import com.beldavio.network.model.HttpParams;

import okhttp3.Request;

/**
 * A GET: the common params and this request's params go into the query.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    GetRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder newRequest(HttpRequest client) {
        // Common params are put first and this request's own after them; client.url turns the
        // merged map into the query.
        HttpParams query = new HttpParams();
        query.put(client.commonParams());
        query.put(params);
        return new Request.Builder().url(client.url(url, query.asMap())).get();
    }
}
