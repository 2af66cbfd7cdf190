/*
 * Builds the ribbon groups for a slide editor's tabs, with one RibbonGroup per tab. Each public
 * get*TabGroupSet method wraps the result of its matching private builder in a one-item list, so
 * every call makes a new group and new units from the factory. The builders share only the
 * activity and the unit factory taken in the constructor. Each builder creates a RibbonGroup over
 * its own FrameGroupDesk and adds units in display order, with divideSection calls between runs.
 * The two home groups then finish by attaching a resize rule set built from the group itself.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRuleSet;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

/**
 * SlideRibbonGroup
 * 슬라이드 에디터 구성 Ribbon Group 을 구성하고 그 정보를 전달하는  Class
 */
public class SlideRibbonGroup implements SlideGroupMaker {
		
	/**
	 * Activity handed to every RibbonGroup, FrameGroupDesk and the factory; getHomeGroup also
	 * casts it to UxDocViewerBase.
	 */
	private Activity 	mActivity;
	/**
	 * Unit factory obtained once from UiMakeUnitFactory.getInstance for this activity and used by
	 * every builder; each createUnit call yields the unit for one RibbonCommandEvent.
	 */
	private UiMakeUnitFactory mFactory;
	
	public SlideRibbonGroup( Activity activity ) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance( activity );
	}
		
	/** @see SlideGroupMaker */
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		// Returns a list with exactly one item; each call builds a new list and a new group, so
		// repeated calls do not share units.
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem(getHomeGroup()));
		
		return groupSetList;
	}
	
	/** @see SlideGroupMaker */
	public ArrayList<RibbonGroupSetItem> getInsertTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem(getInsertGroup()));
		return groupSetList;
	}
	
	/** @see SlideGroupMaker */
	public ArrayList<RibbonGroupSetItem> getTransitionTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem(getTransitionGroup()));
		return groupSetList;
	}
	
	/** @see SlideGroupMaker */
	public ArrayList<RibbonGroupSetItem> getAnimationTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem(getAnimationGroup()));
		return groupSetList;		
	}
	
	/** @see SlideGroupMaker */
	public ArrayList<RibbonGroupSetItem> getSlideShowTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem(getSlideShowGroup()));
		return groupSetList;	
	}

	/** @see SlideGroupMaker */
	public ArrayList<RibbonGroupSetItem> getViewTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem(getViewGroup()));
		return groupSetList;	
	}	

	/**
	 * Home tab for view mode, built by getViewModeHomeGroup, which mixes a document menu, slide
	 * show and view commands and find instead of editing tools.
	 */
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> groupSetList = new ArrayList<RibbonGroupSetItem>();
		groupSetList.add(new RibbonGroupSetItem( getViewModeHomeGroup()));
		return groupSetList;		

	}

	
	private RibbonGroup getHomeGroup() {
		RibbonGroup homeGroup = null;

		homeGroup = new RibbonGroup( mActivity, "", new FrameGroupDesk(mActivity));
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_NEW), RibbonUnitPriority.ICON_ONLY );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_LAYOUT), RibbonUnitPriority.ICON_ONLY );
		
		// Units and divideSection calls reach the group in this sequence: the two slide commands,
		// font face and font size each end in a section break, so reordering these lines changes
		// the layout.
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_FACE), RibbonUnitPriority.ICON_ONLY );
		
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_SIZE), RibbonUnitPriority.ICON_ONLY );
		
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_BOLD), RibbonUnitPriority.ICON_ONLY );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_ITALIC), RibbonUnitPriority.ICON_ONLY );
		// Precondition: the activity must be a UxDocViewerBase or this cast throws
		// ClassCastException. An extension type of 1 adds plain FONT_UNDERLINE, and any other
		// value, such as 0 or 2, adds FONT_UNDERLINE_LIST in its place. Either way this section
		// holds seven font units.
		if( ((UxDocViewerBase)mActivity).getDocExtensionType() == 1 )
			homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_UNDERLINE), RibbonUnitPriority.ICON_ONLY );
		else
			homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_UNDERLINE_LIST), RibbonUnitPriority.ICON_ONLY );
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_STRIKEOUT_LIST), RibbonUnitPriority.ICON_ONLY );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_SCRIPT_LIST), RibbonUnitPriority.ICON_ONLY );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_CHANGE_CASE), RibbonUnitPriority.ICON_ONLY );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.FONT_COLOR), RibbonUnitPriority.ICON_ONLY );
		
		homeGroup.divideSection();
		
		// Paragraph section: bullets, numbering, indent list, alignment list and spacing, five
		// units with no break between them.
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_BULLETING), RibbonUnitPriority.ICON_ONLY );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_NUMBERING), RibbonUnitPriority.ICON_ONLY );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_INDENT_LIST), RibbonUnitPriority.ICON_ONLY );
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_ALIGNMENT_LIST), RibbonUnitPriority.ICON_ONLY );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PARAGRAPH_SPACE), RibbonUnitPriority.ICON_ONLY );
		
		homeGroup.divideSection();
		
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.ICON_ONLY );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_REPLACE), RibbonUnitPriority.ICON_ONLY );
		
		// Runs after every unit is added, so the mirror rule set is built from the complete group.
		// Only the two home groups get a rule set: this one gets mirror, and the view mode group
		// gets shrink.
		homeGroup.setResizeRuleSet( RibbonGroupResizeRuleSet.getRibbonGroupRuleSetMirror(homeGroup));
		
		return homeGroup;
	}
	
	private RibbonGroup getInsertGroup() {
		RibbonGroup insertGroup = null;
		
		insertGroup = new RibbonGroup( mActivity,"", new FrameGroupDesk(mActivity));
		
		// SLIDE_NEW appears here too, but at WITH_TEXT_LOW and alone in its own section, while the
		// home group adds it ICON_ONLY next to SLIDE_LAYOUT.
		insertGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_NEW), RibbonUnitPriority.WITH_TEXT_LOW );
		insertGroup.divideSection();
		
		// Six insert commands share one section: table, gallery, picture, video, shape and chart.
		insertGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_TABLE), RibbonUnitPriority.ICON_ONLY );
		insertGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_GALLERY), RibbonUnitPriority.ICON_ONLY );
		insertGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_PICTURE), RibbonUnitPriority.ICON_ONLY );
		insertGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_VIDEO), RibbonUnitPriority.ICON_ONLY );
		
		insertGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_SHAPE), RibbonUnitPriority.ICON_ONLY );
		insertGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_CHART), RibbonUnitPriority.ICON_ONLY );
		
		insertGroup.divideSection();
		
		// Hyperlink, text box and symbol each sit in their own section; the last section has no
		// trailing divideSection.
		insertGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_HYPERLINK), RibbonUnitPriority.ICON_ONLY );
		insertGroup.divideSection();
		
		insertGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_TEXTBOX), RibbonUnitPriority.ICON_ONLY );
		insertGroup.divideSection();
		
		insertGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.INSERT_SYMBOL), RibbonUnitPriority.ICON_ONLY );

		
		// Returned without setResizeRuleSet, as are the transition, animation, slide show and view
		// groups.
		return insertGroup;
	}	
	
	private RibbonGroup getTransitionGroup() {
		RibbonGroup TransitionGroup = null;
	
		TransitionGroup = new RibbonGroup( mActivity,"", new FrameGroupDesk(mActivity));
		// All four transition units use WITH_TEXT_LOW. The first three share a section, and
		// TRANSITION_ALL_APPLY stands alone after the break.
		TransitionGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TRANSITION_EFFECT), RibbonUnitPriority.WITH_TEXT_LOW );
		TransitionGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TRANSITION_EFFECT_OPTION), RibbonUnitPriority.WITH_TEXT_LOW );
		TransitionGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TRANSITION_TIMING), RibbonUnitPriority.WITH_TEXT_LOW );
		
		TransitionGroup.divideSection();
		
		TransitionGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TRANSITION_ALL_APPLY), RibbonUnitPriority.WITH_TEXT_LOW );
		

		return TransitionGroup;
	}
	private RibbonGroup getAnimationGroup() {
		RibbonGroup AnimationGroup = null;
		
		AnimationGroup = new RibbonGroup( mActivity,"", new FrameGroupDesk(mActivity));
		// Preview and ANIMATION_ADD use WITH_TEXT_MIDDLE, and the other animation units use
		// WITH_TEXT_LOW. The group has four sections: preview, effect with option, add with list,
		// and starting point.
		AnimationGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_PREVIEW), RibbonUnitPriority.WITH_TEXT_MIDDLE );
		
		AnimationGroup.divideSection();
		
		AnimationGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_EFFECT), RibbonUnitPriority.WITH_TEXT_LOW );
		AnimationGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_EFFECT_OPTION), RibbonUnitPriority.WITH_TEXT_LOW );
		AnimationGroup.divideSection();
		
		AnimationGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_ADD), RibbonUnitPriority.WITH_TEXT_MIDDLE );
		AnimationGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_LIST), RibbonUnitPriority.WITH_TEXT_LOW );
		AnimationGroup.divideSection();
		
		AnimationGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANIMATION_STARTING_POINT), RibbonUnitPriority.WITH_TEXT_LOW );
		
		return AnimationGroup;
	}
	
	private RibbonGroup getSlideShowGroup() {
		RibbonGroup SlideShowGroup = null;
		
		SlideShowGroup = new RibbonGroup( mActivity,"", new FrameGroupDesk(mActivity));
		// The two start commands, from the beginning and from this slide, share a section; hiding
		// the current page follows in a second one.
		SlideShowGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING), RibbonUnitPriority.WITH_TEXT_LOW );
		SlideShowGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE), RibbonUnitPriority.WITH_TEXT_LOW );
		SlideShowGroup.divideSection();
		
		SlideShowGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_CURRENT_PAGE_HIDE), RibbonUnitPriority.WITH_TEXT_LOW );
		
		return SlideShowGroup;
	}
	private RibbonGroup getViewGroup() {
		RibbonGroup ViewGroup = null;
		
		ViewGroup = new RibbonGroup( mActivity,"", new FrameGroupDesk(mActivity));
		// Default and fit window share a section at WITH_TEXT_LOW, while slide note and smart
		// guide each get their own at WITH_TEXT_HIGH.
		ViewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_DEFAULT), RibbonUnitPriority.WITH_TEXT_LOW );
		
		ViewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_FIT_WINDOW), RibbonUnitPriority.WITH_TEXT_LOW );
		ViewGroup.divideSection();
		
		ViewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_SLIDE_NOTE), RibbonUnitPriority.WITH_TEXT_HIGH );
		ViewGroup.divideSection();
		
		ViewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_SMART_GUIDE), RibbonUnitPriority.WITH_TEXT_HIGH );
	
		return ViewGroup;
	}
	
	private RibbonGroup getViewModeHomeGroup() {
		RibbonGroup homeGroup = null;

		homeGroup = new RibbonGroup( mActivity, "", new FrameGroupDesk(mActivity));
		// DOCUMENT_MENU is created with the two-argument createUnit, passing false, and is the
		// only unit here at NO_CHANGE; it comes first, ahead of the slide show units.
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.DOCUMENT_MENU, false), RibbonUnitPriority.NO_CHANGE );

		// Same two slide show commands as getSlideShowGroup, here at WITH_TEXT_MIDDLE rather than
		// WITH_TEXT_LOW.
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING), RibbonUnitPriority.WITH_TEXT_MIDDLE );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE), RibbonUnitPriority.WITH_TEXT_MIDDLE );
		
		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_SINGLE_SLIDE), RibbonUnitPriority.WITH_TEXT_MIDDLE );
		
		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_DEFAULT), RibbonUnitPriority.WITH_TEXT_LOW );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_FIT_WINDOW), RibbonUnitPriority.WITH_TEXT_LOW );

		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_SLIDE_NOTE), RibbonUnitPriority.WITH_TEXT_MIDDLE );

		homeGroup.divideSection();
		// Find and MOVE_TO close the group as icon-only units; this view mode set has no replace
		// unit.
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.ICON_ONLY );
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.MOVE_TO), RibbonUnitPriority.ICON_ONLY );
		
		// Shrink rule set, unlike the mirror set in getHomeGroup, built after the last unit is in
		// place.
		homeGroup.setResizeRuleSet( RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink(homeGroup));
		
		return homeGroup;
	}
}
