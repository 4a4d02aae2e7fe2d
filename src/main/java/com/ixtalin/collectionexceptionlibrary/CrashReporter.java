/*
 * Builds plain-text error reports from a throwable, an ErrorModel or both, plus device and app
 * details, and either writes them to a timestamped file in the crash log directory or posts them
 * to the debug/log endpoint. report writes a file synchronously on the calling thread.
 * uploadCachedLogs later reads and deletes those files and uploads their text. The other public
 * report methods all go through dispatchReport, which builds the text on a new thread and uploads
 * it from the main thread. buildReport and collectInfo serve both paths: collectInfo tags saved
 * files "crash" and dispatched reports "debug".
 */
package com.ixtalin.collectionexceptionlibrary;

import android.os.Build;
import android.util.Log;

import com.ixtalin.app.AppContext;
import com.ixtalin.modellibrary.model.crash.ErrorModel;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.networklibrary.networkpackge.ApiClient;
import com.ixtalin.networklibrary.networkpackge.observer.RequestObserver;
import com.ixtalin.networklibrary.networkpackge.transformer.ErrorTransformers;
import com.ixtalin.networklibrary.networkpackge.request.FormApi;
import com.ixtalin.networklibrary.networkpackge.response.JsonResultTransformer;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsFactory;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.AppFlagChecker;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义接口错误收集
 */
public class CrashReporter {

    /**
     * Created lazily by getInstance. Report paths keep no per-report state in fields, so all
     * callers share this one object.
     */
    public static CrashReporter instance;

