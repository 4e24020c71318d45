/*
 * Full-screen QR code scanner built on the zxing CaptureActivity, with its own layout holding back
 * and flash buttons. onCreate sets that layout and passes true to two settings of the object
 * returned by d(). Clicks are routed by view id: back closes the screen, and flash switches the
 * camera torch on or off. The flash button's selected flag is the only record of the torch state.
 * The nested Companion builds the Intent that opens this screen.
 */
package top.lorrotro.app.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.king.zxing.CaptureActivity;
import com.king.zxing.a.e_2;

import f.d.a.a_2;
import f.d.a.b_2;

import top.lorrotro.android.prod.R;

public final class ScanQrCodeActivity extends CaptureActivity {
    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan_qr_code);
        d().b(true);
        d().a(true);
    }

    public final void onClick(View view) {
        b_2.b(view, "v");
        // Clicks from any other view id fall through and do nothing.
        int id = view.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.ivFlash) {
            toggleFlash(view);
        }
    }

    private final void toggleFlash(View view) {
        // A selected button means the torch was last turned on here, so this branch turns it off.
        // The flag is flipped only after the camera call returns.
        if (view.isSelected()) {
            turnFlashOff();
            view.setSelected(false);
            return;
        }
        turnFlashOn();
        view.setSelected(true);
    }

    private final void turnFlashOn() {
        e_2 cameraManager = c();
        b_2.a((Object) cameraManager, "cameraManager");
        com.king.zxing.a.a.b_2 openCamera = cameraManager.b();
        b_2.a((Object) openCamera, "cameraManager.openCamera");
        Camera camera = openCamera.a();
        b_2.a((Object) camera, "camera");
        // The parameters are read, changed and written back with setParameters, because changing
        // the read object alone has no effect on the camera.
        Camera.Parameters parameters = camera.getParameters();
        b_2.a((Object) parameters, "parameters");
        parameters.setFlashMode("torch");
        camera.setParameters(parameters);
    }

    private final void turnFlashOff() {
        e_2 cameraManager = c();
        b_2.a((Object) cameraManager, "cameraManager");
        com.king.zxing.a.a.b_2 openCamera = cameraManager.b();
        b_2.a((Object) openCamera, "cameraManager.openCamera");
        Camera camera = openCamera.a();
        b_2.a((Object) camera, "camera");
        Camera.Parameters parameters = camera.getParameters();
        b_2.a((Object) parameters, "parameters");
        parameters.setFlashMode("off");
        camera.setParameters(parameters);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(a_2 marker) {
            this();
        }

        public final Intent createIntent(Context context) {
            b_2.b(context, "context");
            // Explicit intent naming this class, with no extras or flags; the caller still has to
            // start it.
            Intent intent = new Intent().setClass(context, ScanQrCodeActivity.class);
            b_2.a((Object) intent, "Intent().setClass(contex…CodeActivity::class.java)");
            return intent;
        }
    }
}
