/*
 * Branches on the style spinner's label. For "Cards" it wraps the fragment's single item in a
 * one-element list, builds an ItemListAdapter over it and calls a new CardSubmitClickListener's
 * onClick directly with the colour, front and back spinners. Any other style closes the dialog,
 * loads the item into a new WebView with the fragment's client, and keeps that WebView on the
 * fragment.
 */
package com.jalridor.apps.ddfive;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.jalridor.apps.ddfive.content.ItemContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Print button of the detail's print dialog. "Cards" sends this one entry to the card service as
 * the list's card print does; any other style prints the entry's page from an off-screen WebView.
 */
class ItemDetailPrintClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;
    final Dialog dialog;
    final Spinner styleSpinner;
    final Spinner colorSpinner;
    final Spinner frontSpinner;
    final Spinner backSpinner;

    ItemDetailPrintClickListener(ItemDetailFragment fragment, Dialog dialog, Spinner styleSpinner, Spinner colorSpinner, Spinner frontSpinner, Spinner backSpinner) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.styleSpinner = styleSpinner;
        this.colorSpinner = colorSpinner;
        this.frontSpinner = frontSpinner;
        this.backSpinner = backSpinner;
    }

    @Override
    public void onClick(View view) {
        // This is an exact, case-sensitive match; any other label takes the WebView branch.
        if (styleSpinner.getSelectedItem().toString().equals("Cards")) {
            List<ItemContent.Item> entry = new ArrayList<ItemContent.Item>();
            entry.add(fragment.item);
            ItemListAdapter cards = new ItemListAdapter(fragment.getActivity(), R.layout.itemlayout, entry);
            // This branch does not dismiss the dialog itself; it only passes the dialog on.
            new CardSubmitClickListener(cards, dialog, colorSpinner, frontSpinner, backSpinner, fragment.getActivity()).onClick(view);
        } else {
            dialog.dismiss();
            WebView printView = new WebView(fragment.getActivity());
            printView.setWebViewClient(new ItemDetailWebViewClient(new ItemDetailUnderlineListener(fragment)));
            fragment.loadItem(printView);
            // The fragment keeps this reference after onClick returns.
            fragment.webView = printView;
        }
    }
}
