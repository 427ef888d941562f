/*
 * Saves an exception as a row in a local database, skipping messages that look like network
 * timeouts or drops. Once the table holds ten or more rows, it sends them all through the reporter
 * and empties the table only if the report succeeds.
 */
package com.talvifen.media.manager.integrate.runninginfo;

import android.content.Context;

import com.talvifen.media.core.data.report.ExceptionReporter;
import com.talvifen.media.manager.integrate.runninginfo.model.ExceptionRecord;
import com.talvifen.media.manager.integrate.runninginfo.db.ExceptionDatabase;
import com.talvifen.media.manager.integrate.runninginfo.tool.RunningInfoTool;

import java.util.List;

public final class ExceptionLogger {
	public static void logException(Context context, Class clsName, Exception exp) {
		
		// clsName must not be null, since getName runs before the exception null check.
		String cls_name =  clsName.getName();
		
		if(exp!=null){
			
			String lineNum = "";
			
			// Each frame becomes one "at <frame>" line ending in CRLF, so a three-frame trace
			// gives three lines.
			for(int i = 0; i < exp.getStackTrace().length; i++){
				lineNum += "at " + exp.getStackTrace()[i].toString()+"\r\n";
			}
			
			ExceptionRecord exceptionRecord = new ExceptionRecord();
			
			exceptionRecord.setTime(System.currentTimeMillis());

			exceptionRecord.setClassName(cls_name);
			// Appending "" turns a null message into the text "null", so the contains check below
			// cannot throw.
			exceptionRecord.setMessage(exp.getMessage() + "");
			exceptionRecord.setExceptionName(exp.getClass().getName());
			//如果message是需要过滤掉的就不写到数据库中
			if(!(("The operation timed out".equals(exceptionRecord.getMessage()))
					|| ("Network unreachable".equals(exceptionRecord.getMessage())) 
					|| ("No route to host".equals(exceptionRecord.getMessage())) 
					|| ("The connection was reset".equals(exceptionRecord.getMessage())) 
					|| (exceptionRecord.getMessage().contains("time out")))){
				exceptionRecord.setStackTrace(lineNum);
				exceptionRecord.setChannel(RunningInfoTool.getChannelId());

				ExceptionDatabase exceptionDatabase = new ExceptionDatabase(context);
				// Values go in table column order: time, class, exception name, message, stack
				// trace, channel.
				exceptionDatabase.execSQL("insert into exceptions values("+exceptionRecord.getTime()+", "+"\""+escape(exceptionRecord.getClassName())+"\""+", "+"\""+escape(exceptionRecord.getExceptionName())+"\""+", "+"\""+escape(exceptionRecord.getMessage())+"\""+", "+"\""+escape(exceptionRecord.getStackTrace())+"\""+", "+"\""+escape(exceptionRecord.getChannel())+"\""+");");
				//判断异常信息数量是否达到10条
				ExceptionDatabase exceptionDb = new ExceptionDatabase(context);
				List<ExceptionRecord> exceptionRecords = exceptionDb.queryAll();
				if((exceptionRecords != null) &&(!exceptionRecords.isEmpty())){
					// Reporting happens on the tenth stored record and on every later call while
					// ten or more rows remain.
					if(exceptionRecords.size() >= 10){
						ExceptionDatabase record_exceptionDb = new ExceptionDatabase(context);
						List<ExceptionRecord> record_exceptionRecords = record_exceptionDb.queryAll();
						if ((record_exceptionRecords != null) && (!record_exceptionRecords.isEmpty())) {
							if (ExceptionReporter.report(context, record_exceptionRecords)){
								ExceptionDatabase d_exceptionDb = new ExceptionDatabase(context);
								// Rows are deleted only after a successful report, so a failed
								// report keeps them for the next attempt.
								d_exceptionDb.execSQL("delete from exceptions");
							}
						}
					}
				}
			}

		}
	}

	// 转义双引号，避免拼接的SQL语句被破坏
	private static String escape(String value) {
		// A value like a"b becomes a""b, which reads back as one quote inside the quoted SQL
		// value.
		return value == null ? null : value.replace("\"", "\"\"");
	}
}
