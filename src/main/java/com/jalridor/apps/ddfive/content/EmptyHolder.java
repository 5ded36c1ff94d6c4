/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.jalridor.apps.ddfive.content;

class EmptyHolder {}
