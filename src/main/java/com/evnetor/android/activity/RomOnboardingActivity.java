/*
 * Runs a three-page onboarding pager before the range-of-motion screen. On creation it records in
 * the shared preferences that the onboarding was viewed. It then wires a ViewPager fed by
 * SectionsPagerAdapter, a CircleIndicator bound to that pager, and skip and next buttons. A
 * page-change listener relabels the buttons when the last page (index 2) is reached. Both buttons
 * finally start RomActivity with FLAG_ACTIVITY_CLEAR_TOP and finish this activity, so the literal
 * 2 used in the listener and in the next handler must stay equal to getCount() minus one.
 */
package com.evnetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.fragment.RomOnboardingFragment;

import me.relex.circleindicator.CircleIndicator;

public class RomOnboardingActivity extends BaseActivity {

    /**
     * The adapter that provides fragments for each of the sections.
     */
    public SectionsPagerAdapter sectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    public ViewPager viewPager;
    public Button skipButton;
    public Button nextButton;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_rom_onboarding );
        ButterKnife.bind( this, getWindow().getDecorView() );

        //bypass this activity for the future
        prefs.edit().putBoolean( getResources().getString( R.string.rom_shoulder_flexion_onboarding_viewed ), true ).apply();

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        sectionsPagerAdapter = new SectionsPagerAdapter( getSupportFragmentManager() );

        // Set up the ViewPager with the sections adapter.
        viewPager = findViewById( R.id.pager );
        viewPager.setAdapter( sectionsPagerAdapter );
        // Page 0 is selected before the listener below is attached, so this does not trigger the
        // relabelling, and the buttons start with the text the layout gives them.
        viewPager.setCurrentItem( 0 );
        viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener()
        {
            public void onPageScrollStateChanged( int state ) {}
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}
            // Index 2 is the last of the three pages. There the skip button is disabled and
            // blanked and next reads Get Started; moving back to 0 or 1 restores Skip and Next.
            public void onPageSelected( int position )
            {
                if( position == 2 )
                {
                    skipButton.setEnabled( false );
                    skipButton.setText( "" );
                    nextButton.setText( "Get Started" );
                }
                else
                {
                    skipButton.setEnabled( true );
                    skipButton.setText( "Skip" );
                    nextButton.setText( "Next" );
                }
            }
        });

        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        skipButton = findViewById( R.id.skip_button );
        skipButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick( View v )
            {
                Intent romIntent = new Intent( RomOnboardingActivity.this, RomActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing RomActivity in
                // the task instead of stacking a second one, and finish() takes this screen off
                // the back stack.
                romIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                RomOnboardingActivity.this.startActivity( romIntent );
                RomOnboardingActivity.this.finish();
            }
        });

        nextButton = findViewById( R.id.next_button );
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick( View v )
            {
                // On the last page next behaves like skip. Otherwise it smooth-scrolls one page
                // forward, e.g. from page 1 to page 2, which then fires onPageSelected(2).
                if( viewPager.getCurrentItem() == 2 )
                {
                    Intent romIntent = new Intent( RomOnboardingActivity.this, RomActivity.class);
                    romIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    RomOnboardingActivity.this.startActivity( romIntent );
                    RomOnboardingActivity.this.finish();
                }
                else
                {
                    viewPager.setCurrentItem( viewPager.getCurrentItem() + 1, true );
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home)
        {
            // Up closes this screen without launching RomActivity.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An adapter that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {

        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Called to instantiate the fragment for the given page.
            Fragment fragment = new RomOnboardingFragment();
            Bundle args = new Bundle();
            // Pages are numbered from 0, so the fragment receives 0, 1 or 2 under
            // "section_number". A new fragment is built each time the pager asks for a page.
            args.putInt("section_number", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle( int position )
        {
            // Pages carry no title, and an empty string is returned for every position.
            return "";
        }

        /**
         * Changing this count requires updating the hard-coded last index 2 used for the button
         * labels and the next-button check.
         */
        @Override
        public int getCount()
        {
            // Show 3 total pages.
            return 3;
        }
    }
}
