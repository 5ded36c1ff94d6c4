// A stand-in for the Wearable data layer's PutDataMapRequest.
package com.google.android.gms.wearable;

public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();
    private boolean urgent;

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public PutDataMapRequest setUrgent() {
        urgent = true;
        return this;
    }

    /**
     * Shares this DataMap; Play services serializes a copy here instead.
     */
    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, dataMap, urgent);
    }
}
