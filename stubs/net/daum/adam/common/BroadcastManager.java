package net.daum.adam.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Replacement of the ad library's in-process broadcasts: intents sent here reach only the
 * receivers registered here, on the main looper.
 */
public final class BroadcastManager {
    private static BroadcastManager instance;

    private final Context context;
    private final MainHandler handler;
    private final ArrayList<ReceiverRecord> records = new ArrayList<ReceiverRecord>();
    private final ArrayList<PendingBroadcast> pending = new ArrayList<PendingBroadcast>();

    private BroadcastManager(Context context) {
        this.context = context;
        this.handler = new MainHandler(this, context.getMainLooper());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        ReceiverRecord record = new ReceiverRecord();
        record.receiver = receiver;
        record.filter = filter;
        record.registered = true;
        synchronized (records) {
            records.add(record);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (records) {
            for (int i = records.size() - 1; i >= 0; i--) {
                ReceiverRecord record = records.get(i);
                if (record.receiver == receiver) {
                    record.registered = false;
                    records.remove(i);
                }
            }
        }
    }

    /**
     * Queues the intent for every receiver whose filter matches it and asks the main looper to
     * deliver it. Returns false when no filter matched.
     */
    public boolean sendBroadcast(Intent intent) {
        String type = intent.resolveTypeIfNeeded(context.getContentResolver());
        ArrayList<ReceiverRecord> matched = new ArrayList<ReceiverRecord>();
        synchronized (records) {
            for (ReceiverRecord record : records) {
                if (record.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), "BroadcastManager") >= 0) {
                    matched.add(record);
                }
            }
            if (matched.isEmpty()) {
                return false;
            }
            pending.add(new PendingBroadcast(intent, matched));
        }
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
        return true;
    }

    /**
     * Delivers the queued intents to those of their receivers that are still registered.
     */
    void processPendingBroadcasts() {
        PendingBroadcast[] broadcasts;
        synchronized (records) {
            broadcasts = pending.toArray(new PendingBroadcast[pending.size()]);
            pending.clear();
        }
        for (PendingBroadcast broadcast : broadcasts) {
            for (Object receiver : broadcast.receivers) {
                ReceiverRecord record = (ReceiverRecord) receiver;
                if (record.registered) {
                    record.receiver.onReceive(context, broadcast.intent);
                }
            }
        }
    }
}
