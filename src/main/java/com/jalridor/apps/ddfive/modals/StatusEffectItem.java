/*
 * Describes a status effect by id, title and description, and maps the title to an icon and a
 * color for display. getRightIcon compares the title case-insensitively against sixteen fixed
 * names and returns Android resource ids from the app's R class.
 */
package com.jalridor.apps.ddfive.modals;

import com.jalridor.apps.ddfive.R;

public class StatusEffectItem {
    private int id;
    private String title;
    private String description;

    public StatusEffectItem(int id, String title, String description)
    {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns a two-element array: index 0 is a drawable resource id, index 1 a color resource id.
     * For example, a title "Poisoned" matches the first branch and yields poison_drop with purple.
     */
    public Integer[] getRightIcon() {
        Integer[] returnValues = new Integer[2];
        // Zero stays in index 0 when no title matches, and generated resource ids are never zero,
        // so an unknown title such as "dazed" returns 0 and black.
        returnValues[0] = 0;
        returnValues[1] = R.color.black;
        // A null title makes the first equalsIgnoreCase call throw NullPointerException, since the
        // method is called on the title itself.
        String t = getTitle();

        // Return the correct icon and iconcolor depending on the state's title.
        if(t.equalsIgnoreCase("poisoned")) {
            returnValues[0] = R.drawable.poison_drop;
            // Only four effects get a non-black color: poisoned purple, charmed pink, paralyzed
            // yellow and incapacitated red.
            returnValues[1] = R.color.purple;
        }
        else if(t.equalsIgnoreCase("blinded")) {
            returnValues[0] = R.drawable.blinded_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("charmed")) {
            returnValues[0] = R.drawable.charmed_effect;
            returnValues[1] = R.color.pink;
        }
        else if(t.equalsIgnoreCase("deafened")) {
            returnValues[0] = R.drawable.deafened_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("fatigued")) {
            returnValues[0] = R.drawable.fatigued_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("exhaustion")) {
            returnValues[0] = R.drawable.exhausted_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("prone")) {
            returnValues[0] = R.drawable.prone_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("paralyzed")) {
            returnValues[0] = R.drawable.paralyzed_effect;
            returnValues[1] = R.color.yellow;
        }
        else if(t.equalsIgnoreCase("invisible")) {
            returnValues[0] = R.drawable.invisible_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("incapacitated")) {
            returnValues[0] = R.drawable.incapacitated_effect;
            returnValues[1] = R.color.red;
        }
        else if(t.equalsIgnoreCase("grappled")) {
            returnValues[0] = R.drawable.grappled_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("frightened")) {
            returnValues[0] = R.drawable.frightened_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("petrified")) {
            returnValues[0] = R.drawable.petrified_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("unconscious")) {
            returnValues[0] = R.drawable.unconscious_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("restrained")) {
            returnValues[0] = R.drawable.restrained_effect;
            returnValues[1] = R.color.black;
        }
        else if(t.equalsIgnoreCase("stunned")) {
            returnValues[0] = R.drawable.stunned_effect;
            returnValues[1] = R.color.black;
        }

        return returnValues;
    }
}
