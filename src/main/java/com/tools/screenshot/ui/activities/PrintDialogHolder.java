/*
 * JavaScript interface of the print dialog page. It keeps the PrintDialogActivity given to its
 * constructor and hands the page the document from the activity's intent: its type, its title,
 * its content in base64 and that encoding. The page's close message finishes the activity.
 */
package com.tools.screenshot.ui.activities;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.tools.screenshot.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class PrintDialogHolder {
    private static final Logger logger = new Logger(PrintDialogHolder.class.getSimpleName());

    final PrintDialogActivity activity;

    PrintDialogHolder(PrintDialogActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getType() {
        return activity.getIntent().getType();
    }

    @JavascriptInterface
    public String getTitle() {
        return activity.getIntent().getStringExtra("title");
    }

    /**
     * Returns an empty string when the image cannot be read.
     */
    @JavascriptInterface
    public String getContent() {
        try {
            InputStream is = activity.getContentResolver().openInputStream(activity.getIntent().getData());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n = is.read(buffer);
            while (n >= 0) {
                baos.write(buffer, 0, n);
                n = is.read(buffer);
            }
            is.close();
            baos.flush();
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            logger.error(String.format("getContent(): failed to read uri=%s", activity.getIntent().getData()));
        }
        return "";
    }

    @JavascriptInterface
    public String getEncoding() {
        return "base64";
    }

    @JavascriptInterface
    public void onPostMessage(String message) {
        if (message.startsWith("cp-dialog-on-close")) {
            activity.finish();
        }
    }
}
