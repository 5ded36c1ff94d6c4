/*
 * Toggles the shown item's id in a bookmark list shared with its owner and flips the button's
 * label and selected state to match. It then saves the whole list as one comma-joined preference
 * string, keyed by the item type plus "lijst".
 */
package com.jalridor.apps.ddfive;

import android.view.View;
import android.widget.Button;

import com.jalridor.apps.ddfive.content.mPrefs;

import java.util.ArrayList;

//=====================================================================================================================================
// Listener for bookmarking this item
//=====================================================================================================================================

class BookmarkToggleListener implements View.OnClickListener {

    final ItemDetailFragment fragment;
    final ArrayList           bookmarkList;
    final Button bookmarkButton;

    BookmarkToggleListener(ItemDetailFragment fragment, ArrayList list, Button button) {

        this.fragment  = fragment;
        bookmarkList   = list;
        bookmarkButton = button;

    }

    @Override
    public void onClick(View view) {

        // contains compares with equals, so this listener does not add an id that is already
        // present; remove drops the first matching occurrence.
        boolean isBookmarked = bookmarkList.contains(fragment.item.id);

        if(isBookmarked) {

            bookmarkList.remove(fragment.item.id);
            bookmarkButton.setText(fragment.getString(R.string.addbookmark));
            bookmarkButton.setSelected(false);

        } else {

            bookmarkList.add(fragment.item.id);
            bookmarkButton.setText(fragment.getString(R.string.removebookmark));
            bookmarkButton.setSelected(true);

        }

        // Joins the list, so ["12","40"] becomes "12,40", and an empty list stores an empty
        // string. The first element is cast to String, so the list's elements must be strings.
        String bookmarkAsString = "";

        for(int index = 0;
                index < bookmarkList.size();
                index++) {

            if(index == 0) {

                bookmarkAsString = (String) bookmarkList.get(index);

            } else {

                bookmarkAsString = bookmarkAsString + "," + bookmarkList.get(index);

            }

        }

        mPrefs.setStringPref(fragment.getActivity(), fragment.item.getItemType() + "lijst", bookmarkAsString);

    }
}
