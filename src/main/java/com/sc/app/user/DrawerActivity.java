/*
 * Hosts the signed-in screen: a toolbar with a navigation drawer whose items each swap a fragment
 * into the frame container, plus its own back-button rule. onCreate wires the drawer toggle and
 * item listener, then shows the games screen. Every screen change goes through
 * displaySelectedScreen, whether it comes from the drawer, from the notice text view or from
 * startup. That method also sets the shared onback flag, which onBackPressed reads to choose
 * between restarting this activity on the games screen and asking whether to quit.
 */
package com.sc.app.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.sc.app.user.fragments.AboutUsFragment;
import com.sc.app.user.fragments.AddMoneyFragment;
import com.sc.app.user.fragments.BankFragment;
import com.sc.app.user.fragments.BidHistoryFragment;
import com.sc.app.user.fragments.GamesFragment;
import com.sc.app.user.fragments.NoticeFragment;
import com.sc.app.user.fragments.ProfileFragment;
import com.sc.app.user.fragments.RateFragment;
import com.sc.app.user.fragments.TransactionsFragment;
import com.sc.app.user.fragments.WinnersFragment;
import com.sc.app.user.fragments.WithdrawMoneyFragment;

public class DrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the drawer's menu so its items can be reached after onCreate; it is only assigned
     * here.
     */
    Menu nav_Menu;
    TextView textViewWallet, textViewNotif;
    /**
     * "1" after any selection other than games, "0" while games is showing; onBackPressed compares
     * it with equals.
     */
    String onback="0";

    SharedPreferences settings;
    /**
     * Mobile number read from default shared preferences under "umob", which Login writes after a
     * successful sign-in; empty when nothing is stored.
     */
    String mob="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Must run after setSupportActionBar, because title_change works through
        // getSupportActionBar.
        title_change("Lotus Point");
        textViewNotif = findViewById(R.id.notif);
        navigationView.setBackgroundColor(getResources().getColor(R.color.white));
        navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.black)));
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon on the toolbar and opens or closes the drawer when it
        // is tapped. Registering it as a drawer listener lets the icon follow the slide, and
        // syncState matches the icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        nav_Menu = navigationView.getMenu();
        // Startup shows the games fragment, which also leaves onback at "0".
        displaySelectedScreen(R.id.nav_games);

        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mob = settings.getString("umob","");
        textViewWallet = findViewById(R.id.all_wallet);

        // Tapping the notice text opens the notice board through the same path as the drawer item,
        // so onback becomes "1".
        textViewNotif.setOnClickListener(view -> {
            displaySelectedScreen(R.id.nav_enotice);
        });

    }






    /**
     * Nothing is inflated, so the toolbar shows no option items.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every option item is reported as handled without any action.
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Returning true marks the tapped item as the selected one in the drawer.
        displaySelectedScreen(item.getItemId());

        return true;
    }
    /**
     * Maps a menu id to a fragment and a toolbar title, swaps the fragment into R.id.frame and
     * closes the drawer. For example, nav_history sets onback to "1", sets the title "History" and
     * replaces the frame with a new BidHistoryFragment. An id not listed in the switch leaves
     * fragment null, so only the drawer closes.
     */
    private void displaySelectedScreen(int itemId) {

        //creating fragment object
        Fragment fragment = null;
        // The flag is set before the switch, so logout and unlisted ids also set it to "1".
        if (itemId==R.id.nav_games){
            onback="0";
        }else
            onback="1";

        //initializing the fragment object which is selected
        switch (itemId) {
            case R.id.nav_addpoints:
                getSupportActionBar().setTitle("How to play?");
                fragment = new AddMoneyFragment();
                break;
            case R.id.nav_games:

                getSupportActionBar().setTitle("Lotus Arena");
                fragment = new GamesFragment();
                break;
            case R.id.nav_history:
                getSupportActionBar().setTitle("History");
                fragment = new BidHistoryFragment();
                break;
            case R.id.nav_bank:
                getSupportActionBar().setTitle("How to play?");
                fragment = new BankFragment();
                break;
            case R.id.nav_winners:
                getSupportActionBar().setTitle("Winners");
                fragment = new WinnersFragment();
                break;
            case R.id.nav_withdrawpoints:
                // This branch and the transactions branch leave the current title unchanged.
                fragment = new WithdrawMoneyFragment();
                break;
            case R.id.nav_about:
                getSupportActionBar().setTitle("Withdraw Points");
                fragment = new AboutUsFragment();
                break;
            // Opens Login, and finishAffinity closes this activity and those below it in the task.
            // fragment stays null, so no transaction runs.
            case R.id.nav_logOut:
                startActivity(new Intent(getApplicationContext(), Login.class));
                finishAffinity();
                break;
            case R.id.nav_enotice:
                getSupportActionBar().setTitle("Notice Board");
                fragment = new NoticeFragment();
                break;
            case R.id.nav_profile:
                getSupportActionBar().setTitle("Profile");
                fragment = new ProfileFragment();
                break;
            case R.id.nav_rate:
                getSupportActionBar().setTitle("Add Points");
                fragment = new RateFragment();
                break;
            case R.id.nav_transaction:
                fragment = new TransactionsFragment();
                break;

        }

        //replacing the fragment
        if (fragment != null) {
            // replace drops whatever fragment is in the frame, so only one screen is attached at a
            // time. Nothing is added to the back stack, so the back key never pops fragments and
            // always reaches onBackPressed.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame, fragment);
            ft.commit();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }
    /**
     * The display options are set to DISPLAY_SHOW_CUSTOM alone, so the toolbar shows this bold
     * white TextView in the title area.
     */
    public void title_change(String data) {
        TextView tv = new TextView(this);
        tv.setText(data);
        tv.setTextSize(20);
        tv.setTextColor(getResources().getColor(R.color.white));
        // Keeps the TextView's current typeface family and only makes it bold.
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(tv);
    }
    @Override
    public void onBackPressed() {
        // From any non-games screen, back starts a fresh DrawerActivity, whose onCreate opens
        // games again, and finishes this instance. Resetting onback afterwards only affects the
        // instance that is finishing.
        if (onback.equals("1")){
            startActivity(new Intent(getApplicationContext(),DrawerActivity.class));
            finish();
            onback="0";
        }else {


            // On the games screen, back shows an exit confirmation built from the first_popup
            // layout. super.onBackPressed is not called, so the activity stays open unless YES is
            // tapped.
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.first_popup, viewGroup, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            // A transparent window lets the dome drawable set on the dialog view show in place of
            // the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This call comes after the builder's setting, so it wins: the back key dismisses the
            // dialog.
            alertDialog.setCancelable(true);
            dialogView.setBackground(getResources().getDrawable(R.drawable.dome));
            TextView cardtextView_title = dialogView.findViewById(R.id.card_title);
            cardtextView_title.setTextSize(20);
            TextView textView_otime = dialogView.findViewById(R.id.card_otime);
            TextView textView_ctime = dialogView.findViewById(R.id.card_ctime);
            textView_otime.setBackground(getResources().getDrawable(R.drawable.edit_text_bg_app));
            textView_ctime.setBackground(getResources().getDrawable(R.drawable.edit_text_bg_app));
            // SRC_ATOP tints each button background, pink for "No" and light blue for "YES".
            textView_otime.getBackground().setColorFilter(getResources().getColor(R.color.pink), PorterDuff.Mode.SRC_ATOP);
            textView_ctime.getBackground().setColorFilter(getResources().getColor(R.color.lightblue), PorterDuff.Mode.SRC_ATOP);
            cardtextView_title.setText("Do you want to exit?");
            textView_otime.setText("No");
            textView_otime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "No" only closes the dialog, leaving the games screen in place.
                    alertDialog.dismiss();
                }
            });
            textView_ctime.setText("YES");
            textView_ctime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "YES" closes this activity and every activity below it in the task.
                    finishAffinity();
                }
            });
            alertDialog.show();
        }

    }


}
