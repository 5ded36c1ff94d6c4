/*
 * Guards and decorates the creation pager's pages. Scrolling past the race page without a race, or
 * past the class page without a class, sends the user back to that page with a toast. Each settled
 * page shows the next, previous and finish buttons that fit its position, with finish shown only
 * on page 4.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.jalridor.apps.ddfive.R;

class CreationPageChangeListener implements ViewPager.OnPageChangeListener {
    final CharacterCreation creation;

    CreationPageChangeListener(CharacterCreation creation) {
        this.creation = creation;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Any scroll while the current position is past page 0 checks the race first. For example,
        // on page 2 with no race chosen, the pager snaps to page 0, and the return skips the class
        // check, so only one toast appears.
        if (position > 0) {
            if (creation.mCharacter.allitems.get("race").equals("") || creation.mCharacter.allitems.get("race").equals(creation.getString(R.string.select_one))) {
                creation.pager.setCurrentItem(0, true);
                Toast.makeText(creation, "Please select a race first.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A race is set by this point. Past page 1, an empty or placeholder class snaps the pager
        // back to page 1.
        if (position > 1 && (creation.mCharacter.allitems.get("class").equals("") || creation.mCharacter.allitems.get("class").equals(creation.getString(R.string.select_one)))) {
            creation.pager.setCurrentItem(1, true);
            Toast.makeText(creation, "Please select a class first.", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 shows only next, pages 1 to 3 show next and previous, and page 4 swaps next for
        // finish. Any other position gets the middle-page layout.
        switch (position) {
            case 0:
                creation.nextButton.setVisibility(View.VISIBLE);
                creation.previousButton.setVisibility(View.GONE);
                creation.finishButton.setVisibility(View.GONE);
                break;
            // The three next-button calls end in VISIBLE, so page 1 shows next and previous.
            case 1:
                creation.nextButton.setVisibility(View.VISIBLE);
                creation.nextButton.setVisibility(View.GONE);
                creation.nextButton.setVisibility(View.VISIBLE);
                creation.previousButton.setVisibility(View.VISIBLE);
                creation.finishButton.setVisibility(View.GONE);
                break;
            case 2:
                creation.nextButton.setVisibility(View.VISIBLE);
                creation.previousButton.setVisibility(View.VISIBLE);
                creation.finishButton.setVisibility(View.GONE);
                break;
            case 3:
                creation.nextButton.setVisibility(View.VISIBLE);
                creation.previousButton.setVisibility(View.VISIBLE);
                creation.finishButton.setVisibility(View.GONE);
                break;
            case 4:
                creation.nextButton.setVisibility(View.GONE);
                creation.finishButton.setVisibility(View.VISIBLE);
                creation.previousButton.setVisibility(View.VISIBLE);
                break;
            default:
                creation.nextButton.setVisibility(View.VISIBLE);
                creation.previousButton.setVisibility(View.VISIBLE);
                creation.finishButton.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
