/*
 * Passes the network library's file download events for one URL on to a DownLoadEventListener and
 * keeps DownloadUtil.downloadTaskMap in step. onStart and onProgress mark the request's cache key
 * as "downloading", and onSuccess and onException remove it. On success the listener gets a
 * DownloadInfo for the saved file. On failure the file at saveDir/fileName is deleted, an error
 * key is reported, and the listener hears either an interruption or an error.
 */
package com.huawei.hms.videoeditor.ai.cloudengine;

import com.huawei.hms.network.file.api.Progress;
import com.huawei.hms.network.file.api.Request;
import com.huawei.hms.network.file.api.Response;
import com.huawei.hms.network.file.api.exception.NetworkException;
import com.huawei.hms.network.file.download.api.FileRequestCallback;
import com.huawei.hms.network.file.download.api.GetRequest;
import com.huawei.hms.videoeditor.ai.http.download.DownLoadEventListener;
import com.huawei.hms.videoeditor.ai.http.download.DownloadInfo;
import com.huawei.hms.videoeditor.ai.http.download.DownloadUtil;

import java.io.Closeable;
import java.io.File;

public final class DownloadRequestCallback extends FileRequestCallback {
    public final DownLoadEventListener listener;
    /**
     * Only progress events whose request URL equals this value reach the listener.
     */
    public final String url;

    /**
     * saveDir and fileName name the file removed in onException; they are not compared with the
     * request's own file path.
     */
    public final String saveDir;

    public final String fileName;

    public DownloadRequestCallback(String url, DownLoadEventListener listener, String saveDir, String fileName) {
        this.url = url;
        this.listener = listener;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }


    @Override
    public void onProgress(Request request, Progress progress) {
        GetRequest r = (GetRequest) request;
        AiLog.debug("DownloadUtil", "downloadManager onProgress " + progress.getProgress());
        AiLog.info("DownloadUtil",
                "onProgress: " + progress.getProgress() + " url" + r.getUrl());
        // A null or different request URL returns here after logging, before the task map or
        // listener is touched.
        if (null == r.getUrl() || !r.getUrl().equals(url)) {
            return;
        }
        DownloadUtil.downloadTaskMap.put(DownloadUtil.getCacheKey(r), "downloading");
        listener.onProgressUpdate(progress.getProgress());
    }

    @Override
    public Request onStart(Request request) {
        GetRequest r = (GetRequest) request;
        AiLog.debug("DownloadUtil", "downloadManager onStart");
        DownloadUtil.downloadTaskMap.put(DownloadUtil.getCacheKey(r), "downloading");
        // The request is returned unchanged, so the download proceeds with the caller's own
        // settings.
        return r;
    }

    @Override
    public void onSuccess(Response<GetRequest, File, Closeable> response) {
        AiLog.debug("DownloadUtil", "downloadManager onSuccess ");
        AiLog.info("DownloadUtil", "responseHeaders : " + response.getResponseHeader());
        // The listener receives the path that the request itself was saved to.
        File file = new File(response.getRequest().getFilePath());
        DownloadInfo info = new DownloadInfo();
        info.setFile(file);
        info.setFilePath(response.getRequest().getFilePath());
        // The map entry is cleared before the listener runs, so it no longer marks the task when
        // onCompleted executes.
        DownloadUtil.downloadTaskMap.remove(DownloadUtil.getCacheKey(response.getRequest()));
        listener.onCompleted(info);
    }

    @Override
    public void onException(Request request, NetworkException exception, Response response) {
        GetRequest r = (GetRequest) request;
        AiLog.debug("DownloadUtil", "downloadManager onException ");
        DownloadUtil.downloadTaskMap.remove(DownloadUtil.getCacheKey(r));
        AiLog.info("DownloadUtil",
                "onException: " + r.getFilePath() + ((response.getResponseHeader() == null) ? "responseHeader is null"
                        : response.getResponseHeader().toString()));
        // Deletes whatever is at saveDir/fileName if it is a regular file, so a failed download
        // leaves no file there; a directory of that name is left alone.
        File file = new File(this.saveDir, this.fileName);
        if (file.exists() && file.isFile()) {
            boolean isDelete = file.delete();
            AiLog.info("DownloadUtil", "onException, file.delete: " + isDelete);
        }
        // Every failure is reported with the same key, whether or not it turns out to be an
        // interruption.
        String errorKey = String.valueOf(20);
        DownloadErrorReporter.report(errorKey);
        // This one response code goes to onInterrupted with the code; any other failure goes to
        // onError with the exception.
        if (response.getCode() == 10042003) {
            AiLog.info("DownloadUtil", "onInterrupted");
            listener.onInterrupted(response.getCode());
            return;
        }
        AiLog.info("DownloadUtil", "error");
        listener.onError(exception);
    }
}
