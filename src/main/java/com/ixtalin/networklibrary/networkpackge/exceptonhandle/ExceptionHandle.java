/*
 * Maps any request failure to a ServerException whose status is one of five local codes and whose
 * message is a user-facing text; exceptions that are already ServerException pass through
 * untouched. ServerException also carries an API status code and optional response JSON.
 */
package com.ixtalin.networklibrary.networkpackge.exceptonhandle;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 请求异常处理：把网络、解析等异常统一转成带错误类型和提示信息的ServerException
 */
public class ExceptionHandle {

    public static final int UNKNOWN_ERROR = 1000;//未知错误
    public static final int PARSE_ERROR = 1001;//解析错误
    public static final int NETWORK_ERROR = 1002;//网络连接失败
    public static final int HTTP_ERROR = 1003;//http错误
    public static final int TIMEOUT_ERROR = 1004;//连接超时

    /**
     * ServerException原样返回，其他异常按类型转换，原异常作为cause保留
     */
    public static Throwable handleException(Throwable e) {
        // API errors keep their own status, message and JSON instead of being wrapped again.
        if (e instanceof ServerException) {
            return e;
        }
        ServerException ex;
        if (e instanceof HttpException) {
            // The HTTP code goes into the message, e.g. a 404 response gives 网络错误(404).
            ex = new ServerException(HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")", null);
        } else if (e instanceof JsonParseException) {
            ex = new ServerException(PARSE_ERROR, "数据解析错误", null);
        } else if (e instanceof SocketTimeoutException) {
            ex = new ServerException(TIMEOUT_ERROR, "网络连接超时", null);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // Both a refused connection and a failed host lookup count as no network.
            ex = new ServerException(NETWORK_ERROR, "网络连接失败，请检查网络", null);
        } else {
            ex = new ServerException(UNKNOWN_ERROR, "未知错误", null);
        }
        // Allowed because the new exception was built without a cause; the original stays
        // reachable through getCause().
        ex.initCause(e);
        return ex;
    }

    /**
     * 接口返回的status不是成功码时抛出，也承载转换后的请求异常
     */
    public static class ServerException extends RuntimeException {
        private int status;
        private String msg;
        private String json;

        /**
         * json is null for exceptions built by handleException; msg is also passed to
         * RuntimeException so getMessage() returns the same text.
         */
        public ServerException(int status, String msg, String json) {
            super(msg);
            this.status = status;
            this.msg = msg;
            this.json = json;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public String getJson() {
            return json;
        }
    }
}
