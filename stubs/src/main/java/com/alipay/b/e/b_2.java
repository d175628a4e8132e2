/*
 * Stand-in for the Alipay security SDK's device-id record (obfuscated com.alipay.b.e.b, renamed
 * b_2; not served by any registry): apdid, device-info hash, timestamp, tid and utdid.
 */
package com.alipay.b.e;

public class b_2 {
    private final String apdid;
    private final String deviceInfoHash;
    private final String timestamp;
    private final String tid;
    private final String utdid;

    public b_2(String apdid, String deviceInfoHash, String timestamp, String tid, String utdid) {
        this.apdid = apdid;
        this.deviceInfoHash = deviceInfoHash;
        this.timestamp = timestamp;
        this.tid = tid;
        this.utdid = utdid;
    }

    public String a() {
        return apdid;
    }

    public String b() {
        return deviceInfoHash;
    }

    public String c() {
        return timestamp;
    }

    public String d() {
        return tid;
    }

    public String e() {
        return utdid;
    }
}
