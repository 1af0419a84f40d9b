/*
 * A RadioGroup that draws its child buttons as joined segments. Each child gets a bordered
 * background with corners from CornerHelper, text colours that flip when checked, and a
 * TransitionDrawable between an unchecked and a checked fill. Styling runs once inflation finishes
 * and again whenever the tint changes, and it rebuilds the id-to-drawable map each time. Caller
 * listeners are kept in a field, while RadioGroup itself holds the group's own
 * CheckedChangeListener.
 */
package com.garmevex.huaxibeautiful.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garmevex.huaxibeautiful.R;

import java.util.HashMap;

public class SegmentedGroup extends RadioGroup {

  /**
   * Holds the listener given to setOnCheckedChangeListener, kept here instead of being registered
   * with RadioGroup.
   */
  RadioGroup.OnCheckedChangeListener checkedChangeListener;

  /**
   * Maps each child's view id to its background TransitionDrawable; setupChildren rebuilds it on
   * every run.
   */
  HashMap transitionDrawables;

  int lastCheckedId;

  private int checkedTextColor = 0xFFFFFFFF;

  /**
   * Field initializers run after the RadioGroup constructor, so getResources() already works here;
   * parseAttributes overwrites the defaults below when XML attributes are given.
   */
  private Resources resources = getResources();

  private int selectedColor = resources.getColor(R.color.radio_button_selected_color);

  private int unselectedColor = resources.getColor(R.color.radio_button_unselected_color);

  private int strokeWidth = (int) getResources().getDimension(R.dimen.radio_button_stroke_border);

  private Float cornerRadius = getResources().getDimension(R.dimen.radio_button_conner_radius);

  private CornerHelper cornerHelper;

  public SegmentedGroup(Context context) {
    super(context);

    cornerHelper = new CornerHelper(this, cornerRadius);
  }

  public SegmentedGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    parseAttributes(attrs);

