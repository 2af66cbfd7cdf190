package com.privenex.filemanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 파일정보 ArrayList Class
 */
public class FmOperatorFileList {
	// 파일정보 ArrayList
	private ArrayList<FmFileItem> m_listFiles;

	// Sort type
	private int m_nSort;
	// 정렬방식 - 오름차순(true) : 내림차순(false)
	private boolean m_bAscend;
	
	// true면 확장자를 붙여서 파일명을 보여준다.
	private boolean m_bShowExt;

	/**
	 * Default Constructor
	 */
	public FmOperatorFileList() {
		super();
		
		this.m_listFiles = new ArrayList<FmFileItem>();
		
		m_nSort = 0;
		m_bAscend = true;
		m_bShowExt = true;
	}
	
	/**
	 * 파일리스트를 초기화한다.
	 * 
	 * return    void
	 */
	public void clearList() {
		m_listFiles.clear();
	}

	/**
	 * 파일 리스트 ArrayList을 반환한다.
	 * 
	 * return    ArrayList<FmFileItem> - 파일정보 배열
	 */
	public ArrayList<FmFileItem> getFileList() {
		return m_listFiles;
	}
	
	/**
	 * 파일 리스트를 ArrayList에 추가한다.
	 * 
	 * parameter FmFileItem item - 추가할 파일정보 객체
	 * return    void
	 */
	public void addList(FmFileItem item) {
		m_listFiles.add(item);
	}

	/**
	 * 파일 리스트의 개수를 반환한다.
	 * 
	 * return    int - 파일 개수
	 */
	public int getCount() {
		return m_listFiles.size();
	}

	/**
	 * 파일 리스트의 POSITON에 해당하는 파일정보 객체를 반환한다.
	 * 
	 * parameter int position - 파일 position
	 * return    Object - 파일정보 객체
	 */	
	public Object getItem(int position) {
		// Returns null for positions at or beyond the size. Position must not be negative.
		if((m_listFiles.size() == 0) || (m_listFiles.size() <= position))
			return null;
		
		return m_listFiles.get(position);
	}

