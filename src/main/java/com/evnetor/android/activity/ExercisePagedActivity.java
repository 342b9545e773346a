/*
 * Pages through a list of exercise prescriptions passed in the intent, one ExerciseFragment per
 * page, starting at the given position. onCreate reads the list and position and, if the starting
 * prescription has no viewed date, asks the API on a background task to mark it viewed. A pager
 * adapter then builds each page from the shared prescriptions list and titles it with the
 * prescription's name. The home button closes the screen with a fade.
 */
package com.evnetor.android.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evnetor.android.R;
import com.evnetor.android.api.ApiClient;
import com.evnetor.android.fragment.ExerciseFragment;
import com.evnetor.android.model.get_case.Prescription;
import com.evnetor.android.view.FixedViewPager;

import java.util.ArrayList;

import timber.log.Timber;

public class ExercisePagedActivity
  extends BaseActivity
{
  /**
   * Shared with the pager adapter, which reads its size and names from it and hands it whole to
   * every page.
   */
  public ArrayList<Prescription> prescriptions;
  @BindView(R.id.pager)
  public FixedViewPager mViewPager;
  /**
   * Prescription at the starting position; only this one is checked and marked viewed, since page
   * changes do nothing.
   */
  public Prescription currentPrescription;
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exercise_paged);
    ButterKnife.bind(this, getWindow().getDecorView());
    Toolbar toolbar = findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setTitle(getResources().getString(R.string.navigation_drawer_exercises));

    // Stays 0 without extras, and getInt also returns 0 when the "position" key is absent.
    Integer position = 0;
    Bundle extras = getIntent().getExtras();
    if(extras != null){
        position = extras.getInt("position");
        prescriptions = extras.getParcelableArrayList("prescriptions");
        if(prescriptions != null) {
            currentPrescription = prescriptions.get(position);
        }
    }
    // A null viewed date means it has not been opened yet; the mark goes through a background task
    // so the network call stays off the main thread.
    if(currentPrescription.getViewedDate() == null) {
        int prescriptionId = currentPrescription.getId();
        new MarkViewedTask(prescriptionId).execute((Void)null);
    }

    ExercisePagedActivity.SectionsPagerAdapter mSectionsPagerAdapter = 
      new ExercisePagedActivity.SectionsPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mSectionsPagerAdapter);
    // The adapter must be set first, or the pager has no pages to jump to.
    mViewPager.setCurrentItem(position);
    // Pages sit 40 pixels apart, with the gap drawn from the main_background resource.
    mViewPager.setPageMargin(40);
    mViewPager.setPageMarginDrawable(R.color.main_background);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      public void onPageScrollStateChanged(int state) {}
      
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      
      public void onPageSelected(int position) {}
    });
  }
  
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int id = item.getItemId();
    if (id == android.R.id.home)
    {
      finish();
      // Called right after finish so the fade replaces the default exit transition.
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Adds no menu items.
    return true;
  }

  public class SectionsPagerAdapter
    extends FragmentPagerAdapter
  {
    public SectionsPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }
    
    /**
     * Each page gets only its index as "section_number" plus the full list, not its Prescription
     * directly.
     */
    public Fragment getItem(int position)
    {
      ExerciseFragment exerciseFragment = new ExerciseFragment();
      Bundle args = new Bundle();
      args.putInt("section_number", position);
      args.putParcelableArrayList("prescriptions", prescriptions);
      exerciseFragment.setArguments(args);
      return exerciseFragment;
    }
    
    public int getCount()
    {
      // Page count follows the list, which is not changed after onCreate.
      return prescriptions.size();
    }
    
    public CharSequence getPageTitle(int position)
    {
      Prescription p = prescriptions.get(position);
      return p.getName();
    }
  }
  
  /**
   * Sends the viewed mark for one prescription id; returns the API result, or false after logging
   * if the call throws.
   */
  public class MarkViewedTask
    extends AsyncTask<Void, Void, Boolean>
  {
    public int prescriptionId;
    public MarkViewedTask(int prescriptionId) {
        this.prescriptionId = prescriptionId;
    }
    
    public Boolean doInBackground(Void... params)
    {
      try
      {
        return ApiClient.getApiInterface().viewedPrescription(prescriptionId);
      }
      catch (Exception ex)
      {
        Timber.e(ex);
      }
      return Boolean.valueOf(false);
    }
    
    /**
     * The result changes nothing on screen.
     */
    public void onPostExecute(Boolean viewed)
    {
        if(viewed) {
            
        } else {
            
        }
    }
    
    public void onCancelled() {}
  }
}
