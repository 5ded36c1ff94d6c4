package com.jalridor.apps.ddfive;

/**
 * Holds the names of this app's custom permissions.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission to read application content.
         */
        public static final String READ="com.example.apps.ddfive.READ";
    }
}
