/*
 * Hosts the payment/upgrade screen as a toolbar over an optional tab strip and a ViewPager of
 * payment pages. The page set is picked once from the user's type and level and the fragment
 * arguments. It is then built through one of four adapters that each cache their page fragments.
 * The container forwards page callbacks (product choice, page change, restore request) to the
 * hosting Context, which must implement FmtPaymentNewContainerListener. It also fans progress and
 * layout updates out to every page, and on first use shows a timed tooltip pointing at the toolbar
 * menu.
 */
package com.privenex.service.setting.newpayment.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.privenex.common.polink.PoLinkUserInfo;
import com.privenex.office.link.R;
import com.privenex.service.setting.newpayment.presenter.FmtNewPaymentBasePresenter;
import com.privenex.service.setting.payment.PaymentInfo;
import com.privenex.service.setting.payment.fragment.FmtPaymentBase;
import com.privenex.service.setting.payment.fragment.FmtPaymentContainerPresenter;
import com.privenex.service.setting.payment.fragment.FmtPaymentContainerPresenterImpl;
import com.privenex.service.setting.payment.fragment.FmtPaymentOrangeAMEA;
import com.privenex.service.setting.payment.fragment.FmtPaymentOrangeDMFI;
import com.privenex.util.ActivityUtil;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;

/**
 * Acts as listener for both page families (FmtNewPaymentBase and FmtPaymentBase) and as the view
 * for the container presenter. Every callback that goes upward casts mContext, so attaching to a
 * host that does not implement FmtPaymentNewContainerListener throws ClassCastException on the
 * first such call.
 */
