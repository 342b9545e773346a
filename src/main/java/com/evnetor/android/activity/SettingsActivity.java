/*
 * Builds the settings screen: an action bar with up navigation, the app version, a rate button
 * that opens the store link, and a list of settings. The list starts as Notifications, Change
 * Password and Rate on App Store, and drops Change Password when the identity provider's idp org
 * is non-zero. Row clicks are dispatched by position and by the list's length. Each row's
 * notification switch reads and writes the notifications_setting boolean in the shared
 * preferences.
 */
package com.evnetor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.application.ForceApp;
import com.evnetor.android.exception.ForceDataException;
import com.evnetor.android.model.get_identity_provider.IdentityProvider;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class SettingsActivity extends BaseActivity
{
    @BindView(R.id.settings_listview) public ListView mSettingsListView;

    public IdentityProvider identityProvider;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_settings );
        ButterKnife.bind( this, getWindow().getDecorView() );

        Toolbar toolbar = findViewById( R.id.toolbar );
        if (toolbar != null) {
            setSupportActionBar( toolbar );
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled( true );
        actionBar.setDisplayShowHomeEnabled( true );
        actionBar.setTitle( getResources().getString( R.string.title_activity_settings ) );

        ((TextView)findViewById( R.id.version )).setText( ForceApp.version );

        Button rateButtonBottom = findViewById( R.id.rate_button );
        rateButtonBottom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                Intent rateAppIntent = new Intent( Intent.ACTION_VIEW );
                // The same store-link intent is built here and again in the list click handler, so
                // both entry points open the same page.
                rateAppIntent.setData( Uri.parse( ForceApp.appContext.getResources().getString( R.string.STORE_LINK ) ) );
                startActivity( rateAppIntent );
            }
        });

        // Default settings
        String[] settings =
        {
            "Notifications",
            "Change Password",
            "Rate on App Store"
        };

        // Determine which type of patient so this page can be tuned for that type of patient
        try
        {
            // Get the idp record
            identityProvider = ForceApp.getIdentityProvider();

            // A non-zero idp org hides the change password option
            if( identityProvider.getIdpOrg() != 0 )
            {
                // With a non-zero idp org the list shrinks to two entries, which the click handler
                // detects through its length.
                settings = new String[]{
                    "Notifications",
                    "Rate on App Store"
                };
            }
        }
        catch( ForceDataException e )
        {
            // If the identity provider cannot be read, the error is only logged and the
            // three-entry default list is kept.
            Timber.e( e );
        }

        // Set up our array adapter for the listView containing the settings
        final String[] settingItems = settings;
        SettingsAdapter adapter = new SettingsAdapter( getBaseContext(), settings );
        mSettingsListView.setAdapter( adapter );
        mSettingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The length decides the mapping. With two entries, position 1 is Rate on App
                // Store; with three, position 1 opens ChangePasswordActivity and position 2 opens
                // the store link. Position 0, Notifications, does nothing on click in either case.
                if (settingItems.length == 2) {
                    if (position == 1) {
                        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW);
                        rateAppIntent.setData(Uri.parse(ForceApp.appContext.getResources().getString(R.string.STORE_LINK)));
                        SettingsActivity.this.startActivity(rateAppIntent);
                    }
                } else {
                    if (position == 1) {
                        Intent changePasswordIntent = new Intent(SettingsActivity.this, ChangePasswordActivity.class);
                        SettingsActivity.this.startActivity(changePasswordIntent);
                    } else if (position == 2) {
                        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW);
                        rateAppIntent.setData(Uri.parse(ForceApp.appContext.getResources().getString(R.string.STORE_LINK)));
                        SettingsActivity.this.startActivity(rateAppIntent);
                    }
                }
            }
        });
    }

    /**
     * Serves the setting names to the ListView from a fixed-size list backed by the given array.
     * The item id of a row is simply its position.
     */
    public class SettingsAdapter extends BaseAdapter
    {
        public Context context;
        public List<String> items;

        public SettingsAdapter(Context context, String[] settings)
        {
            this.context = context;
            items = Arrays.asList(settings);
        }

        public int getCount()
        {
            return items.size();
        }

        public Object getItem(int position)
        {
            return items.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( LAYOUT_INFLATER_SERVICE );
            // Each call inflates a new row from list_item_settings, whatever convertView holds.
            View view = inflater.inflate(R.layout.list_item_settings, parent, false);

            // Set setting name
            TextView name = view.findViewById(R.id.listitem_name);
            name.setText(items.get(position));

            // Set switch on notifications item only
            final Switch notificationsSwitch = view.findViewById(R.id.listitem_switch);
            // Every row gets this listener, and it is attached before the switch position is set
            // below. So setChecked can fire it and write back the value the switch was just set
            // from.
            notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged( CompoundButton buttonView, boolean isChecked)
                {
                    if( isChecked )
                    {
                        prefs.edit().putBoolean( getResources().getString( R.string.notifications_setting ), true ).apply();
                    }
                    else
                    {
                        prefs.edit().putBoolean( getResources().getString( R.string.notifications_setting ), false ).apply();
                    }
                }
            });

            // Set the switch position
            if( prefs.getBoolean( getResources().getString( R.string.notifications_setting ), true ) )
            {
                notificationsSwitch.setChecked( true );
            }
            else
            {
                notificationsSwitch.setChecked( false );
            }

            // Only show button on notifications item
            if( position == 0 )
            {
                notificationsSwitch.setVisibility( View.VISIBLE );
            }

            return view;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
            // The fade animation replaces the default transition when leaving through the up
            // button.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
