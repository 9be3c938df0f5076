/*
 * Feeds a grid of image file paths, decoding each file into an ImageView sized itemHeight by
 * itemHeight with center crop.
 */
package me.zalverel.module.user.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** The picked photos as square cells of the given height. */
public class PhotoGridAdapter extends BaseAdapter {
    private final Context context;
    private final int itemHeight;
    private ArrayList<String> paths = new ArrayList<>();

    public PhotoGridAdapter(Context context, int itemHeight) {
        this.context = context;
        this.itemHeight = itemHeight;
    }

    /**
     * The given list replaces the current one by reference and the grid redraws. It must not be
     * null, since getCount reads its size.
     */
    public void setData(ArrayList<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so only new cells allocate an ImageView.
        ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
        image.setLayoutParams(new AbsListView.LayoutParams(itemHeight, itemHeight));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The file is decoded at full size on each bind. A path that cannot be decoded yields
        // null, which clears the cell.
        image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position)));
        return image;
    }
}
