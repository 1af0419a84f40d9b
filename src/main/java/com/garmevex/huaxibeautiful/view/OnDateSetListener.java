package com.garmevex.huaxibeautiful.view;

import android.widget.DatePicker;

/**
 * Called by BirthdayPickerDialog when its confirm button is clicked. Unlike DatePicker, month is
 * the calendar month: 1 is January.
 */
public interface OnDateSetListener {

    void onDateSet(DatePicker view, int year, int month, int day);

}
