/*
 * Gson type token for ArrayList<String>, keeping the element type that a plain class literal would
 * lose.
 */
package com.jalridor.apps.ddfive.content;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>> {
    final MySQLiteHelper helper;

    StringListTypeToken(MySQLiteHelper helper) { this.helper = helper; }
}
