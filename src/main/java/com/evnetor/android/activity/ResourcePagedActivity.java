/*
 * Shows assignments as swipeable pages, one ResourceFragment per assignment, and opens on the
 * assignment whose id matches the "videoId" extra. The list comes from the "assignments" extra, or
 * from ForceApp when that extra is absent. A ForceDataException while loading sends the user back
 * to SplashActivity. Whenever the current page's assignment has no viewed date, a
 * ViewedAssignmentTask reports it to the server in the background and only logs failures. The
 * pager adapter and the page-change listener both read the activity's assignments field, so it
 * must stay the same list that was handed to the adapter.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.fragment.ResourceFragment;
import com.evnetor.android.model.get_case.Assignment;
import com.evnetor.android.view.FixedViewPager;

import java.util.ArrayList;

import timber.log.Timber;

public class ResourcePagedActivity extends BaseActivity {

	@BindView(R.id.pager) public FixedViewPager mViewPager;

	public ViewedAssignmentTask assignmentTask;
	public ArrayList<Assignment> assignments;
	public SectionsPagerAdapter pagerAdapter;
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_paged);
		ButterKnife.bind(this, getWindow().getDecorView());
		Toolbar toolbar = findViewById(R.id.toolbar);
		if(toolbar != null) {
			setSupportActionBar(toolbar);
		}
		// Set up the action bar
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.navigation_drawer_care_instructions));

		// Both default to 0, so with no extras, or with no id match, the pager opens on the first
		// page; ids [5, 9, 12] with videoId 9 give position 1.
		int videoId = 0;
		int position = 0;
		Bundle extras = getIntent().getExtras();
		if(extras != null) {
			// getInt returns 0 when the key is missing.
			videoId = extras.getInt("videoId");
			assignments = extras.getParcelableArrayList("assignments");
		}

		try {
			// Falls back to the app-wide list when the extra held none; a ForceDataException from
			// this block is handled by the catch below.
			if(assignments == null) {
				assignments = ForceApp.getAssignments();
			}
			for(int i = 0; i < assignments.size(); i++) {
				// equals compares the boxed id by value, so an Integer id of 9 matches a videoId
				// of 9.
				if(assignments.get(i).getId().equals(videoId)) {
					position = i;
					break;
				}
			}
			Assignment assignment = assignments.get(position);
			// The first page gets no onPageSelected call, because setCurrentItem runs before the
			// listener is attached, so its viewed report is sent here.
			if(assignment.getViewedDate() == null) {
				int assignmentId = assignment.getId();
				assignmentTask = new ViewedAssignmentTask(assignmentId);
				assignmentTask.execute((Void) null);
			}
			pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), assignments);
			mViewPager.setAdapter(pagerAdapter);
			mViewPager.setCurrentItem(position);
			// Leaves a 40-pixel gap between pages and fills it with the main background colour.
			mViewPager.setPageMargin(40);
			mViewPager.setPageMarginDrawable(R.color.main_background);
			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
				}

				// Runs each time a page becomes current; the assignment object is not updated
				// here, so going back to a page whose viewed date is still null sends the report
				// again.
				@Override public void onPageSelected(final int position) {
					Assignment assignment = assignments.get(position);
					if(assignment.getViewedDate() == null) {
						int assignmentId = assignment.getId();
						assignmentTask = new ViewedAssignmentTask(assignmentId);
						assignmentTask.execute((Void) null);
					}
				}

				@Override public void onPageScrollStateChanged(final int state) {
				}
			});
		} catch (ForceDataException e) {
			// A data failure logs the error, reopens SplashActivity with CLEAR_TOP so the screens
			// above it are removed, and closes this one.
			Timber.e(e);
			Intent intent = new Intent(this, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override public boolean onOptionsItemSelected(final MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				finish();
				// The up button closes the screen with a fade in place of the default transition.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override public boolean onCreateOptionsMenu(final Menu menu) {
		// Returns true without adding items, so the options menu has no entries.
		return true;
	}

	/**
	 * Builds a new ResourceFragment for each position, passing it the whole list plus its index as
	 * "section_number", so the fragment picks out its own assignment.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public ArrayList<Assignment> assignments;

		public SectionsPagerAdapter(final FragmentManager fm, final ArrayList<Assignment> assignments) {
			super(fm);
			this.assignments = assignments;
		}

		@Override public Fragment getItem(final int position) {
			Fragment fragment = new ResourceFragment();
			Bundle args = new Bundle();
			args.putInt("section_number", position);
			args.putParcelableArrayList("assignments", assignments);
			fragment.setArguments(args);
			return fragment;
		}

		@Override public int getCount() {
			// The count and titles read the activity's list, not this adapter's field, so the two
			// must be the same list for the pages to line up.
			return ResourcePagedActivity.this.assignments.size();
		}

		@Override public CharSequence getPageTitle(final int position) {
			return ResourcePagedActivity.this.assignments.get(position).getName();
		}
	}

	/**
	 * Marks a resource assignment as viewed on the server.
	 */
	public class ViewedAssignmentTask extends AsyncTask<Void, Void, Boolean> {

		public int assignmentId;

		public ViewedAssignmentTask(int assignmentId) {
			this.assignmentId = assignmentId;
		}

		/**
		 * Runs off the main thread; any exception from the call is logged and turned into false,
		 * and onPostExecute does nothing with the result.
		 */
		@Override public Boolean doInBackground(final Void... params) {
			boolean success = true;
			try {
                ApiClient.getApiInterface().viewedResourceAssignment(assignmentId);
			} catch (Exception e) {
				Timber.e(e);
				success = false;
			}
			return success;
		}

		@Override public void onPostExecute(final Boolean success) {
		}

		@Override public void onCancelled() {
		}
	}
}
