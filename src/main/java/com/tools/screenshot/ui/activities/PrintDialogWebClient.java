/*
 * Web client of the print dialog. Once the dialog page has loaded, it hands the page the document
 * read through the activity's JavaScript interface, and forwards the page's post messages to that
 * interface, so the close message reaches PrintDialogHolder.onPostMessage.
 */
package com.tools.screenshot.ui.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrintDialogWebClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PrintDialogActivity.PRINT_DIALOG_URL.equals(url)) {
            String js = "window." + PrintDialogActivity.JS_INTERFACE;
            view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument("
                    + js + ".getType()," + js + ".getTitle()," + js + ".getContent()," + js + ".getEncoding()))");
            view.loadUrl("javascript:window.addEventListener('message',"
                    + "function(evt){" + js + ".onPostMessage(evt.data)}, false)");
        }
    }
}
