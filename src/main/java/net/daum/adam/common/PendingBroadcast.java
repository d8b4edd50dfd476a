/*
 * Pairs one intent with the list of receivers held for it; both fields are fixed once the object
 * is built.
 */
package net.daum.adam.common;

import android.content.Intent;

import java.util.ArrayList;

class PendingBroadcast {
    final Intent intent;
    final ArrayList receivers;
    PendingBroadcast ( Intent intent, ArrayList receivers)
    {
        this.intent = intent;
        this.receivers = receivers;
    }
}
