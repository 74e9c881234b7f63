/*
 * Stand-in for DnsManager of a vendor SDK (com.tmall.tool), which is not on Maven Central and whose server
 * is unknown. Only the members the app calls; it requests nothing.
 */
package com.tmall.tool;

import android.content.Context;

public class DnsManager {

    public DnsManager(Context context) {
    }

    public void requestDnsInfo(String packageName, String channel) {
    }
}
