/*
 * Copies a number picker's value onto the picker given at construction whenever a value changes.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.widget.NumberPicker;

class PickerValueChangeListener implements NumberPicker.OnValueChangeListener {
    final AbilityCreationFragment fragment;
    final NumberPicker picker;

    PickerValueChangeListener(AbilityCreationFragment fragment, NumberPicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // When the reporting picker is the held one, this sets its own value and changes nothing.
        this.picker.setValue(picker.getValue());
    }
}
