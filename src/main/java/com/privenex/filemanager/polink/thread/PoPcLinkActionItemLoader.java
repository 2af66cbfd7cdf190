/*
 * Builds the share targets offered for a web link, either as LabeledIntent entries for a system
 * chooser or as ActionItem entries with loaded icons, depending on mStartIntentChooser. The
 * background step fills both lists in a fixed order: mail apps, the in-app Facebook and Twitter
 * screens, a copy-to-clipboard entry, then every other app that accepts plain-text sends. The
 * load-start callback fires before this work and the load-finish callback after it. All text is
 * built from the first entry of mWebLinkData, so that list must not be empty.
 */
package com.privenex.filemanager.polink.thread;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.privenex.DefaultServiceConstants;
import com.privenex.ServiceConstants;
import com.privenex.office.link.R;
import com.privenex.service.activity.ActLinkActionCopy;
import com.privenex.service.activity.ActLinkActionFacebook;
import com.privenex.service.activity.ActLinkActionTwitter;
import com.privenex.service.data.ActionItem;
import com.privenex.service.data.ShareWebLinkObject;

import java.util.ArrayList;
import java.util.List;

public class PoPcLinkActionItemLoader extends POShareLinkActionItemLoader {

	public PoPcLinkActionItemLoader(Activity activity, ShareWebLinkObject files, boolean isWebLink, POShareLinkActionItemLoadCallback callback, POShareLinkActionItemClickCallback clickCallback) {
		super(activity, files, isWebLink, callback, clickCallback);
	}

	@Override
	protected void onPreExecute() {
		// The start callback runs before the superclass step, so listeners hear of the load before
		// any work begins.
		super.mCallback.onActionItemLoadStart(mWebLinkData);
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Both lists are recreated on every run, so a second execution replaces earlier results
		// instead of extending them.
		mChooserIntent = createChooserIntent();

		mLabeledIntentList = new ArrayList<LabeledIntent>();
		mActionList = new ArrayList<ActionItem>();
		
		// Order matters: mail apps come first and so appear ahead of the generic text-share apps,
		// and addDefaultActionList runs last so its isAlreadyExist checks see the entries added by
		// the earlier steps.
		addEmailActionList(mLabeledIntentList, mActionList);
		addRequiredActionList(mLabeledIntentList, mActionList);
		addCopyClipboardActionList(mLabeledIntentList, mActionList);
		addDefaultActionList(mLabeledIntentList, mActionList);
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The finish callback comes after the superclass post-step, once both lists have been
		// filled.
		super.mCallback.onActionItemLoadFinish(mWebLinkData);
	}

	private void addRequiredActionList(ArrayList<LabeledIntent> labeledIntentList, ArrayList<ActionItem> actionList) {
		// In the CHINA service type no Facebook or Twitter entries are added at all, in either
		// mode.
		if (ServiceConstants.type.equals(DefaultServiceConstants.Type.CHINA)) {
			return;
		}

		String strLink = mWebLinkData.get(0).getWebLinkUrl();
		String strLinkTitle = mActivity.getString(R.string.pc_office_download_message);
		
		Intent facebookIntent = new Intent(Intent.ACTION_SEND);
		facebookIntent.setComponent(new ComponentName(mActivity.getPackageName(), ActLinkActionFacebook.class.getName()));
		facebookIntent.putExtra("FB_SHARE_KEY_LINK", strLink);	
		facebookIntent.putExtra("FB_SHARE_KEY_DESCRIPTION", strLinkTitle);
		
		Intent twitterIntent = new Intent(Intent.ACTION_SEND);
		twitterIntent.setComponent(new ComponentName(mActivity.getPackageName(), ActLinkActionTwitter.class.getName()));
		twitterIntent.putExtra("TW_EXTRA_MESSAGE", getTwitterMessage());
		
		// In chooser mode LabeledIntent keeps only the icon resource id, while the custom list
		// needs the drawables loaded here.
		if(mStartIntentChooser){
			labeledIntentList.add(new LabeledIntent(facebookIntent, mActivity.getPackageName(), mActivity.getString(R.string.facebook), R.drawable.share_ico_link_facebook));
			labeledIntentList.add(new LabeledIntent(twitterIntent, mActivity.getPackageName(), mActivity.getString(R.string.twitter), R.drawable.share_ico_link_twitter));
		}else{
			Drawable iconFacebook = mActivity.getResources().getDrawable(R.drawable.share_ico_link_facebook);
			actionList.add(new ActionItem(facebookIntent, iconFacebook, mActivity.getString(R.string.facebook)));
			
			Drawable iconTwitter = mActivity.getResources().getDrawable(R.drawable.share_ico_link_twitter);
			actionList.add(new ActionItem(twitterIntent, iconTwitter, mActivity.getString(R.string.twitter)));
		}
	}

	private String getTwitterMessage() {
		String strDownLink = mActivity.getString(R.string.pc_office_download_message);
		// Uses the same format as getEmailBody: with message M and URL U the result is 'M' on one
		// line and U on the next, joined by CRLF.
		String strTwitterMessage = String.format("'%s'\r\n%s", strDownLink, mWebLinkData.get(0).getWebLinkUrl());
		return strTwitterMessage;
	}

