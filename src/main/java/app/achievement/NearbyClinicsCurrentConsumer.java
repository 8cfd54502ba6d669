/*
 * Success handler for the nearby-clinics request for the current location. It dismisses the
 * loading indicator first. When the response code is "40001", it replaces the fragment's clinic
 * list with each element of the data array, parsed into NearbyClinicData through the fragment's
 * Gson, and then redraws the list. The response then always goes on to the base handler.
 */
package app.achievement;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.data.NearbyClinicData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Iterator;

public class NearbyClinicsCurrentConsumer extends SuccessConsumer {
    public final ClinicSignInFragment host;

    public NearbyClinicsCurrentConsumer(ClinicSignInFragment clinicSignInFragment) {
        host = clinicSignInFragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData res = (BaseServiceData) o;
        host.dismissLoading();

        // Any other code leaves the clinic list and its display unchanged.
        if ("40001".equals(res.getCode())) {
            JsonArray resultArray = res.getData().getAsJsonArray();

            // The list is cleared before the size check, so an empty or null array still empties
            // the list before it is redrawn.
            ClinicSignInFragment.getClinics(host).clear();
            if (resultArray != null && resultArray.size() > 0) {
                Iterator iterator = resultArray.iterator();
                while (iterator.hasNext()) {
                    ClinicSignInFragment.getClinics(host).add(host.gson.fromJson((JsonElement) iterator.next(), NearbyClinicData.class));
                }
            }
            ClinicSignInFragment.updateClinicList(host);
        }

        super.handleResponse(res);
    }
}
