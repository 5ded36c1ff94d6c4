/*
 * Lists ItemContent.ITEMS through an ItemListAdapter and reports each row tap to the hosting
 * activity as a string id that holds the list position. The host must implement Callbacks; before
 * attach and after detach, a no-op implementation receives the taps instead. The fragment also
 * titles the activity from the first item's type or as bookmarks, and reloads character lists
 * shortly after resuming. It saves and restores the activated row when the fragment is recreated.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import com.jalridor.apps.ddfive.content.ItemContent;

/**
 * A list fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class ItemListFragment extends ListFragment {

    /**
     * A shared no-op Callbacks that is in place before attach and after detach, so a late click
     * calls nothing in the host.
     */
    private static Callbacks dummyCallbacks = new NoOpItemSelectedCallbacks();

    ItemListAdapter adapter;

    private Callbacks callbacks = dummyCallbacks;

    private int activatedPosition = ListView.INVALID_POSITION;

    private boolean showingBookmarks = false;

    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(String id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time rather than at the first click.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        callbacks = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the adapter over the static ItemContent.ITEMS list, which ItemListActivity also
        // indexes by position.
        adapter = new ItemListAdapter(getActivity(), R.layout.itemlayout, ItemContent.ITEMS);
        setListAdapter(adapter);

        // The title comes from the first item's type, for example "Character list". An empty list
        // shows a toast instead.
        if (ItemContent.ITEMS.size() > 0)
            getActivity().setTitle(ItemContent.ITEMS.get(0).getItemType() + " list");
        else
            Toast.makeText(getActivity(), "No results.", Toast.LENGTH_LONG).show();

        // The cast throws when the host is not ItemListActivity. That exception is swallowed, and
        // the type-based title stays.
        try {
            if (((ItemListActivity) getActivity()).fromBookmarks == 1) {
                getActivity().setTitle("Bookmarks");
                showingBookmarks = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the activity reference so that a detached fragment does not call into its former
        // host.
        callbacks = dummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // Bookmark rows do nothing here. Character rows get the "CHARACTER" prefix, so position 4
        // becomes "CHARACTER4", which the host strips before parsing.
        if (ItemContent.ITEMS.get(position).getItemType().equals("Bookmark")) {
            return;
        }
        if (ItemContent.ITEMS.get(position).getItemType().equals("Character")) {
            callbacks.onItemSelected("CHARACTER" + position);
        } else {
            callbacks.onItemSelected(position + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!ItemContent.ITEMS.isEmpty()) {
            Log.v("Character", ItemContent.ITEMS.get(0).getItemType());
            if (ItemContent.ITEMS.get(0).getItemType().equals("Character")) {
                // Character lists are reloaded 500 ms after resume through ReloadableListHolder,
                // which switches to the UI thread.
                new Handler().postDelayed(new ReloadableListHolder(this), 500);
            }
        }

        // Asks the adapter to restore its filter on every resume, whatever the list type.
        adapter.RestoreFilter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only for a real position, so onViewCreated restores nothing
        // otherwise.
        if (activatedPosition != ListView.INVALID_POSITION) {
            outState.putInt("activated_position", activatedPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null
                && savedInstanceState.containsKey("activated_position")) {
            activatePosition(savedInstanceState.getInt("activated_position"));
        }
    }

    /**
     * The add button's dialogs live on the adapter, which holds the shown list.
     */
    public void showAddLocation(int position) {
        adapter.showAddLocation(position);
    }

    public void showAddRule(int position, String ruleString) {
        adapter.showAddRule(position, ruleString);
    }

    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // Single choice keeps the tapped row checked, which is how the two-pane layout shows the
        // open item.
        getListView().setChoiceMode(activateOnItemClick
                ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    /**
     * INVALID_POSITION unchecks the row that is currently activated; any other value checks the
     * new row. The field is updated last, so the old position is still known while unchecking.
     */
    private void activatePosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(activatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        activatedPosition = position;
    }
}
