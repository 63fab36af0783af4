/*
 * Lets the user pick tracks from the device's audio store. getSongs fills the list, and both the
 * adapter's add button and a tap on a row call the same MusicAdd callback, which appends to a
 * selection list. Leaving by the finish button or the back key stores that selection on
 * ZalletiaApplication, and the playlist screen reads it there after this activity returns.
 */
package com.zalletia.ui.music;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.zalletia.R;
import com.zalletia.musicservice.MusicInfo;
import com.zalletia.ui.ZalletiaApplication;

import java.util.ArrayList;

public class MusicLiberaryActivity extends Activity implements View.OnClickListener{
	private MusicAdd musicAdd = new MusicAdd() {		
		@Override
		public void addMusicList(int mposition) {
			// A null list or out-of-range position only shows the failure toast. The same track
			// can be added more than once, since nothing checks for duplicates.
			if(mMusicList != null && mposition < mMusicList.size()){
				mSelectedMusicList.add(mMusicList.get(mposition));
				Toast.makeText(MusicLiberaryActivity.this, 
						MusicLiberaryActivity.this.getResources().getString(R.string.add_music_success), 
						Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(MusicLiberaryActivity.this, 
						MusicLiberaryActivity.this.getResources().getString(R.string.add_music_failed), 
						Toast.LENGTH_SHORT).show();
			}
			
		}
	};
	private ListView mListView = null;
	private ArrayList<MusicInfo> mMusicList = null;
	private ArrayList<MusicInfo> mSelectedMusicList = new ArrayList<MusicInfo>(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_liberary);
		initView();
	}
	
	private void initView(){
		Button btn_add_music_finish = (Button)findViewById(R.id.btn_add_music_finish);
		btn_add_music_finish.setOnClickListener(this);
		
		mMusicList = getSongs();
		mListView = (ListView)this.findViewById(R.id.listview_music_lib);
		MusicLibAdapter adapter = new MusicLibAdapter(this,mMusicList,musicAdd);
	
		mListView.setAdapter(adapter);
		// Focus is blocked for row children so taps on the row reach the item listener.
		mListView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				musicAdd.addMusicList(position);
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_add_music_finish){
			setMusicBack();
		}
		// Any clicked view finishes the activity, but only the finish button stores the selection
		// first.
		finish();
	}
	
	@Override
	public void onBackPressed() {
		setMusicBack();
		finish();
	}
	
	private void setMusicBack(){
		ZalletiaApplication.getInstance().setMusicInfo(mSelectedMusicList);
	}
	
	/**
	 * Returns null rather than an empty list when the query is null or has no rows; the adapter
	 * treats null as empty.
	 */
	private ArrayList<MusicInfo> getSongs(){
		ArrayList<MusicInfo> list = null;
		ContentResolver contentResolver = getContentResolver();
		String[] projection = {
		    android.provider.MediaStore.Audio.Media.DATA,
		    android.provider.MediaStore.Audio.Media.DISPLAY_NAME,
		    android.provider.MediaStore.Audio.Media.DURATION,
		    android.provider.MediaStore.Audio.Media.ALBUM,
		    android.provider.MediaStore.Audio.Media.ARTIST,
		    android.provider.MediaStore.Audio.Media._ID};
		Cursor cursor = contentResolver.query(
		   MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
		   projection  ,"",
		   null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
		
		if(cursor != null && cursor.getCount() > 0){
			list = new ArrayList<MusicInfo>();
			try {
				cursor.moveToFirst();
				// isLast is checked before moveToNext, so the loop stops after the last row
				// without stepping past it.
				do{
					MusicInfo song = new MusicInfo();
					// Column indexes follow the projection order: 0 path, 1 display name, 2
					// duration, 3 album, 4 artist, 5 id.
					song.setPath(cursor.getString(0));
					song.setName(cursor.getString(1));
					song.setDuration(cursor.getInt(2));
					song.setAlbumName(cursor.getString(3));
					song.setSinger(cursor.getString(4));
					song.setMusicId(cursor.getString(5));
					list.add(song);
				}while((!cursor.isLast()) && cursor.moveToNext());
				
				
			} finally {
				// Closes the cursor even if building a MusicInfo throws.
				if (cursor != null) {
					cursor.close();
				}
			}
		} else if (cursor != null) {
			cursor.close();
		}
		
		return list;
	}
	interface MusicAdd{
		void addMusicList(int position);
	}
}
