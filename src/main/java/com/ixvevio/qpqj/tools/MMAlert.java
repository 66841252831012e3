/*
 * Two static builders that show a choice dialog at once and return it. Both report through one
 * callback with an index, where items.length stands for cancel, so a caller must treat that value
 * as no choice. Back or a tap outside closes the dialog without any callback, since no cancel
 * listener is set.
 */
package com.ixvevio.qpqj.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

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
        // setItems closes the dialog by itself after a tap and then passes on the row index.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> callback.onClick(which))
                .setNegativeButton(R.string.quxiao_btn, (d, which) -> callback.onClick(items.length))
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * The choices as a grid of icons with their names and a cancel button; a tap on item i answers
     * i, cancel answers items.length.
     */
    public static Dialog showWGAlert(Context context, String title, String[] items, Integer[] icons, String cancel,
                                     OnAlertSelectId callback) {
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        // Each cell reuses the platform one-line text layout; icons must hold at least as many
        // entries as items, because cell i reads icons[i].
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setGravity(Gravity.CENTER);
                // Set on every call because cells are recycled; the icon goes above the text.
                v.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
                return v;
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(grid)
                .setNegativeButton(cancel, (d, which) -> callback.onClick(items.length))
                .create();
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // A grid tap does not close the dialog on its own, so it is dismissed first, then the
            // index is passed on.
            dialog.dismiss();
            callback.onClick(position);
        });
        dialog.show();
        return dialog;
    }
}
