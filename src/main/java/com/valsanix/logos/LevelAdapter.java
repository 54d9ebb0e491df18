/*
 * Adapter for a fixed number of level rows that reuses recycled row views and shows a lock icon on
 * each level the saved answered count has not yet reached.
 */
package com.valsanix.logos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LevelAdapter extends BaseAdapter {
	Context context;
	int amount;

	public LevelAdapter(Context context, int amount) {
		super();
		this.context = context;
		this.amount = amount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View levelView;
		if (convertView == null) {
			levelView = inflater.inflate(R.layout.level_element, null);

		} else {
			levelView = convertView;
		}
		TextView tvLevel = (TextView) levelView.findViewById(R.id.level_element_text);
		tvLevel.setText("Level: " + (position + 1));

		ImageView iv = (ImageView) levelView.findViewById(R.id.level_element_lock);
		// Level n (position n-1) needs position * SCORE_TO_NEXT_LEVEL answers, so position 0 needs
		// 0 and is always open, and position 2 needs 32.
		if (context.getSharedPreferences("answeres", Context.MODE_PRIVATE).getInt("score", 0) >= position * Constants.SCORE_TO_NEXT_LEVEL)
			iv.setVisibility(View.INVISIBLE);
		else {
			iv.setVisibility(View.VISIBLE);
		}
		return levelView;
	}

	@Override
	public int getCount() {
		return amount;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item data; LevelListaActivity handles clicks by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
