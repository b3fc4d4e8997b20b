/*
 * Supplies the cover row with one ImageView per asset path. As that row's selection listener, it
 * keeps the page-number label up to date. The adapter attaches itself as listener from getView
 * rather than from its constructor, so that the row reports its selection to the one object that
 * holds the label.
 */
package com.dalralio.rabbit.covers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows each cover image of the assets, and keeps pageNumber showing which one of them is
 * selected, as "N/total".
 */
public class ImageAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {
	private Context context;
	/**
	 * Asset-relative paths, one per cover. List order is the cover order, and the list size is the
	 * total shown in the label.
	 */
	private ArrayList<String> coverImagePaths;
	private TextView pageNumber;

	public ImageAdapter(Context context, ArrayList<String> coverImagePaths, TextView pageNumber) {
		this.context = context;
		this.coverImagePaths = coverImagePaths;
		this.pageNumber = pageNumber;
	}

	public int getCount() {
		return coverImagePaths.size();
	}

	public Object getItem(int position) {
		return coverImagePaths.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The row of covers tells its selection to this adapter, which is all that knows pageNumber.
		((AdapterView<?>) parent).setOnItemSelectedListener(this);
		// Builds a new view and decodes the asset on every call. If the asset cannot be opened,
		// the trace is printed and the view is returned without a bitmap.
		ImageView imageView = new ImageView(context);
		try (InputStream in = context.getAssets().open(coverImagePaths.get(position))) {
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Keeping bounds, with wrap-content width and full height, lets each cover's width follow
		// its image's aspect ratio at the row's height.
		imageView.setAdjustViewBounds(true);
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
				Gallery.LayoutParams.MATCH_PARENT));
		return imageView;
	}

	/**
	 * Position is zero-based, so position 4 of fourteen covers shows "5/14".
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		pageNumber.setText((position + 1) + "/" + getCount());
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
