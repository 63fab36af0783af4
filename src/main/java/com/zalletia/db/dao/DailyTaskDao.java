/*
 * Reads and writes DailyTask rows through the ORMLite dao inherited from BaseDao, using the
 * timeStamp column as the lookup key. saveDailyTask inserts a row only when no row has the task's
 * timeStamp, so the rows it creates have distinct timeStamps, and quaryCurrentDay reads the row
 * for the current date-time. getAllDuration skips ORMLite and runs raw SQL on the readable
 * database. A SQLException is printed and ends in null or no change.
 */
package com.zalletia.db.dao;

import android.database.Cursor;

import com.zalletia.db.entity.DailyTask;
import com.zalletia.db.helper.DatabaseHelper;
import com.zalletia.utils.TimeUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class DailyTaskDao extends BaseDao<DailyTask, Long> {

	public DailyTaskDao() {
		super(DatabaseHelper.getInstance(), "DailyTask", DailyTask.class);
	}
	
	/**
	 * Returns the first row whose timeStamp equals TimeUtil.getCurrentDateTime(), or null when
	 * none matches or the query throws.
	 */
	public DailyTask quaryCurrentDay(){
		try {
			QueryBuilder<DailyTask, Long> queryBuilder = dao.queryBuilder();
			Where<DailyTask, Long> where = queryBuilder.where();
			where.eq("timeStamp", TimeUtil.getCurrentDateTime());
			List<DailyTask> tasklist = queryBuilder.query();
			if(tasklist != null && tasklist.size() > 0){
				return tasklist.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Inserts the task when no row shares its timeStamp. Otherwise it overwrites duration and
	 * taskNum of the first match, unless justSaveStatus is true, which leaves the existing row
	 * unchanged.
	 */
	public void saveDailyTask(DailyTask task,boolean justSaveStatus){
		try {
			QueryBuilder<DailyTask, Long> queryBuilder = dao.queryBuilder();
			Where<DailyTask, Long> where = queryBuilder.where();
			where.eq("timeStamp", task.getTimeStamp());
			List<DailyTask> tasklist = queryBuilder.query();
			// Only the matched row's id is reused, so the id carried by the passed task plays no
			// part in the update.
			if(tasklist != null && tasklist.size() > 0){
					if(!justSaveStatus){
						dao.updateRaw("update DailyTask set duration=" + task.getDuration() + ", taskNum =" + task.getTaskNum() +
								" where id=" + tasklist.get(0).getId() + ";");	
					}
			}else{
				dao.create(task);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	public int getAllDuration(){
		int res = 0;
		String sql = "select sum(duration) from DailyTask";
		 Cursor cr = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, null);  
	        if(null!=cr&&cr.moveToFirst())
	        {  
	            // A sum with no grouping returns a single row, so the loop body runs once and res
	            // ends up holding that total.
	            do{  
	                res = cr.getInt(0);
	            }while(cr.moveToNext());  
	        }
	        cr.close();
	        return  res;
	}
}