	private void addCopyClipboardActionList(ArrayList<LabeledIntent> labeledIntentList, ArrayList<ActionItem> actionList) {
		// Clipboard copy is offered only in the custom list, never in chooser mode.
		if(mStartIntentChooser)
			return;
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(new ComponentName(mActivity.getPackageName(), ActLinkActionCopy.class.getName()));
		// Only the raw URL is copied, without the download message that the other targets carry.
		intent.putExtra(Intent.EXTRA_TEXT, mWebLinkData.get(0).getWebLinkUrl()); 
		
		Drawable iconFacebook = mActivity.getResources().getDrawable(R.drawable.share_ico_link_copy);
		actionList.add(new ActionItem(intent, iconFacebook, mActivity.getString(R.string.copy)));
	}

	private void addDefaultActionList(ArrayList<LabeledIntent> labeledIntentList, ArrayList<ActionItem> actionList) {
		PackageManager packageManager = mActivity.getPackageManager();
		
		String strLinkData	= getEmailBody();

		//텍스트 공유를 처리하는 앱 목록을 조회 하기위해 사용
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, strLinkData);
		intent.setType("text/plain");
		// This query returns every activity that accepts a plain-text ACTION_SEND, mail apps
		// included.
		List<ResolveInfo> listCam = packageManager.queryIntentActivities(intent, 0);
		Log.d("KJS", "DefaultActionList - size : "+listCam.size());
		for(ResolveInfo res : listCam) {
			String strPkgName 	= res.activityInfo.packageName;
			String strAppNm		= res.loadLabel(packageManager).toString();
			String strClassName = res.activityInfo.name;
			
			Log.d("KJS", "DefaultActionList - PackageName : "+strPkgName+", AppName : "+strAppNm);
			
			// Any package whose name contains facebook or twitter is skipped, so external apps
			// with those names never appear here. Outside the CHINA type, the in-app entries from
			// addRequiredActionList are listed instead.
			if(strPkgName.contains("facebook"))
				continue;

			if(strPkgName.contains("twitter"))
				continue;
			
			final Intent camera = new Intent(Intent.ACTION_SEND);
			// Each target gets an explicit component, so the intent opens exactly the resolved
			// activity instead of prompting again.
			camera.setPackage(strPkgName);
			camera.setComponent(new ComponentName(strPkgName,strClassName));
			camera.putExtra(Intent.EXTRA_TEXT, strLinkData);
			camera.setType("text/plain");
			// Chooser entries are checked against the list by package and class, while list
			// entries are checked by package alone.
			if(mStartIntentChooser) {
				if(isAlreadyExist(labeledIntentList, strPkgName, strClassName) == false)
					labeledIntentList.add(new LabeledIntent(camera, strPkgName, strAppNm, res.icon));
			}else {
				if(isAlreadyExist(actionList, strPkgName) == false) {
					Drawable iconDefault = res.loadIcon(packageManager);
					actionList.add(new ActionItem(camera, iconDefault, strAppNm));
				}
			}
		}
	}

	private void addEmailActionList(ArrayList<LabeledIntent> labeledIntentList, ArrayList<ActionItem> actionList) {
		PackageManager packageManager = mActivity.getPackageManager();
		
		String strLinkTitle = mActivity.getString(R.string.pc_office_download_message); // 웹링크 공유 시 이메일 제목으로 웹링크 어플 다운로드로 지정
		String strLinkContent = getEmailBody(); // 이메일 본문
		
		//텍스트 공유를 처리하는 앱 목록을 조회 하기위해 사용
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, strLinkTitle);
		intent.putExtra(Intent.EXTRA_TEXT, strLinkContent);
		intent.setType("text/plain");
		List<ResolveInfo> listCam = packageManager.queryIntentActivities(intent, 0);
		for(ResolveInfo res : listCam) {
			String strPkgName 	= res.activityInfo.packageName;
			String strAppNm		= res.loadLabel(packageManager).toString();
			String strClassName = res.activityInfo.name;
			
			Log.d("KJS", "EmailActionList - PackageName : "+strPkgName+", AppName : "+strAppNm);
			
			if(strPkgName.contains("facebook"))
				continue;

			if(strPkgName.contains("twitter"))
				continue;

			// Only packages whose name contains android.email or android.gm pass: for example,
			// com.google.android.gm is kept while a notes app is skipped.
			if(strPkgName.contains("android.email") == false &&
				strPkgName.contains("android.gm") == false )
				continue;
			
			final Intent camera = new Intent(Intent.ACTION_SEND);
			camera.setPackage(strPkgName);
			camera.setComponent(new ComponentName(strPkgName,res.activityInfo.name));
			// Unlike the default targets, mail intents also carry the download message as the
			// subject.
			camera.putExtra(Intent.EXTRA_SUBJECT, strLinkTitle);
			camera.putExtra(Intent.EXTRA_TEXT, strLinkContent);
			camera.setType("text/plain");
			
			if(mStartIntentChooser){
				if(isAlreadyExist(labeledIntentList, strPkgName, strClassName) == false) 
					labeledIntentList.add(new LabeledIntent(camera, strPkgName, strAppNm, res.icon));
			}else{
				if(isAlreadyExist(actionList, strPkgName) == false) {
					Drawable iconDefault = res.loadIcon(packageManager);
					actionList.add(new ActionItem(camera, iconDefault, strAppNm));
				}
			}
		}
	}
	
	// 다운로드 안내 문구와 웹링크 URL로 이메일 본문 구성
	private String getEmailBody(){
		return String.format("'%s'\r\n%s", mActivity.getString(R.string.pc_office_download_message), mWebLinkData.get(0).getWebLinkUrl());
	}
}
