/*
 * Grid adapter that shows one drawable per cell by inflating gallery_grid_item and putting the
 * resource into its R.id.logo ImageView. Recycled views are reused. getItem always returns null
 * and getItemId always returns 0, so click handlers should rely on the position.
 */
package com.obralix.butterflyphotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class GalleryGridAdapter extends BaseAdapter{

	private Context mContext;
	Integer[] mImageList;


	public GalleryGridAdapter(Context c, Integer[] mImageList){
		mContext = c;
		this.mImageList = mImageList;
	}

	@Override
	public int getCount() {
		 return mImageList.length;
	}

	@Override
	public Object getItem(int position) {

	 return null;
	}

	@Override
	public long getItemId(int position) {

	 return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

	 View grid;
	 LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	 // A view is inflated only when there is nothing to recycle; a reused cell just gets its image
	 // replaced.
	 if(convertView==null){

		 grid = inflater.inflate(R.layout.gallery_grid_item, null);

	 }else{

		 grid = convertView;
	 }
	 ImageView imageView = grid.findViewById(R.id.logo);
	 imageView.setImageResource(mImageList[position]);

	 return grid;
	}

}
