/*
 * On message 1, which OfferWebViewClient posts when the offer page finishes, closes the activity's
 * loading dialog if it exists; any other message is ignored.
 */
package com.welvemex.hualala.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the offer screen's loading dialog once its page has finished loading (message 1).
 */
final class OfferHandler extends Handler {
    private ShopOfferDetailsActivity activity;

    OfferHandler(ShopOfferDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The dialog may not exist when the message arrives, so it is cancelled only when
                // set.
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.cancel();
                }
                break;
        }
    }
}
