/*
 * Gson type token that captures ArrayList<intiativeMpref> as a full generic type, so JSON can be
 * read back into that list type.
 */
package com.jalridor.apps.ddfive.content;

import com.google.gson.reflect.TypeToken;
import com.jalridor.apps.ddfive.modals.intiativeMpref;

import java.util.ArrayList;

class IntiativeListTypeToken extends TypeToken<ArrayList<intiativeMpref>> {
    final MySQLiteHelper helper;

    IntiativeListTypeToken(MySQLiteHelper helper) { this.helper = helper; }
}
