/*
 * Template chooser with two tabs kept in step with a ViewPager of fragments from TabsPagerAdapter.
 * A tab change moves the pager, and pager scrolling moves the tab, so either control can drive the
 * selection. Each tab body is an empty zero-size view, and the visible content is in the pager.
 * getActivityClassFor picks which collage editor opens a chosen layout.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve.ICurve;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.view.TabsPagerAdapter;

public class TemplateActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
		TabHost.OnTabChangeListener {

	private TabsPagerAdapter tabsAdapter;
	private ViewPager viewPager;
	protected TabHost tabHost;

	/**
	 * TabHost needs content for every tab. The factory supplies an empty view, so only the
	 * indicator is seen.
	 */
	private static void addTab(Activity activity, TabHost tabHost, TabHost.TabSpec tabSpec) {
		tabSpec.setContent(new MyTabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	private void setupTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before addTab when the TabHost is found by id rather than hosted by a
		// TabActivity.
		tabHost.setup();

		// The tabs pair with pager pages by index: tab 0 with page 0, and tab 1 with page 1.
		addTab(this, tabHost, tabHost.newTabSpec("tab1").setIndicator("T1"));
		addTab(this, tabHost, tabHost.newTabSpec("tab2").setIndicator("T2"));

		tabHost.setOnTabChangedListener(this);
	}

	/**
	 * Called at the end of onCreate, once tabs and pager are linked. It is empty here and
	 * overridable.
	 */
	protected void onTabsReady() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_template);
		
		AppUtils.setupWindow(TemplateActivity.this);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupTabs();
		
		tabsAdapter = new TabsPagerAdapter(getSupportFragmentManager());
		
		viewPager.setAdapter(tabsAdapter);
		viewPager.setOnPageChangeListener(this);
		
		onTabsReady();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		
		return true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Reads the pager's current item, not the scrolled position, on every scroll frame.
		// TabHost ignores a call to select the tab already selected, so onTabChanged moves the
		// pager only when the tab really changes, and the two listeners do not loop.
		int tabId = viewPager.getCurrentItem();
		tabHost.setCurrentTab(tabId);
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onTabChanged(String tag) {
		int tabId = tabHost.getCurrentTab();
		viewPager.setCurrentItem(tabId);
	}

	/**
	 * Example: a layout that implements ICurve opens PhotoCollageSBaseActivity, and any other
	 * layout opens PhotoCollageBaseActivity.
	 */
	public Class getActivityClassFor(ILayout layout) {
		return layout instanceof ICurve ? PhotoCollageSBaseActivity.class : PhotoCollageBaseActivity.class;
	}

	static class MyTabFactory implements TabHost.TabContentFactory {

		private final Context context;

		public MyTabFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {

			// Setting both minimums to 0 lets the tab body take no space.
			View view = new View(context);

			view.setMinimumWidth(0);
			view.setMinimumHeight(0);
			return view;
		}
	}
}
