package com.zalletia.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalletia.db.entity.DailyTask;
import com.zalletia.db.entity.MassageSettingsEntity;
import com.zalletia.db.entity.MusicEntity;
import com.zalletia.db.entity.TrainDataEntity;
import com.zalletia.ui.ZalletiaApplication;
import com.zalletia.utils.Constants;

import java.sql.SQLException;

/**
 * The app's one SQLite database, holding the tables of the entities.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final int DB_VERSION = 1;
	private static final Class<?>[] TABLES = { DailyTask.class, MassageSettingsEntity.class, MusicEntity.class,
			TrainDataEntity.class };
	private static DatabaseHelper instance;

	private DatabaseHelper() {
		super(ZalletiaApplication.getContext(), Constants.DB_NAME, null, DB_VERSION);
	}

	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTableIfNotExists(connectionSource, table);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		onCreate(database, connectionSource);
	}
}
