// Stand-in for RxHttp's request entry (RxHttp, not served by the registry): builds form POST
// requests against the base address given to init, sent through OkHttp (see RxHttpFormParam).
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

public class RxHttp {
    static OkHttpClient client;
    static String baseUrl;

    /** Called once at start-up with the client and the base address (from a setting). */
    public static void init(OkHttpClient client, String baseUrl) {
        RxHttp.client = client;
        RxHttp.baseUrl = baseUrl;
    }

    /** A form POST to base address + url. */
    public static RxHttpFormParam postForm(String url) {
        if (baseUrl == null) throw new IllegalStateException("RxHttp.init was not called");
        boolean slash = baseUrl.endsWith("/") || url.startsWith("/");
        return new RxHttpFormParam(slash ? baseUrl + url : baseUrl + "/" + url);
    }
}
