package com.garmevex.huaxibeautiful.view;

import android.graphics.drawable.TransitionDrawable;
import android.widget.RadioGroup;

/**
 * SegmentedGroup's own listener: fades the newly checked segment in and the last checked one out,
 * then passes the change on to the listener the caller set on the group.
 */
final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SegmentedGroup group;

    CheckedChangeListener(SegmentedGroup group) {
        this.group = group;
        // The segment checked in the layout is already drawn checked, so it is the last checked
        // one (-1 when none is).
        if (group.lastCheckedId == 0) {
            group.lastCheckedId = group.getCheckedRadioButtonId();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each reverseTransition toggles a segment between its unchecked and checked background.
        if (checkedId != group.lastCheckedId) {
            TransitionDrawable current = (TransitionDrawable) group.transitionDrawables.get(checkedId);
            if (current != null) {
                current.reverseTransition(200);
            }
            TransitionDrawable last = (TransitionDrawable) group.transitionDrawables.get(group.lastCheckedId);
            if (last != null) {
                last.reverseTransition(200);
            }
        }
        group.lastCheckedId = checkedId;
        if (group.checkedChangeListener != null) {
            group.checkedChangeListener.onCheckedChanged(radioGroup, checkedId);
        }
    }
}
