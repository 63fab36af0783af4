/*
 * Backs the music library list. Each row shows the name and singer of one MusicInfo from the list
 * passed in, and its add button reports that row's position to the MusicAdd callback the activity
 * supplies.
 */
package com.zalletia.ui.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.musicservice.MusicInfo;

import java.util.ArrayList;

public class MusicLibAdapter extends BaseAdapter{
	private Context mContext = null;
	private ArrayList<MusicInfo> mMusicList = null;
	private LayoutInflater mInflater;
	private MusicLiberaryActivity.MusicAdd mMusicAddListener = null;
	public MusicLibAdapter( Context ctx, ArrayList<MusicInfo> musicList, MusicLiberaryActivity.MusicAdd musicAddListener) {
		mContext = ctx;
		mMusicList = musicList;
		mInflater = LayoutInflater.from(mContext);
		mMusicAddListener = musicAddListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row of it.
		return mMusicList == null ? 0 : mMusicList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMusicList == null ? null :  mMusicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Copied into a final local so the anonymous listener below can capture it. The listener
		// is replaced on every bind, so a recycled view always reports the row it currently shows.
		final int thisPosition = position;
		ViewHolder item;
		// A ViewHolder is inflated and tagged only for new rows; recycled rows reuse the tagged
		// views.
		if(convertView == null) {
			
			convertView = mInflater.inflate(R.layout.music_liberary_item, parent, false);
			item = new ViewHolder();
			item.item_music_name = (TextView)convertView.findViewById(R.id.item_music_name);
			item.item_singer = (TextView)convertView.findViewById(R.id.item_singer);
			item.item_music_add = (Button)convertView.findViewById(R.id.item_music_add);
			convertView.setTag(item);
		} else {
			item = (ViewHolder)convertView.getTag();
		}
		
		item.item_music_name.setText(mMusicList.get(position).getName());
		item.item_singer.setText(mMusicList.get(position).getSinger());
		item.item_music_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMusicAddListener.addMusicList(thisPosition);
			
			}
		});
		// A non-focusable button leaves the row clickable, so the ListView's item click still
		// fires.
		item.item_music_add.setFocusable(false);
		return convertView;
	}
	
	private class ViewHolder {
		TextView item_music_name;
		TextView item_singer;
		Button item_music_add;
	}

}
