/*
 * Shows the page whose address arrives in the "url" extra in a WebView, with a back button that
 * closes the screen.
 */
package com.calbedor.rmga.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.calbedor.rmga.R;
import com.calbedor.rmga.base.BaseActivity;

public class PersonCenterItemActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center_item);

        // This expects the extras set by PersonCenterActivity. If it is started without extras,
        // bundle is null and the lookup below throws.
        Bundle bundle = getIntent().getExtras();

        WebView wvWebView = findViewById(R.id.wv_webView);
        wvWebView.loadUrl(bundle.getString("url"));

        ImageButton ibBack = findViewById(R.id.ib_back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
