package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the date-and-time picker library's dialog, which the registries here do not serve:
 * a dialog with an hour-and-minute picker set to the default date's time; OK hands the listener
 * the default date's day at the hour and minute chosen.
 */
public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    public static class Builder {
        private final Context context;
        private Date defaultDate = new Date();
        private String title;
        private Listener listener;
        private DisplayListener displayListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The stand-in's dialog has the platform's look: the style calls keep the chain only. */
        public Builder bottomSheet() {
            return this;
        }

        public Builder curved() {
            return this;
        }

        /** The stand-in always shows hours and minutes, and no days. */
        public Builder displayMinutes(boolean display) {
            return this;
        }

        public Builder displayHours(boolean display) {
            return this;
        }

        public Builder displayDays(boolean display) {
            return this;
        }

        public Builder defaultDate(Date date) {
            defaultDate = date;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public void display() {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(defaultDate);
            final SingleDateAndTimePicker picker = new SingleDateAndTimePicker(context);
            picker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            picker.setMinute(calendar.get(Calendar.MINUTE));
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(picker)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            calendar.set(Calendar.HOUR_OF_DAY, picker.getHour());
                            calendar.set(Calendar.MINUTE, picker.getMinute());
                            if (listener != null) {
                                listener.onDateSelected(calendar.getTime());
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            if (displayListener != null) {
                displayListener.onDisplayed(picker);
            }
        }
    }
}
