/*
 * Builds its screen in code as one padded TextView whose text comes from getContent; GuideActivity
 * overrides getContent to show the guide instead. The up arrow finishes the screen.
 */
package com.dorvavo.projecttemplate;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the app name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // 16 dp converted to pixels: at density 2.0 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getContent());
        setContentView(textView);
        // The theme may provide no action bar, in which case the up arrow is skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected CharSequence getContent() {
        return getString(R.string.app_name) + "\nVersion " + BuildConfig.VERSION_NAME;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
