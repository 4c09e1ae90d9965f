package com.dorberia.dressup.activities.removeBackground;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import ads.AdDismissListener;

/**
 * Stands in for the ads SDK's interstitial screen: a dialog that, once closed, hands control back
 * to the app's listener. The SDK stand-in never offers an ad, so it only shows when a test does so.
 */
public class InterstitialAdFragment extends DialogFragment {
    private AdDismissListener listener;
    private Runnable onClose;

    public static InterstitialAdFragment newListener(AdDismissListener listener) {
        InterstitialAdFragment fragment = new InterstitialAdFragment();
        fragment.listener = listener;
        return fragment;
    }

    public static InterstitialAdFragment newListener(Runnable onClose) {
        InterstitialAdFragment fragment = new InterstitialAdFragment();
        fragment.onClose = onClose;
        return fragment;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onAdDismissed(false);
        if (onClose != null) onClose.run();
    }
}
