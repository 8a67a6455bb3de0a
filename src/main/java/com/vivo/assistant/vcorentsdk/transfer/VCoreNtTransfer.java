package com.vivo.assistant.vcorentsdk.transfer;

import android.content.Context;

import com.vivo.assistant.vcorentsdk.entity.VCoreNtVTO;

/**
 * The notify SDK's entry for sending a card to the assistant: the card is checked and sent
 * (VCoreNtChecker), and the result goes to the callback when one is given.
 */
public final class VCoreNtTransfer {
    private VCoreNtTransfer() {
    }

    public static void send(Context context, VCoreNtVTO entity, ITransferCallback.Stub callback) {
        VCoreNtChecker.check(context, entity, callback);
    }
}
