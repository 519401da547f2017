/*
 * Builds and shows a two-button alert on the given activity; only the update button acts, starting
 * ACTION_VIEW on the link.
 */
package alrotro.movies.app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.alrotro.show.R;

/** Tells that a new version is out; its update button opens the given link. */
public class UpdateDialog {

    public void showDialog(final Activity activity, final String link) {
        // The dialog attaches to the activity's window, so the activity must still be showing; the
        // close button's null listener means a tap on it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                })
                .setNegativeButton(R.string.close, null)
                .show();
    }
}
