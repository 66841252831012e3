/*
 * Null-tolerant close helpers for cursors, databases, streams and HTTP connections. Each one logs
 * a failure instead of throwing, so a failed close never reaches the caller.
 */
package com.huawei.hms.videoeditor.ai.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hms.videoeditor.ai.cloudengine.AiLog;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

public final class CloseUtils {

    public static final String TAG = "CloseUtils";

    /**
     * 关闭 cursor
     *
     * @param cursor: cursor
     */
    public static void close(Cursor cursor) {
        // Unlike the other overloads, a null cursor is logged as an error instead of being skipped
        // silently.
        if (cursor == null) {
            AiLog.logError(TAG, "cursor is empty");
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
            AiLog.logException(TAG, "close cursor has exception:", e);
        }
    }

    /**
     * 关闭 SQLDatabase
     *
     * @param db: SQLDatabase
     */
    public static void close(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            AiLog.logError(TAG, e.getMessage());
        }
    }

    /**
     * An IOException and any other Exception are handled the same way: only the message is logged.
     */
    public static void close(Closeable obj) {
        try {
            if (obj != null) {
                obj.close();
            }
        } catch (IOException e) {
            AiLog.logError(TAG, e.getMessage());
        } catch (Exception e) {
            AiLog.logError(TAG, e.getMessage());
        }
    }

    public static void close(HttpURLConnection connection) {
        try {
            if (connection != null) {
                // A connection has no close method, so disconnect is what releases it.
                connection.disconnect();
            }
        } catch (Exception e) {
            AiLog.logError(TAG, e.getMessage());
        }
    }
}
