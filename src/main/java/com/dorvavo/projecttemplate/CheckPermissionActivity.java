/*
 * Asks for every permission in KEY.PERMISSIONS as soon as it opens, and its single full-screen
 * button asks again. Each result is judged by the permissions actually held, not by grantResults.
 * When none is missing it opens MainActivity and closes itself.
 */
package com.dorvavo.projecttemplate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.core.app.ActivityCompat;

import com.dorvavo.enums.KEY;
import com.dorvavo.utils.PermissionUtils;

/**
 * Asks for the contacts permissions and opens MainActivity once they are granted; while they are
 * refused it says why, and a tap asks again.
 */
public class CheckPermissionActivity extends BaseActivity {
    private static final int REQUEST_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText(R.string.permission_why);
        button.setOnClickListener(v -> requestPermissions());
        setContentView(button);
        requestPermissions();
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, KEY.PERMISSIONS, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty list of missing permissions means all are held; the request code is not
        // checked.
        if (PermissionUtils.checkPermissions(KEY.PERMISSIONS).isEmpty()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
