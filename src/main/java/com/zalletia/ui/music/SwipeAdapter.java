package com.zalletia.ui.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalletia.R;
import com.zalletia.musicservice.MusicInfo;

import java.util.ArrayList;

/**
 * Rows of the play list for SwipeListView: the song name fills the row, and the right view,
 * rightWidth wide, lies beyond its right edge until the row slides. A tap on it reports the row.
 */
public class SwipeAdapter extends BaseAdapter {

	public interface IOnItemRightClickListener {
		void onRightClick(View v, int position);
	}

	private LayoutInflater mInflater;
	private int mRightWidth;
	private ArrayList<MusicInfo> mMusicList;
	private IOnItemRightClickListener mListener;

	public SwipeAdapter(Context ctx, int rightWidth, ArrayList<MusicInfo> musicList,
			IOnItemRightClickListener listener) {
		mInflater = LayoutInflater.from(ctx);
		mRightWidth = rightWidth;
		mMusicList = musicList;
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mMusicList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMusicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.music_list_item, parent, false);
			convertView.findViewById(R.id.item_left).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			convertView.findViewById(R.id.item_right).getLayoutParams().width = mRightWidth;
		}
		// 复用的行先收回
		convertView.scrollTo(0, 0);
		((TextView) convertView.findViewById(R.id.item_left_txt)).setText(mMusicList.get(position).getName());
		convertView.findViewById(R.id.item_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onRightClick(v, position);
			}
		});
		return convertView;
	}
}
