package com.privenex.filemanager;

import android.content.Context;

import com.privenex.filemanager.operator.FmCoworkShareFileOperator;
import com.privenex.filemanager.operator.FmFavoriteFileOperator;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmLocalFileOperator;
import com.privenex.filemanager.operator.FmNewShareFileOperator;
import com.privenex.filemanager.operator.FmPoDriveFileOperator;
import com.privenex.filemanager.operator.FmPoSearchFileOperator;
import com.privenex.filemanager.operator.FmRecentFileOperator;
import com.privenex.filemanager.operator.FmZipFileOperator;

import java.util.HashMap;

/**
 * Holds one file operator per operation mode: createOperator makes the operator of a mode once and
 * returns that one on later calls (the home's cards read the list that another caller loaded into it),
 * getOperator returns it, or null.
 */
public class FmFileDomain {
	private static FmFileDomain sInstance;
	private final HashMap<FmOperationMode, FmFileOperator> mOperators = new HashMap<FmOperationMode, FmFileOperator>();

	public static synchronized FmFileDomain instance() {
		if (sInstance == null)
			sInstance = new FmFileDomain();
		return sInstance;
	}

	public FmFileOperator createOperator(Context context, FmOperationMode mode) {
		FmFileOperator operator = mOperators.get(mode);
		if (operator != null)
			return operator;
		switch (mode) {
			case LocalStorage: case LocalStorageFolder: case LocalExtSDcard: case LocalExtSDCardFolder:
			case LocalUSB: case LocalUSBFolder:
				operator = new FmLocalFileOperator(context, mode);
				if (mode == FmOperationMode.LocalExtSDcard)
					operator.setRootPath(FmFileDefine.SD_CARD_PATH());
				else if (mode == FmOperationMode.LocalUSB)
					operator.setRootPath(FmFileDefine.USB_PATH());
				break;
			case PoLink: operator = new FmPoDriveFileOperator(context, false); break;
			case PoLinkFolder: operator = new FmPoDriveFileOperator(context, true); break;
			case Recent: operator = new FmRecentFileOperator(context); break;
			case Favorite: operator = new FmFavoriteFileOperator(context); break;
			case CoworkShare: operator = new FmCoworkShareFileOperator(context); break;
			case NewShare: operator = new FmNewShareFileOperator(context); break;
			case Search: operator = new FmPoSearchFileOperator(context); break;
			case Zip: operator = new FmZipFileOperator(context); break;
			default: throw new UnsupportedOperationException("no file operator for " + mode);
		}
		mOperators.put(mode, operator);
		return operator;
	}

	/** Drops every operator, so that each mode's next createOperator starts afresh. */
	public void initializeAllOperator() {
		mOperators.clear();
	}

	public FmFileOperator getOperator(FmOperationMode mode) {
		return mOperators.get(mode);
	}
}
