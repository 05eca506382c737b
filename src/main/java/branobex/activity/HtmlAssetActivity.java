/*
 * Shows a bundled HTML page from the app's assets in a WebView, under a toolbar that carries a
 * title and an up arrow. A caller builds the launch intent with createIntent, and onCreate reads
 * the asset name and title back out, sets up the bar and status bar, then loads the page with
 * JavaScript turned off. The WebView is paused and resumed along with the activity. Its client
 * keeps asset links inside the view and hands any other link to whatever app can view it.
 */
package branobex.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;

public class HtmlAssetActivity extends AppCompatActivity {

    /**
     * Key for a file name relative to the assets' html folder; createIntent and onCreate must use
     * the same key.
     */
    private static final String EXTRA_ASSET = "asset";

    private static final String EXTRA_TITLE = "title";

    @BindView(R.id.asset_toolbar)
    Toolbar toolbar;

    @BindView(R.id.asset_webview)
    WebView webView;

    /**
     * Both extras are required: onCreate fails through checkNotNull if either one is null, so a
     * null asset or title crashes the activity as it starts.
     */
    public static Intent createIntent(Context context, String asset, String title) {
        Intent intent = new Intent(context, HtmlAssetActivity.class);
        intent.putExtra(EXTRA_ASSET, asset);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_asset);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        String asset = intent.getStringExtra(EXTRA_ASSET);
        String title = intent.getStringExtra(EXTRA_TITLE);
        // Checked before the toolbar or WebView is touched, so a bad intent fails at once.
        Preconditions.checkNotNull(asset);
        Preconditions.checkNotNull(title);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the bound toolbar only after setSupportActionBar, so these
        // two calls must stay in this order.
        Preconditions.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(title);

        configureStatusBar();

        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.loadUrl("file:///android_asset/html/" + asset);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView follows the activity's pause and resume so it can hold its own work while
        // hidden.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like Back, so it returns to whatever screen opened this one.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void configureStatusBar() {
        Window window = getWindow();
        // The translucent flag is cleared and bar backgrounds are drawn by the window so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Another asset page opens in this view, since a file link can't be handed on.
            if (url.startsWith("file:///android_asset/")) {
                return false;
            }
            // Returning true tells the WebView not to load the URL itself, whether or not an app
            // was found for it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No app opens this link, so it stays unopened.
            }
            return true;
        }
    }
}
