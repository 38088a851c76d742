/*
 * RecyclerView adapter for a palette of color swatches. Each item is inflated from the color list
 * layout and painted with one color from the list. A tap on an item reports that color through
 * OnColorSelectedListener when one is set. The holder is an inner class, so its click handler
 * reads the adapter's current colors and listener at tap time.
 */
package com.elnora.textgramwriteonwalls.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnora.textgramwriteonwalls.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    private Context context;
    /**
     * ARGB color ints in display order. The list is package-visible, so code in this package can
     * read or change the palette.
     */
    List<Integer> colors;
    /**
     * Null until code in this package assigns it. While it is null, taps on swatches do nothing.
     */
    OnColorSelectedListener listener;
    private LayoutInflater inflater;

    ColorPickerAdapter(Context context) {
        // Resolves thirty color resources to ints through ContextCompat and copies them into an
        // ArrayList. Unlike the fixed-size list from Arrays.asList alone, the copy can later grow
        // or shrink.
        this(context, new ArrayList<>(Arrays.asList(
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.black),
                ContextCompat.getColor(context, R.color.blue),
                ContextCompat.getColor(context, R.color.green),
                ContextCompat.getColor(context, R.color.yellow),
                ContextCompat.getColor(context, R.color.gray),
                ContextCompat.getColor(context, R.color.red),
                ContextCompat.getColor(context, R.color.pink),
                ContextCompat.getColor(context, R.color.gold),
                ContextCompat.getColor(context, R.color.purple),
                ContextCompat.getColor(context, R.color.cyan),
                ContextCompat.getColor(context, R.color.brown),
                ContextCompat.getColor(context, R.color.lightBlue),
                ContextCompat.getColor(context, R.color.orange),
                ContextCompat.getColor(context, R.color.oliveDrab),
                ContextCompat.getColor(context, R.color.turquoise),
                ContextCompat.getColor(context, R.color.rosyBrown),
                ContextCompat.getColor(context, R.color.greenYellow),
                ContextCompat.getColor(context, R.color.slateGray),
                ContextCompat.getColor(context, R.color.antiqueWhite),
                ContextCompat.getColor(context, R.color.chocolate),
                ContextCompat.getColor(context, R.color.maroon),
                ContextCompat.getColor(context, R.color.seaGreen),
                ContextCompat.getColor(context, R.color.aquamarine),
                ContextCompat.getColor(context, R.color.pale),
                ContextCompat.getColor(context, R.color.navyBlue),
                ContextCompat.getColor(context, R.color.lavender),
                ContextCompat.getColor(context, R.color.khaki),
                ContextCompat.getColor(context, R.color.lightCoral),
                ContextCompat.getColor(context, R.color.springGreen))));
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private ColorPickerAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.colors = colors;
    }

    @Override public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.color_picker_item_list, parent, false);
        return new ColorViewHolder(view);
    }

    @Override public void onBindViewHolder(ColorViewHolder holder, int position) {
        // The swatch background is set to the int at that position. Position 0 shows the color
        // resolved from R.color.white, position 1 the one from R.color.black, and so on up to
        // springGreen at 29.
        holder.colorView.setBackgroundColor(colors.get(position));
    }

    @Override public final int getItemCount() {
        // Thirty with the default palette; the count follows the list if it changes.
        return colors.size();
    }

    /**
     * Receives the tapped swatch's color as an ARGB int.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    final class ColorViewHolder extends RecyclerView.ViewHolder {

        View colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            // Only color_picker_view is painted, but the whole item responds to clicks.
            colorView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition reads the holder's position at tap time, so the
                        // reported color is the one the item is currently bound to.
                        listener.onColorSelected(colors.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
