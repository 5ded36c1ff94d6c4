// A stand-in for the Wearable data layer's PutDataRequest: the path and DataMap of one put.
package com.google.android.gms.wearable;

public class PutDataRequest {
    private final String path;
    private final DataMap dataMap;
    private final boolean urgent;

    PutDataRequest(String path, DataMap dataMap, boolean urgent) {
        this.path = path;
        this.dataMap = dataMap;
        this.urgent = urgent;
    }

    public String getPath() {
        return path;
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public boolean isUrgent() {
        return urgent;
    }
}
