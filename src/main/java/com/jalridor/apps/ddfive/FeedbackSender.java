/*
 * Posts user feedback to a web endpoint off the UI thread. It reads the email, comment and rating
 * from the dialog held by its FeedbackClickListener and form-encodes them as UTF-8 key-value pairs
 * together with the app name. It writes that body to an HttpURLConnection and reads the whole
 * response into one string for logging. The streams and the connection are closed in a finally
 * block.
 */
package com.jalridor.apps.ddfive;

import android.util.Log;
import android.widget.EditText;
import android.widget.RatingBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class FeedbackSender implements Runnable {
    final FeedbackClickListener owner;

    FeedbackSender(FeedbackClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        EditText email = owner.dialog.findViewById(R.id.textMail);
        EditText comments = owner.dialog.findViewById(R.id.textComment);
        RatingBar ceratingbar = owner.dialog.findViewById(R.id.ratingBar1);

        String data = null;
        try {
            // Each key and value is URL-encoded and pairs are joined with "&", e.g.
            // mail=a%40b.c&appname=...; a rating of 3.5 is sent as "3.5".
            data = URLEncoder.encode("mail", "UTF-8") + "=" + URLEncoder.encode(email.getText().toString(), "UTF-8");
            data += "&" + URLEncoder.encode("appname", "UTF-8") + "=" + URLEncoder.encode(owner.context.getString(R.string.app_name), "UTF-8");
            data += "&" + URLEncoder.encode("comments", "UTF-8") + "=" + URLEncoder.encode(comments.getText().toString(), "UTF-8");
            data += "&" + URLEncoder.encode("rating", "UTF-8") + "=" + URLEncoder.encode(ceratingbar.getRating() + "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BufferedReader reader = null;
        HttpURLConnection conn = null;
        OutputStreamWriter wr = null;
        try {
            // Defined URL  where to send data (the system property "ddfive.feedback_url" can change it)
            URL url = new URL(System.getProperty("ddfive.feedback_url", "https://feedback.example/feedbackapp.php"));

            // Send POST data request
            conn = (HttpURLConnection) url.openConnection();
            // Enabling output makes HttpURLConnection send the written body as a POST request.
            conn.setDoOutput(true);
            conn.setDoInput(true);

            wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            wr.flush();

            // Get the server response
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // readLine strips line breaks, so a multi-line response is logged as one joined
            // string.
            StringBuilder sb = new StringBuilder();
            String line = null;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line);
            }

            Log.v("SERVER answer", sb.toString());
        } catch (Exception ex) {
            // Any failure is only logged; the user has already seen the thanks toast, so nothing
            // tells them the send failed.
            Log.v("SERVER", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (Exception ex) {
            }
            try {
                if (wr != null) wr.close();
            } catch (Exception ex) {
            }
            if (conn != null) conn.disconnect();
        }
    }
}
