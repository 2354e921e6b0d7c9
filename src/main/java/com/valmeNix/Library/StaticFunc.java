/*
 * One helper that puts alerts on the GameActivity held in _thisActivity, whatever screen asks.
 */
package com.valmeNix.Library;

import android.app.Activity;
import android.app.AlertDialog;

import com.rentevo.plantswar.glo.GameActivity;

public class StaticFunc
{
    /**
     * Shows an alert with one closing button on the game's screen, on its UI thread, so that it
     * stays after the screen that asked for it has finished.
     */
    public static void goAlert(final String title, final String message)
    {
        // Read at call time; before any GameActivity.onCreate it is null and this call throws.
        final Activity main = GameActivity._thisActivity;
        main.runOnUiThread(new Runnable() {
            public void run() {
                // The button's null listener still closes the dialog when pressed.
                new AlertDialog.Builder(main).setTitle(title).setMessage(message)
                    .setPositiveButton("확인", null).show();
            }
        });
    }
}
