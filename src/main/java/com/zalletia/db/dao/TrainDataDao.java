/*
 * Stores TrainDataEntity rows and computes single aggregate values over them with raw SQL on the
 * readable database. saveTrainData stamps each row with the current date-time before inserting.
 * getWeekTrainData matches one exact timeStamp, while getMonthTrainData covers a half-open range.
 * Both read the same type codes and apply the same minutes rounding to code 32.
 */
package com.zalletia.db.dao;

import android.database.Cursor;

import com.zalletia.db.entity.TrainDataEntity;
import com.zalletia.db.helper.DatabaseHelper;
import com.zalletia.utils.TimeUtil;

import java.sql.SQLException;

public class TrainDataDao extends BaseDao<TrainDataEntity, Long> {

	public TrainDataDao() {
		super(DatabaseHelper.getInstance(), "TrainDataDao", TrainDataEntity.class);
	}
	
	public void saveTrainData(TrainDataEntity data){
		try {
			// Any timeStamp the caller set is overwritten, so saved rows always carry the
			// save-time value.
			data.setTimeStamp(TimeUtil.getCurrentDateTime());
			dao.create(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * @param type : 8:平均压力;16:最大压力;32:总时长(分钟);64:最长时间(s);128:总次数
	 */
	public int getWeekTrainData(long timeStamp,int type){
		int res = 0;
		String sqlStr = "";
		switch(type){
		case 8:
			sqlStr = "select avg(pressure) from TrainDataEntity where timeStamp=" + timeStamp + ";";
			break;
		case 16:
			sqlStr = "select max(maxP) from TrainDataEntity where timeStamp=" + timeStamp + ";";
			break;
		case 32:
			sqlStr = "select sum(time) from TrainDataEntity where timeStamp=" + timeStamp + ";";
			break;
		case 64:
			sqlStr = "select max(duration) from TrainDataEntity where timeStamp=" + timeStamp + ";";
			break;
		case 128:
			sqlStr = "select sum(count) from TrainDataEntity where timeStamp=" + timeStamp + ";";
			break;
		default:
			break;
		}
		Cursor cr = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sqlStr, null);  
        if(null!=cr&&cr.moveToFirst())
        {  
            res = cr.getInt(0);
            if(type == 32){
            	// Divides the sum by 60 and adds 0.6 before truncating, so a fraction of 0.4 or
            	// more rounds up: 150 gives 2.5 + 0.6 = 3.1, so 3; 80 gives 1.33 + 0.6 = 1.93, so
            	// 1.
            	res = (int)(res/60.0f + 0.6);
            }
        }
        cr.close();
        return  res;
	}
	
	/**
	 * Takes rows with startStimeStamp <= timeStamp < endTimeStamp, so two ranges that share a
	 * boundary never count the same row twice.
	 */
	public int getMonthTrainData(long startStimeStamp,Long endTimeStamp ,int type){
		int res = 0;
		String sqlStr = "";
		switch(type){
		case 8:
			sqlStr = "select avg(pressure) from TrainDataEntity where timeStamp >=" + startStimeStamp + " and " + "timeStamp < " + endTimeStamp + ";";
			break;
		case 16:
			sqlStr = "select max(maxP) from TrainDataEntity where timeStamp >=" + startStimeStamp + " and " + "timeStamp < " + endTimeStamp + ";";
			break;
		case 32:
			sqlStr = "select sum(time) from TrainDataEntity where timeStamp >=" + startStimeStamp + " and " + "timeStamp < " + endTimeStamp + ";";
			break;
		case 64:
			sqlStr = "select max(duration) from TrainDataEntity where timeStamp >=" + startStimeStamp + " and " + "timeStamp < " + endTimeStamp + ";";
			break;
		case 128:
			sqlStr = "select sum(count) from TrainDataEntity where timeStamp >=" + startStimeStamp + " and " + "timeStamp < " + endTimeStamp + ";";
			break;
		default:
			break;
		}
		Cursor cr = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sqlStr, null);  
        if(null!=cr&&cr.moveToFirst())
        {  
            res = cr.getInt(0);
            // Same seconds-to-minutes rounding as getWeekTrainData.
            if(type == 32){
            	res = (int)(res/60.0f + 0.6);
            }
        }
        cr.close();
        return  res;
	}
}
