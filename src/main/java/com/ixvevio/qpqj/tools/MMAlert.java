package com.ixvevio.qpqj.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.ixvevio.qpqj.R;

/**
 * A list of choices with a cancel row. A tap on item i answers i; cancel answers items.length.
 */
public class MMAlert {

    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    public static Dialog showAlert(Context context, String title, String[] items, String exp,
                                   OnAlertSelectId callback) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> callback.onClick(which))
                .setNegativeButton(R.string.quxiao_btn, (d, which) -> callback.onClick(items.length))
                .create();
        dialog.show();
        return dialog;
    }
}
