/*
 * Binds two parallel lists to grid cells, so that each cell shows the image at the URL in its
 * position and the caption at that same position in a light font. The grid takes its cell count
 * from the URL list, so the caption list must be at least as long. getView inflates a new cell
 * only when the grid offers no recycled view, then fills the cell either way.
 */
package com.welrivia.likesimple;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
    private ArrayList<String> texts;
    private ArrayList<String> imageUrls;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Divided by four to give each image's square edge in pixels; it is unboxed in getView, so a
     * null value fails there.
     */
    private Integer imageSize;
    Typeface typeface;
    public GridViewAdapter(Context context, Activity activity,ArrayList<String> imageUrls, ArrayList<String> texts, Integer imageSize) {
        // Get the layout inflater
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageUrls = imageUrls;
        this.texts = texts;
        this.imageSize = imageSize;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from the URL list alone; a shorter caption list makes texts.get throw
        // for the extra positions.
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(convertView == null) {
            // This a new view
            convertView = new View(context);
            convertView = inflater.inflate(R.layout.gridview_layout, null);
        }

        // Bind the item on new and recycled views alike
        final TextView textView = (TextView) convertView.findViewById(R.id.android_gridview_text);
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.android_gridview_image);

        // With imageSize 800 each image is resized to 200 by 200 pixels; integer division drops
        // the remainder, so 803 also gives 200.
        Picasso.with(context).load(imageUrls.get(position))
                .resize(imageSize/4, imageSize/4)
                .into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The font is read from assets again for every cell that is bound, new or recycled.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/hlight.otf");
        textView.setTypeface(typeface);
        textView.setText(texts.get(position));
        return convertView;
    }
}
