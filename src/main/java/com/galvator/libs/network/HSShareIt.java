package com.galvator.libs.network;

import android.content.Context;
import android.content.Intent;

import com.galvator.libs.FrameworkApplication;

/**
 * Sharing from the in-app browser: offers the text to the apps that take plain text.
 */
public final class HSShareIt {

    private HSShareIt() {
    }

    public static void shareText(String text) {
        Context context = FrameworkApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
