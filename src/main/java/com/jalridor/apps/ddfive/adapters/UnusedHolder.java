/*
 * Empty package-private class with no fields or methods.
 */
package com.jalridor.apps.ddfive.adapters;

class UnusedHolder {
}
