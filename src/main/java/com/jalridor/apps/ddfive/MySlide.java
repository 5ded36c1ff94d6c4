/*
 * An intro slide fragment that inflates a layout given by resource id and can have its background
 * recolored by the intro library. newInstance stores the id in the arguments, onCreate reads it
 * back, and onCreateView inflates it. setBackgroundColor recolors the view only when the inflated
 * root is a LinearLayout.
 */
package com.jalridor.apps.ddfive;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;

public class MySlide extends Fragment implements ISlideBackgroundColorHolder {
    private int layoutResId;
    private LinearLayout backgroundView;

    /**
     * The id is passed in the arguments Bundle, which is restored when the framework re-creates
     * the fragment; constructor parameters are not.
     */
    public static MySlide newInstance(int layoutResId) {
        MySlide slide = new MySlide();

        Bundle args = new Bundle();
        args.putInt("layoutResId", layoutResId);
        slide.setArguments(args);
        return slide;
    }

    /**
     * A public no-argument constructor is required so the framework can re-create the fragment.
     */
    public MySlide() {}

    @Override
    public int getDefaultBackgroundColor() {
        // The default background color is black.
        return Color.parseColor("#000000");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is absent, layoutResId stays 0, and that 0 is what onCreateView passes to
        // inflate.
        if (getArguments() != null && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(layoutResId, container, false);
        // backgroundView stays null for any root that is not a LinearLayout.
        if (v instanceof LinearLayout) backgroundView = (LinearLayout) v;
        return v;
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // Calls made before onCreateView, or on a slide whose root is not a LinearLayout, have no
        // effect.
        if (backgroundView != null) backgroundView.setBackgroundColor(backgroundColor);
    }
}
