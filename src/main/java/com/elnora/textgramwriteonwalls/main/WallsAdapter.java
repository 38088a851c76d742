/*
 * Supplies the thirty frame drawables to the wall grid. The count and items come straight from
 * frameIds. Each cell is a freshly inflated row whose ImageView Picasso fills with a 200 by 200
 * center-cropped copy of the drawable. An LRU bitmap cache is sized in the constructor.
 */
package com.elnora.textgramwriteonwalls.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnora.textgramwriteonwalls.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class WallsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private Context context;
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * WallList passes positions in this array to the editor as "id", so reordering it changes
     * which frame a grid cell opens.
     */
    public Integer[] frameIds = {R.drawable.frame1, R.drawable.frame2,
            R.drawable.frame3, R.drawable.frame4,
            R.drawable.frame5, R.drawable.frame6,
            R.drawable.frame7, R.drawable.frame8,
            R.drawable.frame9, R.drawable.frame10,
            R.drawable.frame11, R.drawable.frame12,
            R.drawable.frame13, R.drawable.frame14,
            R.drawable.frame15, R.drawable.frame16,
            R.drawable.frame17, R.drawable.frame18,
            R.drawable.frame19, R.drawable.frame20,
            R.drawable.frame21, R.drawable.frame22,
            R.drawable.frame23, R.drawable.frame24,
            R.drawable.frame25, R.drawable.frame26,
            R.drawable.frame27, R.drawable.frame28,
            R.drawable.frame29, R.drawable.frame30,
    };

    public WallsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Capacity is one eighth of the heap limit divided by 1024. A 256 MiB limit gives 262144
        // and so a capacity of 32768, while sizeOf weighs each bitmap by its byte count.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        this.bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected final int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public final int getCount() {
        return frameIds.length;
    }

    @Override
    public final Object getItem(int position) {
        return frameIds[position];
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0. WallList works from the click position instead.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A new row is inflated on every call. Its thumbnail view is stored on it as a tag under
        // its own id and then read back.
        view = inflater.inflate(R.layout.thumbnail_row, parent, false);
        view.setTag(R.id.walls_thumbnail, view.findViewById(R.id.walls_thumbnail));
        ImageView imageView = (ImageView) view.getTag(R.id.walls_thumbnail);
        Picasso picasso = Picasso.get();
        int resourceId = frameIds[position];
        // A zero resource id is rejected before Picasso is asked to load it.
        if (resourceId == 0) {
            throw new IllegalArgumentException("Resource ID must not be zero.");
        }
        RequestCreator request = picasso.load(resourceId).resize(200, 200);
        // Center-crop the thumbnail around its middle
        request.centerCrop(Gravity.CENTER);
        request.into(imageView, null);
        // The grid receives the ImageView found inside the row as the view for this cell.
        return imageView;
    }
}
