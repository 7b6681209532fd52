// Stand-in for RxHttp's request entry (RxHttp, not served by the registry): builds form POST
// requests against the base address given to init, sent through OkHttp (see r).
package l.f.i;

import okhttp3.OkHttpClient;

public class p {
    static OkHttpClient client;
    static String baseUrl;

    /** Called once at start-up with the client and the base address (from a setting). */
    public static void init(OkHttpClient client, String baseUrl) {
        p.client = client;
        p.baseUrl = baseUrl;
    }

    /** A form POST to base address + url. */
    public static r n(String url) {
        if (baseUrl == null) throw new IllegalStateException("l.f.i.p.init was not called");
        boolean slash = baseUrl.endsWith("/") || url.startsWith("/");
        return new r(slash ? baseUrl + url : baseUrl + "/" + url);
    }
}
