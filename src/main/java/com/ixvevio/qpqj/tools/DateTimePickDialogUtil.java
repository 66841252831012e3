package com.ixvevio.qpqj.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Temporary copy for i13-14 until the owner's (i11) is committed: picks a date, then a time, and
 * writes "yyyy年M月d日 HH:mm" into the field.
 */
public class DateTimePickDialogUtil {
    private final Activity activity;

    public DateTimePickDialogUtil(Activity activity, String initDateTime, int a3, int a4) {
        this.activity = activity;
    }

    public void dateTimePicKDialog(final EditText field) {
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, (v, y, m, d) -> new TimePickerDialog(activity, (t, h, min) ->
                field.setText(String.format("%d年%d月%d日 %02d:%02d", y, m + 1, d, h, min)),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
