// A stand-in for the Wearable data layer of Google Play services (the watch is a device that can't be had here).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Every put is kept in putDataRequests, where a run can read it, and reported as a success. */
public class Wearable {
    public static final Api API = new Api("Wearable.API");

    public static final List<PutDataRequest> putDataRequests = Collections.synchronizedList(new ArrayList<PutDataRequest>());

    public static final DataApi DataApi = new DataApi() {
        @Override
        public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            putDataRequests.add(request);
            return new PendingResult<DataItemResult>(new DataItemResult() {
                @Override
                public Status getStatus() {
                    return new Status(0);
                }
            });
        }
    };
}
