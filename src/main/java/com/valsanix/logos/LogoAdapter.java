/*
 * Feeds a grid of logo images for one level. The count is the amount given, and each cell loads
 * the drawable named by the level name followed by the cell's position.
 */
package com.valsanix.logos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class LogoAdapter extends BaseAdapter {
	Context context;
	String levelName;
	int amount;

	public LogoAdapter(Context context, String levelName, int amount) {
		super();
		this.context = context;
		this.levelName = levelName;
		this.amount = amount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		// A recycled view is reused instead of building a new ImageView. The cast relies on this
		// adapter being the only one to make these views.
		if (convertView == null) {
			iv = new ImageView(context);
		} else {
			iv = (ImageView) convertView;
		}
		// logos are named by the level's letter and their position
		iv.setImageResource(context.getResources().getIdentifier(levelName + position, "drawable", context.getPackageName()));
		return iv;
	}

	@Override
	public int getCount() {
		return amount;
	}

	@Override
	public Object getItem(int position) {
		// Items carry no data of their own; callers work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
