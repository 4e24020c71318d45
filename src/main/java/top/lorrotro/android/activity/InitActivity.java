/*
 * Startup screen: it shows activity_init, starts foreground tracking, then asks for nine runtime
 * permissions in one request. Only when all are granted and the lorrotro directory on external
 * storage exists or can be made does it close itself and open the workbench; otherwise it shows a
 * toast and stays open.
 */
package top.lorrotro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sjl.foreground.Foreground;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import top.lorrotro.android.R;

public class InitActivity
        extends BaseActivity {


    /**
     * The returned intent opens this screen.
     */
    public static Intent newIntent (Context context) {
        return new Intent(context, InitActivity.class);
    }


    @SuppressLint({"CheckResult", "StringFormatMatches"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_init);

        /*
        ** Track whether the application is in the foreground.
         */

        Foreground.init(getApplication());

        /*
        ** Get application's permissions.
         */

        new RxPermissions(this)
                .request(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                )
                .subscribe(granted -> {
                    // RxPermissions emits one boolean for the whole request that is true only if
                    // every listed permission was granted, so a single denial ends here.
                    if (!granted) {
                        Toast.makeText(this, R.string.msg__no_permissions, Toast.LENGTH_LONG).show();

                        return;
                    }

                    if (!createAppDirectories()) {
                        Toast.makeText(this, R.string.msg__cannot_create_file, Toast.LENGTH_LONG).show();

                        return;
                    }

                    // Finishing this screen keeps it off the back stack, so pressing back from the
                    // workbench does not return to it.
                    finish();

                    startActivity(WorkbenchActivity.newIntent(this));
                });
    }


    private boolean createAppDirectories () {
        File directory;

        directory = new File("/sdcard/lorrotro");

        // mkdir creates only the last path element; an existing directory counts as success
        // without creating anything.
        if (directory.exists() || directory.mkdir()) {
            return true;
        } else {
            return false;
        }
    }


}
