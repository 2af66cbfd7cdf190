/*
 * Builds the phone ribbon for the slide editor, where each tab is made of one group set holding a
 * single group. Each public tab getter wraps one private builder's RibbonGroup in a new
 * RibbonGroupSetItem inside a one-element list. Each builder creates its own PanelGroupDesk and an
 * untitled RibbonGroup. It then adds units made by the shared factory from command events, and
 * calls divideSection between runs of units. The activity and factory are set once in the
 * constructor and read by every builder, so the constructor must run before any tab is requested.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.support.panelui.ContainerRibbonUnit;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

/* Phone group 설정 : 탭마다 1개의 그룹셋으로 모든 UI 구현
 */

public class SlidePanelGroup implements SlideGroupMaker {

	/**
	 * Context for every desk and group built here. The home builder also casts it to
	 * UxDocViewerBase. It starts as null but is always overwritten by the constructor.
	 */
	private Activity mActivity = null;
	/**
	 * Every unit in every group comes from this factory's createUnit, keyed by a
	 * RibbonCommandEvent. It is fetched once per instance from the activity passed to the
	 * constructor.
	 */
	private UiMakeUnitFactory mFactory;
	
	/**
	 * For getHomeTabGroupSet to work, the activity must also be a UxDocViewerBase, because
	 * getHomeGroup casts it without checking. Any other Activity throws ClassCastException there.
	 */
	public SlidePanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(mActivity);
	}
	
	/**
	 * Each call returns a new list with exactly one set item built from a freshly made group.
	 * Calling it twice yields two independent groups whose units were each created separately by
	 * the factory. The other tab getters follow the same pattern.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		
		ArrayList<RibbonGroupSetItem> groups = new ArrayList<RibbonGroupSetItem>();
		
		groups.add(new RibbonGroupSetItem(getHomeGroup()));
		
		return groups;
	}
	
	/**
	 * Wraps the insert group, which is built with WITH_TEXT_HIGH priorities rather than the
	 * WITH_TEXT_LOW used by most other tabs.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getInsertTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groups = new ArrayList<RibbonGroupSetItem>();
		
		groups.add(new RibbonGroupSetItem(getInsertGroup()));
		
		return groups;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getTransitionTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groups = new ArrayList<RibbonGroupSetItem>();
		
		groups.add(new RibbonGroupSetItem(getTransitionGroup()));
		
		return groups;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getAnimationTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groups = new ArrayList<RibbonGroupSetItem>();
		
		groups.add(new RibbonGroupSetItem(getAnimationGroup()));
		
		return groups;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getSlideShowTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groups = new ArrayList<RibbonGroupSetItem>();
		
		groups.add(new RibbonGroupSetItem(getSlideShowGroup()));
		
		return groups;
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getViewTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groups = new ArrayList<RibbonGroupSetItem>();
		
		groups.add(new RibbonGroupSetItem(getViewGroup()));
		
		return groups;
	}
	
	//================================================================================//
	//	VIEW MODE - ONLY
	//================================================================================//

	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		// Used for the read-only view mode instead of the home tab getter. It wraps the view-mode
		// home group, whose desk has zero vertical padding.
		ArrayList<RibbonGroupSetItem> groups = new ArrayList<RibbonGroupSetItem>();
		
		groups.add(new RibbonGroupSetItem(getViewModeHomeGroup()));
		
		return groups;
	}
	
	
	
	//================================================================================//
	//	GROUP
	//================================================================================//
	
	private RibbonGroup getHomeGroup() {
		// A new desk per build, so no desk is shared between groups or between calls. The group is
		// given an empty string as its title.
		PanelGroupDesk desk = new PanelGroupDesk(mActivity);
		RibbonGroup group = new RibbonGroup(mActivity, "", desk);
		
		// 글꼴 : font_name
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_FACE), RibbonUnitPriority.ICON_ONLY);

		// 글꼴 : size
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_SIZE_PANEL), RibbonUnitPriority.ICON_ONLY);

		// 글꼴 : Bold, Italic, Strikeout, Double strikeout, superscript, subscript
		group.addUnit(new ContainerRibbonUnit.Builder()
		.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_BOLD), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_ITALIC), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_STRIKEOUT), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_DOUBLE_STRIKEOUT), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_SUPERSCRIPT), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_SUBSCRIPT), RibbonUnitPriority.ICON_ONLY)
		.build(), RibbonUnitPriority.HIDDEN);

		// 글꼴 : 밑줄 ( 문서 확장자 타입에 따라 별도 모양으로 셋팅 )
		int docExtensionType = ((UxDocViewerBase) mActivity).getDocExtensionType();
		// Only a doc extension type of exactly 1 gets the single FONT_UNDERLINE unit. Any other
		// value, for example 0 or 2, falls to the else branch and gets FONT_UNDERLINE_LIST. Both
		// are added with the same WITH_TEXT_LOW priority.
		if (docExtensionType == 1){
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_UNDERLINE), RibbonUnitPriority.WITH_TEXT_LOW);
		} else {
			group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_UNDERLINE_LIST), RibbonUnitPriority.WITH_TEXT_LOW);
		}
		// 글꼴 : 대소문자 변경
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_CHANGE_CASE), RibbonUnitPriority.WITH_TEXT_LOW);
		// 글꼴 : 글자 색
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_COLOR), RibbonUnitPriority.WITH_TEXT_LOW);

		// Ends the font section. Units appear in the order they are added, so moving a unit across
		// a divideSection call moves it to another section.
		group.divideSection();
		
		// 문단 : 글머리 기호
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_BULLETING), RibbonUnitPriority.WITH_TEXT_LOW);
		
		// 문단 : 번호 매기기
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_NUMBERING), RibbonUnitPriority.WITH_TEXT_LOW);

		// 문단 : 들여 쓰기 감소, 들여 쓰기 증가
		group.addUnit(new ContainerRibbonUnit.Builder()
		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_DECREASE_INDENT), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_INCREASE_INDENT), RibbonUnitPriority.ICON_ONLY)
		.build(), RibbonUnitPriority.HIDDEN);
		
		// 문단 : 들여쓰기 옵션
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_INDENT_OPTION), RibbonUnitPriority.WITH_TEXT_LOW);

		
		// 문단 : 수평 정렬
		group.addUnit(new ContainerRibbonUnit.Builder()
		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_LEFT), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_CENTER), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_RIGHT), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_JUSTIFY), RibbonUnitPriority.ICON_ONLY)
		.build(), RibbonUnitPriority.HIDDEN);

		// 문단 : 수직 정렬
		group.addUnit(new ContainerRibbonUnit.Builder()
		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_TOP), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_MIDDLE), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_BOTTOM), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_DUMMY), RibbonUnitPriority.ICON_ONLY)
		.build(), RibbonUnitPriority.HIDDEN);
		
		
		// 문단 : 줄 간격
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_SPACE_PHONE), RibbonUnitPriority.WITH_TEXT_LOW);		
		

		// Starts the third and last section of the home group, which holds only find and replace.
		// The font and paragraph sections come before it.
		group.divideSection();
		
		// 찾기 바꾸기
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND_AND_REPLACE), RibbonUnitPriority.WITH_TEXT_LOW);
		return group;
	}
	
	/**
	 * Three divideSection calls split this group into four sections. The first holds six object
	 * inserts, the second the hyperlink, the third a container of the horizontal and vertical text
	 * box units, and the fourth the symbol.
	 */
	private RibbonGroup getInsertGroup() {
		PanelGroupDesk desk = new PanelGroupDesk(mActivity);
		RibbonGroup group = new RibbonGroup(mActivity, "", desk);

		// 표삽입 
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_TABLE), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		// 그림 -> 포토 갤러리
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_GALLERY), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		// 그림
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_PICTURE), RibbonUnitPriority.WITH_TEXT_HIGH);

		// 동영상
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_VIDEO), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		// 도형
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_SHAPE), RibbonUnitPriority.WITH_TEXT_HIGH);

		// 차트
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_CHART), RibbonUnitPriority.WITH_TEXT_HIGH);

		// Keeps the hyperlink in its own section, apart from the six object inserts above.
		group.divideSection();
		
		// 하이퍼링크
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_HYPERLINK), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		group.divideSection();
		
		// 텍스트 삽입 : 가로, 세로
		group.addUnit(new ContainerRibbonUnit.Builder().addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_INSERT_HORI_TEXTBOX), RibbonUnitPriority.ICON_ONLY)
		.addUnit(mFactory.createUnit(RibbonCommandEvent.OBJECT_INSERT_VERTI_TEXTBOX), RibbonUnitPriority.ICON_ONLY)
		.build(), RibbonUnitPriority.HIDDEN);


		group.divideSection();
		
		// 기호
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_SYMBOL), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		return group;
	}


	/**
	 * Three transition units (effect, effect option, timing) share the first section. The
	 * apply-to-all unit sits alone after the divider.
	 */
	private RibbonGroup getTransitionGroup() {
		
		PanelGroupDesk desk = new PanelGroupDesk(mActivity);
		RibbonGroup group = new RibbonGroup(mActivity, "", desk);
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TRANSITION_EFFECT), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TRANSITION_EFFECT_OPTION), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TRANSITION_TIMING), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TRANSITION_ALL_APPLY), RibbonUnitPriority.WITH_TEXT_LOW);
		
		return group;
		
	}


	/**
	 * Two divideSection calls give three sections: effect and its option, then add and list, then
	 * the starting point.
	 */
	private RibbonGroup getAnimationGroup() {
		PanelGroupDesk desk = new PanelGroupDesk(mActivity);
		RibbonGroup group = new RibbonGroup(mActivity, "", desk);
		
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_EFFECT), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_EFFECT_OPTION), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_ADD), RibbonUnitPriority.WITH_TEXT_LOW);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_LIST), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_STARTING_POINT), RibbonUnitPriority.WITH_TEXT_LOW);

	
		return group;
	}

	/**
	 * The two slide show start units share a section, and hiding the current slide is split off
	 * after the divider.
	 */
	private RibbonGroup getSlideShowGroup() {
		PanelGroupDesk desk = new PanelGroupDesk(mActivity);
		RibbonGroup group = new RibbonGroup(mActivity, "", desk);
		
		//처음부터 슬라이드 쇼
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING), RibbonUnitPriority.WITH_TEXT_LOW);
		//현재 슬라이드부터 슬라이드 쇼
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();		
		//현재 슬라이드 숨기기
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_CURRENT_PAGE_HIDE), RibbonUnitPriority.WITH_TEXT_LOW);

		
		return group;
		
	}
	
	/**
	 * Three sections: default and fit-window views together, then the slide note, then the smart
	 * guide, each separated by divideSection.
	 */
	private RibbonGroup getViewGroup() {
		PanelGroupDesk desk = new PanelGroupDesk(mActivity);
		RibbonGroup group = new RibbonGroup(mActivity, "", desk);
		// 기본 보기
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_DEFAULT), RibbonUnitPriority.WITH_TEXT_LOW);
		// 전체 보기
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_FIT_WINDOW), RibbonUnitPriority.WITH_TEXT_LOW);
		// 설명 보기
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_SLIDE_NOTE), RibbonUnitPriority.WITH_TEXT_LOW);

		// 스마트 가이드
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_SMART_GUIDE), RibbonUnitPriority.WITH_TEXT_LOW);
		return group;
	}
	
	private RibbonGroup getViewModeHomeGroup() {
		PanelGroupDesk desk = new PanelGroupDesk(mActivity);
		// This is the only builder that changes the desk before constructing the group. It sets
		// vertical padding to 0, while every other builder keeps the desk's default padding.
		desk.setVerticalPadding(0);
		RibbonGroup group = new RibbonGroup(mActivity, "", desk);
		
		//처음부터 슬라이드 쇼
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING), RibbonUnitPriority.WITH_TEXT_LOW);
		//현재 슬라이드부터 슬라이드 쇼
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE), RibbonUnitPriority.WITH_TEXT_LOW);
		// 슬라이드 보기
		group.divideSection();
		// Single-slide view forms its own section, between the slide show starts and the default
		// and fit-window views. The group ends up with five sections from four divideSection
		// calls.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_SINGLE_SLIDE), RibbonUnitPriority.WITH_TEXT_LOW);
		group.divideSection();
		// 기본 보기
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_DEFAULT), RibbonUnitPriority.WITH_TEXT_LOW);
		// 전체 보기
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_FIT_WINDOW), RibbonUnitPriority.WITH_TEXT_LOW);
		// 설명 보기
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_SLIDE_NOTE), RibbonUnitPriority.WITH_TEXT_LOW);
		// The last section pairs in-document text search with the move-to unit. It uses TEXT_FIND
		// here rather than the find and replace unit from the editing home group.
		group.divideSection();
		// 문서 내 검색
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.WITH_TEXT_LOW);
		// 페이지 이동
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.MOVE_TO), RibbonUnitPriority.WITH_TEXT_LOW);
		
	
		return group;
	}


}
