/*
 * Shows the device's contacts in a list, lets the user select some and share their names and
 * numbers as plain text, and opens other screens from the menu after an interstitial ad. onCreate
 * binds the views, loads ads unless god mode is on, registers a contacts observer and calls
 * setupContactList, which wires the adapter and the share button and then starts the first
 * loadContact. loadContact switches between the loading, error and list views and fills the
 * adapter from ContactLoader's callback. The observer and the add-contact result both call
 * loadContact again. Menu choices store their target in mScreen, and gotoNextScreen, the ad-close
 * callback registered through setAdListener, reads it.
 */
package com.dorvavo.projecttemplate;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorvavo.adapter.ContactAdapter;
import com.dorvavo.model.Contact;
import com.dorvavo.model.ContactLoader;
import com.dorvavo.utils.Alert;
import com.dorvavo.utils.AnalyticsUtils;
import com.dorvavo.utils.GooglePlay;
import com.dorvavo.utils.TouchEffect;
import com.obravik.bigcontact.support.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnAdCloseListener, ContactAdapter.OnItemClickListener {
    private final String TAG = getClass().getName();
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.tvClear)
    TextView tvClear;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.errorView)
    TextView errorView;
    @BindView(R.id.main_recycler_view)
    RecyclerView mainRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.rlContact)
    RelativeLayout rlContact;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; being static, it is
     * shared by all instances and survives a recreated activity.
     */
    private static long back_pressed;
    private ContactAdapter mContactAdapter;
    private SearchView mSearchView;
    /**
     * Key in tinyDB that is set to true once either button of the rate dialog is tapped, after
     * which onBackPressed no longer shows that dialog.
     */
    private final String IS_RATE = "click_rate";
    /**
     * Set by onOptionsItemSelected before showInterstitial and read by gotoNextScreen; while it is
     * still null, gotoNextScreen starts nothing.
     */
    private SCREEN mScreen;
    /**
     * Registered in onCreate and unregistered in onDestroy on the same application content
     * resolver.
     */
    private ContactObserver contentObserver = new ContactObserver();

    @Override
    public void gotoNextScreen() {
        // mScreen holds the last menu choice, so the screen opened here is the one chosen before
        // the ad was shown.
        if (mScreen == SCREEN.ABOUT) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (mScreen == SCREEN.GUIDE) {
            startActivity(new Intent(this, GuideActivity.class));
        } else if (mScreen == SCREEN.ADD_CONTACT) {
            // Request code 1035 is matched in onActivityResult, which reloads the list whatever
            // the result code.
            startActivityForResult(new Intent(this, AddContactActivity.class), 1035);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.app_name));
        initPurchase(null);
        setAdListener(this);
        // God mode skips all ad loading; onPrepareOptionsMenu also hides the purchase item in that
        // mode.
        if (CoreApplication.getInstance().isGodMode()) {
            Log.d(TAG, "Run in god mode");
        } else {
            loadADS();
        }
        // Passing true for notifyForDescendants means changes to any URI under
        // Contacts.CONTENT_URI also trigger a reload.
        getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
                contentObserver);
        // Starts with the "SELECT ALL" label, which onClick reads to decide between selecting and
        // clearing.
        setClearMode(false);
        TouchEffect.attach(tvClear, this);
        setupContactList();
    }

    @Override
    protected void onDestroy() {
        // Without this, the application-wide resolver would keep holding the observer, and through
        // it this activity, and would keep reloading into destroyed views.
        getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
        super.onDestroy();
    }

    private void setupContactList() {
        mContactAdapter = new ContactAdapter(this);
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mainRecyclerView.setHasFixedSize(true);
        mainRecyclerView.setAdapter(mContactAdapter);
        mainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A downward scroll (positive dy) hides the button; every other scroll event,
                // including dy of zero, shows it again.
                if (dy > 0) {
                    fab.hide();
                } else {
                    fab.show();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        fab.setOnClickListener(view -> {
            if (mContactAdapter != null) {
                ArrayList<Contact> listContact = mContactAdapter.getContactSelected();
                if (listContact != null && !listContact.isEmpty()) {
                    // Each entry adds a newline, "#" with the name, a newline, the number with its
                    // spaces removed, and a newline. For example, Ann with "090 12" gives
                    // "\n#Ann\n09012\n", and a second contact follows after a blank line.
                    String contact = "";
                    for (Contact it : listContact) {
                        contact += "\n";
                        contact += "#" + it.getName();
                        contact += "\n";
                        contact += it.getPhoneNumber().replace(" ", "").trim();
                        contact += "\n";
                    }
                    // With a non-empty list the text is never empty, so this only removes the
                    // final newline; the leading newline is dropped later by the trim in
                    // showShareDialog.
                    if (!TextUtils.isEmpty(contact)) {
                        contact = contact.substring(0, contact.length() - 1);
                    }
                    showShareDialog(contact);
                } else {
                    Alert.toast(this, "No contact selected");
                }
            }
        });
        loadContact();
    }

    private void loadContact() {
        // Only the spinner is visible while loading; each callback path below ends with exactly
        // one of the error view or the list shown.
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        rlContact.setVisibility(View.GONE);
        ContactLoader.getInstance().loadContact(this, new DataCallback<List<Contact>>() {
            @Override
            public void onSuccess(List<Contact> result) {
                // The callback is not assumed to arrive on the main thread, so every view change
                // is posted to it.
                MainActivity.this.runOnUiThread(() -> {
                    if (result != null && !result.isEmpty()) {
                        mContactAdapter.setData(result);
                        // Reapplies the current search text, so a reload while the search view is
                        // open does not show an unfiltered list.
                        if (mSearchView != null && mSearchView.isShown() && mContactAdapter != null) {
                            mContactAdapter.getFilter().filter(mSearchView.getQuery().toString().trim());
                        }
                        errorView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        rlContact.setVisibility(View.VISIBLE);
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        rlContact.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(String mess) {
                MainActivity.this.runOnUiThread(() -> {
                    errorView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    rlContact.setVisibility(View.GONE);
                });
            }
        });
    }

    private void loadADS() {
        loadInterstitial("INTERSTITIAL_ADMOB");
        // Add banner ads
        boolean useBanner = FirebaseRemoteConfig.getInstance().getBoolean("USE_BANNER_ADMOB");
        if (useBanner) {
            loadBannerADMOB(adViewContainer, "BANNER_ADMOB");
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mPurchaseMenu = menu.findItem(R.id.action_purchase);
        MenuItem mGuideMenu = menu.findItem(R.id.action_guide);
        MenuItem mProMenu = menu.findItem(R.id.action_pro);
        MenuItem mSearchMenu = menu.findItem(R.id.action_search);
        MenuItem mAddMenu = menu.findItem(R.id.action_add);
        MenuItem mAbout = menu.findItem(R.id.action_about);
        if (mPurchaseMenu != null) {
            mPurchaseMenu.setVisible(!CoreApplication.getInstance().isGodMode());
        }
        if (mGuideMenu != null) {
            mGuideMenu.setVisible(true);
        }
        // When the remote MENU_PRO value is non-empty, the pro item appears and the guide item
        // moves into the overflow menu.
        if (mProMenu != null && mGuideMenu != null) {
            String proLink = FirebaseRemoteConfig.getInstance().getString("MENU_PRO");
            if (!TextUtils.isEmpty(proLink)) {
                mGuideMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                mProMenu.setVisible(true);
            } else {
                mProMenu.setVisible(false);
            }
        }
        // This runs each time the menu is prepared and re-registers the listeners; it also sets
        // the mSearchView that loadContact checks when reapplying the filter.
        mSearchView = (SearchView) mSearchMenu.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mContactAdapter != null) {
                    // Filters on every keystroke; onQueryTextSubmit returns false, which leaves
                    // submit to the view's default handling.
                    mContactAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
        mSearchMenu.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The add and about items are hidden while the search is expanded and restored on
                // collapse; returning true lets the expand or collapse go ahead.
                mAddMenu.setVisible(false);
                mAbout.setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                mAddMenu.setVisible(true);
                mAbout.setVisible(true);
                return true;
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_about) {
            // Navigation does not happen here; the choice is stored and the screen is opened by
            // gotoNextScreen once the interstitial flow ends.
            mScreen = SCREEN.ABOUT;
            showInterstitial();
            return true;
        } else if (id == R.id.action_purchase) {
            buyPremium();
            return true;
        } else if (id == R.id.action_guide) {
            mScreen = SCREEN.GUIDE;
            showInterstitial();
            return true;
        } else if (id == R.id.action_pro) {
            GooglePlay.open(this, FirebaseRemoteConfig.getInstance().getString("MENU_PRO"));
            return true;
        } else if (id == R.id.action_add) {
            mScreen = SCREEN.ADD_CONTACT;
            showInterstitial();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The rate dialog appears only while remote RATE is true and neither of its buttons has
        // been tapped; dismissing it by back or outside tap leaves IS_RATE false, so it appears
        // again on the next press.
        if (!CoreApplication.getInstance().tinyDB.getBoolean(IS_RATE) && FirebaseRemoteConfig.getInstance().getBoolean("RATE")) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.do_you_like))
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.rate) + " 4* 5*", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Both buttons mark the dialog as answered and exit; only this one
                            // logs the rate event and opens the app's own store page.
                            AnalyticsUtils.rateEvent(false);
                            CoreApplication.getInstance().tinyDB.putBoolean(IS_RATE, true);
                            GooglePlay.open(MainActivity.this, MainActivity.this.getApplicationContext().getPackageName());
                            MainActivity.this.exit();
                        }
                    })
                    .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            CoreApplication.getInstance().tinyDB.putBoolean(IS_RATE, true);
                            MainActivity.this.exit();
                        }
                    }).create().show();
        } else {
            // Needs two presses within 2000 ms. For example, a press at 10000 stores that time, a
            // press at 11500 exits because 12000 > 11500, and a press at 12500 would instead show
            // the toast and restart the window.
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                exit();
            } else {
                Toast.makeText(getBaseContext(), R.string.msg_press_one_again, Toast.LENGTH_SHORT).show();
                back_pressed = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // An empty list is ignored. The label set by setClearMode decides the call: "SELECT ALL"
        // gives select(true), and any other text gives select(false).
        if (view.getId() == tvClear.getId() && mContactAdapter != null && tvClear != null && mContactAdapter.getItemCount() != 0) {
            mContactAdapter.select(tvClear.getText().toString().equalsIgnoreCase("SELECT ALL"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code, so a cancelled add also refreshes the list.
        if (requestCode == 1035) {
            loadContact();
        }
    }

    /**
     * Sets the label that onClick reads: false gives "SELECT ALL" and true gives "CLEAR SELECT".
     */
    public void setClearMode(boolean isClear) {
        if (!isClear) {
            tvClear.setText("SELECT ALL");
        } else {
            tvClear.setText("CLEAR SELECT");
        }
    }

    @Override
    public void onItemClick(Contact contact) {
        if (contact != null) {
            // The contact id is appended to the Contacts URI so that ACTION_VIEW opens that
            // contact; a null contact or an empty id does nothing.
            if (!TextUtils.isEmpty(contact.getId())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact.getId()));
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    private class ContactObserver extends ContentObserver {

        public ContactObserver() {
            // With no Handler, onChange does not arrive on the main thread, which is why it posts
            // loadContact through runOnUiThread.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            MainActivity.this.runOnUiThread(() -> {
                Log.d(TAG, "CONTACT CHANGE");
                loadContact();
            });
        }
    }

    private void showShareDialog(final String contact) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        // The text is shown in an editable field, and the share button sends whatever the user
        // left there, trimmed.
        View dialogView = layoutInflater.inflate(R.layout.dialog_share, null);
        AppCompatEditText etShare = dialogView.findViewById(R.id.etShare);
        etShare.setText(contact);
        dialogBuilder.setTitle("SHARE CONTACT")
                .setView(dialogView)
                .setPositiveButton("SHARE", (dialog, whichButton) -> {
                    String contactShare = etShare.getText().toString().trim();
                    // A field the user emptied shows an alert instead of opening the share
                    // chooser.
                    if (!TextUtils.isEmpty(contactShare)) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        String shareSub = "Share contact";
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, contactShare);
                        startActivity(Intent.createChooser(shareIntent, shareSub));
                    } else {
                        Alert.show(this, "", "No contact to share");
                    }
                })
                .setNegativeButton("CANCEL", (dialog, whichButton) ->
                        dialog.dismiss());
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Screens reachable through the interstitial flow; the values are stored in mScreen and
     * handled in gotoNextScreen.
     */
    enum SCREEN {
        ABOUT, GUIDE, ADD_CONTACT
    }
}
