package com.dorvavo.projecttemplate;

/**
 * Shows a short how-to text.
 */
public class GuideActivity extends AboutActivity {

    @Override
    protected CharSequence getContent() {
        return getString(R.string.guide);
    }
}
