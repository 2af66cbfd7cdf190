/*
 * Holds two separate folder stacks. Each is an ArrayList whose last entry is the folder shown and
 * whose second-to-last entry is where back leads, and both change only through modifyStack or
 * their clear methods. The getters return the live lists, so a caller's edits change this state
 * and what gets parcelled. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.privenex.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.polink.share.DialogShareSelectListener.SHARETYPE;

import java.util.ArrayList;

/**
 * The state of the home screen: the storage shown and the folders opened in it (the storage
 * stack), the storage and folders of the folder chooser (target), the pending file command and its
 * selected files, the files being prepared for mail, and a few screen flags. Changing the storage
 * tells the UIHomeStatusListener. It is kept across activity recreation as a Parcelable (the
 * listener is set again by its owner).
 */
public class UIHomeStatus implements Parcelable {

	public interface UIHomeStatusListener {
		void onCurrentStorageChanged(UIHomeStatus homeStatus);
	}

	/**
	 * Not parcelled. After recreation it stays null, so setStorageType changes state without
	 * telling anyone until the owner calls setUIHomeStatusListener again.
	 */
	private UIHomeStatusListener mListener;
	private EStorageType mStorageType = EStorageType.Home;
	private EStorageType mPreStorageType = EStorageType.Home;
	/**
	 * Unknown until the folder chooser picks a storage. setTargetStorageType never touches
	 * mStorageType, so choosing a target does not move the storage shown.
	 */
	private EStorageType mTargetStorageType = EStorageType.Unknown;
	private final ArrayList<FmFileItem> mStorageStack = new ArrayList<FmFileItem>();
	/** The folders opened in the storage shown before (a zip's way back leads to them). */
	private final ArrayList<FmFileItem> mPreStorageStack = new ArrayList<FmFileItem>();
	private final ArrayList<FmFileItem> mTargetStorageStack = new ArrayList<FmFileItem>();
	private EFileCommand mCmdType = EFileCommand.NONE;
	private final ArrayList<FmFileItem> mSelectedFileList = new ArrayList<FmFileItem>();
	private final ArrayList<FmFileItem> mUploadFileList = new ArrayList<FmFileItem>();
	private String mUploadPath;
	private SHARETYPE mShareType = SHARETYPE.NONE;
	private final ArrayList<FmFileItem> mReservedEmailFileList = new ArrayList<FmFileItem>();
	private final ArrayList<FmFileItem> mPoFormatEmailFileList = new ArrayList<FmFileItem>();
	private final ArrayList<String> mDownloadedEmailFileList = new ArrayList<String>();
	/**
	 * Neither this field nor mIsResumed is written to the parcel, so after recreation this is null
	 * and mIsResumed is false.
	 */
	private FmFileItem mShareValidateItem;
	private FmFileItem mReturnToFileInfoItem;
	private boolean mIsResumed;
	private boolean mIsMessageOpened;
	private boolean mIsUserInfoCheck;
	private boolean mIsSwitchedStarredToPoDrive;

	public UIHomeStatus() {
	}

