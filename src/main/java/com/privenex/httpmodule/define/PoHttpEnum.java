package com.privenex.httpmodule.define;

/** The enumerated values that requests and answers carry (sent and read by their names). */
public class PoHttpEnum {

	public enum FileType { ALL, DIR, FILE }

	public enum FileStatus { ALL, NORMAL, TRASH }

	public enum FileEventType { FILEADD, DIRADD, UPDATE, RENAME, DELETE, FILEMOVE, DIRMOVE, FILEMOVEDTO, DIRMOVEDTO, FILECOPY }

	public enum Hide { NONE, SET }

	public enum Share { NONE, SET }

	public enum Pinup { NONE, SET }

	public enum WebLink { NONE, SET }

	public enum TaskLogType { UPLOAD, DOWNLOAD, DELETE, SHARE }

	public enum FileOpenLevel { UNSIGNED, FREE, PAID1, B2B }

	public enum FileOpenPosition { UNKNOWN, DEVICE_LOCAL, MYDOC, SHARE_DOC, OUTSIDE_APP, OUTSIDE_CLOUD }

	// The document positions come first: the error-report database picks document errors by ordinal.
	public enum ErrorReportPosition { DOC_OPENING, DOC_OPEN_CLOSE, SAVE, SYNC, UPLOAD, DOWNLOAD, ETC }

	public enum DeleteAccountReasons { GUEST_LOGOUT }

	public enum ModifyUserInfoType { NAME, EMAIL, PASSWORD, SETPASSWORD, EMAILANDPASSWORD, EMAILRECEIVE }
}
