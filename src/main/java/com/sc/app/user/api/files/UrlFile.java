/*
 * Builds one shared Retrofit client lazily on first use and hands out MyApi proxies backed by it.
 */
package com.sc.app.user.api.files;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UrlFile {

    private static Retrofit retrofit;
    private static UrlFile instance;


    private UrlFile() {

        // Lenient mode lets Gson accept slightly malformed JSON instead of failing the call.
        Gson gson = new GsonBuilder().setLenient().create();
        // The api.base system property overrides the default URL. Retrofit rejects a base URL that
        // does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base", "https://games-api.example/api/index.php/api/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


    }

    public static synchronized UrlFile getInstance() {
        if (instance == null) {
            instance = new UrlFile();
        }

        return instance;
    }

    /**
     * Creates a new proxy on every call, and all of them share the one Retrofit instance.
     */
    public MyApi getMyApi() {
        return retrofit.create(MyApi.class);

    }
}
