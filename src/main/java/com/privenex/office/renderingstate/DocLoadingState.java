/*
 * Provides the rendering state used while a document is loading. Each callback logs, and most of
 * them move the editor to another state object obtained from the editor. onLoading stays in this
 * state. onLoadComplete jumps straight to the total-load-completed state for a new file that is
 * not a template, and to the load-completed state otherwise. onTotalLoadComplete and onLoadFail go
 * to their matching states.
 */
package com.privenex.office.renderingstate;

import android.util.Log;

import com.privenex.office.common.UxDocViewerBase;

public class DocLoadingState extends DocState
{
	private static final String TAG = DocLoadingState.class.getSimpleName();

	public DocLoadingState(UxDocViewerBase viewer)
	{
		super(viewer);
	}

	@Override
	public void onLoading()
	{
		Log.d(TAG, "DocState onLoading !!!");
		// 객체생성후에도 Load가 않된 상태.
	}

	@Override
	public void onLoadComplete()
	{
		Log.d(TAG, "DocState onLoadComplete new:" + editor.isNewFile() + ", templ:" + editor.isNewTemplateFile() );

		// A new non-template file skips the intermediate load-completed state.
		if( editor.isNewFile() && !editor.isNewTemplateFile() )
			editor.setRenderingState(editor.getTotalLoadCompletedState());
		else
			editor.setRenderingState(editor.getLoadCompletedState());

	}

	/*
	 * Doc onTotalLoadComplete()
	 * - 파일의 모든부분을 rendering할수 있는 상태 - page수를 알수있는 시점
	 * - 혹은 최초의 페이지 로드때 오는 이벤트
	 */
	@Override
	public void onTotalLoadComplete()
	{
		Log.d(TAG, "DocState onTotalLoadComplete");
		editor.setRenderingState(editor.getTotalLoadCompletedState());
	}

	@Override
	public void onLoadFail()
	{
		Log.d(TAG, "DocState onLoadFail");
		editor.setRenderingState(editor.getLoadFailState());
	}

}
