package com.sc.app.user.api.files;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UrlFile {

    private static Retrofit retrofit;
    private static UrlFile mainUrl;


    private UrlFile() {

        Gson gson = new GsonBuilder().setLenient().create();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base", "https://games-api.example/api/index.php/api/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();


    }

    public static synchronized UrlFile getInstance1() {
        if (mainUrl == null) {
            mainUrl = new UrlFile();
        }

        return mainUrl;
    }

    public com.sc.app.user.api.files.MyApi getMyApi1() {
        return retrofit.create(com.sc.app.user.api.files.MyApi.class);

    }
}
