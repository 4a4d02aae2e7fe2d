/*
 * Wraps ApiService calls in callback-style methods and turns each JSON response envelope into
 * listener callbacks. Most request methods replace null maps with empty ones and build the call
 * through ApiClient. They pass it through JsonResultTransformer and ErrorTransformers, then
 * subscribe an anonymous RequestObserver that sends each String result to handleSuccess, failures
 * to notifyFail and the Disposable to the caller. handleSuccess reads msg, status and data from
 * the envelope, and it also notifies the shared ResultListeners when a non-config response carries
 * config_version. The mapped variants add a DataMapper step first, while file transfers skip the
 * envelope handling and report straight to progress or download observers.
 */
package com.ixtalin.networklibrary.networkpackge.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.networklibrary.config.SystemConfig;
import com.ixtalin.networklibrary.networkpackge.ApiClient;
import com.ixtalin.networklibrary.networkpackge.builder.FileRequestBuilder;
import com.ixtalin.networklibrary.networkpackge.observer.RequestObserver;
import com.ixtalin.networklibrary.networkpackge.observer.download.FileDownloadObserver;
import com.ixtalin.networklibrary.networkpackge.observer.upload.ProgressCallback;
import com.ixtalin.networklibrary.networkpackge.observer.upload.ProgressRequestBody;
import com.ixtalin.networklibrary.networkpackge.response.JsonResultTransformer;
import com.ixtalin.networklibrary.networkpackge.transformer.ErrorTransformers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RequestClient {
    /**
     * The field is public and mutable, so code elsewhere can read or reassign the shared instance
     * directly.
     */
    public static RequestClient instance = null;

    /**
     * Returns the shared client and creates it on the first call. The registered ResultListeners
     * belong to whichever instance this returns.
     */
    public static RequestClient getInstance() {
        if (instance == null) {
            synchronized (RequestClient.class) {
                instance = new RequestClient();
            }
        }
        return instance;
    }

    /**
     * Observers shared by all requests on this instance. They receive config_version envelopes and
     * exceptions from handleSuccess, in the order they were registered.
     */
    private List<ResultListener> listeners = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes the caller makes affect later notifications.
     */
    public List<ResultListener> getListeners() {
        return listeners;
    }

    /**
     * Appends instead of replacing, so earlier listeners stay registered, and a listener added
     * twice is notified twice.
     */
    public void setOnRequestResultCallBackConfigListener(ResultListener listener) {
        listeners.add(listener);
    }

    //-------------------------------------------------------------------------Get请求--------------------------------------------------------------------------------------------------
    public void getWithQuery(
            String url,
            Map<String, String> params,
            SuccessListener successListener,
            DisposableListener disposableListener){
        // Forwards with a null FailureListener, so failures reach no caller callback.
        postForm(url,params,successListener,null,disposableListener);
    }

    /**
     * GET请求，失败不回调
     */
    public void getIgnoringFailure(
            String url,
            Map<String, String> params,
            SuccessListener successListener,
            DisposableListener disposableListener){
        // Forwards to the five-argument getWithQuery with a null FailureListener. notifyFail then
        // drops failures, and parse errors inside handleSuccess reach only the ResultListeners.
        getWithQuery(url,params,successListener,null,disposableListener);
    }

    /**
     * GET request whose data value is first rewritten by mapper, then handled like any other
     * response.
     */
    public void getMapped(
            String url,
            Map<String, String> params,
            DataMapper mapper,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener){
        Map<String,String> pm;
        // A null params becomes an empty map, because Retrofit rejects a null @QueryMap argument.
        if (params == null) {
            pm = new HashMap<>(1);
        }else{
            pm = params;
        }
        // No ErrorTransformers step is composed here, unlike getWithQuery. The mapped string still
        // goes through handleSuccess, which parses it again.
        ApiClient.getInstance().getService().getWithQuery(url,pm)
                .compose(JsonResultTransformer.transformer())
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String json) throws Exception {
                        // The transformer's String output is parsed again here. JSON that is not
                        // an object makes getAsJsonObject throw, and the exception reaches the
                        // observer as an error.
                        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                        String result = "";
                        if(object.has( "data")){
                            JsonElement element = object.get("data");
                            // mapper gets a JsonArray, a JsonObject, or, for a primitive or JSON
                            // null, the element's JSON text. For example, a data of "abc" arrives
                            // with its quotes, and a null data arrives as the text null.
                            if(element.isJsonArray()){
                                JsonArray array = object.getAsJsonArray("data");
                                result = mapper.convert(array);
                            }else if(element.isJsonObject()){
                                JsonObject obj = object.getAsJsonObject("data");
                                result = mapper.convert(obj);
                            }else{
                                result = mapper.convert(element.toString());
                            }
                        }else{
                            // A missing data field yields null. RxJava 2 map rejects null results,
                            // so the stream ends in an error instead of a success callback, and
                            // the same happens when mapper returns null.
                            result = null;
                        }
                        return result;
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The cast holds because the map step above emits only strings.
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        // The Disposable is passed on only when the caller supplied a listener;
                        // without one the caller gets no handle on the subscription.
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    // The mapper's output must itself be JSON object text, because handleSuccess
                    // parses it again. A mapper that returns "[1,2]" therefore ends in
                    // onReqeustFail(-1, "") instead of onRequestSuccess.
                    public void handleResult(String json){
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    /**
     * Plain query request: params go into the URL, and handleSuccess unpacks the response
     * envelope.
     */
    public void getWithQuery(
            String url,
            Map<String, String> params,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener
    ){
        // A null params becomes an empty map, because Retrofit rejects a null @QueryMap.
        Map<String,String> pm;
        if (params == null) {
            pm = new HashMap<>(1);
        }else{
            pm = params;
        }
        // The String cast in onNext relies on JsonResultTransformer running first and turning the
        // ResponseBody into a String. ErrorTransformers then applies to the converted stream.
        ApiClient.getInstance().getService().getWithQuery(url,pm)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        // Without a DisposableListener the caller gets no handle on this
                        // subscription.
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        // The same url is passed to handleSuccess so it can decide whether the
                        // ResultListeners see a config_version envelope.
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }


    //-------------------------------------------------------------------------POST请求--------------------------------------------------------------------------------------------------
    public void postFormMapped(
            String url,
            Map<String, String> params,
            DataMapper mapper,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener){
        // Mirrors getMapped but sends params as urlencoded POST fields, and Retrofit rejects a
        // null @FieldMap just as it rejects a null query map. The mapping, the null-data and the
        // reparse rules are the same as in getMapped.
        Map<String,String> pm;
        if (params == null) {
            pm = new HashMap<>(1);
        }else{
            pm = params;
        }
        ApiClient.getInstance().getService().postFields(url,pm)
                .compose(JsonResultTransformer.transformer())
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String json) throws Exception {
                        // A non-object response makes getAsJsonObject throw, and the observer
                        // receives that exception as an error.
                        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                        String result = "";
                        if(object.has( "data")){
                            JsonElement element = object.get("data");
                            if(element.isJsonArray()){
                                JsonArray array = object.getAsJsonArray("data");
                                result = mapper.convert(array);
                            }else if(element.isJsonObject()){
                                JsonObject obj = object.getAsJsonObject("data");
                                result = mapper.convert(obj);
                            }else{
                                result = mapper.convert(element.toString());
                            }
                        }else{
                            // A null result is rejected by RxJava 2 map, so a response without
                            // data ends in an error, not in handleSuccess.
                            result = null;
                        }
                        return result;
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        // handleSuccess parses the mapper's string again, so it must be JSON
                        // object text.
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    public void postForm(
            String url,
            Map<String, String> params,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener
    ){
        // A null params becomes an empty map, because Retrofit rejects a null @FieldMap.
        Map<String,String> pm;
        if (params == null) {
            pm = new HashMap<>(1);
        }else{
            pm = params;
        }
        // JsonResultTransformer must come before the observer, because onNext casts each item to
        // String.
        ApiClient.getInstance().getService().postFields(url,pm)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    public void post(
            String url,
            SuccessListener successListener,
            DisposableListener disposableListener
    ){
        // Shortcut with no FailureListener, so failures reach no callback.
        post(url,successListener,null,disposableListener);
    }

    public void post(
            String url,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener
    ){
        // postUrl sends no body parameters, so anything the server needs must already be in url.
        ApiClient.getInstance().getService().postUrl(url)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    public void postParts(
            String url,
            List<MultipartBody.Part> parts,
            SuccessListener successListener,
            DisposableListener disposableListener
    ){
        // Shortcut with no FailureListener, so failures reach no callback.
        postParts(url,parts,successListener,null,disposableListener);
    }

    public void postParts(
            String url,
            List<MultipartBody.Part> parts,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener
    ){
        // Each part must already carry its name. Unlike the maps in other methods, parts is passed
        // on unchanged, with no null substitution.
        ApiClient.getInstance().getService().postParts(url,parts)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    public void postPartsWithMap(
            String url,
            List<MultipartBody.Part> parts,
            Map<String,RequestBody> partMap,
            SuccessListener successListener,
            DisposableListener disposableListener
    ){
        // Shortcut with no FailureListener, so failures reach no callback.
        postPartsWithMap(url,parts,partMap,successListener,null,disposableListener);
    }

    public void postPartsWithMap(
            String url,
            List<MultipartBody.Part> parts,
            Map<String,RequestBody> partMap,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener
    ){
        // Only partMap gets a null substitute, because Retrofit rejects a null @PartMap; parts
        // goes through unchanged.
        Map<String,RequestBody> pm;
        if(partMap == null){
            pm = new HashMap<>(1);
        }else{
            pm = partMap;
        }
        ApiClient.getInstance().getService().postPartsWithMap(url,parts,pm)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    public void uploadPart(
            String url,
            MultipartBody.Part part,
            Map<String,RequestBody> partMap,
            SuccessListener successListener,
            DisposableListener disposableListener){
        // Shortcut with no FailureListener, so failures reach no callback.
        uploadPart(url,part,partMap,successListener,null,disposableListener);
    }

    public void uploadPart(
            String url,
            MultipartBody.Part part,
            Map<String,RequestBody> partMap,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener){
        // A null partMap becomes an empty map, because Retrofit rejects a null @PartMap. The
        // single part is sent beside the map entries in one multipart body.
        Map<String,RequestBody> pm;
        if(partMap == null){
            pm = new HashMap<>(1);
        }else{
            pm = partMap;
        }
        ApiClient.getInstance().getService().uploadPart(url,part,pm)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    public void postPart(
            String url,
            MultipartBody.Part part,
            SuccessListener successListener,
            DisposableListener disposableListener){
        // Shortcut with no FailureListener, so failures reach no callback.
        postPart(url,part,successListener,null,disposableListener);
    }

    public void postPart(
            String url,
            MultipartBody.Part part,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener){
        // A single-part variant: there is no map, so no null substitute is needed.
        ApiClient.getInstance().getService().postPart(url,part)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    public void uploadPartWithQuery(
            String url,
            MultipartBody.Part part,
            Map<String,String> queryMap,
            Map<String,RequestBody> partMap,
            SuccessListener successListener,
            DisposableListener disposableListener
    ){
        // Shortcut with no FailureListener; note the query map comes before the part map in this
        // signature.
        uploadPartWithQuery(url,part,queryMap,partMap, successListener,null,disposableListener);
    }

    public void uploadPartWithQuery(
            String url,
            MultipartBody.Part part,
            Map<String,String> queryMap,
            Map<String,RequestBody> partMap,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener
    ){
        // Both maps are defaulted independently, so either one may be null. A null query map would
        // otherwise make Retrofit reject the call.
        Map<String,String> query;
        if(queryMap == null){
            query = new HashMap<>(1);
        }else{
            query = queryMap;
        }
        Map<String,RequestBody> pm;
        if(partMap == null){
            pm = new HashMap<>(1);
        }else{
            pm = partMap;
        }
        // ApiService takes the query map before the part map here, which matches this method's own
        // parameter order.
        ApiClient.getInstance().getService().uploadPartWithQuery(url,part,query,pm)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    public void uploadPartsWithQuery(
            String url,
            List<MultipartBody.Part> parts,
            Map<String,RequestBody> partMap,
            Map<String,String> queryMap,
            SuccessListener successListener,
            DisposableListener disposableListener
    ){
        // Shortcut with no FailureListener; here the part map comes before the query map.
        uploadPartsWithQuery(url,parts,partMap,queryMap,successListener,null,disposableListener);
    }

    public void uploadPartsWithQuery(
            String url,
            List<MultipartBody.Part> parts,
            Map<String,RequestBody> partMap,
            Map<String,String> queryMap,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener
    ){
        // Both maps are defaulted independently, so either one may be null.
        Map<String,String> query;
        if(queryMap == null){
            query = new HashMap<>(1);
        }else{
            query = queryMap;
        }
        Map<String,RequestBody> pm;
        if(partMap == null){
            pm = new HashMap<>(1);
        }else{
            pm = partMap;
        }
        // This service call takes the part map before the query, the reverse of
        // uploadPartWithQuery. Keep the argument order in step with ApiService when editing either
        // one.
        ApiClient.getInstance().getService().postPartsWithQuery(url,parts,pm,query)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    public void uploadParts(
            String url,
            Map<String,RequestBody> partMap,
            Map<String,String> queryMap,
            SuccessListener successListener,
            DisposableListener disposableListener
    ){
        // Shortcut with no FailureListener, so failures reach no callback.
        uploadParts(url,partMap,queryMap,successListener,null,disposableListener);
    }

    public void uploadParts(
            String url,
            Map<String,RequestBody> partMap,
            Map<String,String> queryMap,
            SuccessListener successListener,
            FailureListener failureListener,
            DisposableListener disposableListener
    ){
        // Both maps are defaulted independently, so either one may be null.
        Map<String,String> query;
        if(queryMap == null){
            query = new HashMap<>(1);
        }else{
            query = queryMap;
        }
        Map<String,RequestBody> pm;
        if(partMap == null){
            pm = new HashMap<>(1);
        }else{
            pm = partMap;
        }
        // Every part comes from the map and is keyed by its part name, while the query entries go
        // into the URL.
        ApiClient.getInstance().getService().uploadParts(url,pm,query)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        if(disposableListener!=null){
                            disposableListener.onDisposable(disposable);
                        }
                    }

                    @Override
                    public void onRequestFail(int errorType, String errorMessage, String errorCode) {
                        notifyFail(url,errorType,errorMessage,errorCode,failureListener);
                    }

                    public void handleResult(String json){
                        handleSuccess(url, json, successListener,failureListener);
                    }
                });
    }

    /**
     * 处理文件 保存到提供的地址
     */
    public void downloadFile(
            String fileUrl,
            String saveDir,
            String fileName,
            FileDownloadObserver<File> fileDownloadObserver) {

        // Observable.just emits on the calling thread. observeOn moves downloadToFile onto
        // Schedulers.newThread(), then returns the result to the main thread. An exception from
        // downloadToFile arrives as onError.
        Observable.just(fileUrl).observeOn(Schedulers.newThread())
                .map(new Function<String, Object>() {

                    @Override
                    public Object apply(String url) throws Exception {
                        // Whatever downloadToFile returns becomes the item that
                        // fileDownloadObserver receives on the main thread.
                        return fileDownloadObserver.downloadToFile(url, saveDir, fileName);
                    }

                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileDownloadObserver);
    }

    /**
     * Uploads one file while reporting to a single callback. The callback is handed to the request
     * body and also subscribes to the response.
     */
    public void uploadFile(
            String url,
            String partName,
            File file,
            ProgressCallback<ResponseBody> progressCallback
    ){
        // progressCallback is given to the body here, and the same object subscribes to the
        // response further down.
        ProgressRequestBody requestBody = new ProgressRequestBody<>(file, progressCallback);
        MultipartBody.Part part = FileRequestBuilder.getInstance().createPart(partName,file,requestBody);
        // No JsonResultTransformer or handleSuccess runs here. The request runs on an io thread,
        // and the callback receives the raw ResponseBody on the main thread.
        ApiClient.getInstance().getService().postPartAlt(url,part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressCallback);
    }

    public void uploadFile(
            String url,
            String part,
            File file,
            Map<String,RequestBody> filePartMap,
            ProgressCallback<ResponseBody> progressCallback
    ){
        // A null map becomes an empty one, because Retrofit rejects a null @PartMap.
        Map<String,RequestBody> pm;
        if(filePartMap == null){
            pm = new HashMap<>();
        }else{
            pm = filePartMap;
        }

        ProgressRequestBody requestBody = new ProgressRequestBody<>(file, progressCallback);
        MultipartBody.Part partSingle = FileRequestBuilder.getInstance().createPart(part,file,requestBody);

        // Like the single-part upload, the callback receives the raw ResponseBody on the main
        // thread, with no envelope parsing.
        ApiClient.getInstance().getService().postPartMapAlt(url,partSingle,pm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressCallback);
    }

    //----------------------------------------------------------------结果返回----------------------------------------------------------------------------------------------------------------------------------
    public void notifyFail(String url,int errorType, String errorMessage, String errorCode, FailureListener failureListener){
        // Listeners get "" whenever StringUtils.isEmpty(errorMessage) holds.
        if(failureListener!=null){
            // errorType is forwarded unchanged. When no listener is given, the failure is dropped
            // here.
            failureListener.onReqeustFail(errorType,!StringUtils.isEmpty(errorMessage)?errorMessage:"");
        }
    }

    /**
     * Unpacks a response envelope of the form status, msg and data. It does nothing when
     * successListener or json is null, and then the ResultListeners are skipped too. For example,
     * {"status":0,"msg":"ok","data":[1,2]} calls onRequestSuccess("ok", 0, JsonArray [1,2]), while
     * {"msg":null} calls onRequestSuccess("", 200, the whole object).
     */
    public void handleSuccess(String url, String json, SuccessListener successListener, FailureListener failureListener){
        if(successListener!=null && json != null){
            try{
                //处理数据
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                // msg stays empty when it is absent or JSON null. A msg that is an object makes
                // getAsString throw, and the catch below handles it.
                String msg = "";
                if(object.has( "msg")){
                    if(!object.get("msg").isJsonNull()){
                        msg = object.get("msg").getAsString();
                    }
                }
                // Defaults to 200 when status is absent. A status that cannot be read as an int
                // throws and is treated as a failure below.
                int status = 200;
                if(object.has("status")){
                    status = object.get("status").getAsInt();
                }
                // 非系统配置接口返回config_version时通知监听者
                if(listeners!=null && listeners.size()>0){
                    // URLs that contain SystemConfig.configPath are excluded, and an empty URL
                    // skips notification entirely. The ResultListeners run before successListener
                    // does.
                    if(!StringUtils.isEmpty(url) && ! url.contains(SystemConfig.configPath)){
                        if(object.has("config_version")){
                            for(ResultListener listener:listeners){
                                listener.onJsonResult(url,object);
                            }
                        }
                    }
                }
                // Same data dispatch as the mapped path: an array or an object is passed as
                // parsed, and anything else as its JSON text, so a data of 5 arrives as the string
                // "5".
                if(object.has( "data")){
                    JsonElement element = object.get("data");
                    if(element.isJsonArray()){
                        JsonArray array = object.getAsJsonArray("data");
                        successListener.onRequestSuccess(msg,status,array);
                    }else if(element.isJsonObject()){
                        JsonObject obj = object.getAsJsonObject("data");
                        successListener.onRequestSuccess(msg,status,obj);
                    }else{
                        successListener.onRequestSuccess(msg,status,element.toString());
                    }
                }else{
                    if(object!=null){
                        successListener.onRequestSuccess(msg,status,object);
                    }else{
                        successListener.onRequestSuccess(msg,status,null);
                    }
                }
            }catch (Exception ex){
                // Any exception in the block lands here, including one thrown by successListener
                // or a ResultListener. The caller sees type -1 with an empty message, and the
                // details go only to the ResultListeners.
                if(failureListener!=null){
                    failureListener.onReqeustFail(-1,"");
                }
                notifyException(url,ex);
            }
        }
    }

    /**
     * Prints the stack trace, then passes the exception to each registered ResultListener in
     * order.
     */
    private void notifyException(String url,Throwable ex) {
        ex.printStackTrace();
        if(listeners!=null && listeners.size()>0){
            for(ResultListener listener:listeners){
                listener.onThrowable(url,ex);
            }
        }
    }

    /**
     * Shared observer registered through setOnRequestResultCallBackConfigListener. onJsonResult
     * receives the full envelope, not just its data.
     */
    public interface ResultListener {
        void onJsonResult(String url,JsonObject data);
        void onThrowable(String url, Throwable throwable);
        void onStringFail(String url, String code, String message);
    }
}
