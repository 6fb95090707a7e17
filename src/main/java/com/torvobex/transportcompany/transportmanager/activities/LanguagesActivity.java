/*
 * Lets the user pick the app language from a list, applies it to the app resources, stores the
 * choice per user and restarts at the home screen for the user's role. Display names and locale
 * codes sit in two parallel arrays, so a row position selects the same index in both.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvobex.transportcompany.transportmanager.R;

import java.util.Locale;

public class LanguagesActivity extends DrawerActivity {

    /**
     * Must keep the same length and order as languageArray_keyword, since a row position indexes
     * both.
     */
    String languageArray[] = {"English", "español", "\u200eلعربية", "Português"};
    String languageArray_keyword[] = {"en", "es", "ar", "pt"};
    Toolbar toolbar;
    Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolBar);

        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.Language_and_input));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.activity_listview, languageArray);

        ListView listView = (ListView) findViewById(R.id.attendanceListView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // setLocale starts the next activity and calls finish, but execution continues
                // here, so the choice is still saved afterwards.
                setLocale(languageArray_keyword[position]);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                String user_id = preferences.getString("user_id", null);
                // Preferences are kept in a file named with user_id appended; a missing user_id
                // yields "Language_prefnull".
                SharedPreferences.Editor editor = getSharedPreferences("Language_pref"+user_id, Context.MODE_PRIVATE).edit();
                editor.putString("language", languageArray_keyword[position]);
                // commit writes synchronously before the click handler returns.
                editor.commit();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    public void setLocale(String lang) {

        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        // setLayoutDirection is absent on older Android versions, so NoSuchMethodError is caught
        // and only the locale is applied; where present, "ar" switches layouts to right-to-left.
        try {
            conf.setLayoutDirection(myLocale);
        } catch (java.lang.NoSuchMethodError noSuchError) {
            noSuchError.printStackTrace();
        }
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        // user_role and context come from the superclass; "tag-vendor" goes to TagVendorActivity
        // and every other role to HomeActivity, so that screen reloads with the new locale.
        if (user_role.equals("tag-vendor")) {
            Intent refresh = new Intent(this, TagVendorActivity.class);
            refresh.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(refresh);
        } else {
            Intent refresh = new Intent(this, HomeActivity.class);
            refresh.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(refresh);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to SettingsActivity and closes this screen.
        try {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "LanguageActivity");

    }
}
