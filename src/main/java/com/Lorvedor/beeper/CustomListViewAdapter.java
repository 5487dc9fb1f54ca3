/*
 * Binds MainActivity.ListViewItem entries to item_row views for a ListView, filling the thumbnail,
 * title and subtitle from each item's bitmap, name and number.
 */
package com.Lorvedor.beeper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each contact as an item_row: photo, name and number.
 */
public class CustomListViewAdapter extends ArrayAdapter<MainActivity.ListViewItem>
{
	/**
	 * The same list object is handed to ArrayAdapter, so adapter.add and adapter.remove change it
	 * and getView reads those changes; ContactsTest asserts it is ListviewDisplay.listViewItems
	 * itself.
	 */
	List<MainActivity.ListViewItem> items;

	public CustomListViewAdapter(Context context, int resource, int textViewResourceId, List<MainActivity.ListViewItem> items)
	{
		super(context, resource, textViewResourceId, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as is and only refilled below; only a null convertView is
		// inflated, with attachToRoot false because the ListView adds the row itself.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_row, parent, false);
		}
		MainActivity.ListViewItem item = items.get(position);
		((ImageView) convertView.findViewById(R.id.imgThumbnail)).setImageBitmap(item.ThumbnailResource);
		((TextView) convertView.findViewById(R.id.txtTitle)).setText(item.Name);
		((TextView) convertView.findViewById(R.id.txtSubTitle)).setText(item.phoneno);
		return convertView;
	}
}
