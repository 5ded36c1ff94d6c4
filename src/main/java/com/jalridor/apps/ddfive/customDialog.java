/*
 * Static helpers that build and show the app's dialogs. Each one inflates a layout into a Dialog
 * with the same PrintDialogTheme, makes it cancelable, attaches a listener object to each button,
 * and shows it. The dice dialog rolls a d20 and shows the total with a bonus. The login dialog
 * fills in the saved sync username. The image popup shows a remote image in a WebView.
 */
package com.jalridor.apps.ddfive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalridor.apps.ddfive.content.mPrefs;

import java.util.Random;

public class customDialog {


    /**
     * Uses the first-time layout but sets its title, message and icon. The icon is placed to the
     * left of the title text.
     */
    public static void customTextDialog(Context c, String title, String message,
                                        Drawable icon) {
        final Dialog dialog = new Dialog(c, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.first_time_dialog);
        dialog.setCancelable(true);
        Button goButton = (Button) dialog.findViewById(R.id.ButtonFeedCancel);
        TextView t = (TextView) dialog.findViewById(R.id.titleText);
        TextView r = (TextView) dialog.findViewById(R.id.textFinalResult);
        t.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        t.setText(title);
        r.setText(message);
        goButton.setOnClickListener(new CustomTextDialogCloseListener(dialog));
        dialog.show();
    }

    /**
     * The username field is filled from the "sync_user" preference, or left empty. The register,
     * login and close buttons each get their own listener that holds this dialog.
     */
    public static void loginDialog(final Activity a) {
        final Dialog dialog = new Dialog(a, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.logindialog);
        dialog.setCancelable(true);
        String oldUser = mPrefs.getStringPref(a, "sync_user", "");
        EditText username = (EditText) dialog.findViewById(R.id.editTextUsername);
        username.setText(oldUser);
        final Button btnRegister = (Button) dialog.findViewById(R.id.ButtonRegister);
        btnRegister.setOnClickListener(new BrowserRegisterListener(dialog, a));
        Button btnLogin = (Button) dialog.findViewById(R.id.ButtonLogin);
        btnLogin.setOnClickListener(new LoginSubmitListener(dialog, a));
        Button btnCancel = (Button) dialog.findViewById(R.id.ButtonCancel);
        btnCancel.setText(a.getString(R.string.close));
        btnCancel.setOnClickListener(new LoginDialogCloseListener(dialog));
        dialog.show();
    }

    /**
     * Rolls once per call and shows the raw roll next to the total with the bonus applied.
     */
    public static void showDiceDialog(final Context c, int bonus) {
        final Dialog dialog = new Dialog(c, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.dicedialog);
        dialog.setCancelable(true);
        Button goButton = (Button) dialog.findViewById(R.id.ButtonFeedCancel);
        goButton.setOnClickListener(new DialogCancelClickListener(dialog));
        Random ran = new Random();
        // nextInt(20) gives 0 to 19, so the roll runs from 1 to 20.
        int result = ran.nextInt(20) + 1;
        TextView r = (TextView) dialog.findViewById(R.id.textDiceResult);
        r.setText("" + result);
        int finalResult = result + bonus;
        // A bonus of zero or less takes the minus branch and is shown as a positive number. For
        // example, roll 13 with bonus -2 shows " - 2 = 11", and bonus 0 shows " - 0 = 13".
        if (bonus > 0) {
            r = (TextView) dialog.findViewById(R.id.textFinalResult);
            r.setText(" + " + bonus + " = " + finalResult);
        } else {
            r = (TextView) dialog.findViewById(R.id.textFinalResult);
            r.setText(" - " + (bonus * -1) + " = " + finalResult);
        }
        dialog.show();
    }


    /**
     * Wires three buttons: cancel closes the dialog, play goes to PlayButtonListener, and submit
     * goes to FeedbackClickListener with the dialog.
     */
    public static void showFeedback(final Context c, String message) {
        final Dialog dialog = new Dialog(c, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.feedbackdialog);
        dialog.setCancelable(true);
        Button goButton = (Button) dialog.findViewById(R.id.ButtonFeedCancel);
        goButton.setOnClickListener(new DialogCloseListener(dialog));
        goButton = (Button) dialog.findViewById(R.id.playbutton);
        goButton.setOnClickListener(new PlayButtonListener(c));
        goButton = (Button) dialog.findViewById(R.id.ButtonSubmit);
        goButton.setOnClickListener(new FeedbackClickListener(c, dialog));
        dialog.show();
    }

    /**
     * The url is placed directly inside the img src attribute. The message is handed only to the
     * "more" button's listener.
     */
    public static void showImagePopup(Activity a, String url, String message) {
        String imgUrl = "<img src='" + url + "'"
                + " style='width:80%; " +
                "max-width:600px; margin-left:auto; margin-right:auto;' " +
                "alt='Loading..'>";
        final Dialog dialog = new Dialog(a, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.popupdialog);
        dialog.setCancelable(true);

        TextView title = (TextView) dialog.findViewById(R.id.titleText);
        title.setText(a.getString(R.string.imagesearch));
        WebView web = (WebView) dialog.findViewById(R.id.webView1);
        // A null encoding is passed to loadData.
        web.loadData("<html><body>" + imgUrl + "</body></html>", "text/html",
                null);
        Button moreButton = (Button) dialog.findViewById(R.id.ButtonMore);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new ImageSearchClickListener(dialog, a,
                message));
        Button closeButton = (Button) dialog.findViewById(R.id.ButtonCancel);
        closeButton.setText(a.getString(R.string.close));
        closeButton.setOnClickListener(new ImagePopupCloseListener(dialog));
        dialog.show();
        // The transparent background is set after the dialog is shown.
        web.setBackgroundColor(0x00000000);
    }

    /**
     * Shows the first-time layout unchanged, using its own text, with only a close button wired.
     */
    public static void showTextDialog(Context c) {

        final Dialog dialog = new Dialog(c, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.first_time_dialog);
        dialog.setCancelable(true);
        Button goButton = (Button) dialog.findViewById(R.id.ButtonFeedCancel);
        goButton.setOnClickListener(new TextDialogCloseListener(dialog));
        dialog.show();
    }

    /**
     * Like showTextDialog, but uses the battle-screen version of the layout.
     */
    public static void showTextDialogBattle(Context c) {

        final Dialog dialog = new Dialog(c, R.style.PrintDialogTheme);
        dialog.setContentView(R.layout.first_time_dialog_battle);
        dialog.setCancelable(true);
        Button goButton = (Button) dialog.findViewById(R.id.ButtonFeedCancel);
        goButton.setOnClickListener(new DialogCloseClickListener(dialog));
        dialog.show();
    }

}
