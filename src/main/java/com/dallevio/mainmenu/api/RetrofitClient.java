package com.dallevio.mainmenu.api;

import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's web API client. Its base address is the setting "brawlmate.api" (default: the stub
 * server on this machine).
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getApi() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("brawlmate.api", "http://127.0.0.1:8765/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** No key is known for the app's API; the stub server needs none. */
    public static String getAPIKEY() {
        return "";
    }

    public static String getSourceCode() {
        return "brawlmate";
    }

    public static String getSourceLoc() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOS() {
        return "android";
    }
}
