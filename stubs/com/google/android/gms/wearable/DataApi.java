// A stand-in for the Wearable data layer's DataApi.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface DataApi {
    interface DataItemResult extends Result {
    }

    PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request);
}
