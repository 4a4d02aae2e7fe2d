/*
 * Retrofit endpoint that posts a list of strings as a urlencoded form.
 */
package com.ixtalin.networklibrary.networkpackge.request;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FormApi {
    /**
     * Each list item is sent as its own content[] field, so that name repeats once per item.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @Field("content[]") List<String> fields);
}
