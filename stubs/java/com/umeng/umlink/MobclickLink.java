// Stand-in for Umeng ULink deep links (com.umeng.umlink.MobclickLink), which no public registry
// serves. With no link service to resolve short links, a link carries its parameters in its own
// query, and the install parameters are those of the link the app was first opened with.
package com.umeng.umlink;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public class MobclickLink {

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        HashMap<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        listener.onLink(uri.getPath(), params);
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        Uri link = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        HashMap<String, String> params = new HashMap<>();
        if (link != null && link.isHierarchical()) {
            for (String key : link.getQueryParameterNames()) {
                params.put(key, link.getQueryParameter(key));
            }
        }
        listener.onInstall(params, link);
    }
}
