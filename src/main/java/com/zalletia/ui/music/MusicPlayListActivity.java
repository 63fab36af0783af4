/*
 * Shows and edits the saved playlist. onCreate builds the list view, loads stored MusicEntity rows
 * through MusicDao as MusicInfo objects and binds them to a SwipeAdapter. The add button opens the
 * library screen, and its picks, read back from ZalletiaApplication, are inserted into the
 * database and handed to the player. A right-side action on a row deletes it from both the list
 * and the database. Tapping a row hands the list and position to the MusicPlayer and closes the
 * screen; each exit path publishes mMusicList to ZalletiaApplication.
 */
package com.zalletia.ui.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.zalletia.R;
import com.zalletia.db.dao.MusicDao;
import com.zalletia.db.entity.MusicEntity;
import com.zalletia.musicservice.MusicInfo;
import com.zalletia.musicservice.MusicPlayer;
import com.zalletia.ui.ZalletiaApplication;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayListActivity extends Activity implements View.OnClickListener,SwipeAdapter.IOnItemRightClickListener{

	private SwipeListView mListView;
	private MusicDao musicDao = null;
	private ArrayList<MusicInfo> mMusicList = new ArrayList<MusicInfo>();
	private MusicPlayer mMusicPlayer = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_list);
		initView();
		intialializeDB();
		loadMusicFromDB();
		uploadData();
		// The player is fetched after the adapter is bound; the item listener reads mMusicPlayer
		// only when a row is tapped.
		mMusicPlayer = MusicPlayer.getInstance();
	}
	
	private void initView(){
		Button  btn_back_music_playing = (Button)findViewById(R.id.btn_back_music_playing);
		btn_back_music_playing.setOnClickListener(this);
		Button  btn_add_music = (Button)findViewById(R.id.btn_add_music);
		btn_add_music.setOnClickListener(this);
		mListView = (SwipeListView)findViewById(R.id.listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// A tap passes true with the tapped position; onRightClick passes false when it
				// re-hands the list after a delete.
				if(mMusicPlayer != null)
					mMusicPlayer.setMusicList(mMusicList, position, true);
				ZalletiaApplication.getInstance().setMusicInfo(mMusicList);
				MusicPlayListActivity.this.finish();
			}
		});
		
	}
	
	private void uploadData(){
		if(mListView != null){
			// Builds a new adapter over the same mMusicList each time, so this call is what
			// redraws the rows after any change.
			SwipeAdapter adapter = new SwipeAdapter(this,mListView.getRightViewWidth(),mMusicList,this);
			mListView.setAdapter(adapter);
		}
	}
	
	private void intialializeDB(){
		musicDao = new MusicDao();
	}
	
	/**
	 * localId is carried across as the entity id, in both converters. This lets an entry that was
	 * loaded or inserted be turned back into an entity carrying its id for delete.
	 */
	private MusicEntity MusicInfoToMusicEntity(MusicInfo mi){
		MusicEntity me = null;
		if(mi != null){
			me = new MusicEntity();
			me.setAlbumName(mi.getAlbumName());
			me.setDuration(mi.getDuration());
			me.setName(mi.getName());
			me.setPath(mi.getPath());
			me.setSinger(mi.getSinger());
			me.setMusicId(mi.getMusicId());
			me.setId(mi.getLocalId());
		}
		return me;
	}
	
	private MusicInfo MusicEntityToMusicInfo(MusicEntity me){
		MusicInfo mi = null;
		if(me != null){
			mi = new MusicInfo();
			mi.setAlbumName(me.getAlbumName());
			mi.setDuration(me.getDuration());
			mi.setName(me.getName());
			mi.setPath(me.getPath());
			mi.setSinger(me.getSinger());
			mi.setMusicId(me.getMusicId());
			mi.setLocalId(me.getId());
		}
		return mi;
	}
	
	private void loadMusicFromDB(){
		List<MusicEntity> musicEntityList = musicDao.findAll();
		// With no stored rows the list stays empty but not null, since it is initialised at
		// declaration.
		if(musicEntityList == null ||  musicEntityList.size() <=0){
			return ;
		}
		if(mMusicList == null)
			mMusicList = new ArrayList<MusicInfo>();
		for(int i = 0; i < musicEntityList.size(); i++){
			MusicEntity me = musicEntityList.get(i);
			if(me == null){
				continue;
			}
			MusicInfo mi = MusicEntityToMusicInfo(me);
			if(mi != null){
				mMusicList.add(mi);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.btn_back_music_playing){
			ZalletiaApplication.getInstance().setMusicInfo(mMusicList);
			finish();
		}else if(id == R.id.btn_add_music){
			Intent intent = new Intent(this,MusicLiberaryActivity.class);
			startActivityForResult(intent, 100);
		}
	}
	
	@Override
	public void onBackPressed() {
		ZalletiaApplication.getInstance().setMusicInfo(mMusicList);
		super.onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100 matches the startActivityForResult call. resultCode is ignored because the library
		// activity passes its selection through ZalletiaApplication.
		if(requestCode == 100){
			List<MusicInfo> musicList = ZalletiaApplication.getInstance().getMusicInfoList();
			if(musicList != null && musicList.size() > 0){
				if(musicDao == null){
					musicDao = new MusicDao();
				}
				if(mMusicList == null){
					mMusicList = new ArrayList<MusicInfo>();
				}
				for(int i = 0; i < musicList.size(); i++){
					MusicEntity me = MusicInfoToMusicEntity(musicList.get(i));
					if(me != null){
						// The row returned by insert is converted back, so the entry kept in
						// mMusicList carries the id it was stored with.
						MusicEntity inserted = musicDao.insert(me);
						MusicInfo mi = MusicEntityToMusicInfo(inserted);
						mMusicList.add(mi);
					}else{
						// Only a null pick reaches this branch, since the converter returns null
						// just for null input.
						mMusicList.add(musicList.get(i));
					}
					
					// Each pick is added to the player's playlist one at a time, and the whole
					// batch is then passed to addMusicListToPlayer after the loop.
					if(mMusicPlayer != null){
						mMusicPlayer.addMusicToPlaytList(musicList.get(i));
					}
				}
				mMusicPlayer.addMusicListToPlayer(musicList);
			}
			
			if(mMusicPlayer != null){
				uploadData();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onRightClick(View v, int position) {
		// An out-of-range position does nothing. Otherwise the entry is removed from memory,
		// deleted from the database and the rows redrawn, and the player gets the shorter list
		// with the same position.
		if(position < mMusicList.size()){
			MusicInfo mi = mMusicList.remove(position);
			if(mi != null){
				MusicEntity me = MusicInfoToMusicEntity(mi);
				if(me != null){
					musicDao.detele(me);
					uploadData();
					if(mMusicPlayer != null){
						mMusicPlayer.setMusicList(mMusicList,position,false);
					}
				}
			}
		}
	}
}
