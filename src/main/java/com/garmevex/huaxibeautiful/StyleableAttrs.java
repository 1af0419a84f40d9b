package com.garmevex.huaxibeautiful;

/**
 * Attribute ids that view.SegmentedGroup reads, in the index order it uses: 0 corner radius,
 * 1 stroke width, 2 selected color, 3 checked text color, 4 unselected color. Built by hand
 * because aapt's R.styleable sorts the ids.
 */
public final class StyleableAttrs {

    public static final int[] SegmentedGroup = {
        R.attr.sc_corner_radius,
        R.attr.sc_border_width,
        R.attr.sc_tint_color,
        R.attr.sc_checked_text_color,
        R.attr.sc_unchecked_tint_color
    };

    private StyleableAttrs() {
    }
}
