/*
 * Loads every class from the database into a spinner, puts a placeholder first, and hands
 * selections to ClassSelectionListener together with the loaded list. The database helper is
 * opened in onCreate, which the fragment lifecycle runs before onCreateView reads classes from it,
 * and it is closed in onDestroy.
 */
package com.jalridor.apps.ddfive.fragments.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.jalridor.apps.ddfive.R;
import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.modals.dbItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link androidx.fragment.app.Fragment} subclass hosting the spinner and info
 * of the ClassCreationFragment.
 */
public class ClassCreationFragment extends Fragment {

    WebView detailWebView;
    Spinner classSpinner;
    private MySQLiteHelper dbHelper = null;


    public static ClassCreationFragment Instance() {
        return new ClassCreationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps a helper that is already open; otherwise a new one is made, and it is opened in
        // either case.
        if(dbHelper==null || !dbHelper.isDBOpen()){
            dbHelper = new MySQLiteHelper(getActivity());
        }
        dbHelper.openDataBase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.character_creation_class, container, false);

        classSpinner = (Spinner)rootView.findViewById(R.id.SpinnerCharacterClasses);
        ArrayList<dbItem> tmp_arrayClasses = dbHelper.LoadAllClassesArray();
        ArrayAdapter<dbItem> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, tmp_arrayClasses);
        // Insert dummy entry at the top of the list
        Map<String, String> stat_temp = new HashMap<>();
        stat_temp.put(null,null);
        // The placeholder sits at position 0 with id "-1" and the select_one label, so the spinner
        // starts with no real class chosen. The activity's back handling refuses to finish while
        // the class equals this label.
        arrayAdapter.insert(new dbItem("-1",getString(R.string.select_one),"",stat_temp,"","",""),0);
        detailWebView = (WebView)rootView.findViewById(R.id.web_detail);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(arrayAdapter);
        // The listener gets this fragment and the loaded class list, so it can update the page
        // when a class is picked.
        classSpinner.setOnItemSelectedListener(new ClassSelectionListener(this, tmp_arrayClasses));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Closing only a helper that exists means the database is never closed on a null
        // reference.
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }
}
