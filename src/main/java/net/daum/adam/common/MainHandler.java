/*
 * Runs on the given looper. For a message whose what is 1, it asks the broadcast manager to
 * process its pending broadcasts; other messages go to the default Handler handling.
 */
package net.daum.adam.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler {
    final BroadcastManager manager;
    MainHandler ( BroadcastManager manager, Looper looper1 ) {
        super(looper1);
        this.manager = manager;
    }

    public void handleMessage( Message message ) {
        switch ( message.what ) {
            case 1: manager.processPendingBroadcasts(); break;
            default: super.handleMessage( message ); break;
        }
    }
}
