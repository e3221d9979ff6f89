/*
 * Decides the first screen. The splash logo comes from ApiClient's stored logos, where "-" means
 * there is none. When offline, a dialog that cannot be cancelled offers only Close. Without a
 * stored token, sessionValid is set false and SplashTimer starts at once. With a token, the
 * cekSesi reply goes to SplashResponseHandler.
 */
package id.weldelin.kbk708660a.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.SplashDialogDismissListener;
import app.callbacks.SplashResponseHandler;
import app.callbacks.SplashTimer;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import util.AppLogger;

/**
 * The launcher: shows the library's logo while it checks the stored session once (cekSesi), then
 * opens Main for a valid session and Login otherwise. Without a network it says so and closes.
 */
public class Splash extends AppCompatActivity {

    public ApiClient apiClient;
    public boolean sessionValid;
    public SplashTimer splashTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        apiClient = ApiClient.getInstance(this);
        splashTimer = new SplashTimer(this);
        try {
            String logo = apiClient.getLogos().getString("splash");
            // A "-" logo loads null, which leaves the launcher icon placeholder in place.
            apiClient.getPicasso().load(logo.equals("-") ? null : logo).placeholder(R.mipmap.ic_launcher)
                    .into((ImageView) findViewById(R.id.logo));
        } catch (Exception e) {
            // A missing or unreadable logo is only logged, and the splash carries on to the
            // network check.
            AppLogger.logException(e, "[APP]");
        }
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() == null || !connectivity.getActiveNetworkInfo().isConnected()) {
            new AlertDialog.Builder(this).setMessage(R.string.warning_offline).setCancelable(false)
                    .setPositiveButton(R.string.close, new SplashDialogDismissListener(this)).show();
        } else if (apiClient.getKeyToken().equals("-")) {
            sessionValid = false;
            splashTimer.start();
        } else {
            apiClient.get("https://library.example/api/wl/cekSesi", new SplashResponseHandler(this), null);
        }
    }
}
