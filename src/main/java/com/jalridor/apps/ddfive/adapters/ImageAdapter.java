/*
 * List adapter that shows a fixed set of character portraits stored as assets under the characters
 * folder. The constructor fills the name list, the list size gives the item count, and each
 * position maps to one file name. getView builds or reuses an ImageView and loads the matching
 * asset into it on every call, with no caching of drawables.
 */
package com.jalridor.apps.ddfive.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imageNames;

    /**
     * The order of these 28 additions fixes each position: position 0 shows cleric_female.jpg and
     * position 27 shows wizard_male2.jpg.
     */
    public ImageAdapter(Context c) {
        this.context = c;
        this.imageNames = new ArrayList<>();
        this.imageNames.add("cleric_female.jpg");
        this.imageNames.add("cleric_female2.jpg");
        this.imageNames.add("cleric_male.jpg");
        this.imageNames.add("dwarf_fighter_male.jpg");
        this.imageNames.add("elf_monk_female.jpg");
        this.imageNames.add("elf_ranger_female.jpg");
        this.imageNames.add("elf_roque_female.jpg");
        this.imageNames.add("fighter_female.jpg");
        this.imageNames.add("fighter_female2.jpg");
        this.imageNames.add("fighter_male.jpg");
        this.imageNames.add("fighter_male2.jpg");
        this.imageNames.add("fighter_male3.jpg");
        this.imageNames.add("half_orc.jpg");
        this.imageNames.add("half_orc_female.jpg");
        this.imageNames.add("monk_female.jpg");
        this.imageNames.add("monk_male.jpg");
        this.imageNames.add("monk_male2.jpg");
        this.imageNames.add("paladin_female.jpg");
        this.imageNames.add("paladin_male.jpg");
        this.imageNames.add("paladin_male2.jpg");
        this.imageNames.add("ranger_male.jpg");
        this.imageNames.add("rogue_male.jpg");
        this.imageNames.add("sorcerer_female.jpg");
        this.imageNames.add("sorcerer_female2.jpg");
        this.imageNames.add("warrior_male.jpg");
        this.imageNames.add("wizard_female.jpg");
        this.imageNames.add("wizard_male.jpg");
        this.imageNames.add("wizard_male2.jpg");
    }

    /**
     * Opens the asset by its path relative to the assets root and decodes it; try-with-resources
     * closes the stream. On an IOException it logs and returns null, so the view shows no image.
     */
    private Drawable loadDrawable(String filename) {
        try (InputStream in = this.context.getAssets().open(filename)) {
            return Drawable.createFromStream(in, (String) null);
        } catch (IOException e) {
            Log.v("image", e.toString());
            e.printStackTrace();
            return null;
        }
    }

    public int getCount() {
        return this.imageNames.size();
    }

    public Object getItem(int i) {
        return this.imageNames.get(i);
    }

    /**
     * Item ids are simply positions, e.g. the item at position 5 has id 5.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ImageView imageView;
        if (view == null) {
            imageView = new ImageView(this.context);
            // These settings are applied only when no view is recycled. The size is 600 by 250
            // pixels, and recycled views keep these settings.
            imageView.setLayoutParams(new AbsListView.LayoutParams(600, 250));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(2, 8, 2, 8);
        } else {
            imageView = (ImageView) view;
        }
        Log.v("image", "drawing " + position + " :" + this.imageNames.get(position));
        // The drawable is decoded from assets on every bind, including for recycled views, so
        // scrolling back repeats the decode.
        imageView.setImageDrawable(loadDrawable("characters/" + this.imageNames.get(position)));
        return imageView;
    }
}
