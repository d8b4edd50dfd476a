/*
 * Ties a broadcast receiver to an intent filter and a registered flag; toString prints the
 * receiver and the filter.
 */
package net.daum.adam.common;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

class ReceiverRecord {
	IntentFilter filter;
    BroadcastReceiver receiver;
    boolean registered;

    ReceiverRecord()
    {
    }

    public String toString(){
    	// 128 is only the starting capacity; the builder grows if the receiver and filter text is
    	// longer.
    	StringBuilder builder = new StringBuilder(128);
        builder.append("Receiver{");
        builder.append(receiver);
        builder.append(" filter=");
        builder.append(filter);
        builder.append("}");
        return builder.toString();
    }
}