	/**
	 * Reads each value in the sequence writeToParcel wrote it. Enums come back by name through
	 * valueOf, each boolean is true only for an int of 1, and typed lists are appended into the
	 * still-empty final lists.
	 */
	protected UIHomeStatus(Parcel in) {
		mStorageType = EStorageType.valueOf(in.readString());
		mPreStorageType = EStorageType.valueOf(in.readString());
		mTargetStorageType = EStorageType.valueOf(in.readString());
		in.readTypedList(mStorageStack, FmFileItem.CREATOR);
		in.readTypedList(mPreStorageStack, FmFileItem.CREATOR);
		in.readTypedList(mTargetStorageStack, FmFileItem.CREATOR);
		mCmdType = EFileCommand.valueOf(in.readString());
		in.readTypedList(mSelectedFileList, FmFileItem.CREATOR);
		in.readTypedList(mUploadFileList, FmFileItem.CREATOR);
		mUploadPath = in.readString();
		mShareType = SHARETYPE.valueOf(in.readString());
		in.readTypedList(mReservedEmailFileList, FmFileItem.CREATOR);
		in.readTypedList(mPoFormatEmailFileList, FmFileItem.CREATOR);
		in.readStringList(mDownloadedEmailFileList);
		// Written with writeParcelable, so a null item comes back null.
		mReturnToFileInfoItem = in.readParcelable(FmFileItem.class.getClassLoader());
		mIsMessageOpened = in.readInt() == 1;
		mIsUserInfoCheck = in.readInt() == 1;
		mIsSwitchedStarredToPoDrive = in.readInt() == 1;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Enums are written by name() rather than ordinal, so reading them back depends on the
		// constant names staying the same.
		out.writeString(mStorageType.name());
		out.writeString(mPreStorageType.name());
		out.writeString(mTargetStorageType.name());
		out.writeTypedList(mStorageStack);
		out.writeTypedList(mPreStorageStack);
		out.writeTypedList(mTargetStorageStack);
		out.writeString(mCmdType.name());
		out.writeTypedList(mSelectedFileList);
		out.writeTypedList(mUploadFileList);
		out.writeString(mUploadPath);
		out.writeString(mShareType.name());
		out.writeTypedList(mReservedEmailFileList);
		out.writeTypedList(mPoFormatEmailFileList);
		out.writeStringList(mDownloadedEmailFileList);
		out.writeParcelable(mReturnToFileInfoItem, flags);
		out.writeInt(mIsMessageOpened ? 1 : 0);
		out.writeInt(mIsUserInfoCheck ? 1 : 0);
		out.writeInt(mIsSwitchedStarredToPoDrive ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UIHomeStatus> CREATOR = new Creator<UIHomeStatus>() {
		@Override
		public UIHomeStatus createFromParcel(Parcel in) {
			return new UIHomeStatus(in);
		}

		@Override
		public UIHomeStatus[] newArray(int size) {
			return new UIHomeStatus[size];
		}
	};

	public void setUIHomeStatusListener(UIHomeStatusListener listener) {
		mListener = listener;
	}

	// ------------------------------------------------------------ storage

	public EStorageType getStorageType() {
		return mStorageType;
	}

	public EStorageType getPreStorageType() {
		return mPreStorageType;
	}

	/**
	 * Shows another storage: its folder stack starts empty (leaving a zip for the storage it was opened from, at
	 * the folders opened there) and the listener is told.
	 */
	public void setStorageType(EStorageType type) {
		// Nothing changes when the type is already shown, but the listener is still told at the
		// end. Example: Zip is shown with stack [A, B], and the previous storage is SDCard with
		// [R, X]. setStorageType(SDCard) restores [R, X] as the stack, makes [A, B] the previous
		// stack and makes Zip the previous type. Any other change starts the new storage with an
		// empty stack.
		if (type != mStorageType) {
			// The copy is taken before clearing because the same list object is reused, and its
			// folders must become the previous stack.
			ArrayList<FmFileItem> left = new ArrayList<FmFileItem>(mStorageStack);
			mStorageStack.clear();
			if (mStorageType == EStorageType.Zip && type == mPreStorageType)
				mStorageStack.addAll(mPreStorageStack);
			mPreStorageStack.clear();
			mPreStorageStack.addAll(left);
			// Must run before mStorageType is overwritten, or the previous type would equal the
			// new one.
			mPreStorageType = mStorageType;
			mStorageType = type;
		}
		if (mListener != null)
			mListener.onCurrentStorageChanged(this);
	}

	public void setPreStorageType(EStorageType type) {
		mPreStorageType = type;
	}

	public ArrayList<FmFileItem> getStorageStack() {
		return mStorageStack;
	}

	public void clearStorageStack() {
		mStorageStack.clear();
	}

	/** The folder shown, or null before any is. */
	public FmFileItem getCurrentStorage() {
		return mStorageStack.isEmpty() ? null : mStorageStack.get(mStorageStack.size() - 1);
	}

	/** The folder above the one shown, or null at the top. */
	public FmFileItem getUpperStorage() {
		// With [root, a, b] this returns a; with one entry or none it returns null.
		return mStorageStack.size() < 2 ? null : mStorageStack.get(mStorageStack.size() - 2);
	}

	/** True when back can go up a folder (then getUpperStorage is the folder to open). */
	public boolean onBackStorageStack() {
		return mStorageStack.size() > 1;
	}

	/** Records the folder the drive now shows: a folder already on the stack cuts the stack back to it. */
	public void modifyStorageStack(FmFileItem folder) {
		modifyStack(mStorageStack, folder);
	}

	// ------------------------------------------------------------ folder chooser

	public EStorageType getTargetStorageType() {
		return mTargetStorageType;
	}

	public void setTargetStorageType(EStorageType type) {
		// The chooser's stack is dropped only when the target storage really changes. Unlike
		// setStorageType, no listener is told and no earlier stack is restored.
		if (type != mTargetStorageType)
			mTargetStorageStack.clear();
		mTargetStorageType = type;
	}

	public ArrayList<FmFileItem> getTargetStorageStack() {
		return mTargetStorageStack;
	}

	public void clearTargetStorageStack() {
		mTargetStorageStack.clear();
	}

	public FmFileItem getCurrentTargetStorage() {
		// Uses the same top-of-stack rule as getCurrentStorage, applied to the chooser's stack.
		return mTargetStorageStack.isEmpty() ? null : mTargetStorageStack.get(mTargetStorageStack.size() - 1);
	}

	public FmFileItem getUpperTargetStorage() {
		return mTargetStorageStack.size() < 2 ? null : mTargetStorageStack.get(mTargetStorageStack.size() - 2);
	}

	public boolean onBackTargetStorageStack() {
		// True when the chooser's stack holds at least two entries, so there is a folder to go up
		// to.
		return mTargetStorageStack.size() > 1;
	}

	public void modifyTargetStorageStack(FmFileItem folder) {
		modifyStack(mTargetStorageStack, folder);
	}

	/**
	 * Shared by both stacks. A null folder is ignored, and a root folder replaces the whole stack
	 * with itself. Otherwise the first entry with the same key, and every entry above it, is
	 * removed before the folder is pushed. Example: [root, /a, /a/b] given /a becomes [root, /a].
	 * A folder not yet on the stack is simply pushed, so opening a subfolder grows the stack by
	 * one.
	 */
	private static void modifyStack(ArrayList<FmFileItem> stack, FmFileItem folder) {
		if (folder == null)
			return;
		if (folder.m_bisRoot) {
			stack.clear();
			stack.add(folder);
			return;
		}
		String path = folderKey(folder);
		for (int i = 0; i < stack.size(); i++) {
			if (path.equals(folderKey(stack.get(i)))) {
				// Pops from the end so earlier entries keep their indexes. Removing index i as
				// well lets the incoming item replace the old entry for that folder.
				while (stack.size() > i)
					stack.remove(stack.size() - 1);
				break;
			}
		}
		stack.add(folder);
	}

	/**
	 * Entries are compared by their absolute path passed through FmFileUtil.addPathDelemeter. Two
	 * different item objects for the same folder therefore match by string equality.
	 */
	private static String folderKey(FmFileItem folder) {
		return FmFileUtil.addPathDelemeter(folder.getAbsolutePath());
	}

	// ------------------------------------------------------------ file command

	public EFileCommand getCmdType() {
		return mCmdType;
	}

	public void setCmdType(EFileCommand cmdType) {
		// Leaves the selected and upload lists alone; callers empty them through their own clear
		// methods.
		mCmdType = cmdType;
	}

	public ArrayList<FmFileItem> getSelectedFileList() {
		return mSelectedFileList;
	}

	public void addSelectedFileList(ArrayList<FmFileItem> files) {
		// Appends without dropping duplicates, so adding the same files twice lists them twice
		// until clearSelectedFileList.
		mSelectedFileList.addAll(files);
	}

	public void clearSelectedFileList() {
		mSelectedFileList.clear();
	}

	public ArrayList<FmFileItem> getUploadFileList() {
		return mUploadFileList;
	}

	public void addUploadFileList(ArrayList<FmFileItem> files) {
		// Also appends; the list grows until clearUploadFileList is called.
		mUploadFileList.addAll(files);
	}

	public void clearUploadFileList() {
		mUploadFileList.clear();
	}

	public String getUploadPath() {
		return mUploadPath;
	}

	public void setUploadTargetPath(String path) {
		mUploadPath = path;
	}

	public ESortType getSortType() {
		// Read from, and written to, the current EStorageType constant through its own sort
		// accessors rather than a field here. The sort therefore changes with the storage shown
		// and is not parcelled by this class.
		return mStorageType.getCurrentSortType();
	}

	public void setSortType(ESortType sortType) {
		mStorageType.setCurrentSortType(sortType);
	}

	// ------------------------------------------------------------ sharing by mail

	public SHARETYPE getShareTypeStatus() {
		return mShareType;
	}

	public void setShareTypeStatus(SHARETYPE shareType) {
		mShareType = shareType;
	}

	public ArrayList<FmFileItem> getReservedEmailFileList() {
		return mReservedEmailFileList;
	}

	public void setReservedEmailFileList(ArrayList<FmFileItem> files) {
		// Replaces the contents rather than appending, so the list always mirrors the last list
		// given.
		mReservedEmailFileList.clear();
		mReservedEmailFileList.addAll(files);
	}

	public ArrayList<FmFileItem> getPoFormatEmailFileList() {
		return mPoFormatEmailFileList;
	}

	public void setPoFormatEmailFileList(FmFileItem item) {
		// Appends one item per call; the list empties only through clearEmailFileList.
		mPoFormatEmailFileList.add(item);
	}

	/** Local paths of the files already downloaded for the mail. */
	public ArrayList<String> getDownloadedEmailFileList() {
		return mDownloadedEmailFileList;
	}

	/** How many files the mail is to carry. */
	public int getSendEmailFileCount() {
		// Counts only the reserved list, so entries in mPoFormatEmailFileList and
		// mDownloadedEmailFileList do not change the count.
		return mReservedEmailFileList.size();
	}

	public void clearEmailFileList() {
		// Empties all three mail lists together; mShareType and mShareValidateItem are left as
		// they are.
		mReservedEmailFileList.clear();
		mPoFormatEmailFileList.clear();
		mDownloadedEmailFileList.clear();
	}

	public FmFileItem getShareVaildateItem() {
		return mShareValidateItem;
	}

	public void setShareVaildateItem(FmFileItem item) {
		mShareValidateItem = item;
	}

	// ------------------------------------------------------------ screen flags

	public FmFileItem getReturnToFileInfoItem() {
		return mReturnToFileInfoItem;
	}

	public void setReturnToFileInfoItem(FmFileItem item) {
		mReturnToFileInfoItem = item;
	}

	/**
	 * Not parcelled, so it reads false after recreation until setIsResume is called.
	 */
	public boolean IsResumed() {
		return mIsResumed;
	}

	public void setIsResume(boolean resumed) {
		mIsResumed = resumed;
	}

	public boolean isMessageOpened() {
		return mIsMessageOpened;
	}

	public void setMessageOpened() {
		mIsMessageOpened = true;
	}

	public void setMessageClosed() {
		mIsMessageOpened = false;
	}

	public boolean isUserinfoCheck() {
		return mIsUserInfoCheck;
	}

	public void setUserinfocheck(boolean checked) {
		mIsUserInfoCheck = checked;
	}

	public boolean isSwichedStarredToPoDrive() {
		return mIsSwitchedStarredToPoDrive;
	}

	public void setIsSwichedStarredToPoDrive(boolean switched) {
		mIsSwitchedStarredToPoDrive = switched;
	}
}
