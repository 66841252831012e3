// Stand-in for Umeng ULink's callback (com.umeng.umlink.UMLinkListener), which no public registry
// serves: the members the app implements.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> query_params);

    void onInstall(HashMap<String, String> query_params, Uri install_params);

    void onError(String error);
}
