/*
 * A task log entry: the task, its editor, a log type, detail values, a time and a raw data string.
 * It has no parse override, so parsing is left to IPoResultData.
 */
package com.privenex.httpmodule.resultdata.task;

import com.privenex.httpmodule.resultdata.task.PoResultTaskListData.TaskListDataUser;

import com.privenex.httpmodule.define.PoHttpEnum;
import com.privenex.httpmodule.resultdata.IPoResultData;

public class PoResultTaskLogData extends IPoResultData {
	public String taskId;
	public TaskListDataUser editor;
	public PoHttpEnum.TaskLogType type;
	public TaskListDataLogInfo info;
	public long time;
	public String data;

	/**
	 * A plain holder for the entry's detail values; unlike the outer class, it does not extend
	 * IPoResultData.
	 */
	public static class TaskListDataLogInfo {
		public String fileName;
		public String newFileName;
		public int fileCount;
		public String attendeeName;
		public int attendeeCount;
		public String comment;
		public int totalFileCount;
		public int totalAttendeeCount;
	}
}
