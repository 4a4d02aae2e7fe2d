/*
 * Converts an Observable of raw OkHttp response bodies into an Observable of JSON strings, turning
 * failures into errors. parseResponse first replaces any upstream error with the one
 * ExceptionHandle.handleException builds, then flatMaps each body through ServerResultMapper,
 * which reads the body and parses it as a JSON object. A body whose status field equals
 * SUCCESS_CODE, or that has no status field, is passed on as the object's string. Any other status
 * becomes a ServerException carrying the status, the msg field and the whole JSON. transformer
 * wraps this chain for use with compose.
 */
package com.ixtalin.networklibrary.networkpackge.response;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtalin.networklibrary.networkpackge.exceptonhandle.ExceptionHandle;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * 处理json格式的请求结果
 */
public class JsonResultTransformer {
    public static final int SUCCESS_CODE = 200;
    public static final String KEY_STATUS = "status";
    public static final String KEY_DATA = "data";
    public static final String KEY_MSG = "msg";

    private static ObservableSource parseResponse(Observable rawResponse) {

        // The error mapping sits before flatMap, so it only sees request failures;
        // ServerExceptions raised by ServerResultMapper reach subscribers unchanged.
        return rawResponse
                //请求出错时转换异常
                .onErrorResumeNext(new ErrorMapper())
                //根据status字段，对状态码不成功的数据进行错误处理
                .flatMap(new ServerResultMapper());
    }

    public static <T> ObservableTransformer<ResponseBody, String> transformer() {
        return rawResponse -> parseResponse(rawResponse);
    }

    private static class ServerResultMapper<T> implements Function<ResponseBody, ObservableSource<String>> {
        @Override
        public ObservableSource<String> apply(ResponseBody result) throws Exception {
            return parseBody(result);
        }

        public Observable<String> parseBody(ResponseBody result) {
            try {
                // string() reads the body to its end, so the body cannot be read again after this
                // call.
                String bodyStr = result.string();
                JsonObject obj = new JsonParser().parse(bodyStr).getAsJsonObject();
                if (obj.has(KEY_STATUS)) {
                    final int status = obj.get(KEY_STATUS).getAsInt();
                    if (status == SUCCESS_CODE) {
                        return Observable.just(obj.toString());
                    } else {
                        // If msg is absent, get returns null and getAsString throws, which the
                        // catch below also turns into an error.
                        String msg = obj.get(KEY_MSG).getAsString();
                        return Observable.error(new ExceptionHandle.ServerException(status, msg, obj.toString()));
                    }
                } else {
                    return Observable.just(obj.toString());
                }
            } catch (Exception e) {
                // Malformed JSON, a top level that is not an object, or a non-integer status all
                // end here and are emitted as the original exception.
                e.printStackTrace();
                return Observable.error(e);
            }
        }
    }

    private static class ErrorMapper<T> implements Function<Throwable, ObservableSource<? extends ResponseBody>> {
        @Override
        public ObservableSource<? extends ResponseBody> apply(Throwable throwable) throws Exception {
            return handleError(throwable);
        }

        public ObservableSource<? extends ResponseBody> handleError(Throwable throwable) throws Exception {
            return Observable.error(ExceptionHandle.handleException(throwable));
        }

    }
}
