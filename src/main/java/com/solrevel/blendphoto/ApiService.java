package com.solrevel.blendphoto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The app's backend: each request body and each reply's data are encoded as utils.AppUtils says. */
public interface ApiService {

    @POST("fonts")
    Call<String> fetchFontCategories(@Body String body);

    @POST("templates")
    Call<String> getTemplates(@Body String body);

    @POST("templatecategories")
    Call<String> getTemplateCategories(@Body String body);

    @POST("categories")
    Call<String> requestCategories(@Body String body);
}
