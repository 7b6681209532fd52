package com.course.schedule.card.util;

import com.course.schedule.card.App;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up the HTTP layer at start. The server addresses come from system properties, so runs and
 * tests can point them elsewhere (e.g. -Dapp.server=http://127.0.0.1:8080/).
 */
public class ThirdPartyInit {
    // Config server: api/... requests, pages under m/.
    public static final String SERVER = System.getProperty("app.server", "http://203.0.113.10/");
    // Dictionary site that WordQueryActivity reads.
    public static final String DICT = System.getProperty("app.dict", "http://dict.cn/");

    public static void init(App app) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client, SERVER);
    }
}
