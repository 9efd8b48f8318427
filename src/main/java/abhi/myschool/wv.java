/*
 * Shows the web page named by the launching intent's "u" extra, with JavaScript enabled and a
 * JavaScriptInterface that pages reach as "Android". Returning false from shouldOverrideUrlLoading
 * keeps link navigation inside this WebView. Any load error replaces the page with a bundled p404
 * page.
 */
package abhi.myschool;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class wv extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wb);
        WebView web = findViewById(R.id.activity_main_webview);
        web.getSettings().setJavaScriptEnabled(true);
        web.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links stay in the portal screen.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The raw p404 resource replaces the failed page, whatever the error code.
                view.loadUrl("file:///android_res/raw/p404.html");
            }
        });
        web.loadUrl(getIntent().getStringExtra("u"));
    }
}
