package com.bigkoo.snappingstepper.listener;

import android.view.View;

/**
 * Stand-in for the SnappingStepper library's listener (com.bigkoo, not served): told the new
 * value after a tap on the stepper's minus or plus button.
 */
public interface SnappingStepperValueChangeListener {
    void onValueChange(View view, int value);
}
