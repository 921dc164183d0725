/*
 * A Retrofit interface. Each method builds a call against the base address that RetrofitClient
 * configures, with Gson turning the reply into a ResponseModel. Callers pass the key, source,
 * locale and OS values that RetrofitClient supplies.
 */
package com.dallevio.mainmenu.api;

import com.dallevio.mainmenu.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's web API: feedback mail and profile lookup by tag.
 */
public interface ApiConfig {

    @FormUrlEncoded
    @POST("feedback")
    Call<ResponseModel> sendMail(@Field("apikey") String apiKey, @Field("source") String source, @Field("feedback") String feedback,
                                 @Field("loc") String loc, @Field("os") String os, @Field("app") String app, @Field("name") String name);

    @GET("profile")
    Call<ResponseModel> getProfile(@Query("apikey") String apiKey, @Query("source") String source, @Query("loc") String loc,
                                   @Query("tag") String tag);
}
