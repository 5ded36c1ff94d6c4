/*
 * Selection listener for the equipment spinner. It holds the owning fragment, but its selection
 * callback only reads the item at the given position and discards it, so choosing an item stores
 * nothing.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;
import android.widget.AdapterView;

class EquipmentSelectionListener implements AdapterView.OnItemSelectedListener {
    // Reference to the parent fragment
    final EquipmentCreationFragment equipmentFragment;


    EquipmentSelectionListener(EquipmentCreationFragment equipmentFragment){
        this.equipmentFragment = equipmentFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
