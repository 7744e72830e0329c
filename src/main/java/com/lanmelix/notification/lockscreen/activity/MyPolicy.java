/*
 * Builds and shows a privacy policy dialog whose title, text, button labels and URL all come from
 * string resources. One button opens the URL in whatever app handles ACTION_VIEW, and the other
 * only cancels the dialog.
 */
package com.lanmelix.notification.lockscreen.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanmelix.notification.lockscreen.R;

public class MyPolicy {

    /**
     * The context supplies the strings, hosts the dialog and launches the viewer.
     */
    public static void showPolicy(final Context context) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // set title
        alertDialogBuilder.setTitle(context.getString(R.string.privacy_policy_title));

        // setCancelable(false) stops Back and outside taps from closing the dialog, so the user
        // has to press one of the two buttons.
        alertDialogBuilder
                .setMessage(context.getString(R.string.privacy_policy_text))
                .setCancelable(false)
                .setNegativeButton(context.getString(R.string.privacy_policy_visit_url), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openUrl(context, context.getString(R.string.privacy_policy_url));
                    }
                })
                .setPositiveButton(context.getString(R.string.privacy_policy_continue), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    private static void openUrl(Context c, String url) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        // If no app can view the URL, the ActivityNotFoundException is swallowed and the tap does
        // nothing.
        try {
            // NEW_TASK lets startActivity work even when the Context is not an Activity.
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewIntent.setData(Uri.parse(url));
            c.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {

        }
    }
}
