/*
 * Shows an about screen inside the drawer layout, with the installed version name, a tappable
 * privacy-policy link and up to five social-media buttons. onCreate inflates the layout and sets
 * up the toolbar. It then picks button visibility from the build's application ID, fills in the
 * link and version text, and attaches the click listeners. The toolbar's navigation icon opens the
 * drawer, and the back key hands off by the inherited user_role before this screen closes.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.BuildConfig;
import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;

public class AboutusActivity extends DrawerActivity {

    /**
     * Built fresh in onCreate; only its privacy policy URL is read here.
     */
    UrlContainer urlContainer;
    Context context;

    TextView textView_version, privacyPolicy_tv;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus_dialog);

        context = this;
        urlContainer = new UrlContainer();

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        toolbar.setTitle(context.getResources().getString(R.string.about_us));

        Button google_btn = (Button) findViewById(R.id.button_google_plus);
        Button linked_btn = (Button) findViewById(R.id.linkedin);
        Button facebook_btn = (Button) findViewById(R.id.facebook);
        Button twitter_btn = (Button) findViewById(R.id.twitter);
        Button youtube_btn = (Button) findViewById(R.id.youtube);
        // The social buttons show only when the application ID equals this one package name. With
        // the ID in BuildConfig it does not match, so the else branch hides all five. Even in the
        // matching branch the Google and LinkedIn buttons stay GONE.
        if (BuildConfig.APPLICATION_ID.equals("com.nextop.transportmanager")) {
            facebook_btn.setVisibility(View.VISIBLE);
            youtube_btn.setVisibility(View.VISIBLE);
            google_btn.setVisibility(View.GONE);
            linked_btn.setVisibility(View.GONE);
            twitter_btn.setVisibility(View.VISIBLE);
        } else {
            facebook_btn.setVisibility(View.GONE);
            youtube_btn.setVisibility(View.GONE);
            google_btn.setVisibility(View.GONE);
            linked_btn.setVisibility(View.GONE);
            twitter_btn.setVisibility(View.GONE);

        }
        textView_version = (TextView) findViewById(R.id.textView_version);
        privacyPolicy_tv = (TextView) findViewById(R.id.privacy_policy_tv);
        privacyPolicy_tv.setClickable(true);
        // LinkMovementMethod is what makes the anchor in the HTML text respond to taps by opening
        // its href; without it the link would render but do nothing when tapped.
        privacyPolicy_tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The URL is put into a single-quoted href as it stands, so a single quote inside it would
        // end the attribute early.
        String text = "<a href='" + urlContainer.privacypolicy_url + "'>Our Privacy Policy</a>";

        privacyPolicy_tv.setText(Html.fromHtml(text));
        // Must run after textView_version is looked up above, or setText would be called on a null
        // view.
        setCurrentVersion();

        //Click listener
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawerLayout comes from DrawerActivity; the toolbar's menu icon opens it from
                // the start edge.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        facebook_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Fires ACTION_VIEW on the link string resource, so whichever app on the
                    // device handles that URI opens it.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.facebook_link))));


                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.facebook_link))));
                    e.printStackTrace();

                }
            }
        });
        twitter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.twitter_link))));

                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.twitter_link))));
                    e.printStackTrace();

                }
            }
        });
        youtube_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.youtube_link))));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.youtube_link))));
                    e.printStackTrace();

                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        try {
            // user_role is inherited from DrawerActivity: a tag-vendor user goes through
            // callTagVendor and any other role through callHome. Then finish() removes this screen
            // so it is not left behind on the back stack.
            if (user_role.equals("tag-vendor")) {
                callTagVendor();
            } else {
                callHome();
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("destroyed", "AboutusActivity");
    }


    /**
     * Reads the versionName of this package from the PackageManager. If the lookup throws, the
     * text view keeps whatever the layout gave it.
     */
    private void setCurrentVersion() {
        try {

            PackageManager pm = getPackageManager();
            String currentVersion = pm.getPackageInfo(getPackageName(), 0).versionName;

            textView_version.setText(currentVersion);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
