/*
 * Queues image lookups for eight fixed ad positions, handing them to ImageDownloadJobService on
 * Android O and later and to ImageDownloadService before that.
 */
package com.norrotia.base.service;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

@Deprecated
public class ImageDownloadLauncher {

    public static void enqueueDefaultAdImages(Context context, String accessToken) {
        ArrayList<Integer> adIds = new ArrayList<>();
        adIds.add(103);
        adIds.add(107);
        adIds.add(110);
        adIds.add(113);
        adIds.add(114);
        adIds.add(115);
        adIds.add(116);
        adIds.add(117);

        // Errors from the job path are caught and printed here; the older path catches its own
        // start errors inside startServiceSafely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                ImageDownloadJobService.enqueueAdIds(context, adIds, accessToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ImageDownloadService.enqueueAdIds(context, adIds, accessToken);
        }
    }
}