public class FmtNewPaymentProductContainer extends Fragment
		implements Toolbar.OnMenuItemClickListener, FmtNewPaymentBase.FmtNewPaymentListener, FmtPaymentBase.FmtPaymentListener, FmtPaymentContainerPresenter.FmtPaymentContainerView{

	/**
	 * KEY_ONLY_ADFREE in the arguments selects the single ad-free page and the light-on-blue
	 * toolbar styling, unless a user-type check in initViewPager picks another adapter first.
	 */
	public static final String KEY_PAYMENT = "KEY_PAYMENT";
	public static final String KEY_ONLY_ADFREE = "KEY_ONLY_ADFREE";

	/**
	 * Owns the tooltip's auto-dismiss runnable so that onDestroy can cancel it. The 500 ms tooltip
	 * delay in onCreateView uses a separate Handler.
	 */
	private Handler mHandler = new Handler();
	private Context mContext;

	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private FragmentStatePagerAdapter mAdapter;

	private MenuItem mMenuItemRestore; // ToolBar menu item
	private TextView mToolbarTitle;
	private Toolbar mToolbar;
	private ActionMenuView mActionMenuView;
	private MaterialMenuDrawable mToolbarMenuIcon;

	/**
	 * Holds the pending tooltip dismiss. It stays null until showTooltip has run.
	 */
	private Runnable mRunnable;

	/**
	 * Created with the field initialisers, before onCreateView hands it the arguments. The
	 * adapters read the user level from it each time they build a page.
	 */
	private FmtPaymentContainerPresenter mPresenter = new FmtPaymentContainerPresenterImpl(this);

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmt_new_payment_container, container, false);
		initUI(view);

		// Runs after initUI, so the adapter choice in initViewPager and the page bundles built
		// during setup have already asked the presenter for the user level before it receives the
		// arguments.
		mPresenter.setArguments(getArguments());

		// Shows the restore tooltip only while the preference flag is false. The 500 ms delay lets
		// the toolbar lay out so showTooltip can read measured sizes and screen positions. The
		// activity check skips it if the screen closed meanwhile.
		if( !PreferencesUtil.getAppPreferencesBool(getActivity(), "PO_TOOLTIP_PREF", "RESTORE_POPUP_SHOW", false) ) {
			new Handler().postDelayed(() -> {
				if( getActivity() != null && !getActivity().isFinishing() ) {
					showTooltip();
				}
			}, 500);
		}

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	/**
	 * Cancels the pending dismiss and then runs it right away, so a tooltip still on screen is
	 * dismissed with the fragment instead of outliving it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if( mRunnable != null ) {
			mHandler.removeCallbacks(mRunnable);
			mRunnable.run();
		}
	}

	private void initUI(View view) {
		mTabLayout = (TabLayout)view.findViewById(R.id.tabLayout);
		mViewPager = (ViewPager)view.findViewById(R.id.viewPager);
		mToolbar = (Toolbar)view.findViewById(R.id.toolbar);
		mToolbarTitle = (TextView)view.findViewById(R.id.toolbarTitle);

		// Order matters: the adapter must exist before initTabLayout asks its count and sets
		// custom tab views. Those views must exist before initTabPage styles them through
		// updateTabButton. initToolbar runs last and is independent of the pager.
		initViewPager();
		initTabLayout();
		initTabPage();
		initToolbar();
	}

	private void initToolbar() {

		// Ad-free entry gets white text and icon on a blue bar. Every other entry gets grey text
		// on a light bar. The status bar colour is changed only on Lollipop and above.
		if(getArguments() != null && getArguments().getBoolean(KEY_ONLY_ADFREE)){
			mToolbarMenuIcon = new MaterialMenuDrawable(getContext(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
			mToolbarTitle.setTextColor(getResources().getColor(android.R.color.white));
			mToolbarTitle.setText(R.string.purchase_ad_free_title);
			mToolbar.setBackgroundColor(Color.parseColor("#41beff"));

			if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)){
				ActivityUtil.updateStatusBarColor(getActivity(), Color.parseColor("#26b0f8"));
			}
		}else{
			mToolbarMenuIcon = new MaterialMenuDrawable(getContext(), Color.parseColor("#666666"), MaterialMenuDrawable.Stroke.THIN, 1, 800, 400);
			mToolbarTitle.setTextColor(Color.parseColor("#666666"));
			mToolbarTitle.setText(R.string.string_info_account_upgrade);
			mToolbar.setBackgroundColor(Color.parseColor("#f8f8f8"));

			if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP)){
				ActivityUtil.updateStatusBarColor(getActivity(), Color.parseColor("#e5e4e5"));
			}
		}

		// The restore/support menu is inflated only for users who fail the pro check. For the
		// others mMenuItemRestore stays null and setMenuItemRestoreEnabled does nothing.
		if(!PoLinkUserInfo.getInstance().isOrangeProUser()){ // 오렌지 프로 조건 추가
			mToolbar.inflateMenu(R.menu.act_payment);
			mToolbar.setOnMenuItemClickListener(this);
			mMenuItemRestore = mToolbar.getMenu().findItem(R.id.restorePayment);
		}

		// The drawable is fixed in its arrow state and acts as a back button through the
		// activity's onBackPressed.
		mToolbarMenuIcon.setIconState(MaterialMenuDrawable.IconState.ARROW);
		mToolbar.setNavigationIcon(mToolbarMenuIcon);
		mToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

		// Toolbar builds an ActionMenuView child for its menu. The last one found is kept as the
		// tooltip anchor. When no menu was inflated the loop may find none, and showTooltip then
		// returns early.
		for(int i = 0; i < mToolbar.getChildCount(); i++) {
			if(mToolbar.getChildAt(i) instanceof ActionMenuView)
				mActionMenuView = (ActionMenuView)mToolbar.getChildAt(i);
		}
	}

	/**
	 * Picks exactly one adapter in priority order: AMEA, then DMFI, then ad-free, then the
	 * two-page product adapter. For example, a level-11 user opened with KEY_ONLY_ADFREE still
	 * gets the AMEA page because that check comes first.
	 */
	private void initViewPager() {

		boolean isOrangeIP = false;		// 오렌지 전용 태그
		boolean isOrangeFreeAME = false;
		boolean isOrangeDMFI = false;
		boolean isOnlyAdFree = false;

		// Orange free/premium users (or user level 11) get the AMEA page
		isOrangeIP = PoLinkUserInfo.getInstance().isOrangeFreeUser() || PoLinkUserInfo.getInstance().isOrangePremiumUser();
		// User level 11 counts as AMEA even when neither user-type check matched.
		if (!isOrangeIP) {
			isOrangeIP = mPresenter.getUserLevel() == 11;
		}
		// 오렌지 프로
		isOrangeFreeAME = PoLinkUserInfo.getInstance().isOrangeProUser();

		if(getArguments() != null) {
			isOnlyAdFree = getArguments().getBoolean(KEY_ONLY_ADFREE);
		}

		// Only the product adapter has two pages. The other three return a count of 1, which makes
		// initTabLayout hide the tabs and initTabPage skip its work.
		if (isOrangeIP) {
			mAdapter = new PaymentAMEAViewPagerAdapter(getFragmentManager());
		} else if (isOrangeFreeAME) {
			mAdapter = new PaymentDMFIViewPagerAdapter(getFragmentManager());
		} else if (isOnlyAdFree) {
			mAdapter = new AdFreePaymentViewPagerAdapter(getFragmentManager());
		} else {
			mAdapter = new ProductPaymentViewPagerAdapter(getFragmentManager());
		}

		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(mPageChangeListener);
		// With at most two pages, a limit of 1 keeps both page fragments alive whichever page is
		// showing.
		mViewPager.setOffscreenPageLimit(1);
	}

	/**
	 * Replaces the default tab titles with inflated custom views that hold a bold title, a
	 * subtitle and a popular badge. Only the Pro tab's badge is made visible.
	 */
	private void initTabLayout() {
		if(mAdapter.getCount() == 1){
			// Single page: hide the tabs
			mTabLayout.setVisibility(View.GONE);
			return;
		}

		mTabLayout.setupWithViewPager(mViewPager);

		// Create smart tab button
		View smartTabButton = LayoutInflater.from(mContext).inflate(R.layout.act_new_payment_tab_button, null);

		TextView titleText = (TextView)smartTabButton.findViewById(R.id.tv_title);
		titleText.setText(Html.fromHtml("<b>Smart</b>"));

		TextView subText = (TextView)smartTabButton.findViewById(R.id.tv_subtitle);
		subText.setText(getString(R.string.smart_tab_title));

		// getTabAt is safe with these fixed indices only because this point is reached just for
		// the two-page product adapter.
		mTabLayout.getTabAt(PAGE_POSITION_SMART).setCustomView(smartTabButton);

		// No popular badge on the smart tab
		smartTabButton.findViewById(R.id.rl_badge_popular).setVisibility(View.INVISIBLE);

		// Create pro tab button
		View proTabButton = LayoutInflater.from(mContext).inflate(R.layout.act_new_payment_tab_button, null);

		titleText = (TextView)proTabButton.findViewById(R.id.tv_title);
		titleText.setText(Html.fromHtml("<b>Pro</b>"));

		subText = (TextView)proTabButton.findViewById(R.id.tv_subtitle);
		subText.setText(getString(R.string.pro_tab_title));

		proTabButton.findViewById(R.id.rl_badge_popular).setVisibility(View.VISIBLE);
		TextView badgeText = (TextView)proTabButton.findViewById(R.id.tv_badge_text);
		badgeText.setText(Html.fromHtml(getString(R.string.best_popular)));

		mTabLayout.getTabAt(PAGE_POSITION_PRO).setCustomView(proTabButton);
	}

	/**
	 * Picks the starting page from KEY_ENTRY_PAGE: 1 maps to Smart (index 0), and any other value,
	 * including the missing default -1, maps to Pro (index 1).
	 */
	private void initTabPage() {

		// Single page without tabLayout.
		if(mAdapter.getCount() == 1){
			return;
		}

		Bundle args = getArguments();
		if(args == null) {
			return;
		}

		int targetPage = args.getInt("KEY_ENTRY_PAGE", -1);
		switch (targetPage) {
			case 1: // smart
				targetPage = PAGE_POSITION_SMART;
				break;
			default:
				targetPage = PAGE_POSITION_PRO;
				break;
		}

		// updateTabButton is called directly because ViewPager reports a page selection only when
		// the item changes. Starting on Smart (index 0) fires no onPageSelected, so without this
		// call the tab styling would not be applied.
		mViewPager.setCurrentItem(targetPage, false);
		updateTabButton(targetPage);
	}

	/**
	 * Styles the selected tab with its coloured drawable and white text, then resets the other tab
	 * to a white background with coloured title and grey subtitle. It assumes exactly two tabs
	 * with custom views.
	 */
	private void updateTabButton(int position) {
		View tabLayout = mTabLayout.getTabAt(position).getCustomView();
		View v = tabLayout.findViewById(R.id.rl_tab);

		if (position == PAGE_POSITION_SMART) {
			v.setBackground(getResources().getDrawable(R.drawable.upgrade_btn_smart1));
		} else {
			v.setBackground(getResources().getDrawable(R.drawable.upgrade_btn_pro1));
		}

		((TextView)tabLayout.findViewById(R.id.tv_title)).setTextColor(Color.WHITE);
		((TextView)tabLayout.findViewById(R.id.tv_subtitle)).setTextColor(Color.WHITE);

		// Flips to the other index: 0 becomes 1 and 1 becomes 0. For example, selecting Pro (1)
		// resets Smart (0), whose title then gets the Smart colour in the ternary below.
		position = position == PAGE_POSITION_SMART ? position + 1 : position - 1;

		tabLayout = mTabLayout.getTabAt(position).getCustomView();
		v = tabLayout.findViewById(R.id.rl_tab);
		v.setBackground(null);
		v.setBackgroundColor(Color.WHITE);

		((TextView)tabLayout.findViewById(R.id.tv_title)).setTextColor((position == PAGE_POSITION_SMART ? 0xff1d7ff9 : 0xff0029ad));
		((TextView)tabLayout.findViewById(R.id.tv_subtitle)).setTextColor(0xff666666);
	}

	/**
	 * The only path from a swipe or programmatic page change to tab restyling and to the host's
	 * onPageSelected.
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			setPageSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {}
	};

	private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			mViewPager.setCurrentItem(tab.getPosition(), true);
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {}
	};

	/**
	 * Moves the pager, then reads the bar colours from that page. The cast requires the page at
	 * targetPage to be an FmtNewPaymentBase. The colour callbacks below currently do nothing with
	 * the values.
	 */
	@Override
	public void onSetStartPage(int targetPage) {
		mViewPager.setCurrentItem(targetPage);
		FmtNewPaymentBase fragment = (FmtNewPaymentBase)mAdapter.getItem(targetPage);
		onSetActionBarColor(fragment.getActionbarColor());
		onSetStatusBarColor(fragment.getStatusbarColor());
	}

	@Override
	public void onSetActionBarColor(@ColorInt int colorActionbar) {
	}

	@Override
	public void onSetStatusBarColor(@ColorInt int colorStatusbar) {
	}

	/**
	 * The loaded flag on the shared PaymentInfo singleton is set before the pages redraw, so each
	 * page sees the new state when it refreshes.
	 */
	public void showProgress(){
		PaymentInfo.getInstance().setLoaded(true);
		showProgressButton();
	}

	/**
	 * Clears the shared loaded flag, then lets every page rebuild its buttons through
	 * updatePayLayout.
	 */
	public void hideProgress(){
		PaymentInfo.getInstance().setLoaded(false);
		updatePayLayout();
	}

	public void resetProgress(){
		showProgressButton();
	}

	/**
	 * Walks every adapter position and calls the matching refresh for each page family. Because
	 * getItem caches, this reaches the same instance for each position, but it will also create a
	 * page that has not been built yet.
	 */
	public void updatePayLayout() {
		for(int i = 0; i < mViewPager.getAdapter().getCount(); i++){
			Fragment fragment = mAdapter.getItem(i);

			if(fragment instanceof FmtNewPaymentBasePresenter.FmtNewPaymentBaseView){
				((FmtNewPaymentBasePresenter.FmtNewPaymentBaseView)mAdapter.getItem(i)).updateButtons();
			}else if(fragment instanceof FmtPaymentBase){
				((FmtPaymentBase)mAdapter.getItem(i)).updateButtons();
			}else{
				((FmtNewPaymentBase)mAdapter.getItem(i)).updateUI();
			}
		}
	}

	/**
	 * Same per-family dispatch as updatePayLayout. FmtPaymentBase pages get updateUI here, since
	 * that is the call they use for the progress state.
	 */
	public void showProgressButton(){
		for(int i = 0; i < mViewPager.getAdapter().getCount(); i++){
			Fragment fragment = mAdapter.getItem(i);

			if(fragment instanceof FmtNewPaymentBasePresenter.FmtNewPaymentBaseView){
				((FmtNewPaymentBasePresenter.FmtNewPaymentBaseView)mAdapter.getItem(i)).showProgressButton();
			}else if(fragment instanceof FmtPaymentBase){
				((FmtPaymentBase)mAdapter.getItem(i)).updateUI();
			}else{
				((FmtNewPaymentBase)mAdapter.getItem(i)).showProgressButton();
			}
		}
	}

	/**
	 * The upward callbacks below pass straight through to the host Context with no local state
	 * change.
	 */
	@Override
	public void onSelectProductType(PaymentInfo.Type product) {
		((FmtPaymentNewContainerListener)mContext).onSelectProductType(product);
	}

	@Override
	public void onSelectLaunchAdFree() { ((FmtPaymentNewContainerListener)mContext).onSelectLaunchAdFree(); }

	@Override
	public void onSelectLaunchProduct() { ((FmtPaymentNewContainerListener)mContext).onSelectLaunchProduct(); }

	/**
	 * Removes the user level argument from every page.
	 */
	public void removeArgsUserLevel(){

		for(int i = 0; i < mViewPager.getAdapter().getCount(); i++){
			Fragment fragment = mAdapter.getItem(i);

			if(fragment instanceof FmtNewPaymentBasePresenter.FmtNewPaymentBaseView){
				((FmtNewPaymentBasePresenter.FmtNewPaymentBaseView)mAdapter.getItem(i)).removeArgsUserLevel();
			}else if(fragment instanceof FmtPaymentBase){
				((FmtPaymentBase)mAdapter.getItem(i)).removeArgsUserLevel();
			}else{
				((FmtNewPaymentBase)mAdapter.getItem(i)).removeArgsUserLevel();
			}
		}
	}

	/**
	 * Returns true for the two handled menu ids, marking the click consumed. Any other id returns
	 * false and falls through to default handling.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if(item.getItemId() == R.id.restorePayment){
			((FmtPaymentNewContainerListener)mContext).onSelectRequestMissingPaymentList();
			return true;
		}else if(item.getItemId() == R.id.supportCustomer){
			PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
			return true;
		}
		return false;
	}

	/**
	 * The null check covers users for whom the menu was never inflated.
	 */
	public void setMenuItemRestoreEnabled(boolean enabled){
		if(mMenuItemRestore != null){
			mMenuItemRestore.setEnabled(enabled);
		}
	}

	/**
	 * Restyles the tabs first, then notifies the host of the new index. Both steps assume the
	 * two-tab layout that only the product adapter builds.
	 */
	private void setPageSelected(int position){
		updateTabButton(position);
		((FmtPaymentNewContainerListener)mContext).onPageSelected(position);
	}

	/**
	 * Builds a 235 dp popup whose arrow points at the toolbar menu and dismisses it after five
	 * seconds. The early return happens before the preference is written, so without an anchor the
	 * tooltip is tried again on a later visit.
	 */
	private void showTooltip() {
		if(mActionMenuView == null)
			return;
		// The flag is stored before the popup appears, so the tooltip shows at most once per
		// stored preference even if this run is interrupted.
		PreferencesUtil.setAppPreferencesBool(getActivity(), "PO_TOOLTIP_PREF", "RESTORE_POPUP_SHOW", true);
		LayoutInflater layoutInflater	= (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View			 popupView		= layoutInflater.inflate(R.layout.payment_restore_popup, null);
		TextView popupText = (TextView)popupView.findViewById(R.id.tvPopupText);
		ImageView popupArrow = (ImageView)popupView.findViewById(R.id.ivArrow);

		// The transparent background together with outside-touchable lets a touch outside the
		// popup dismiss it.
		int popupWidth = (int) DeviceUtil.convertDpToPixel(235);
		PopupWindow popup = new PopupWindow(getActivity());
		popup.setContentView(popupView);
		popup.setWidth(popupWidth);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		int[] actionMenuPosition = new int[2];
		mActionMenuView.getLocationOnScreen(actionMenuPosition);
		int[] toolbarPosition = new int[2];
		mToolbar.getLocationOnScreen(toolbarPosition);

		Rect actionMenu = new Rect(actionMenuPosition[0], actionMenuPosition[1], actionMenuPosition[0] + mActionMenuView.getMeasuredWidth(), actionMenuPosition[1] + (mActionMenuView.getMeasuredHeight()));
		Rect toolbar = new Rect(toolbarPosition[0], toolbarPosition[1], toolbarPosition[0] + mToolbar.getMeasuredWidth(), toolbarPosition[1] + (mToolbar.getMeasuredHeight()));

		Point size = new Point();
		getActivity().getWindowManager().getDefaultDisplay().getSize(size);

		// Right-aligns the popup with the display edge and lifts it 7 dp above the toolbar's
		// bottom so its arrow overlaps the bar.
		int posX = size.x - popupWidth;
		int posY = toolbar.bottom - (int)DeviceUtil.convertDpToPixel(7);


		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)popupArrow.getLayoutParams();
		int defaultMargin = (int) DeviceUtil.convertDpToPixel(12);
		int margin = defaultMargin / 2;
		int offset = (int) DeviceUtil.convertDpToPixel(2);
		// Places the arrow under the menu's centre, measured from the right edge. For example,
		// with a 1080 px display, a menu centre at x=1000, and 36 px and 6 px from the dp
		// conversions, margin is 18 and the right margin is 1080 - 1000 - 18 - 6 = 56.
		params.rightMargin = size.x - actionMenu.centerX() - margin - offset;
		popupArrow.setLayoutParams(params);

		popup.showAtLocation(mActionMenuView, Gravity.NO_GRAVITY, posX, posY);

		// Stored in mRunnable so onDestroy can cancel the delayed dismiss and run it at once.
		mRunnable = new Runnable() {
			@Override
			public void run() {
				if(popup != null && popup.isShowing())
					popup.dismiss();
			}
		};
		mHandler.postDelayed(mRunnable, 5000);
	}

	/**
	 * Indices shared by the product adapter, the custom tab views, initTabPage and
	 * updateTabButton. They must stay 0 and 1 for the index flip in updateTabButton to work.
	 */
	public static final int COUNT_PAGE_NORMAL = 2;
	public static final int PAGE_POSITION_SMART = 0;
	public static final int PAGE_POSITION_PRO = 1;
	/**
	 * Two-page adapter for Smart and Pro. The SparseArray cache makes getItem return one instance
	 * per position, so the container's loops and the pager share a single fragment per page.
	 */
	class ProductPaymentViewPagerAdapter extends FragmentStatePagerAdapter {

		SparseArray<Fragment> mItems;

		public ProductPaymentViewPagerAdapter(FragmentManager fm) {
			super(fm);

			mItems = new SparseArray<>(COUNT_PAGE_NORMAL);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = mItems.get(position);

			if(fragment == null) {
				if (position == PAGE_POSITION_SMART) {
					fragment = new FmtNewPaymentSmart();
					((FmtNewPaymentSmart)fragment).setPaymentListener(FmtNewPaymentProductContainer.this);

				} else if(position == PAGE_POSITION_PRO){
					fragment = new FmtNewPaymentPro();
					((FmtNewPaymentPro)fragment).setPaymentListener(FmtNewPaymentProductContainer.this);
				}

				// Every new page gets the presenter's user level under KEY_USERLEVEL at creation
				// time. A later level change reaches cached pages only through removeArgsUserLevel
				// or page refreshes.
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_USERLEVEL", mPresenter.getUserLevel());
				fragment.setArguments(bundle);
				mItems.put(position, fragment);
			}

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if(position == PAGE_POSITION_SMART) {
				return getString(R.string.payment_smart);
			} else if(position == PAGE_POSITION_PRO) {
				return getString(R.string.payment_pro);
			} else {
				return super.getPageTitle(position);
			}
		}

		@Override
		public int getCount() {
			return COUNT_PAGE_NORMAL;
		}
	}

	/**
	 * Single-page adapter for the ad-free purchase. Its nested COUNT_PAGE_NORMAL of 1 shadows the
	 * outer constant of 2 inside this class.
	 */
	class AdFreePaymentViewPagerAdapter extends FragmentStatePagerAdapter{

		SparseArray<Fragment> mItems;

		public static final int COUNT_PAGE_NORMAL = 1;
		public static final int PAGE_POSITION_AD_FREE = 0;

		public AdFreePaymentViewPagerAdapter(FragmentManager manager) {
			super(manager);
			mItems = new SparseArray<>(COUNT_PAGE_NORMAL);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = mItems.get(position);
			if(fragment == null){

				if(position == PAGE_POSITION_AD_FREE){
					fragment = new FmtNewPaymentAdFree();
				}

				// Besides the user level, copies KEY_FROM from the container's own arguments, so
				// the ad-free page knows where the purchase flow was entered from. It is absent
				// when the container has no arguments.
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_USERLEVEL", mPresenter.getUserLevel());
				if(getArguments() != null)
					bundle.putString("KEY_FROM", getArguments().getString("KEY_FROM"));

				fragment.setArguments(bundle);

				((FmtNewPaymentBase)fragment).setPaymentListener(FmtNewPaymentProductContainer.this);
				mItems.put(position, fragment);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if(position == PAGE_POSITION_AD_FREE) {
				return getString(R.string.ad_free_title);
			} else {
				return super.getPageTitle(position);
			}
		}

		@Override
		public int getCount() {
			return COUNT_PAGE_NORMAL;
		}
	}

	/**
	 * Single-page adapter holding the AMEA payment page. It has no page title because the tab
	 * strip is hidden for one page.
	 */
	class PaymentAMEAViewPagerAdapter extends FragmentStatePagerAdapter{

		SparseArray<Fragment> mItems;

		public static final int COUNT_PAGE_ORANGE_AMEA = 1;

		public PaymentAMEAViewPagerAdapter(FragmentManager manager) {
			super(manager);
			mItems = new SparseArray<>(COUNT_PAGE_ORANGE_AMEA);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = mItems.get(position);
			if(fragment == null) {
				fragment = new FmtPaymentOrangeAMEA();

				Bundle bundle = new Bundle();
				bundle.putInt("KEY_USERLEVEL", mPresenter.getUserLevel());
				fragment.setArguments(bundle);

				((FmtPaymentBase)fragment).setPaymentListener(FmtNewPaymentProductContainer.this);
				mItems.put(position, fragment);

			}

			return fragment;
		}

		@Override
		public int getCount() {
			return COUNT_PAGE_ORANGE_AMEA;
		}
	}

	/**
	 * Single-page adapter holding the DMFI payment page, built and cached exactly like the AMEA
	 * adapter.
	 */
	class PaymentDMFIViewPagerAdapter extends  FragmentStatePagerAdapter{
		SparseArray<Fragment> mItems;

		public static final int COUNT_PAGE_ORANGE_DMFI = 1;

		public PaymentDMFIViewPagerAdapter(FragmentManager manager) {
			super(manager);
			mItems = new SparseArray<>(COUNT_PAGE_ORANGE_DMFI);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = mItems.get(position);
			if(fragment == null) {
				fragment = new FmtPaymentOrangeDMFI();

				Bundle bundle = new Bundle();
				bundle.putInt("KEY_USERLEVEL", mPresenter.getUserLevel());
				fragment.setArguments(bundle);

				((FmtPaymentBase)fragment).setPaymentListener(FmtNewPaymentProductContainer.this);
				mItems.put(position, fragment);

			}

			return fragment;
		}

		@Override
		public int getCount() {
			return COUNT_PAGE_ORANGE_DMFI;
		}
	}

	/**
	 * Contract the hosting Context must implement. Each method is reached through a cast of
	 * mContext when a page or menu event arrives.
	 */
	public interface FmtPaymentNewContainerListener{
		void onSelectProductType(PaymentInfo.Type product);
		void onSelectLaunchAdFree();
		void onSelectLaunchProduct();
		void onSelectRequestMissingPaymentList();
		void onPageSelected(int position);
	}
}
