package com.jalridor.apps.ddfive;

import com.google.gson.reflect.TypeToken;
import com.jalridor.apps.ddfive.modals.InitiativeItem;

import java.util.ArrayList;

/**
 * Subclasses Gson's TypeToken to capture the generic type ArrayList<InitiativeItem>, which Gson
 * needs to deserialize JSON into that list type.
 */
class InitiativeListTypeToken extends TypeToken<ArrayList<InitiativeItem>> {
    final ItemDetailFragment fragment;

    InitiativeListTypeToken(ItemDetailFragment ctx) {
        super();
        this.fragment = ctx;
    }
}
