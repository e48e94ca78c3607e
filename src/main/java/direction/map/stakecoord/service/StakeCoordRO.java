/*
 * Posts a list of road ids to the server's stakeCoords endpoint on an AsyncTask and hands the
 * returned stake coordinates back through callbacks. The network call runs in doInBackground,
 * which turns success or any exception into a RestCallResult. onPostExecute then reads that result
 * and calls one of the two callbacks, skipping it when that callback is null.
 */
package direction.map.stakecoord.service;

import android.os.AsyncTask;

import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.RestCallResult;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.spring.AppContext;
import direction.map.stakecoord.data.RoadStakeCoord;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class StakeCoordRO {
    /**
     * Returns at once and delivers results later through the callbacks. The anonymous task
     * captures the road id list, sends it as the request body, and is started with no parameters.
     */
    public void getMultiRoadStakeCoord(final List roadIdList, final ResultCallback<List<RoadStakeCoord>> resultCallback, final FaultCallback faultCallback) {
        new AsyncTask<Map, Void, RestCallResult<List<RoadStakeCoord>>>() {

            @Override
            protected RestCallResult<List<RoadStakeCoord>> doInBackground(Map... params) {
                RestTemplate restTemplate;
                AppContext appContext = AppContext.getInstance();
                restTemplate = appContext.getDefaultRestTemplate();
                RestCallResult<List<RoadStakeCoord>> retval;
                try {
                    // The body is read as an array. A null body makes Arrays.asList throw inside
                    // the try, so it is reported as a failure.
                    ResponseEntity<RoadStakeCoord[]> response = restTemplate.exchange(appContext.getBaseUrl() + "stakeCoords", HttpMethod.POST, new HttpEntity<List>(roadIdList), RoadStakeCoord[].class);
                    RoadStakeCoord[] list = response.getBody();

                    retval = new RestCallResult<List<RoadStakeCoord>>();
                    retval.setSuccess(true);
                    // Arrays.asList gives a fixed-size list backed by the array, so callers can't
                    // add or remove items.
                    retval.setResult(Arrays.asList(list));

                } catch (Exception e) {
                    retval = new RestCallResult<List<RoadStakeCoord>>();
                    retval.setSuccess(false);
                    retval.setError(e);
                }

                return retval;
            }

            @Override
            protected void onPostExecute(RestCallResult<List<RoadStakeCoord>> restCallResult) {
                // Runs on the UI thread after doInBackground finishes. A failure with a null
                // faultCallback is dropped with no signal.
                if (restCallResult.isSuccess()) {
                    if (resultCallback != null) {
                        resultCallback.run(restCallResult.getResult());
                    }
                } else {
                    if (faultCallback != null) {
                        Fault fault = restCallResult.getFault();
                        faultCallback.run(fault);
                    }
                }
            }
        }.execute();
    }
}
