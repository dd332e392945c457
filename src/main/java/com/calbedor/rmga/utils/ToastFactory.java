package com.calbedor.rmga.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app: a new text replaces the one showing instead of queueing behind it.
 */
public class ToastFactory {
    private static Toast toast;

    public static Toast getToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        return toast;
    }
}