    cornerHelper = new CornerHelper(this, cornerRadius);
  }

  private void parseAttributes(AttributeSet attrs) {
    // With no default style attribute or resource, values come only from the XML attributes and
    // the theme; each missing one falls back to a resource default.
    TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SegmentedGroup, 0, 0);
    try {
      strokeWidth = (int) a.getDimension(R.styleable.SegmentedGroup_sc_border_width, getResources().getDimension(R.dimen.radio_button_stroke_border));
      cornerRadius = a.getDimension(R.styleable.SegmentedGroup_sc_corner_radius, getResources().getDimension(R.dimen.radio_button_conner_radius));
      selectedColor = a.getColor(R.styleable.SegmentedGroup_sc_tint_color, getResources().getColor(R.color.radio_button_selected_color));
      checkedTextColor = a.getColor(R.styleable.SegmentedGroup_sc_checked_text_color, getResources().getColor(android.R.color.white));
      unselectedColor = a.getColor(R.styleable.SegmentedGroup_sc_unchecked_tint_color, getResources().getColor(R.color.radio_button_unselected_color));
    } finally {
      a.recycle();
    }
  }

  private void styleButton(View v) {
    int topDrawableId = cornerHelper.getSelectedDrawableId();
    int topSelectedDrawableId = cornerHelper.getUnselectedDrawableId();

    // Unchecked text uses selectedColor and checked text uses checkedTextColor, so the label
    // stands out against the selectedColor fill of a checked segment.
    ColorStateList colorStateList =
        new ColorStateList(
            new int[][]{
                new int[]{-android.R.attr.state_checked}, //unchecked
                new int[]{android.R.attr.state_checked}
            },
            new int[]{
                selectedColor,
                checkedTextColor
            }
        );

    ((Button) v).setTextColor(colorStateList);

    // mutate gives this button its own drawable state, so the colour, stroke and radius changes
    // below don't leak into other drawables loaded from the same resource.
    Drawable bottomDrawable = resources.getDrawable(topDrawableId).mutate();
    Drawable bottomSelectedDrawable = resources.getDrawable(topSelectedDrawableId).mutate();

    // setup the top and bottom layer colors
    ((GradientDrawable) bottomDrawable).setColor(selectedColor);
    ((GradientDrawable) bottomDrawable).setStroke(strokeWidth, selectedColor);
    ((GradientDrawable) bottomSelectedDrawable).setStroke(strokeWidth, selectedColor);
    ((GradientDrawable) bottomSelectedDrawable).setColor(unselectedColor);

    // set the corner radius on the button
    ((GradientDrawable) bottomDrawable).setCornerRadii(cornerHelper.getChildRadii(v));
    ((GradientDrawable) bottomSelectedDrawable).setCornerRadii(cornerHelper.getChildRadii(v));

    GradientDrawable selectedPressed = (GradientDrawable) resources.getDrawable(topSelectedDrawableId).mutate();

    selectedPressed.setStroke(strokeWidth, selectedColor);
    selectedPressed.setColor(unselectedColor);
    selectedPressed.setCornerRadii(cornerHelper.getChildRadii(v));
    // The pressed fill is selectedColor at alpha 50 of 255; for example, 0xFF2196F3 gives argb(50,
    // 0x21, 0x96, 0xF3), a faint tint.
    selectedPressed.setColor(Color.argb(50, Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor)));

    LayerDrawable layerDrawableSelected = new LayerDrawable(new Drawable[]{bottomSelectedDrawable, selectedPressed});

    Drawable[] drawables = new Drawable[]{bottomSelectedDrawable, bottomDrawable};
    TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);

    if (((RadioButton) v).isChecked()) {
      // Layer 0 is the unselectedColor fill and layer 1 the selectedColor fill; with duration 0
      // this jumps straight to layer 1, so an already checked button starts filled.
      transitionDrawable.reverseTransition(0);
    }

    // States are matched in the order they are added, so the wildcard entry must stay last or it
    // would shadow the pressed state.
    StateListDrawable stateListDrawable = new StateListDrawable();
    // If unchecked and pressed, show the translucent pressed layer
    stateListDrawable.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, layerDrawableSelected);
    // In any other state, use the transition between the unchecked and the checked background
    stateListDrawable.addState(StateSet.WILD_CARD, transitionDrawable);
    // Children without an id share View.NO_ID, so their entries overwrite each other.
    transitionDrawables.put(v.getId(), transitionDrawable);

    // Now set backgrounds - platform dependent
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      v.setBackground(stateListDrawable);
    } else {
      v.setBackgroundDrawable(stateListDrawable);
    }

    // Installed once per styled child, and each call replaces the previous one, so a single group
    // listener remains.
    super.setOnCheckedChangeListener(new CheckedChangeListener(this));
  }

  public void setupChildren() {
    transitionDrawables = new HashMap();

    int count = super.getChildCount();

    for (int i = 0; i < count; i++) {
      View v = getChildAt(i);

      // Style the button
      styleButton(v);

      // Setup the layout parameters
      if (i == count - 1) {
        break;
      }
      LayoutParams params = (LayoutParams) v.getLayoutParams();

      // Only width, height and weight are copied, and new params are built on each run, so
      // repeated calls don't stack the margins: with stroke 2 the margin stays -2 and never
      // becomes -4.
      LayoutParams params_rb = new LayoutParams(params.width, params.height, params.weight);

      // Overlap adjacent borders so they are drawn only once
      if (getOrientation() == HORIZONTAL) {
        params_rb.setMargins(0, 0, -this.strokeWidth, 0);
      } else {
        params_rb.setMargins(0, 0, 0, -this.strokeWidth);
      }
      v.setLayoutParams(params_rb);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Children from XML exist only once inflation finishes; buttons added later in code need
    // another setupChildren call.
    setupChildren();
  }

  @Override
  public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
    // Stored rather than passed to RadioGroup, so the group's own listener set in styleButton
    // stays registered.
    this.checkedChangeListener = listener;
  }

  /**
   * Sets the color of the checked button and the borders.
   */
  public void setTintColor(int color) {
    this.selectedColor = color;
    setupChildren();
  }
}
