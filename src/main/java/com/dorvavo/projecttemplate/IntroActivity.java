/*
 * Shows three fading intro slides and, when the user skips or finishes them, records that the
 * intro was seen and opens the next screen. From Android M on, the next screen depends on the
 * permissions in KEY.PERMISSIONS. An empty result from PermissionUtils.checkPermissions leads to
 * MainActivity; any entries lead to CheckPermissionActivity. Earlier versions always go to
 * MainActivity.
 */
package com.dorvavo.projecttemplate;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.dorvavo.enums.KEY;
import com.dorvavo.utils.PermissionUtils;

public class IntroActivity extends AppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intro 1
        AppIntroFragment intro1 = AppIntroFragment
                .newInstance(getString(R.string.title_intro_1),
                        getString(R.string.intro_1),
                        R.drawable.intro_share,
                        getResources().getColor(R.color.md_red_400));
        AppIntroFragment intro2 = AppIntroFragment
                .newInstance(getString(R.string.title_intro_2),
                        getString(R.string.intro_2),
                        R.drawable.intro_add_contact,
                        getResources().getColor(R.color.md_blue_400));
        // The third slide has an empty description, so it shows only its title and image.
        AppIntroFragment intro3 = AppIntroFragment
                .newInstance(getString(R.string.title_intro_3),
                        "",
                        R.drawable.ic_rocket_start,
                        getResources().getColor(R.color.md_green_400));

        addSlide(intro1);
        addSlide(intro2);
        addSlide(intro3);

        setFadeAnimation();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        goToNextPage();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        goToNextPage();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    private void goToNextPage() {
        // The INTRO flag is stored before leaving, whichever of the two screens comes next.
        CoreApplication.getInstance().tinyDB.putBoolean("INTRO", true);
        Intent nextIntent;
        // Runtime permissions only exist from Android M, so older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.checkPermissions(KEY.PERMISSIONS).size() == 0) {
                nextIntent = new Intent(this, MainActivity.class);
            } else {
                nextIntent = new Intent(this, CheckPermissionActivity.class);
            }
        } else {
            nextIntent = new Intent(this, MainActivity.class);
        }
        startActivity(nextIntent);
        // Finishing removes the intro from the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }
}