    private String tag = CrashReporter.class.getSimpleName();

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                instance = new CrashReporter();
            }
        }
        return instance;
    }

    /**
     * 崩溃异常收集
     *
     * @param ex 异常
     * @return true:处理了异常:false:未处理
     */
    public boolean report(Throwable ex) {
        // A null throwable is the only case reported as unhandled, which is the only case in which
        // CrashHandler forwards to the previous default handler.
        if (ex == null)
            return false;
        // The file is written on the caller's thread before true is returned, so during an
        // uncaught crash the log is on disk before CrashHandler exits the process.
        saveToFile(ex);
        return true;
    }

    private void saveToFile(Throwable ex) {
        try {
            StringBuffer sb = buildReport(ex, null);
            long timestamp = System.currentTimeMillis();
            // The name joins local time to the second with the epoch milliseconds, so two crashes
            // in the same second still get different names unless their milliseconds also match.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String time = format.format(new Date());
            String fileName = "crash-android-" + time + "-" + timestamp + ".log";
            String logPath = AppDirectoryManager.getInstance().getCrashLogDir(AppContext.getContext()) + "/" + fileName;
            File file = new File(logPath);
            // Any IO failure in this block is only logged, and report still returns true.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // The bytes use the platform default charset, the same one uploadCachedLogs uses when
            // it turns file bytes back into a String.
            fos.write(sb.toString().getBytes());    //写入崩溃日志到文件
            fos.close();
        } catch (Exception e) {
            Log.e(tag, "an error occured while writing file...", e);
        }
    }


    public void uploadCachedLogs() {
        // When offline this returns at once and leaves the cached files in place for a later call.
        if (!AppFlagChecker.getInstance().isNetworkAvailable(AppContext.getContext())) {
            return;
        }
        String dir = AppDirectoryManager.getInstance().getCrashLogDir(AppContext.getContext());
        // A null or empty listing means nothing is cached, so no stream is started.
        List<String> filePathList = AppDirectoryManager.getInstance().getFilePaths(dir);
        if (filePathList == null || filePathList.size() <= 0) {
            return;
        }
        // Files are read on a new thread, then uploadLogs runs on the Android main thread with
        // every file's text in one list.
        Observable.just(filePathList)
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(new Function<List<String>, List<String>>() {
                    @Override
                    public List<String> apply(List<String> filePathList) throws Exception {
                        List<String> fileContentList = new ArrayList<>();
                        for (int i = 0; i < filePathList.size(); i++) {
                            StringBuilder bb = new StringBuilder("");
                            File file = new File(filePathList.get(i));
                            // A path missing at read time is skipped. An exception while reading
                            // any file ends the stream in onError, which ignores it, so nothing
                            // from that batch is uploaded.
                            if (!file.exists()) {
                                continue;
                            }
                            FileInputStream inputStream = new FileInputStream(file);

                            byte[] bytes = new byte[1024];
                            int n = 0;
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // Copies in chunks of up to 1024 bytes until read stops returning a
                            // positive count.
                            while ((n = inputStream.read(bytes)) > 0) {
                                bos.write(bytes, 0, n);
                            }
                            inputStream.close();
                            bb.append(new String(bos.toByteArray()));
                            fileContentList.add(bb.toString());
                            // Each file is deleted right after its text is collected and before
                            // the upload is tried, so a later call does not read it again.
                            file.delete();
                        }
                        return fileContentList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<String> fileContentList) {
                        uploadLogs(fileContentList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 上报异常
     */
    public void reportModel(ErrorModel model, Throwable e) {
        dispatchReport(model, e);
    }


    /**
     * 上报异常
     *
     * @param interfaceName 接口名称
     * @param e             异常
     */
    public void reportInterfaceError(String interfaceName, Throwable e) {
        ErrorModel errorModel = new ErrorModel();
        errorModel.setInterfaceName(interfaceName);
        dispatchReport(errorModel, e);
    }

    /**
     * 上报下异常
     */
    public void reportThrowable(Throwable e) {
        dispatchReport(null, e);
    }

    /**
     * 上报下异常
     *
     * @param interfaceName 接口名称
     * @param desc          异常描述
     */
    public void reportWithDesc(String interfaceName, String desc) {
        ErrorModel errorModel = new ErrorModel();
        errorModel.setInterfaceName(interfaceName);
        errorModel.setDesc(desc);
        dispatchReport(errorModel, null);
    }

    public void reportDesc(String desc) {
        ErrorModel errorModel = new ErrorModel();
        errorModel.setDesc(desc);
        dispatchReport(errorModel, null);
    }

    /**
     * 统计错误日志
     */
    public void reportErrorModel(ErrorModel model) {
        dispatchReport(model, null);
    }


    /**
     * The public report methods differ only in what they pass here: a null model skips the custom
     * fields, and a null throwable skips the stack traces.
     */
    private void dispatchReport(final ErrorModel model, final Throwable throwable) {
        // The empty-string item only triggers the chain once. The map step builds the text on a
        // new thread, and the result is uploaded from the main thread.
        Observable.just("")
                .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(new Function<String, StringBuffer>() {
                    @Override
                    public StringBuffer apply(String s) throws Exception {
                        // Starts from the device map tagged debug. The model's fields go into the
                        // same map, so with a throwable they appear in buildReport's header with
                        // the device details.
                        Map<String, String> infos = collectInfo("debug");
                        // Null description and parameters are skipped, and the interface name is
                        // added only when StringUtils.isEmpty is false for it.
                        if (model != null) {
                            //自定义异常信息
                            if (model.getDesc() != null) {
                                infos.put("自定义错误信息描述：", model.getDesc());
                            }
                            //传递参数
                            if (model.getParameters() != null) {
                                infos.put("传递参数：", model.getParameters());

                            }
                            //报错接口
                            if (!StringUtils.isEmpty(model.getInterfaceName())) {
                                infos.put("报错接口：", model.getInterfaceName());
                            }
                        }
                        StringBuffer sb = new StringBuffer();
                        // With a throwable, buildReport replaces this buffer and adds the stack
                        // traces. Without one, only the key=value lines are written, between blank
                        // lines.
                        if (throwable != null) {
                            sb = buildReport(throwable, infos);
                        } else {
                            sb.append("\n");
                            sb.append("\n");
                            for (Map.Entry<String, String> entry : infos.entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                sb.append(key + "=" + value + "\n");
                            }
                            sb.append("\n");
                            Writer writer = new StringWriter();
                            PrintWriter printWriter = new PrintWriter(writer);
                            printWriter.close();
                            String result = writer.toString();
                            result = result.replace("\t", "");
                            sb.append(result);
                        }
                        return sb;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StringBuffer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StringBuffer buffer) {
                        // A single report is wrapped in a one-element list so it takes the same
                        // uploadLogs path as cached files.
                        List<String> sList = new ArrayList<>(1);
                        sList.add(buffer.toString());
                        uploadLogs(sList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void uploadLogs(final List<String> logs) {
        // Null or empty input and having no network both return without a request. Nothing is
        // written to disk here, so a report dispatched while offline is not kept.
        if (logs == null || logs.size() <= 0) {
            return;
        }
        if (!AppFlagChecker.getInstance().isNetworkAvailable(AppContext.getContext())) {
            return;
        }
        String debugPath = "debug/log";
        String debugUrl = com.ixtalin.api.host.ApiHost.getUrl(debugPath);
        // All log strings go in one form post through the JSON and error transformers. The
        // observer's callbacks are empty, so callers never learn whether the upload succeeded.
        ApiClient.getInstance()
                .<FormApi>create(FormApi.class)
                .postForm(debugUrl, logs)
                .compose(JsonResultTransformer.transformer())
                .compose(ErrorTransformers.getInstance().transformer())
                .subscribe(new RequestObserver<String>() {

                    @Override
                    public void onNext(String data) {
                    }

                    @Override
                    public void onRequestFail(int code, String message, String requestUrl) {
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                    }
                });
    }


    /**
     * Produces a header of key=value lines followed by the stack traces of ex and its causes. With
     * a null extraInfo, the device map is collected with type crash.
     */
    private StringBuffer buildReport(Throwable ex, Map<String, String> extraInfo) {
        Map<String, String> infos;
        if (extraInfo == null) {
            infos = collectInfo("crash");
        } else {
            infos = extraInfo;
        }

        // Layout: two newlines, then one key=value line per map entry in HashMap iteration order,
        // then a blank line, then the traces.
        StringBuffer sb = new StringBuffer();
        sb.append("\n");

        sb.append("\n");
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        sb.append("\n");

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        // After ex's own trace, each cause is printed in full, following getCause until it returns
        // null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        // Removing tabs takes away the indent before each frame, so a tab followed by "at
        // com.Foo.bar" becomes "at com.Foo.bar".
        result = result.replace("\t", "");
        sb.append(result);
        return sb;
    }

    /**
     * 收集设备参数信息
     *
     * @param type 错误类型( crash:  debug)
     * @return 设备参数信息
     */
    private Map<String, String> collectInfo(String type) {
        // This is a HashMap, so report lines do not follow the insertion order below.
        Map<String, String> infos = new HashMap<String, String>();
        String[] versionInfo = DeviceUtils.getInstance().getAppVersionInfo(AppContext.getContext());
        infos.put("崩溃类型：", type);

        // Version fields are added only when the array has exactly three entries, and they are
        // read by position into the three keys below.
        if (versionInfo != null && versionInfo.length == 3) {
            infos.put("应用版本号：", versionInfo[0]);
            infos.put("应用版本：", versionInfo[1]);
            infos.put("应用名称：", versionInfo[2]);

        }
        // Location is the string stored under map_location, or empty when none is stored.
        String lating = PrefsHelper.getInstance(AppContext.getContext()).get("map_location", "");

        infos.put("位置信息：", lating);

        infos.put("品牌：", Build.MANUFACTURER);
        infos.put("机型：", Build.MODEL);
        infos.put("Android 版本：", Build.VERSION.RELEASE);
        infos.put("系统版本：", Build.DISPLAY);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String timestamp = dateFormat.format(new Date());
        infos.put("报错时间：", timestamp);


        infos.put("当前进程：", DeviceUtils.getInstance().getProcessName(AppContext.getContext()));
        // Offline gives an empty network value. When online, types 1 to 4 map to wifi, 2g, 3g and
        // 4g, and any other value is labelled 5g.
        if (!AppFlagChecker.getInstance().isNetworkAvailable(AppContext.getContext())) {
            infos.put("newWork：", "");

        } else {
            int networkType = AppFlagChecker.getInstance().getNetworkType(AppContext.getContext());
            if (networkType == 1) {
                infos.put("newWork：", "wifi");
            } else if (networkType == 2) {
                infos.put("newWork：", "2g");
            } else if (networkType == 3) {
                infos.put("newWork：", "3g");
            } else if (networkType == 4) {
                infos.put("newWork：", "4g");
            } else {
                infos.put("newWork：", "5g");
            }
        }
        // uni_code is read only for a logged-in user. Otherwise the key is still added with an
        // empty value, so it is present in every report.
        if (UserPreference.getInstance().isLogin()) {
            String uniCode = PrefsFactory.getInstance(AppContext.getContext()).get("uniCode", "");
            infos.put("uni_code：", uniCode);

        } else {
            infos.put("uni_code：", "");
        }

        return infos;
    }

}
