/*
 * Builds and shows a picker dialog in one call. The start value is parsed into a Calendar, a
 * DatePicker and, in mode 0 only, a 24-hour TimePicker are stacked in a vertical box, and the OK
 * button formats the pickers' current values. The pickers are kept in fields for pickedValue, so
 * each instance reads the pickers of the dialog it showed last.
 */
package com.ixvevio.qpqj.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date (and time) picker dialog that writes the picked value into an EditText.
 * mode 0: date and time, written as "yyyy-MM-dd HH:mm"; mode 1: year and month, written as "yyyy-M".
 * The start value is "" (now) or "yyyy-M-d HH:mm:ss". On OK the text is written first, then the
 * listener set with setOnDateSetListener (it may be set after the dialog is shown) gets the value.
 */
public class DateTimePickDialogUtil {

    public interface OnDateSetListener {
        void dateSet(String date);
    }

    private final Activity activity;
    private final String initDateTime;
    private final int mode;
    private final int extra;
    private OnDateSetListener listener;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public DateTimePickDialogUtil(Activity activity, String initDateTime, int mode, int extra) {
        this.activity = activity;
        // Null is treated like an empty string, i.e. start from now.
        this.initDateTime = initDateTime == null ? "" : initDateTime;
        this.mode = mode;
        this.extra = extra;
    }

    public void setOnDateSetListener(OnDateSetListener l) {
        listener = l;
    }

    public AlertDialog dateTimePicKDialog(final EditText target) {
        Calendar c = Calendar.getInstance();
        if (initDateTime.length() > 0) {
            try {
                // The pattern needs seconds too, so a value without its time part fails to parse
                // and the dialog starts at the current time.
                c.setTime(new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.CHINA).parse(initDateTime));
            } catch (ParseException e) {
                // not a date: start from now
            }
        }
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(activity);
        // Calendar.MONTH is 0-based like DatePicker's month, so it passes through unchanged; no
        // change listener is set.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        box.addView(datePicker);
        // In mode 1 the full DatePicker with its day is still shown; only year and month are
        // written out.
        if (mode == 0) {
            timePicker = new TimePicker(activity);
            timePicker.setIs24HourView(true);
            timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(c.get(Calendar.MINUTE));
            box.addView(timePicker);
        }
        // Cancel only closes the dialog; the target text and the listener are left alone.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(mode == 0 ? "设置日期时间" : "设置年月")
                .setView(box)
                .setPositiveButton("确定", (d, which) -> {
                    String value = pickedValue();
                    target.setText(value);
                    if (listener != null) {
                        listener.dateSet(value);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        return dialog;
    }

    private String pickedValue() {
        int y = datePicker.getYear();
        // DatePicker months are 0-based, so 1 is added.
        int m = datePicker.getMonth() + 1;
        if (mode == 1) {
            // No zero padding here: the month is written as 1 to 12 with one or two digits.
            return y + "-" + m;
        }
        // Zero-padded fields, the year to 4 digits and the rest to 2, so month 3 and minute 5 are
        // written 03 and 05.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", y, m, datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute());
    }
}
