/*
 * Shows the app name and installed version in a text view built in code, with no layout file.
 */
package alrotro.movies.app.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.alrotro.show.R;

/** Shows the app's name and its installed version. */
public class ProfilesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // setPadding takes pixels, so the margin is 32 px on every side whatever the screen
        // density.
        text.setPadding(32, 32, 32, 32);
        // Stays empty if the package lookup fails, so the version line still shows, only without a
        // number.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        text.setText(getString(R.string.app_name) + "\n" + getString(R.string.version, version));
        setContentView(text);
    }
}
