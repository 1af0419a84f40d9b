/*
 * Receives the id that is current when SingleChoiceDialog's save button is pressed.
 */
package com.garmevex.huaxibeautiful.view;

public interface OnTextSelectedListener {

    void onTextSelected(String id);

}
