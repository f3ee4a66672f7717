/*
 * Builds a HEAD request from the inherited url, headers, params, timeout and options, then returns
 * its prepared form.
 */
package unnamed;

public class RequestFactory extends RequestBuilder {

    @Override
    public PreparedRequest createRequest() {
        return new RequestSpec(null,
                null,
                /* method */ "HEAD",
                url,
                headers,
                params,
                timeout,
                options).prepare();
    }
}
