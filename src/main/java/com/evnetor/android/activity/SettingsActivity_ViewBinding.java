/*
 * Binds SettingsActivity's settings list field to the required ListView with id settings_listview
 * in the source view; unbind() releases nothing.
 */
package com.evnetor.android.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.evnetor.android.R;

import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder
{

    public SettingsActivity_ViewBinding( SettingsActivity target, View source )
    {
        target.mSettingsListView = Utils.findRequiredViewAsType( source, R.id.settings_listview, "field 'mSettingsListView'", ListView.class );
    }

    @Override
    public void unbind(){}
}
