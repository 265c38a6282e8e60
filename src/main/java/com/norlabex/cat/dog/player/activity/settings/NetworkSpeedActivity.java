/*
 * Runs a network speed test page bundled in the app's assets inside a full-screen WebView that
 * keeps the screen awake. JavaScript is enabled for the page, and rendering is given high priority
 * and a hardware layer.
 */
package com.norlabex.cat.dog.player.activity.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.utils.Utils;

public class NetworkSpeedActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_network_speed);
        webView = findViewById(R.id.webView);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(attributes);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/openspeedtest.html");
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Transparent, so the activity's own background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(this);
    }
}
