package com.ixvevio.qpqj;

import android.os.Bundle;

/**
 * All copy texts of a tag (全部文案), opened from the copy feed: the copy list of ListmainDZ,
 * started with c_in_fs, c_in_key (search words), c_in_tag and c_in_title.
 */
public class PyqList extends ListmainDZ {
    @Override
    protected void readextras(Bundle bundle) {
        c_afferent_key = bundle.getString("c_in_key", "");
        c_afferent_tag = bundle.getString("c_in_tag", "");
        c_afferent_title = bundle.getString("c_in_title", "");
    }
}
