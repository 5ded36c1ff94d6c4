/*
 * Rolls dice for the dice screen. It reads the die type and mode from two spinners and the roll
 * count from a text field, then adds up values from the activity's Random. The new result text is
 * placed above the older output in the result field. "Color" and "Alignment" pick one of nine
 * names instead of showing a number. Advantage or Disadvantage repeats the whole roll and keeps
 * the higher or lower total.
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class RollDiceClickListener implements View.OnClickListener {
    final RollDiceActivity activity;
    final Spinner typeSpinner;
    final Spinner modeSpinner;

    RollDiceClickListener(RollDiceActivity act, Spinner type, Spinner mode) {
        activity = act;
        typeSpinner = type;
        modeSpinner = mode;
    }

    @Override
    public void onClick(View v) {
        //Roll dice action
        //All needed arrays, objects and variables
        String resultText = "";

        String diceType = typeSpinner.getSelectedItem().toString();
        String rollingMode = modeSpinner.getSelectedItem().toString();
        // Each array has nine entries, matching dice = 9 below, so index randomInt - 1 always
        // falls in 0..8.
        String[] aligns = {"Lawful good", "Neutral good", "Chaotic good", "Lawful neutral", "Neutral neutral", "Chaotic neutral", "Lawful evil", "Neutral evil", "Chaotic evil"};
        String[] colors = {"yellow", "green", "blue", "brown", "white", "black", "purple", "pink", "cyan"};
        int dice;

        //Set the correct amount of dice
        if (diceType.equals("Color") || diceType.equals("Alignment")) {
            dice = 9;
        } else {
            // Every "d" is removed before parsing, so "d20" becomes "20", giving 20 sides. Any
            // other non-digit left in the string makes parseInt throw.
            String diceS = diceType.replaceAll("d", "");
            dice = Integer.parseInt(diceS);
        }

        int rolls = 1;
        EditText rollsinputE = (EditText) activity.findViewById(R.id.editDice);
        EditText resultE = (EditText) activity.findViewById(R.id.editTextResult);
        //Get the roll times
        if (!((EditText) rollsinputE).getText().toString().equals("")) {
            // A blank field keeps rolls at 1, and non-numeric text throws. A count of 0 or less
            // skips the loop, so the text ends as " = 0".
            rolls = Integer.parseInt(((EditText) rollsinputE).getText().toString());
        }
        int result = 0;
        int secondRollResult = 0;
        //Roll
        for (int i = 0; i < rolls; i++) {
            // nextInt(dice) returns 0..dice-1, and the increment moves that to 1..dice.
            int randomInt = activity.random.nextInt(dice);
            randomInt++;
            String diceOutCome = "";

            if (diceType.equals("Color")) {
                diceOutCome = colors[(randomInt - 1)];
            } else if (diceType.equals("Alignment")) {
                diceOutCome = aligns[(randomInt - 1)];
            } else {
                diceOutCome = randomInt + "";
            }
            if (i == 0) {
                resultText = "Roll " + rolls + " " + diceType + ": " + diceOutCome;
            } else {
                resultText = resultText + " + " + diceOutCome;
            }
            // Color and Alignment picks are added to the sum too, but a total is printed only for
            // numeric dice.
            result = result + randomInt;
        }

        //Second roll if set to advantage or disadvantage
        if ((rollingMode.equals("Advantage") || rollingMode.equals("Disadvantage")) && !diceType.equals("Color") && !diceType.equals("Alignment")) {
            // The first roll becomes its own labeled line with its total before the second roll is
            // added.
            resultText = "First " + resultText + " = " + result + "\n";
            //Recalculate Roll sizes
            if (!((EditText) rollsinputE).getText().toString().equals("")) {
                // The same field is read again, so the second roll uses the same count as the
                // first.
                rolls = Integer.parseInt(((EditText) rollsinputE).getText().toString());
            }
            //Reroll
            String secondRollString = "";
            for (int i = 0; i < rolls; i++) {
                int randomInt = activity.random.nextInt(dice);
                randomInt++;
                String diceOutCome = "";

                if (diceType.equals("Color")) {
                    diceOutCome = colors[(randomInt - 1)];
                } else if (diceType.equals("Alignment")) {
                    diceOutCome = aligns[(randomInt - 1)];
                } else {
                    diceOutCome = randomInt + "";
                }
                if (i == 0) {
                    secondRollString = "Second Roll " + rolls + " " + diceType + ": " + diceOutCome;
                } else {
                    secondRollString = secondRollString + " + " + diceOutCome;
                }
                secondRollResult = secondRollResult + randomInt;
            }
            resultText = resultText + secondRollString + " = " + secondRollResult + "\n";
            // Example: first total 7 and second 13 give 13 with Advantage and 7 with Disadvantage.
            if (rollingMode.equals("Advantage")) {
                int tempInt = Math.max(result, secondRollResult);
                resultText = resultText + "Advantage result: " + tempInt;
            } else {
                int tempInt = Math.min(result, secondRollResult);
                resultText = resultText + "Disadvantage result: " + tempInt;
            }
        } else if (!diceType.equals("Color") && !diceType.equals("Alignment")) {
            resultText = resultText + " = " + result;
        }
        //Put the result in a textfield
        resultText = resultText + "\n\n" + resultE.getText().toString();
        // The new text goes in front of the earlier contents, separated by a blank line, so the
        // latest roll appears at the top.
        resultE.setText(resultText);
    }
}
