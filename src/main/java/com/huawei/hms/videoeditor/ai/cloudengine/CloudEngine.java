/*
 * Runs one cloud AI job at a time for an image or video. startTask first looks for a cached result
 * for the same file and service version; otherwise it asks the server for an upload slot, uploads
 * the file with a PUT, and then either colorizes the image in one call or starts a task whose
 * result is polled every two seconds and downloaded into a per-file folder under baseDir. The
 * state field tracks the stage; reportError and each result delivery set it back to idle (7),
 * which is what lets the next startTask through. Work runs on TaskExecutor and Timer threads while
 * stopEngine runs on the caller's thread, so they share manualCancel, downloading, the tracked
 * OkHttp clients and the timer task map. setup must run before startTask, because it creates the
 * shared HTTP client, the failure counter and the setting that the request bodies read.
 */
package com.huawei.hms.videoeditor.ai.cloudengine;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIApplicationSetting;
import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudResultResponse;
import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudSetting;
import com.huawei.hms.videoeditor.ai.engine.cloud.AICloudStartResponse;
import com.huawei.hms.videoeditor.ai.engine.cloud.AIStartRequest;
import com.huawei.hms.videoeditor.ai.engine.cloud.AIUploadRequest;
import com.huawei.hms.videoeditor.ai.engine.cloud.ServiceInfoResponse;
import com.huawei.hms.videoeditor.ai.engine.dotting.AIDottingUtil;
import com.huawei.hms.videoeditor.ai.grs.GrsUtils;
import com.huawei.hms.videoeditor.ai.util.CloseUtils;
import com.huawei.hms.videoeditor.ai.util.CountryResolver;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudEngine {
    private static final String TAG = "AICloudEngine";
    // 7 idle, 1 upload info, 2 upload, 3 detect, 4 query, 5 download
    public int state = 7;
    /**
     * Root folder for cached inputs and results. Each source file gets a subfolder named by its
     * content hash, so the same file maps to the same folder on every run.
     */
    public String baseDir = "";
    /**
     * Replaced on each accepted startTask; every progress, result and error callback goes to the
     * current value and is skipped when it is null.
     */
    public CloudListener listener;

    /**
     * Filled as a job runs (download URL, source path, result path, service version) and written
     * next to the result as JSON, where the cache check in startTask reads it back.
     */
    public CacheRecord cacheRecord;

    /**
     * Server task id from startDetect or imageColorize; stopEngine uses it to find the polling
     * timer and to build the cancel request.
     */
    public String taskId;
    public String filePath = "";
    public String serviceName = "";

    /**
     * Set when startDetect begins and used to time the start request; stopEngine resets it to 0.
     */
    public long startTime;
    /**
     * Shared 20-second client used for the upload-info, start and colorize calls; stopEngine
     * cancels its in-flight calls.
     */
    public OkHttpClient httpClient;
    /**
     * Set by stopEngine on the caller's thread and read by worker threads. It lets a worker tell
     * an OkHttp "Canceled" failure caused by stopEngine apart from a network error; it is volatile
     * so the worker sees the change.
     */
    public volatile boolean manualCancel;
    /**
     * True while a result is being downloaded. queryResult checks it so that a second poll cannot
     * start another download of the same result.
     */
    public volatile boolean downloading;
    /**
     * Counts failed HTTP poll responses; a successful response resets it to 0.
     */
    public AtomicInteger queryFailCount;
    /**
     * Clients created for polling, upload and download are added here so stopEngine can cancel all
     * their calls. The list is copy-on-write, so stopEngine can iterate it while workers add to
     * it.
     */
    public final List<OkHttpClient> clients =  new CopyOnWriteArrayList<>();
    /**
     * Polling tasks keyed by task id. Whichever path finishes polling (result found, query error
     * or stopEngine) cancels the task and removes its entry.
     */
    public Map<String, TimerTask> timerTasks = new HashMap<>();
    /**
     * Path of the rescaled copy made for face-reenact or large ai-smile inputs; downloadResult
     * deletes it for face-reenact before saving the result.
     */
    public String processedFilePath;

    /**
     * Start of the current run for telemetry; reportDotting measures the elapsed time from it and
     * then resets it to 0.
     */
    public long dottingStartTime;

    /**
     * Kept from setup so the start requests can read the template type from it.
     */
    public AICloudSetting setting;

    /**
     * Only baseDir is set here. The file path, service name, HTTP client and failure counter come
     * from setup.
     */
    public CloudEngine(Context context) {
        baseDir = ImageUtil.getStorageDir(context) + File.separator + "videoeditor-ai/";
    }

    /**
     * The static helpers below take the engine as an argument and either read one of its fields or
     * forward to the matching instance method.
     */
    public static long getStartTime(CloudEngine engine) {
        return engine.startTime;
    }

    public static AtomicInteger getQueryFailCount(CloudEngine engine) {
        return engine.queryFailCount;
    }

    public static Map<String, TimerTask> getTimerTasks(CloudEngine engine) {
        return engine.timerTasks;
    }

    public static String getServiceName(CloudEngine engine) {
        return engine.serviceName;
    }

    public static void reportError(CloudEngine engine, int errorCode, String message) {
        engine.reportError(errorCode, message);
    }

    public static void reportDotting(CloudEngine engine, String errorCode) {
        engine.reportDotting(errorCode);
    }

    public static void queryResult(CloudEngine engine, String id, String queryUrl) {
        engine.queryResult(id, queryUrl);
    }

    /**
     * Same as the instance reportMessage: reports the message under error code 20124.
     */
    public static void reportMessage(CloudEngine engine, String message) {
        engine.reportError(20124, message);
    }

    /**
     * Copies the file path and service name out of the setting, creates the shared client with a
     * 20-second timeout and a fresh failure counter. Calling it again replaces all of these.
     */
    public void setup(AICloudSetting setting) {
        this.filePath = setting.getFilePath();
        this.serviceName = setting.getServiceName();
        this.setting = setting;
        this.httpClient = createHttpClient(20L);
        this.queryFailCount = new AtomicInteger(0);
    }

    /**
     * Accepts a job only when the engine is idle. It checks the network and the file path on the
     * calling thread, then does the cache lookup and the upload-info request on TaskExecutor, and
     * hands off to uploadFile.
     */
    public void startTask(CloudListener cloudListener) {
        // Records the start time before any early return, so even a rejected call reports an
        // elapsed time to reportDotting.
        dottingStartTime = System.currentTimeMillis();
        // With no listener there is nobody to notify, so only telemetry is sent and the engine
        // state is left unchanged.
        if (cloudListener == null) {
            AiLog.warn(TAG, "start task failed , aiCloudListener is null");
            reportDotting("05");
            return;
        }

        // The busy check and the move to state 1 happen under one lock, so two concurrent calls
        // cannot both find the engine idle.
        synchronized (this) {
            if (state != 7) {
                cloudListener.onAICloudError(20124, "engine busy, please wait");
                reportDotting("27");
                return;
            }
            // Reserves the engine. Every later failure in this method goes through reportError,
            // which puts the engine back to idle.
            state = 1;
        }
        this.listener = cloudListener;
        // Clears any cancel flag left over from an earlier job, so a stale flag cannot mark this
        // job's network failures as manual cancels.
        manualCancel = false;

        if (!ImageUtil.isNetworkAvailable()) {
            AiLog.warn(TAG, "start failed , no network");
            reportError(20106, "no network");
            reportDotting("06");
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            reportError(20123, "file is empty, detect fail");
            reportDotting("05");
            return;
        }
        // Replaced only after the busy check, so a rejected call keeps the cache record of the job
        // in progress.
        cacheRecord = new CacheRecord();
        // The rest runs off the calling thread, because it hashes the file and makes blocking HTTP
        // calls.
        TaskExecutor.getInstance().execute(() -> {
            // 检查缓存文件夹
            CacheRecord record = null;
            // Cache folder for this source file: baseDir plus the file's content hash, the same
            // folder downloadResult writes the result into.
            String localPath = baseDir + ImageUtil.getFileHash(new File(filePath), false);
            File localDir = new File(localPath);
            if (localDir.exists()) {
                // Cache entry name is service name, "_", file hash and ".json", so different
                // services on the same file keep separate entries.
                String cacheFileName = serviceName + "_" + ImageUtil.getFileHash(new File(filePath), false) + ".json";
                String cacheFilePath = localPath + File.separator + cacheFileName;
                String cacheJson = ImageUtil.readFile(cacheFilePath);
                if (!TextUtils.isEmpty(cacheJson)) {
                    Gson gson = new Gson();
                    record = gson.fromJson(cacheJson, CacheRecord.class);
                }
            }

            // A cached entry is used only when both its b and a values are non-empty; a is what
            // gets delivered as the result path.
            if (record != null && !TextUtils.isEmpty(record.b) && !TextUtils.isEmpty(record.a)) {
                String lastVersion = record.b;
                String currentVersion = "";
                try {
                    String domain = GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext());
                    String aiColorize = "ai-colorize";
                    // Both colorize services share one version lookup: "ai-colorize-image" is
                    // queried under "ai-colorize", and every other service under its own name.
                    String url = domain + "/v1/videoeditor/graphics//service/info?serviceName=" + (TextUtils.equals("ai-colorize-image", serviceName) ? aiColorize : serviceName);
                    OkHttpClient httpClient = createHttpClient(20L);
                    url = ImageUtil.formatUrl(url);
                    Response execute = ImageUtil.get(httpClient, url, buildHeaders());
                    // 对返回数据作出处理
                    if (execute.isSuccessful() && execute.body() != null) {
                        String response = execute.body().string();
                        ServiceInfoResponse response1 = new Gson().fromJson(response, ServiceInfoResponse.class);
                        if (response1 == null) {
                            AiLog.error(TAG, "response is empty");
                        } else {
                            ServiceInfoResponse.DataInfo retData = response1.getRetData();
                            if (retData != null) {
                                currentVersion = retData.getCurrentVersion();
                            } else {
                                AiLog.error(TAG, "response is empty");
                            }
                        }
                    } else {
                        AiLog.error(TAG, "request fail or response is empty");
                    }
                } catch (IOException e) {
                    AiLog.error(TAG, "queryServiceVersion exception ");
                    reportDotting("26");
                }
                // The cache is hit only when the stored version equals the version the server
                // reports now. For example, stored "2" and current "2" reuse the file; stored "2"
                // and current "3", or an empty current version, process again.
                if (TextUtils.equals(lastVersion, currentVersion)) {
                    // 命中缓存
                    AiLog.debug(TAG, "from cache, lastVersion: " + lastVersion + ",currentVersion: " + currentVersion);
                    String cacheVideoPath = record.a;
                    // The engine goes idle before onResult, so a listener can start another job
                    // from inside the callback.
                    setIdle();
                    if (listener != null) {
                        listener.onResult(cacheVideoPath);
                    }
                    return;
                }
            }

            AiLog.info(TAG, serviceName + " start");

            // Checks the network again, because the cache lookup can take time and may itself have
            // gone over the network.
            if (!ImageUtil.isNetworkAvailable()) {
                AiLog.warn(TAG, "getUploadFileInfo failed , no network");
                reportError(20106, "no network");
                reportDotting("06");
                return;
            }
            // 获取上传链接
            state = 1;
            String domain = GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext());
            String getUploadInfoUrl = domain + "/v1/videoeditor/graphics/wisecontent/uploadinfo";
            getUploadInfoUrl = ImageUtil.formatUrl(getUploadInfoUrl);

            // Rejects paths that end in a dot. For "img/a." the last dot is at index 5, and 5 + 1
            // >= 6, so it is refused. A path with no dot gives index 0, so the whole path is taken
            // as the suffix.
            if (filePath.lastIndexOf(".") + 1 >= filePath.length()) {
                reportError(20123, "illegal file");
                reportDotting("05");
                return;
            }

            String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
            if (TextUtils.isEmpty(suffix)) {
                reportError(20123, "illegal file");
                reportDotting("05");
                return;
            }
            // Starts as the original path; the scaling step below may replace it with a rescaled
            // copy.
            String finalFilePath = filePath;
            // 人像编辑图片等比例缩放
            if (TextUtils.equals("face-reenact", serviceName) || (TextUtils.equals("ai-smile", serviceName) && ImageUtil.getFileSize(filePath, 3) >= 10L)) {
                try {
                    String localDir1 = baseDir + ImageUtil.getFileHash(new File(filePath), false);
                    String localFolder = ensureDirectory(localDir1);
                    File file = new File(finalFilePath);
                    String fileName = file.getName();
                    File newFile = new File(localFolder, fileName);
                    // Decodes with 1080 and 1920 as the size limits, then saves at quality 100
                    // into the per-file cache folder under the original file name.
                    ImageUtil.saveBitmap(ImageUtil.decodeScaledBitmap(finalFilePath, 1080, 1920), 100, newFile);
                    finalFilePath = newFile.getCanonicalPath();
                } catch (IOException e) {
                    AiLog.error(TAG, e.getMessage());
                }
                // Recorded even when scaling failed. In that case it holds the original path,
                // because finalFilePath is only replaced after the save succeeds.
                processedFilePath = finalFilePath;
            }
            File file = new File(finalFilePath);
            // A missing or zero-length file never reaches the server; it is reported through the
            // else branch at the end.
            if (file.exists() && file.length() != 0) {
                // Size, content hash and suffix make up the upload-info request body.
                String fileSize = getFileSize(file) + "";
                String fileMd5 = ImageUtil.getFileHash(file, false);
                AIUploadRequest uploadRequest = new AIUploadRequest(fileSize, fileMd5, suffix);
                String params = new Gson().toJson(uploadRequest);
                // onStart fires only after all local checks pass and just before the first server
                // call of a fresh job.
                if (listener != null) {
                    listener.onStart();
                }
                try {
                    // Uses the shared client, so a stopEngine during this call cancels it and the
                    // catch below reports it as a manual cancel.
                    Response uploadInfoRes = ImageUtil.post(httpClient, getUploadInfoUrl, buildHeaders(), params);
                    if (!uploadInfoRes.isSuccessful()) {
                        reportError(20124, uploadInfoRes.message());
                        reportDotting("03");
                        return;
                    }
                    String response = uploadInfoRes.body().string();
                    if (TextUtils.isEmpty(response)) {
                        reportError(20124, "upload response error");
                        reportDotting("26");
                        return;
                    }
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(response);
                    } catch (JSONException e) {
                        AiLog.error("JsonUtil", "parseJson failed.JSONException");
                        jsonObj = null;
                    }
                    try {
                        if (jsonObj == null) {
                            reportError(20124, "get upload data error");
                            reportDotting("26");
                            return;
                        }
                        String retCode = ImageUtil.optString(jsonObj, "retCode");
                        // Any retCode other than "0", including a missing one, ends the job.
                        // Server code "2016" maps to 20125 and everything else to 20124.
                        if (TextUtils.isEmpty(retCode) || !TextUtils.equals(retCode, "0")) {
                            if (listener != null) {
                                String retMsg = ImageUtil.optString(jsonObj, "retMsg");
                                AiLog.info(TAG, "onError " + retCode);
                                if (TextUtils.equals(retCode, "2016")) {
                                    listener.onAICloudError(20125, retMsg);
                                    reportDotting("29");
                                } else {
                                    listener.onAICloudError(20124, retMsg);
                                    reportDotting("26");
                                }
                            }
                            // Set explicitly because this branch calls the listener directly
                            // instead of going through reportError.
                            setIdle();
                            return;
                        }
                        JSONObject jsonData = ImageUtil.optJsonObject(jsonObj, "data");
                        if (jsonData == null) {
                            reportError(20124, "jsonData is empty");
                            reportDotting("26");
                            return;
                        }
                        // getString throws JSONException when "fileId" is missing; the catch below
                        // reports that as a parse error.
                        String fileId = jsonData.getString("fileId");

                        JSONObject uploadInfo = ImageUtil.optJsonObject(jsonData, "uploadInfo");
                        if (uploadInfo == null) {
                            reportError(20124, "uploadInfo is empty");
                            reportDotting("26");
                            return;
                        }
                        JSONObject headers = ImageUtil.optJsonObject(uploadInfo, "headers");
                        // The upload target URL is read before the headers null check, so a
                        // missing "url" key also ends in the JSON parse error branch.
                        String url = uploadInfo.getString("url");
                        if (headers == null) {
                            reportError(20124, " header is empty");
                            reportDotting("26");
                            return;
                        }
                        String xAmzContentSha256 = ImageUtil.optString(headers, "x-amz-content-sha256");
                        String authorization = ImageUtil.optString(headers, "Authorization");
                        String xAmzDate = ImageUtil.optString(headers, "x-amz-date");
                        String host = ImageUtil.optString(headers, "Host");
                        String contentType = ImageUtil.optString(headers, "Content-Type");
                        // Copies the five signing headers returned by the server. Any that are
                        // missing are dropped later by uploadFile's null check.
                        Map<String, String> headerMap = new HashMap<>();
                        headerMap.put("x-amz-content-sha256", xAmzContentSha256);
                        headerMap.put("Authorization", authorization);
                        headerMap.put("x-amz-date", xAmzDate);
                        headerMap.put("Host", host);
                        headerMap.put("Content-Type", contentType);

                        // 获取上传信息成功
                        if (listener != null) {
                            // Progress 1 marks that the upload slot was obtained; the upload then
                            // reports progress from 1 to 10.
                            listener.onProgress(1);
                        }
                        AiLog.info(TAG, "begin to upload file, fileId: " + fileId);
                        // 上传文件
                        uploadFile(fileId, file, url, headerMap, contentType);
                    } catch (JSONException e) {
                        // No telemetry is sent for this case; only the error callback fires.
                        reportError(20124, "json parse error");
                    }
                } catch (IOException e) {
                    // OkHttp fails a cancelled call with the message "Canceled". Together with
                    // manualCancel, that marks the failure as caused by stopEngine rather than the
                    // network.
                    if (TextUtils.equals("Canceled", e.getMessage()) && manualCancel) {
                        reportError(20103, "get upload file info manual cancel, " + e.getMessage());
                        manualCancel = false;
                        reportDotting("09");
                    } else {
                        reportError(20103, "get upload file info network error, " + e.getMessage());
                        reportDotting("03");
                    }
                    clearManualCancel();
                }
            } else {
                reportError(20123, "target file does not exist");
                reportDotting("05");
            }
        });
    }

    /**
     * Returns the stream's available() count as the size, or 0 when the file is missing or cannot
     * be opened; the stream is always closed.
     */
    private long getFileSize(File file) {
        if (!file.exists()) {
            return 0L;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            return stream.available();
        } catch (IOException e) {
            AiLog.error(TAG, "getFileSize error:");
            return 0L;
        } finally {
            CloseUtils.close(stream);
        }
    }

    /**
     * Cancels whatever stage is running. It aborts in-flight HTTP calls, stops polling and, for
     * the start, poll and download stages, asks the server to cancel the task. The outcome is
     * reported through onCancelResult.
     */
    public void stopEngine() {
        AiLog.info(TAG, "stop engine");
        // Resets the per-job counters and the download flag first, so a later job starts clean
        // even if the engine is already idle.
        downloading = false;
        startTime = 0L;
        queryFailCount.set(0);
        // Nothing is running, so cancelling is reported as a success right away.
        if (state == 7) {
            if (listener != null) {
                listener.onCancelResult(true, "current engine is idle");
            }
            return;
        }
        // Set before the calls are cancelled, so that the worker catching the resulting "Canceled"
        // IOException sees the flag and reports a manual cancel.
        manualCancel = true;

        //取消正在进行的http请求
        if (httpClient != null) {
            // Aborts the upload-info, start or colorize request made with the shared client.
            httpClient.dispatcher().cancelAll();
        }

        // Aborts the poll, upload and download calls, then forgets those clients, since each job
        // creates new ones.
        if (clients.size() != 0){
            for (OkHttpClient okHttpClient : clients) {
                okHttpClient.dispatcher().cancelAll();
            }
            clients.clear();
        }


        // Stops the two-second polling for the current task so that no new query starts after the
        // cancel.
        TimerTask timerTask = timerTasks.get(taskId);
        if (timerTask != null) {
            timerTask.cancel();
            timerTasks.remove(taskId);
        }

        // 取消已经创建的任务
        if ((state == 3 || state == 4 || state == 5) && !TextUtils.equals("ai-smile", serviceName)) {
            TaskExecutor.getInstance().execute(() -> {
                AiLog.debug(TAG, "cancelTask " + taskId);
                // Type 3 selects the cancel endpoint for the service, with the task id as a query
                // parameter.
                String url = GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext()) + getApiPath(serviceName, 3) + "?taskId=" + taskId;
                url = ImageUtil.formatUrl(url);
                OkHttpClient cancelHttpClient = createHttpClient(20L);
                try {
                    Response cancelResponse = ImageUtil.get(cancelHttpClient, url, buildHeaders());
                    // The engine goes idle as soon as the cancel request returns, whatever the
                    // server replies.
                    setIdle();
                    if (cancelResponse.isSuccessful()) {
                        String response = cancelResponse.body().string();
                        if (TextUtils.isEmpty(response)) {
                            listener.onCancelResult(false, "cancel response error");
                            reportDotting("26");
                            return;
                        }
                        JSONObject jsonObj = ImageUtil.parseJson(response);
                        if (jsonObj == null) {
                            listener.onCancelResult(false, "cancel response error");
                            reportDotting("26");
                            return;
                        }
                        String retCode = ImageUtil.optString(jsonObj, "retCode");
                        if (!TextUtils.isEmpty(retCode) && TextUtils.equals(retCode, "0")) {
                            if (listener != null) {
                                listener.onCancelResult(true, "success");
                            }
                        } else {
                            if (listener != null) {
                                String retMsg = ImageUtil.optString(jsonObj, "retMsg");
                                listener.onCancelResult(false, retMsg);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onCancelResult(false, cancelResponse.message());
                        }
                    }
                } catch (IOException e) {
                    reportError(20103, "cancelTask network error:" + e.getMessage());
                    reportDotting("26");
                }
            });
        } else {
            setIdle();
            if (listener != null) {
                listener.onCancelResult(true, "success");
            }
        }
    }

    /**
     * 查询检测结果
     *
     * @param id 检测任务ID
     */
    public final void queryResult(String id, String queryUrl) {
        AiLog.debug(TAG, "query result count:" + queryFailCount);
        String url = queryUrl + "?taskId=" + id;
        // Each poll gets its own client and registers it, so stopEngine can abort a poll that is
        // in flight.
        OkHttpClient queryHttpClient = createHttpClient(20L);
        clients.add(queryHttpClient);
        try {
            Response execute = ImageUtil.get(queryHttpClient, url, buildHeaders());
            // A non-2xx reply only bumps the failure count; the timer keeps running and polls
            // again two seconds later.
            if (!execute.isSuccessful()) {
                queryFailCount.addAndGet(1);
                AiLog.info(TAG, "query result fail so try again: " + execute.code());
                reportDotting("26");
                return;
            }
            // Any successful HTTP reply clears the failure count, even if the body turns out to be
            // an error.
            queryFailCount.set(0);
            String response = execute.body().string();
            Gson gson = new Gson();
            AICloudResultResponse resultResponse = gson.fromJson(response, AICloudResultResponse.class);
            if (resultResponse == null) {
                AiLog.error(TAG, "query result empty so try again");
                handleQueryError(id, 20124, "query result empty so try again");
                reportDotting("26");
                return;
            }
            // Unlike HTTP failures, a non-zero retCode ends polling through handleQueryError.
            if (!TextUtils.equals(resultResponse.getRetCode(), "0")) {
                AiLog.error(TAG, "query fail so try again: ");
                handleQueryError(id, 20124, "query fail: " + resultResponse.getRetMsg());
                reportDotting("26");
                return;
            }
            AICloudResultResponse.DataInfo data = resultResponse.getData();
            if (data == null) {
                AiLog.error(TAG, "data info empty so try again");
                handleQueryError(id, 20124, "data info empty so try again");
                reportDotting("26");
                return;
            }

            // 只有视频上色调用，视频太大，不能上色
            if (TextUtils.equals(serviceName, "ai-colorize")) {
                if (TextUtils.equals(data.getStatus(), "7042")) {
                    AiLog.error(TAG, "The video size exceeds the limit.");
                    handleQueryError(id, 20125, "" + data.getMessage());
                    reportDotting("29");
                    return;
                }
                // 只有视频上色调用，视频太长，不能上色
                if (TextUtils.equals(data.getStatus(), "615")) {
                    AiLog.error(TAG, "The video duration exceeds the limit.");
                    handleQueryError(id, 20127, "" + data.getMessage());
                    reportDotting("29");
                    return;
                }
            }


            String status = data.getStatus();
            // Only statuses "0", "2" and "3" mean the task is still alive; any other status ends
            // polling through the maintain-code table.
            if (!TextUtils.equals(status, "0") && !TextUtils.equals(status, "2") && !TextUtils.equals(status, "3")) {
                handleMaintainError(id, data.getMaintainCode(), data.getMaintainMsg());
                return;
            }
            // Maps the server's 0 to 100 into the 10 to 90 band. For example, server progress 50
            // gives 10 + 400 / 10 = 50, and 100 gives 90.
            int progress = 10 + data.getProgress() * 8 / 10;
            if (listener != null) {
                listener.onProgress(progress);
            }
            String downloadUrl = data.getUrl();
            // No URL yet means the task is still running; polling continues.
            if (TextUtils.isEmpty(downloadUrl)) {
                AiLog.debug(TAG, "query result success but download url is empty so try again: progress= " + data.getProgress());
                return;
            }
            // Cancels the timer before downloading, so later ticks do not poll a finished task.
            TimerTask timerTask = timerTasks.get(id);
            if (timerTask != null) {
                timerTask.cancel();
                timerTasks.remove(id);
            }
            // Guards against a tick that started before the timer was cancelled reaching this
            // point while the first download is still running.
            if (!downloading) {
                downloadResult(id, downloadUrl);
            }
        } catch (IOException e) {
            handleQueryError(id, 20103, e.getMessage());
            reportDotting("26");
        }
    }

    /**
     * Creates the folder if needed and returns its canonical path, or an empty string if the
     * canonical path cannot be resolved.
     */
    public final String ensureDirectory(String directoryPath) {
        File directory = new File(directoryPath);
        if (!directory.mkdirs()) {
            try {
                if (directory.createNewFile()) {
                    AiLog.warn(TAG, "already exist");
                }
            } catch (IOException e) {
                AiLog.error(TAG, "create file error: ");
            }
        }
        try {
            return directory.getCanonicalPath();
        } catch (IOException e) {
            AiLog.error(TAG, "getCanonicalPath error");
        }
        return "";
    }

    /**
     * Downloads the result into the per-file cache folder with a 300-second client. Progress runs
     * from 90 to 100, and the result is delivered and cached only when the whole body has been
     * read.
     */
    public final void downloadResult(String id, String downloadUrl) {
        // 下载图片
        OkHttpClient downloadClient = null;
        // The rescaled face-reenact input has been uploaded and is no longer needed, so it is
        // deleted before the result is saved into the same folder.
        if (!TextUtils.isEmpty(processedFilePath) && TextUtils.equals("face-reenact", serviceName)) {
            File processedFile = new File(processedFilePath);
            if (processedFile.exists() && processedFile.isFile()) {
                if (!processedFile.delete()) {
                    AiLog.error("FileUtil", "delete file failed");
                }
            } else {
                AiLog.error("FileUtil", "delete file failed is not exit");
            }
        }
        InputStream inputStream = null;

        // Moving to state 5 lets stopEngine know that a server task exists and should be
        // cancelled.
        state = 5;
        downloading = true;
        // Stored in the cache record, which is written as JSON once the download finishes.
        cacheRecord.setDownloadUrl(downloadUrl);

        Request download = new Request.Builder().url(downloadUrl).build();

        // Uses a longer 300-second timeout than the 20-second API client, because a result file
        // can be large; the client is tracked so stopEngine can abort it.
        downloadClient = createHttpClient(300L);
        clients.add(downloadClient);

        Response response;
        try {
            response = downloadClient.newCall(download).execute();
        } catch (IOException e) {
            // Same "Canceled" plus manualCancel test as the other stages: it tells a stopEngine
            // abort apart from a network failure.
            if (TextUtils.equals("Canceled", e.getMessage()) && manualCancel) {
                reportError(20124, "download manual cancel:" + e.getMessage());
                manualCancel = false;
                reportDotting("09");
            } else {
                reportError(20124, "download network error:" + e.getMessage());
                reportDotting("26");
            }
            clearManualCancel();
            return;
        }
        int code = response.code();
        // The body's content type decides the saved file's extension; without one the download is
        // rejected.
        assert response.body() != null;
        MediaType mediaType = response.body().contentType();
        if (mediaType == null) {
            reportError(20124, "video error please check");
            reportDotting("26");
            return;
        }
        String type = mediaType.subtype();

        FileOutputStream outputStream = null;
        // Only HTTP 200 is saved; any other code is reported with the code and message.
        if (code == 200) {
            long totalSize = 0L;
            int percent = 0;
            String basePath = baseDir + ImageUtil.getFileHash(new File(filePath), false);
            String localFolder = ensureDirectory(basePath);

            // The result file is named service name, "_", source hash and the extension looked up
            // for the media subtype, so a rerun overwrites the same file.
            String fileName = serviceName + "_" + ImageUtil.getFileHash(new File(filePath), false) + ExtensionMap.EXTENSIONS.get(type);
            byte[] buffer = new byte[1024 * 2];
            int len;
            long contentLength = 0L;
            try {
                if (response.body() == null) {
                    return;
                }
                inputStream = response.body().byteStream();
                contentLength = response.body().contentLength();
                // With an unknown length (-1) or zero length, no percent is computed while reading,
                // and the download counts as complete when the stream ends.
                if (contentLength <= 0) {
                    AiLog.info(TAG, "download content length unknown");
                }
                File file = new File(localFolder, fileName);
                outputStream = new FileOutputStream(file);

                // Copies the body in 2 KB chunks and checks for a cancel before each write.
                while ((len = inputStream.read(buffer)) != -1) {
                    // A cancel seen here stops polling for this id, goes idle and returns. The
                    // finally block still closes both streams; percent is below 100, so nothing is
                    // delivered or cached.
                    if (manualCancel) {
                        TimerTask timerTask = timerTasks.get(id);
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTasks.remove(id);
                        }
                        manualCancel = false;
                        setIdle();
                        reportDotting("09");
                        return;
                    }
                    outputStream.write(buffer, 0, len);
                    totalSize += len;
                    if (contentLength > 0) {
                        // With a known length, for example 1024 of 4096 bytes, percent =
                        // (int)(0.25 * 100) = 25. It reaches 100 only once every byte has been
                        // read.
                        percent = (int) (totalSize * 1.0f / contentLength * 100);
                    }
                    // Maps the download percent into the 90 to 100 band; for example 25 gives 90 +
                    // 2 = 92.
                    int progress1 = 90 + percent / 10;
                    if (listener != null) {
                        listener.onProgress(progress1);
                    }
                }
                outputStream.flush();
                // With an unknown or zero length, reaching the end of the stream is what counts as
                // complete.
                if (contentLength <= 0) {
                    percent = 100;
                }
            } catch (IOException e) {
                reportMessage(serviceName + "_PROCESS_DOWNLOAD exception: " + e.getMessage());
                reportDotting("26");
            } finally {
                // Runs on every exit from the try block, including the cancel return and a read
                // failure, so the download flag is cleared and both streams are closed.
                downloading = false;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        reportMessage(serviceName + "_PROCESS_DOWNLOAD exception: " + e.getMessage());
                        reportDotting("26");
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        reportMessage(serviceName + "_PROCESS_DOWNLOAD exception: " + e.getMessage());
                        reportDotting("26");
                    }
                }
                // Only a full download delivers the result and writes the cache entry. A read
                // failure leaves percent below 100, so only the error reported in the catch
                // reaches the listener.
                if (percent == 100) {
                    setIdle();
                    if (listener != null) {
                        listener.onResult(localFolder + File.separator + fileName);
                    }
                    // The cache JSON is written after onResult, beside the result file, under the
                    // same name that the cache lookup in startTask reads.
                    cacheRecord.setFilePath(filePath);
                    cacheRecord.a = localFolder + File.separator + fileName;
                    Gson gson = new Gson();
                    String json = gson.toJson(cacheRecord);
                    String cacheFileName = serviceName + "_" + ImageUtil.getFileHash(new File(filePath), false) + ".json";
                    File file = new File(localFolder, cacheFileName);
                    ImageUtil.writeFile(json, file);
                }
            }
        } else {
            reportError(20124, "download, " + code + "," + response.message());
            reportDotting("26");
        }
    }

    /**
     * Uploads the file with a PUT to the URL and signed headers from upload-info, reporting
     * progress 1 to 10. On success it hands off to imageColorize for "ai-colorize-image" and to
     * startDetect for every other service.
     */
    public final void uploadFile(String fileId, File file, String url, Map<String, String> headerMap, String mediaType) {
        if (!ImageUtil.isNetworkAvailable()) {
            AiLog.warn(TAG, "uploadFile failed , no network");
            reportError(20106, "no network");
            reportDotting("06");
            return;
        }
        long begin = System.currentTimeMillis();
        state = 2;
        OkHttpClient uploadClient = createHttpClient(300L);
        clients.add(uploadClient);

        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Headers whose name or value is missing are skipped, because Headers.Builder rejects
            // nulls.
            if (key == null || value == null) {
                continue;
            }
            builder.add(key, value);
        }

        // The content type sent is the one returned in the upload-info headers, not one derived
        // from the file suffix.
        RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, (progress, done) -> {
            // Maps upload progress 0 to 100 into 1 to 10 with integer math; for example 50 gives 1
            // + 450 / 100 = 5.
            int percent = 1 + 9 * progress / 100;
            if (listener != null) {
                listener.onProgress(percent);
            }
        });

        Request uploadFileRequest = new Request.Builder()
                .headers(builder.build())
                .url(url).put(progressRequestBody)
                .build();

        Response uploadFileResponse;
        try {
            // A blocking call on the current worker thread; the uploadClient registered above is
            // what stopEngine cancels.
            uploadFileResponse = uploadClient.newCall(uploadFileRequest).execute();
        } catch (IOException e) {
            if (TextUtils.equals("Canceled", e.getMessage()) && manualCancel) {
                reportError(20124, "upload file manual cancel, " + e.getMessage());
                manualCancel = false;
                reportDotting("09");
            } else {
                reportError(20124, "upload file network error, " + e.getMessage());
                reportDotting("26");
            }
            clearManualCancel();
            return;
        }
        if (uploadFileResponse.isSuccessful()) {
            AiLog.debug(TAG, "upload file success, cost: " + (System.currentTimeMillis() - begin));
            // Image colorize returns its output in one call, while the other services go through
            // start and then polling.
            if (TextUtils.equals("ai-colorize-image", serviceName)) {
                imageColorize(fileId);
            } else {
                startDetect(fileId);
            }

        } else {
            reportError(20124, uploadFileResponse.message());
            reportDotting("26");
        }
    }

    /**
     * Starts image colorization and, when the reply already carries an output URL, downloads it
     * directly on this thread with no polling. Both checkResponseCode and checkColorizeCode must
     * accept the code before the reply is used.
     */
    public final void imageColorize(String fileId) {
        state = 3;
        String domain = GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext());
        String imageUrl = domain + "/v1/videoeditor/graphics/image/colorize";
        imageUrl = ImageUtil.formatUrl(imageUrl);

        // 1- 结构体生成
        AIStartRequest startRequest = new AIStartRequest(fileId, setting.getTemplateType());
        // 2- 结构体转换为json
        String signBodyJson = new Gson().toJson(startRequest);
        try {
            Response executeResponse = ImageUtil.post(httpClient, imageUrl, buildHeaders(), signBodyJson);
            // 对返回数据作出处理
            if (executeResponse.isSuccessful() && executeResponse.body() != null) {
                String bodyData = executeResponse.body().string();
                AICloudStartResponse startResponse = new Gson().fromJson(bodyData, AICloudStartResponse.class);
                if (startResponse == null) {
                    reportError(20124, "imageColorize, response error");
                    reportDotting("26");
                    return;
                }
                AICloudStartResponse.DataInfo data = startResponse.getData();
                if (data == null) {
                    reportError(20124, "imageColorize, response error");
                    reportDotting("26");
                    return;
                }
                String code = startResponse.getRetCode();
                String message = startResponse.getRetMsg();
                // checkResponseCode passes unknown non-zero codes through, so checkColorizeCode
                // then rejects every non-zero code with its own mapping.
                if (!checkResponseCode(code, message) || !checkColorizeCode(code, message)) {
                    return;
                }
                // Measured from startTime, which is set in startDetect and reset by stopEngine.
                long duration = System.currentTimeMillis() - startTime;
                taskId = data.getTaskId();
                // The service version is stored so a later cache lookup can compare it with the
                // server's current version.
                cacheRecord.b = data.getCurrentVersion();
                String downloadUrl = data.getOutputUrl();
                // Without an output URL it returns without a callback, leaving the engine in state
                // 3.
                if (TextUtils.isEmpty(downloadUrl)) {
                    AiLog.info(TAG, "query result success but download url is empty");
                    return;
                }
                AiLog.debug(TAG, "imageColorize costTime:" + duration + " ms");
                // The task id doubles as the timer key, although no polling timer exists on this
                // path.
                downloadResult(taskId, downloadUrl);
            } else {
                reportError(20124, "image colorize, " + executeResponse.message());
                reportDotting("26");
                return;
            }
        } catch (IOException e) {
            if (manualCancel) {
                reportError(20124, "imageColorize manual cancel:" + e.getMessage());
                manualCancel = false;
                reportDotting("09");
            } else {
                reportError(20124, "imageColorize network error:" + e.getMessage());
                reportDotting("26");
            }
        }
    }

    /**
     * Sends the start request for the uploaded file. On retCode "0" it stores the task id and
     * version, reports timing stats and schedules polling; known failure codes are mapped to
     * specific error and telemetry codes.
     */
    public final void startDetect(String fileId) {
        // Timing for the start request and the stats report begins here, after the upload.
        startTime = System.currentTimeMillis();
        if (!ImageUtil.isNetworkAvailable()) {
            AiLog.warn(TAG, "startDetect failed , no network");
            reportError(20106, "no network");
            reportDotting("06");
            return;
        }

        state = 3;
        String domain = GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext());

        String url = domain + getApiPath(serviceName, 1);
        url = ImageUtil.formatUrl(url);

        //1- 结构体生成
        String signBodyJson = "";
        try {
            // Only these three services send a request body; any other service posts an empty
            // string.
            if (TextUtils.equals("face-reenact", serviceName) || TextUtils.equals("ai-colorize", serviceName) || TextUtils.equals("ai-smile", serviceName)) {
                AIStartRequest startRequest = new AIStartRequest(fileId, setting.getTemplateType());
                // 2- 结构体转换为json
                signBodyJson = new Gson().toJson(startRequest);
            }
            Response executeResponse;
            executeResponse = ImageUtil.post(httpClient, url, buildHeaders(), signBodyJson);
            // 对返回数据作出处理
            if (executeResponse.isSuccessful() && executeResponse.body() != null) {
                String response = executeResponse.body().string();
                AICloudStartResponse startResponse = new Gson().fromJson(response, AICloudStartResponse.class);
                if (startResponse == null) {
                    reportError(20124, "response error");
                    reportDotting("26");
                    return;
                }
                String code = startResponse.getRetCode();
                String message = startResponse.getRetMsg();
                // Empty, "2002", "2018" and "2005" codes end the job in checkResponseCode. Other
                // codes come back true and are sorted out below.
                if (!checkResponseCode(code, message)) {
                    return;
                }
                if (TextUtils.equals(code, "0")) {
                    // 检测图片成功
                    AICloudStartResponse.DataInfo data = startResponse.getData();
                    if (data == null) {
                        reportError(20124, "response error");
                        reportDotting("26");
                        return;
                    }

                    long duration = System.currentTimeMillis() - startTime;
                    // Stats are reported only when the start time is valid and the clock has not
                    // moved backwards, so a negative duration is never sent.
                    if (startTime >= 0 && System.currentTimeMillis() >= startTime) {
                        duration = System.currentTimeMillis() - startTime;
                        if (TextUtils.equals("ai-smile", serviceName)) {
                            AlgorithmStatsReporter.report(true, "AiHumanSmile_HumanSmileAlgorithm", duration, "", 1.0,"", 0.0, "", "");
                        } else if (TextUtils.equals("face-reenact", serviceName)) {
                            AlgorithmStatsReporter.report(true, "AiHumanReenact_HumanReenact", duration, "", 1.0,"", 0.0, "", "");
                        } else if (TextUtils.equals("ai-colorize", serviceName) || TextUtils.equals("ai-colorize-image", serviceName)) {
                            AlgorithmStatsReporter.report(true, "AiColor_Color", duration, "", 1.0,"", 0.0, "", "");
                        }
                    }
                    long costTime = System.currentTimeMillis() - startTime;
                    taskId = data.getTaskId();
                    // The service version is stored so a later cache lookup can compare it with
                    // the server's current version.
                    cacheRecord.b = data.getCurrentVersion();
                    AiLog.debug(TAG, "startDetect costTime:" + costTime + "ms, taskId= " + taskId);
                    // 查询结果
                    String queryResultUrl = domain + getApiPath(serviceName, 2);
                    queryResultUrl = ImageUtil.formatUrl(queryResultUrl);
                    String id = taskId;
                    if (!ImageUtil.isNetworkAvailable()) {
                        AiLog.warn(TAG, "start query result failed , no network");
                        reportError(20106, "no network");
                        reportDotting("06");
                        return;
                    }
                    // Moving to state 4 lets stopEngine cancel the server task while results are
                    // being polled.
                    state = 4;
                    // 每两秒查询一次结果
                    Timer timer = new Timer();
                    QueryResultTask queryTask = new QueryResultTask(this, id, queryResultUrl);
                    // The first poll runs immediately, then every 2000 ms on the Timer's own
                    // thread.
                    timer.schedule(queryTask, 0L, 2000L);
                    // Registered under the task id so queryResult, handleQueryError and stopEngine
                    // can find and cancel it.
                    timerTasks.put(id, queryTask);
                } else {
                    // Each known server code gets its own message and telemetry code; the
                    // "4030..." codes map to 20121 or 20122, and the rest to 20124.
                    if (TextUtils.equals("2001", code)) {
                        reportError(20124, serviceName + "_PROCESS_START_DETECT：the request have no permission");
                        reportDotting("26");
                        return;
                    }
                    if (TextUtils.equals("7053", code)) {
                        reportError(20124, serviceName + "_PROCESS_START_DETECT：fileId is wrong");
                        reportDotting("26");
                        return;
                    }
                    if (TextUtils.equals("7054", code)) {
                        reportError(20124, serviceName + "_PROCESS_START_DETECT：download file from wisecontent failed.");
                        reportDotting("28");
                        return;
                    }
                    if (TextUtils.equals("2023", code)) {
                        reportError(20124, serviceName + "_PROCESS_START_DETECT：out of max task count");
                        reportDotting("27");
                        return;
                    }
                    if (TextUtils.equals("2004", code)) {
                        reportError(20124, serviceName + "_PROCESS_START_DETECT：DB error");
                        reportDotting("26");
                        return;
                    }
                    if (TextUtils.equals("7061", code)) {
                        reportError(20124, serviceName + "_PROCESS_START_DETECT：send to wise guard failed");
                        reportDotting("34");
                        return;
                    }
                    if (TextUtils.equals("403000000001", code)) {
                        reportError(20121, serviceName + "_PROCESS_START_DETECT：algorithm usage valid failed");
                        reportDotting("21");
                        return;
                    }
                    if (TextUtils.equals("403000000003", code)) {
                        reportError(20121, serviceName + "_PROCESS_START_DETECT：cp does not have this algorithm permission");
                        reportDotting("21");
                        return;
                    }
                    if (TextUtils.equals("403000000002", code)) {
                        reportError(20122, serviceName + "_PROCESS_START_DETECT：algorithm tps valid failed");
                        reportDotting("22");
                        return;
                    }

                    // Any other non-zero code is passed on with the server's own message as error
                    // 20124.
                    reportMessage(message);
                }
            } else {
                reportError(20124, executeResponse.message());
                reportDotting("26");
                return;
            }
        } catch (IOException e) {
            if (manualCancel) {
                reportError(20124, "start detect manual cancel, " + e.getMessage());
                manualCancel = false;
                reportDotting("09");
            } else {
                reportError(20124, "start detect network error, " + e.getMessage());
                reportDotting("26");
            }
        }
    }

    /**
     * Returns the endpoint path for a service: type 1 is the start path, 2 the result path and 3
     * the cancel path. An unknown service or type gives an empty string, so the call goes to the
     * bare domain.
     */
    public final String getApiPath(String serviceName, int type) {
        switch (serviceName) {
            case "face-reenact":
                if (type == 1) {
                    return "/v1/videoeditor/graphics/image/facereenact/start";
                } else if (type == 2) {
                    return "/v1/videoeditor/graphics/image/facereenact/result";
                } else if (type == 3) {
                    return "/v1/videoeditor/graphics/image/facereenact/cancel";
                }
                break;
            case "ai-colorize":
                if (type == 1) {
                    return "/v1/videoeditor/graphics/video/aicolorize/start";
                } else if (type == 2) {
                    return "/v1/videoeditor/graphics/video/aicolorize/result";
                } else if (type == 3) {
                    return "/v1/videoeditor/graphics/video/aicolorize/cancel";
                }
                break;
            case "ai-smile":
                if (type == 1) {
                    return "/v1/videoeditor/graphics/image/aismile/start";
                } else if (type == 2) {
                    return "/v1/videoeditor/graphics/image/aismile/result";
                } else if (type == 3) {
                    return "/v1/videoeditor/graphics/image/aismile/cancel";
                }
                break;
            default:
                return "";
        }
        return "";
    }

    /**
     * Returns true only for code "0". Every other code is reported with its own error and
     * telemetry code, and the engine is set idle before returning false.
     */
    public final boolean checkColorizeCode(String code, String message){
        if (TextUtils.isEmpty(code)) {
            reportError(20124, message);
            reportDotting("00");
            return false;
        }

        if (TextUtils.equals(code, "0")){
            return true;
        }

        switch (code) {
            case "403000000001":
                reportError(20121, serviceName + "_PROCESS_START_DETECT：algorithm usage valid failed");
                reportDotting("21");
                break;
            case "403000000003":
                reportError(20121, serviceName + "_PROCESS_START_DETECT：cp does not have this algorithm permission");
                reportDotting("21");
                break;
            case "403000000002":
                reportError(20122, serviceName + "_PROCESS_START_DETECT：algorithm tps valid failed");
                reportDotting("22");
                break;
            case "2001":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：" + "the request have no permission");
                reportDotting("26");
                break;
            case "2016":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：" + "file size is too large.");
                reportDotting("29");
                break;
            case "2012":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：" + "json parse object error.");
                reportDotting("26");
                break;
            case "2003":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：" + "invoke third service method fail.");
                reportDotting("33");
                break;
            case "2022":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：" + "image colorize failed.");
                reportDotting("26");
                break;
            case "7057":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：" + "slb cannot be empty.");
                reportDotting("26");
                break;
            case "2023":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：out of max task count");
                reportDotting("27");
                break;
            case "7044":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：task is full.");
                reportDotting("27");
                break;
            case "7045":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：" + "alg failed.");
                reportDotting("28");
                break;
            case "7054":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：download file from wise content failed.");
                reportDotting("28");
                break;
            case "7061":
                reportError(20124, serviceName + "_PROCESS_START_DETECT：send to wise guard failed");
                reportDotting("34");
                break;
            default:
                reportError(20124, message);
                reportDotting("00");
                break;
        }
        // Reached for every non-zero code, including the default branch. reportError has already
        // set idle; this repeats it.
        setIdle();
        return false;
    }

    /**
     * Only empty, "2002", "2018" and "2005" codes end the job here. "0" and any other code return
     * true, so callers must check non-zero codes themselves.
     */
    public final boolean checkResponseCode(String code, String message) {
        if (TextUtils.isEmpty(code)) {
            reportError(20124, message);
            setIdle();
            return false;
        } else if (TextUtils.equals("0", code)) {
            return true;
        } else if (TextUtils.equals("2002", code)) {
            if (listener != null) {
                reportError(20123, message);
            }
            reportDotting("29");
            setIdle();
            return false;
        } else if (TextUtils.equals("2018", code)) {
            if (listener != null) {
                reportError(20124, message);
            }
            reportDotting("34");
            setIdle();
            return false;
        } else if (TextUtils.equals("2005", code)) {
            if (listener != null) {
                reportError(20103, message);
            }
            reportDotting("23");
            setIdle();
            return false;
        }
        // Unrecognised non-zero codes pass, leaving the caller to map them.
        return true;
    }

    /**
     * State 7 is the only state in which startTask accepts a job and stopEngine reports an
     * immediate cancel success.
     */
    public final void setIdle() {
        state = 7;
    }

    /**
     * Ends polling for the id and reports the error. A "Canceled" message during a manual cancel
     * is reported as a manual cancel under 20124, whatever errorCode was passed.
     */
    public final void handleQueryError(String id, int errorCode, String msg) {
        TimerTask timerTask = timerTasks.get(id);
        if (timerTask != null) {
            timerTask.cancel();
            timerTasks.remove(id);
        }
        if (TextUtils.equals("Canceled", msg) && manualCancel) {
            reportError(20124, "get detect result manual cancel, " + msg);
            manualCancel = false;
        } else {
            reportError(errorCode, "get detect result error, " + msg);
        }
        clearManualCancel();
    }

    /**
     * Turns a maintain code from a failed poll into an error and telemetry code, and stops
     * polling. With an empty id or code nothing happens, so the timer keeps polling.
     */
    public final void handleMaintainError(String id, String maintainCode, String maintainMsg) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(maintainCode)) {
            switch (maintainCode) {
                case "1":
                case "4":
                    AiLog.error(TAG, "the queried task has been canceled");
                    // Prefixing "" turns a null message into the text "null" rather than passing
                    // null to the listener; some branches below pass the message as is.
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("32");
                    break;
                case "6":
                    AiLog.error(TAG, "query result error terminate");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("30");
                    break;
                case "300":
                    AiLog.error(TAG, "error");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("28");
                    break;
                case "400":
                    AiLog.error(TAG, "external request error");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("28");
                    break;
                case "402":
                    AiLog.error(TAG, "request params is none");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("28");
                    break;
                // Both face cases (406 and 604 here, 611 below) use their own error codes, 20107
                // and 20108; every other case uses 20124.
                case "406":
                case "604":
                    AiLog.error(TAG, "no face detected");
                    handleQueryError(id, 20107, maintainMsg);
                    reportDotting("29");
                    break;
                case "500":
                case "501":
                case "502":
                    AiLog.error(TAG, "internal algorithm error");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("28");
                    break;
                case "503":
                    AiLog.error(TAG, "save image error");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("28");
                    break;
                case "600":
                    AiLog.error(TAG, "An unknown error");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("28");
                    break;
                case "601":
                    AiLog.error(TAG, "download file from wise content failed");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("33");
                    break;
                case "602":
                    AiLog.error(TAG, "file type verify failed");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("24");
                    break;
                case "603":
                case "7045":
                    AiLog.error(TAG, "Algorithm processing failed");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("28");
                    break;
                case "611":
                    AiLog.error(TAG, "the face pose is not within the detection range");
                    handleQueryError(id, 20108, maintainMsg);
                    reportDotting("29");
                    break;
                case "612":
                    AiLog.error(TAG, "wise guard reject");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("25");
                    break;
                case "613":
                    AiLog.error(TAG, "wise guard timeout");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("25");
                    break;
                case "614":
                    AiLog.error(TAG, "result from mep is invalid");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("28");
                    break;
                case "701":
                    AiLog.error(TAG, "upload wiseContent error");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("33");
                    break;
                case "704":
                    AiLog.error(TAG, "download file error");
                    handleQueryError(id, 20124, "" + maintainMsg);
                    reportDotting("33");
                    break;
                case "1001":
                    AiLog.error(TAG, "System inner error");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("26");
                    break;
                case "2004":
                    AiLog.error(TAG, "DB error");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("26");
                    break;
                case "2011":
                    AiLog.error(TAG, "file down error");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("33");
                    break;
                case "2013":
                    AiLog.error(TAG, "object parse json error");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("26");
                    break;
                case "2014":
                    AiLog.error(TAG, "file not found error");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("26");
                    break;
                case "2021":
                    AiLog.error(TAG, "file download failed");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("24");
                    break;
                case "2024":
                    AiLog.error(TAG, "MEP request timed out.");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("28");
                    break;
                case "7049":
                    AiLog.error(TAG, "task not found");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("29");
                    break;
                case "7053":
                    AiLog.error(TAG, "fileId is wrong");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("26");
                    break;
                case "7054":
                    AiLog.error(TAG, "download file from wisecontent failed");
                    handleQueryError(id, 20124, maintainMsg);
                    reportDotting("28");
                    break;
                // An unlisted code still ends polling, and the code is put into the message so it
                // is not lost.
                default:
                    AiLog.error(TAG, "unexpected error");
                    handleQueryError(id, 20124, "code is " + maintainCode + ", " + maintainMsg);
                    reportDotting("26");
                    break;
            }
        }
    }

    /**
     * Sends any message to the listener under error code 20124.
     */
    public final void reportMessage(String message) {
        reportError(20124, message);
    }

    /**
     * Clears the cancel flag once the cancel has been reported, so a later failure is not taken
     * for another manual cancel.
     */
    public final void clearManualCancel() {
        if (manualCancel) {
            manualCancel = false;
        }
    }

    /**
     * Sets idle and clears the cancel flag before calling the listener, so the listener can start
     * a new job from inside onAICloudError.
     */
    public final void reportError(int errorCode, String message) {
        setIdle();
        clearManualCancel();
        if (listener != null) {
            AiLog.error(TAG, "onError, error code: " + errorCode + ", error message: " + message);
            listener.onAICloudError(errorCode, message);
        }
    }

    /**
     * Sends one telemetry event with the elapsed time since dottingStartTime, under a name chosen
     * by service. Other services send nothing, but the start time is still reset.
     */
    public final void reportDotting(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return;
        }
        long inferenceTime = 0;
        // A start time of 0 means this run has already reported, so the elapsed time is sent as 0
        // rather than time since the epoch.
        if (dottingStartTime == 0) {
            inferenceTime = 0;
        } else {
            long endTime = System.currentTimeMillis();
            inferenceTime = endTime - dottingStartTime;
        }
        if (TextUtils.equals("ai-smile", serviceName)) {
            AIDottingUtil.omDotting(filePath, "AiHumanSmile_HumanSmile", errorCode, inferenceTime);
        } else if (TextUtils.equals("face-reenact", serviceName)) {
            AIDottingUtil.omDotting(filePath, "AiHumanReenact_HumanReenact", errorCode, inferenceTime);
        } else if (TextUtils.equals("ai-colorize", serviceName) || TextUtils.equals("ai-colorize-image", serviceName)) {
            AIDottingUtil.omDotting(filePath, "AiColor_Color", errorCode, inferenceTime);
        }
        // Reset after each report, so a second report in the same run carries 0. For example, a
        // failure 1500 ms after startTask sends 1500, and a second report right after it sends 0.
        dottingStartTime = 0;
    }

    /**
     * Builds the JSON API headers for each call, with a new random request id every time. App id,
     * package name and certificate fingerprint come from the app setting, or from resources when
     * no setting is set.
     */
    public final Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        AIApplication app = AIApplication.getInstance();
        Context context = app.getAppContext();
        AIApplicationSetting aiApplicationSetting;
        if (app.getAppSetting() != null) {
            aiApplicationSetting = app.getAppSetting();
        } else {
            aiApplicationSetting = AIApplicationSetting.fromResource(context);
        }
        //1- generate X-Request-ID
        UUID requestUUId = UUID.randomUUID();
        //2- generate headers
        headers.put("Content-Type", "application/json");
        // A fresh UUID per call, so each request carries its own id.
        headers.put("X-Request-ID", String.valueOf(requestUUId));
        headers.put("HMS-APPLICATION-ID", aiApplicationSetting.getAppId());
        headers.put("X-Package-Name", aiApplicationSetting.getPackageName());
        headers.put("X-Country-Code", new CountryResolver(context, false).getCountryCode());
        headers.put("certFingerprint", aiApplicationSetting.getCertFingerprint());
        // The token is read from AIApplication on every call, so a token refreshed between calls
        // is picked up.
        headers.put("Authorization", "Bearer " + app.getAuthorizationToken());
        headers.put("X-User-Agent", "X-User-Agent");
        headers.put("accept", "application/json");
        headers.put("X-SDK-Version", "1.9.0.300");
        return headers;
    }

    /**
     * Builds a client with the secure socket factory, strict hostname checks and no retry on
     * connection failure. The same timeout, in seconds, applies to connect, read and write: 20 for
     * API calls and 300 for uploads and downloads.
     */
    public final OkHttpClient createHttpClient(long timeout) {
        Context context = AIApplication.getInstance().getAppContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // 信任证书设置
            builder.sslSocketFactory(SecureSSLSocketFactoryNew.getInstance(context), new SecureX509TrustManager(context));
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IllegalAccessException | KeyManagementException error) {
            // When the secure socket setup throws, the error is only logged and the builder keeps
            // OkHttp's default socket factory.
            AiLog.error("OkHttpClientCreator", error.getMessage());
        }

        // 主机名校验设置
        builder.hostnameVerifier(new StrictHostnameVerifier()).retryOnConnectionFailure(false)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);
        // A new client is built on every call, so cancelling one client's dispatcher does not
        // affect clients made later.
        return builder.build();
    }
}
