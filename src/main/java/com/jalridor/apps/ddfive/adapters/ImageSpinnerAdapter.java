/*
 * Spinner adapter that draws each entry as an icon plus a label, taken from three parallel
 * caller-supplied lists: labels, icon/color pairs and ids. Position i uses element i of each list,
 * so colors and ids must be at least as long as labels or an index error follows. The same row
 * layout serves both the closed spinner and its dropdown.
 */
package com.jalridor.apps.ddfive.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalridor.apps.ddfive.R;

import java.util.ArrayList;

public class ImageSpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * Each array holds a drawable resource id at index 0 and a color resource id at index 1. A
     * drawable id of 0 selects the default logo.
     */
    private ArrayList<Integer[]> colors;
    private ArrayList<Integer> ids;
    private ArrayList<String> labels;

    public ImageSpinnerAdapter(Context context, ArrayList<String> labels2, ArrayList<Integer[]> colors2, ArrayList<Integer> ids2) {
        // No items are passed to the superclass, so the count and items come only from the
        // overridden methods that read labels.
        super(context, R.layout.image_spinner);
        this.context = context;
        this.labels = labels2;
        this.colors = colors2;
        this.ids = ids2;
    }

    public int getCount() {
        return this.labels.size();
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    public long getItemId(int i) {
        return (long) this.ids.get(i).intValue();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call, but it is replaced by the tagged one when a view is
        // recycled.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.image_spinner, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // MULTIPLY tints the icon with the chosen color. A pair {icon, red} gives a red-tinted
        // icon, while {0, x} ignores x and shows the logo tinted green.
        if (this.colors.get(position)[0].intValue() != 0) {
            holder.icon.setImageResource(this.colors.get(position)[0].intValue());
            holder.icon.setColorFilter(ContextCompat.getColor(this.context, this.colors.get(position)[1].intValue()), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.icon.setImageResource(R.drawable.ic_logo);
            holder.icon.setColorFilter(ContextCompat.getColor(this.context, R.color.green), PorterDuff.Mode.MULTIPLY);
        }
        holder.title.setText(this.labels.get(position));
        return convertView;
    }

    public String getItem(int i) {
        return this.labels.get(i);
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;

        private ViewHolder() {
        }
    }
}
