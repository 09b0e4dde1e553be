/*
 * Full-screen splash that waits 1.5 seconds, opens MainActivity and finishes itself so that back
 * cannot return to it.
 */
package com.ixronix.mpemr.complain.activity.general;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixronix.mpemr.complain.R;
import com.ixronix.mpemr.complain.data.preferences.AppPreference;

public class SplashActivity extends AppCompatActivity {

    private Intent MainActivityIntent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A failure to go full screen is only logged; the splash layout still shows.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            Log.d("test", "No full screen: " + e.toString());
        }

        setContentView(R.layout.activity_splash);

        loadApp();
    }

    private void loadApp() {
        Handler handler = new Handler();
        // The Runnable is posted on a Handler created here, to run after 1500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                boolean isLogin = AppPreference.getInstance(SplashActivity.this).getBoolean("login", false);
                MainActivityIntent = new Intent(SplashActivity.this,MainActivity.class);
                startActivity(MainActivityIntent);
                finish();

            }
        },1500);
    }
}
