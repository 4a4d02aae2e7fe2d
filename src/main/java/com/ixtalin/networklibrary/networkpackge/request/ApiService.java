/*
 * Declares the Retrofit endpoints that RequestClient calls. Each takes a full or relative URL at
 * call time and returns the raw response body as an RxJava Observable. The variants differ only in
 * how parameters travel: in the query string, as urlencoded form fields, or as multipart parts
 * built from explicit parts and name-to-body maps.
 */
package com.ixtalin.networklibrary.networkpackge.request;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    @POST
    Observable<ResponseBody> postUrl(@Url String url);

    /**
     * Each element of parts must already carry its own part name, because the annotation gives
     * none.
     */
    @Multipart
    @POST
    Observable<ResponseBody> postParts(@Url String url, @Part List<MultipartBody.Part> parts);

    @Multipart
    @POST
    Observable<ResponseBody> postPartsWithMap(@Url String url, @Part List<MultipartBody.Part> parts, @PartMap Map<String, RequestBody> map);

    /**
     * Parts from the list and the map share one multipart body, while the query entries are
     * appended to the URL.
     */
    @Multipart
    @POST
    Observable<ResponseBody> postPartsWithQuery(@Url String url, @Part List<MultipartBody.Part> parts, @PartMap Map<String, RequestBody> map, @QueryMap Map<String, String> query);

    @GET
    Observable<ResponseBody> getWithQuery(@Url String url, @QueryMap Map<String, String> query);

    @Multipart
    @POST
    Observable<ResponseBody> uploadParts(@Url String url, @PartMap Map<String, RequestBody> partMap, @QueryMap Map<String, String> query);

    @Multipart
    @POST
    Observable<ResponseBody> postPart(@Url String url, @Part MultipartBody.Part format);

    @Multipart
    @POST
    Observable<ResponseBody> uploadPart(@Url String url, @Part MultipartBody.Part format, @PartMap Map<String, RequestBody> map);

    @Multipart
    @POST
    Observable<ResponseBody> uploadPartWithQuery(@Url String url, @Part MultipartBody.Part format, @QueryMap Map<String, String> queryMap, @PartMap Map<String, RequestBody> map);

    @Streaming
    @GET
    Observable<ResponseBody> getStream(@Url String url);

    /**
     * Each map entry is sent as one urlencoded field in the POST body.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postFields(@Url String url, @FieldMap Map<String, String> map);

    @Multipart
    @POST
    Observable<ResponseBody> postPartAlt(@Url @NonNull String url,
                      @Part MultipartBody.Part format
    );

    @Multipart
    @POST
    Observable<ResponseBody> postPartMapAlt(@Url @NonNull String url,
                         @Part MultipartBody.Part part,
                         @PartMap Map<String, RequestBody> partMap
    );

    @Streaming
    @GET
    Observable<ResponseBody> getStreamFields(@Url String url, @FieldMap Map<String, String> map);
}