	/**
	 * 파일 리스트에서 입력으로 들어온 파일정보 객체와 같은 파일정보 객체의 
	 * position을 반환한다(파일명과 확장자로 판단)
	 * 
	 * parameter FmFileItem item - 원하는 파일정보 객체 
	 * return    int - 리스트 position
	 */
	public int getPosition(FmFileItem item){
		
		// Matching is case-sensitive on both name and extension, unlike the case-insensitive
		// lookups in FmFileListData.
		if(item == null)
			return -1;
		
		int size = m_listFiles.size();
		FmFileItem rtval=null;
		for(int i=0; i<size; i++)
		{
			rtval = (FmFileItem)getItem(i);
			if(null != rtval){
				if(rtval.m_strName.compareTo(item.m_strName) == 0
				&& rtval.m_strExt.compareTo(item.m_strExt) == 0	){
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * 소트필드 값을 셋팅한다.
	 * 
	 * parameter int n - 소트필드 값
	 * return void
	 */
	public void setSortField(int n) {
		this.m_nSort = n;
	}

	/**
	 * 소트필드를 반환한다.
	 * 
	 * return int - 소트필드
	 */
	public int getSortField() {
		return this.m_nSort;
	}

	/**
	 * 정렬 방식이 오름차순인지 판정한다.
	 * 
	 * return boolean - 오름차순 : true, 내림차순 : false
	 */
	public boolean isAscending() {
		return this.m_bAscend;
	}

	public boolean getIsAscending() {
		return m_bAscend;
	}

	/**
	 * 파일 정렬방식을 오름차순으로 셋팅한다.
	 */
	public void setAscending() {
		this.m_bAscend = true;
	}

	/**
	 * 파일 정렬방식을 내림차순으로 셋팅한다.
	 */
	public void setDescending() {
		this.m_bAscend = false;
	}
	
	/**
	 * 확장자를 붙여서 파일명을 보여줄 것인지 확인할 flag 값을 설정한다.
	 * 
	 * parameter boolean bShowExt - 확장자를 붙여서 파일명을 보여줄 것인지 여부
	 * return    void
	 */
	public void setShowExt(boolean bShowExt) {
		this.m_bShowExt = bShowExt;
	}
	
	/**
	 * 확장자를 붙여서 파일명을 보여 줄 것인지 알려주는 flag 값을 얻는다.
	 * 
	 * return    boolean - 확장자를 붙여서 파일명을 보여 줄 것인지 알려주는 flag
	 */
	public boolean getShowExt() {
		return this.m_bShowExt;
	}

	/**
	 * ArrayList를 소트필드를 참조하여 정렬한다.
	 *
	 * return    void
	 */
	public void sortFileList() {
		// Folders and files are sorted separately and then merged. The sort direction is applied
		// only when merging, never inside the comparators.
		List<FmFileItem> folderList = new ArrayList<FmFileItem>();	// directory
		List<FmFileItem> fileList = new ArrayList<FmFileItem>();	// file items
		
		FmFileItem oCurFolder = null;
		
		// composite the two lists
		int nFileCnt = m_listFiles.size();
		int i = 0;
		int nSortField = this.m_nSort;
		
		FmFileItem item = null;
		for (i = 0; i < nFileCnt; i++) {
			item = m_listFiles.get(i);
			if (item.m_bIsFolder) {
				// The ".." entry is taken out of sorting and is always placed first, whatever the
				// direction.
				if(item.m_strName.compareTo("..") == 0){
					oCurFolder = item;	// exclude ".."
				}
				else{
					folderList.add(m_listFiles.get(i));
				}
			} 
			else {
				fileList.add(m_listFiles.get(i));
			}
		}

		// 기존 목록을 Clear
		m_listFiles.clear();

		// 소팅 방식에 따라 정렬
		switch(nSortField) {
		// Sort fields: 0 name, 1 date, 2 size, 3 type, 5 share time. Any other value sorts by
		// name.
		case 0:
			Collections.sort(folderList, new NameCompare());	// sort items by sort field
			Collections.sort(fileList, new NameCompare());		// sort items by sort field
			break;

		case 1:
			// Collections.sort is stable, so sorting by name first leaves equal dates in name
			// order.
			Collections.sort(folderList, new NameCompare());
			Collections.sort(folderList, new DateCompare());
			Collections.sort(fileList, new NameCompare());
			Collections.sort(fileList, new DateCompare());
			break;

		case 2:
			// For size and type, folders are ordered by name only.
			Collections.sort(folderList, new NameCompare());
			Collections.sort(fileList, new NameCompare());
			Collections.sort(fileList, new SizeCompare());
			break;

		case 3:
			Collections.sort(folderList, new NameCompare());
			Collections.sort(fileList, new NameCompare());
			Collections.sort(fileList, new TypeCompare());
			break;
		case 5:
			// Only files are sorted here. Folders keep the order in which they were added.
			Collections.sort(fileList, new ShareCompare());
			break;

		default:
			Collections.sort(folderList, new NameCompare());
			Collections.sort(fileList, new NameCompare());
			break;

		}
		
		// composite final result
		if (null != oCurFolder)
			m_listFiles.add(oCurFolder);

		if (m_bAscend) {	// 오름 차순
			for (FmFileItem folder : folderList)
				m_listFiles.add(folder);
			for (FmFileItem file : fileList)
				m_listFiles.add(file);
		} 
		else {	// 내림 차순
			int listSize;

			// Inserting every item at one fixed index reverses each group. Folders end up after
			// the files. For example, folders [F1,F2] and files [a,b] give "..", b, a, F2, F1.
			listSize = m_listFiles.size();
			for (FmFileItem file : fileList)
				m_listFiles.add(listSize, file);

			listSize = m_listFiles.size();
			for (FmFileItem folder : folderList)
				m_listFiles.add(listSize, folder);
		}
	}
	
	/**
	 * 파일이름 비교Class
	 */
	private class NameCompare implements Comparator<FmFileItem> {
		@Override
		public int compare(FmFileItem rec, FmFileItem temp) {
			// 소팅 시 대소문자 무시로 비교하게 함.
			return rec.m_strName.compareToIgnoreCase(temp.m_strName);
		}
	}

	/**
	 * 파일 타입 비교Class
	 */
	private class TypeCompare implements Comparator<FmFileItem> {
		@Override
		public int compare(FmFileItem rec, FmFileItem temp) {
			// 소팅 시 대소문자 무시로 비교하게 함.
			return rec.m_strExt.compareToIgnoreCase(temp.m_strExt);
		}
	}

	/**
	 * 파일 사이즈 비교Class
	 */
	private class SizeCompare implements Comparator<FmFileItem> {
		@Override
		public int compare(FmFileItem rec, FmFileItem temp) {
			return Long.compare(rec.m_nSize, temp.m_nSize);
		}
	}

	/**
	 * 파일 최종변경일 비교Class
	 */
	private class DateCompare implements Comparator<FmFileItem> {
		@Override
		public int compare(FmFileItem rec, FmFileItem temp) {
			// millisecond를 second로 변환하여 비교
			return (int) (rec.m_nUpdateTime / 1000) - (int) (temp.m_nUpdateTime / 1000);
		}
	}
	
	/**
	 * 파일 공유날짜(최신순) 비교Class
	 */
	private class ShareCompare implements Comparator<FmFileItem> {
		@Override
		public int compare(FmFileItem rec, FmFileItem temp) {
			long nShareRecentTime = rec.shareUpdateItem > rec.shareCreateItem ? rec.shareUpdateItem : rec.shareCreateItem;
			long nShareRecentTemp = temp.shareUpdateItem > temp.shareCreateItem ? temp.shareUpdateItem : temp.shareCreateItem;
			// The later of the update and create times is used, newest first.
			return nShareRecentTime == nShareRecentTemp ? 0 : nShareRecentTime < nShareRecentTemp ? 1 : -1 ;
		}
	}

	/**
	 * 파일 리스트의 position을 ID 값으로 반환한다.
	 * 
	 * parameter int position - 원하는 파일의 position
	 * return    long - 해당 파일의 position 값
	 */
	public long getItemId(int position)
	{
		// view id 값 대신 위치값을 반환
		return position;
	}
}
