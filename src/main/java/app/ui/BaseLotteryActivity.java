/*
 * Base activity that pins the font scale to 1.0, so text sizes ignore the system font-size
 * setting, by applying an override copy of the incoming configuration.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class BaseLotteryActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Configuration override = null;
        try {
            override = new Configuration(base.getResources().getConfiguration());
            // Ignore the system font scaling
            override.fontScale = 1.0f;
            // This must run before the activity's resources are first read, which is why it sits
            // in attachBaseContext; any exception is logged and the default configuration stays.
            applyOverrideConfiguration(override);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BaseLotteryActivity", "An exception occurred while resetting the font scaling: " + e.getMessage());
        }
    }
}
