package com.tools.screenshot.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.tools.screenshot_pro.R;

/**
 * Prints an image through Google Cloud Print's print dialog page, shown in a WebView. ImageUtils
 * starts it with the image's file Uri as data, the type image/* and the file name as the "title"
 * extra; the page reads them through PrintDialogHolder and posts a message when it closes.
 */
public class PrintDialogActivity extends Activity {

    static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";

    static final String JS_INTERFACE = "AndroidPrintDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_dialog);

        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrintDialogWebClient());
        webView.addJavascriptInterface(new PrintDialogHolder(this), JS_INTERFACE);
        webView.loadUrl(PRINT_DIALOG_URL);
    }
}
