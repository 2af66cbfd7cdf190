package com.privenex.filemanager.driveapi.sync;

import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.sync.database.PoLinkDBManager;
import com.privenex.filemanager.driveapi.sync.database.PoLinkSyncEventDBManger;

import java.lang.reflect.Field;

/**
 * For the drive tests: the tests share one JVM, so the drive's process-wide databases, file
 * operators and cached operation APIs of an earlier test (bound to that test's application and
 * database) are dropped, as a new process would start without them.
 */
public final class FreshDrive {

	private FreshDrive() {
	}

	public static void reset() throws ReflectiveOperationException {
		clear(PoLinkDBManager.class, "mPoLinkFileManager");
		clear(PoLinkDBManager.class, "mPoLinkFileDBHelper");
		clear(PoLinkSyncEventDBManger.class, "mPoLinkSYNCManager");
		clear(PoLinkSyncEventDBManger.class, "mPoLinkSyncEventDBHelper");
		clear(PoLinkSyncEventDBManger.class, "mPoLinkSyncTargetFileDBHelper");
		FmFileDomain.instance().initializeAllOperator();
		FmOperationAPIFactory.releaseAPIMap();
	}

	private static void clear(Class<?> c, String name) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}
}
