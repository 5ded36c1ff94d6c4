/*
 * Client for a JSON-over-HTTP character service that also moves characters between the server and
 * the local SQLite helper. Every request goes through postJson as a POST to a path appended to
 * API_URL. The boolean calls treat a trimmed body of "success" as the only positive answer.
 * Cookies are kept by the default CookieManager set up in the constructor, so a session from
 * authenticate carries over to later calls in the same process. performFirstSync chains a full
 * upload and then a download that loads each returned character into the database.
 */
package com.jalridor.apps.ddfive.content;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Api {
    // The system property "ddfive.api_url" can point the client at another server.
    public String API_URL = System.getProperty("ddfive.api_url", "https://service.example/dd5char/api/");
    private Activity activity;
    /**
     * Created anew by the upload and delete methods, and created by syncOnline only if it is
     * absent.
     */
    private MySQLiteHelper database;
    /**
     * Sent as a string with each download request.
     */
    private int version = 4;

    public Api(Activity activity2) {
        this.activity = activity2;
        // Installing this as the process-wide default makes HttpURLConnection store and resend
        // cookies, such as a login session, on later requests.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
    }

    /**
     * Returns the response body with a newline after each line when the status is 200 or 201, and
     * an empty string for any other status. Connection or read failures, including the 10-second
     * timeouts, surface as IOException.
     */
    private String postJson(String urlString, String jsonString) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        OutputStream os = connection.getOutputStream();
        os.write(jsonString.getBytes(StandardCharsets.UTF_8));
        os.flush();
        os.close();
        connection.connect();
        StringBuilder builder = new StringBuilder();
        String line = "";
        int responseCode = connection.getResponseCode();
        if (responseCode == 200 || responseCode == 201) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line + "\n");
            }
            reader.close();
            line = builder.toString();
            Log.d("API", "result:" + line);
        }
        return line;
    }

    /**
     * Sends the credentials plus a login flag of 1. Returns false on network or JSON errors, or on
     * any body other than success.
     */
    public boolean authenticate(String username, String password) {
        String urlString = this.API_URL + "login/";
        try {
            JSONObject data = new JSONObject();
            data.put("username", username);
            data.put("password", password);
            data.put("login", 1);
            String result = postJson(urlString, data.toString());
            if (result == "" || result == null) {
                return false;
            }
            return result.trim().equals("success");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteChar(int charid) {
        String urlString = this.API_URL + "deleteChar/";
        this.database = new MySQLiteHelper(this.activity);
        int[] charids = {charid};
        JSONObject data = new JSONObject();
        try {
            // The id is sent as a JSON string, e.g. 42 becomes "42".
            data.put("id", "" + charid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String result = postJson(urlString, data.toString());
            if (result == "" || result == null) {
                return false;
            }
            return result.trim().equals("success");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the status is not 200 or 201, when the request fails, or when the body is
     * not a JSON array.
     */
    public JSONArray getCharacters() {
        String urlString = this.API_URL + "downloadChars/";
        try {
            JSONObject data = new JSONObject();
            data.put("version", "" + this.version);
            String result2 = postJson(urlString, data.toString());
            if (result2 == "" || result2 == null) {
                return null;
            }
            JSONArray output = new JSONArray(result2);
            for (int i = 0; i < output.length(); i++) {
                Log.v("API download char", output.get(i).toString());
            }
            return output;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean performFirstSync() {
        if (!uploadCharacters()) {
            return false;
        }
        return syncOnline();
    }

    /**
     * A null download result counts as success, so false comes only from a failure while loading
     * an element.
     */
    public boolean syncOnline() {
        if (this.database == null) {
            this.database = new MySQLiteHelper(this.activity);
        }
        JSONArray output2 = getCharacters();
        if (output2 == null) {
            return true;
        }
        // Processing stops at the first element that throws, and characters loaded before it stay
        // in the database.
        int i = 0;
        while (i < output2.length()) {
            try {
                String json = output2.getJSONObject(i).toString();
                this.database.loadJSONdata(json, true);
                i++;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Sends a one-element array to the same endpoint that uploadCharacters uses for its batch.
     */
    public boolean uploadChar(int charid) {
        String urlString = this.API_URL + "uploadChars/";
        this.database = new MySQLiteHelper(this.activity);
        JSONArray chars = new JSONArray();
        for (int i : new int[]{charid}) {
            chars.put(this.database.exportCharacter(i));
        }
        try {
            Log.v("character", chars.toString());
            String result = postJson(urlString, chars.toString());
            if (result == "" || result == null) {
                return false;
            }
            return result.trim().equals("success");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean uploadCharacters() {
        String urlString = this.API_URL + "uploadChars/";
        this.database = new MySQLiteHelper(this.activity);
        // Index 1 of the LoadCharacters result, cast to int[], supplies the character ids to
        // export.
        int[] charids = (int[]) this.database.LoadCharacters("")[1];
        JSONArray chars = new JSONArray();
        for (int i : charids) {
            chars.put(this.database.exportCharacter(i));
        }
        try {
            String result = postJson(urlString, chars.toString());
            if (result == "" || result == null) {
                return false;
            }
            return result.trim().equals("success");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
