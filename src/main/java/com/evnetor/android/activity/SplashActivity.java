/*
 * Splash screen that decides where a launch goes. It colours the system bars and logs device
 * details. When a network is available it runs LoginCheckTask: the background step reads the saved
 * login flag and reloads patient data. onPostExecute then stores the outcome as the new login flag
 * and starts the tile screen, the case selector or LoginActivity. Without a network it shows a
 * non-cancellable dialog whose OK button is handled by SplashDialogListener.
 */
package com.evnetor.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnetor.android.R;
import com.evnetor.android.application.ForceApp;

import app.ui.listeners.SplashDialogListener;
import com.evnetor.android.util.AppUtils;
import timber.log.Timber;

public class SplashActivity extends BaseActivity
{

    /**
     * Holds the running check. It is set when the task starts and cleared again in onPostExecute
     * and onCancelled.
     */
    public LoginCheckTask loginCheckTask = null;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_splash );
        ButterKnife.bind( this, getWindow().getDecorView() );

        // color the status and navigation bars
        final Window window = getWindow();
        // Background colours for the status and navigation bars only take effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
        window.setStatusBarColor( getColor( R.color.accent ) );
        window.setNavigationBarColor( getColor( R.color.accent ) );

        Timber.i("------------------------------------------------------------");
        Timber.i("---------------- FORCE APPLICATION STARTING");
        Timber.i("---------------- APP ID com.evnetor.android");
        Timber.i("---------------- VERSION 153");
        Timber.i("---------------- SDK VERSION " + android.os.Build.VERSION.SDK_INT );
        Timber.i("---------------- MANUFACTURER " + android.os.Build.MANUFACTURER);
        Timber.i("---------------- MODEL " + android.os.Build.MODEL);
        Timber.i("------------------------------------------------------------");

        ((TextView)findViewById( R.id.version )).setText( "" );

        // Check Internet connection
        if (AppUtils.isNetworkConnected(this))
        {
            loginCheckTask = new LoginCheckTask();
            // The (Void) null cast passes a single null element to the varargs parameter, which
            // doInBackground ignores.
            loginCheckTask.execute((Void) null);
        }
        else
        {
            // Show a dialogue box saying no internet connection detected.
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setMessage( getResources().getString( R.string.connection_error) )
            .setCancelable( false )
            .setPositiveButton( "OK",  new SplashDialogListener( this ) );
            builder.create().show();
        }
    }

    public class LoginCheckTask extends AsyncTask<Void, Void, Boolean>
    {
        // Reload the patient data when the user is logged in.
        @Override
        public Boolean doInBackground( Void... params )
        {
            // An absent login_status key reads as false, which sends the user to sign in.
            Boolean loggedIn = prefs.getBoolean( getResources().getString( R.string.login_status ), false );

            if( loggedIn )
            {
                try
                {
                    loadPatientData();
                }
                catch( Exception e )
                {
                    Timber.e( e );
                    // Any failure while reloading patient data is logged and counted as not logged
                    // in.
                    return false;
                }
            }
            else
            {
                return false;
            }

            // All systems are go.
            return true;
        }

        @Override
        public void onPostExecute( final Boolean success )
        {

            loginCheckTask = null;

            // Save the resulting login status.
            prefs.edit().putBoolean( getResources().getString( R.string.login_status ), success ).apply();

            if( success )
            {
                // ForceApp.hasMultipleCases chooses between the case selector and the screen
                // picked by resolveTileIntent.
                if( !ForceApp.hasMultipleCases )
                {
                    Intent tileIntent = resolveTileIntent( SplashActivity.class.getName() );
                    tileIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    SplashActivity.this.startActivity( tileIntent );
                    SplashActivity.this.finish();
                    // The fade transition is applied only on this single-case path.
                    SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                else
                {
                    Intent selectorIntent = new Intent( SplashActivity.this, CaseSelectorActivity.class );
                    selectorIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    SplashActivity.this.startActivity( selectorIntent );
                    SplashActivity.this.finish();
                }
            }
            else
            {
                // not logged in, send the user to sign in
                Intent intent = new Intent( SplashActivity.this, LoginActivity.class );
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                SplashActivity.this.startActivity( intent );
                SplashActivity.this.finish();
            }
        }

        @Override
        public void onCancelled()
        {
            // A cancelled check only drops the reference; no screen is started and the login flag
            // is left unchanged.
            loginCheckTask = null;
        }
    }
}
