/*
 * Finds the activity's toolbar and WebView in a view tree, stores them in its fields, and clears
 * those fields again on unbind.
 */
package branobex.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HtmlAssetActivity_ViewBinding implements Unbinder {
  private HtmlAssetActivity target;

  public HtmlAssetActivity_ViewBinding(HtmlAssetActivity target) {
    // With no view given, the search covers the window's decor view, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public HtmlAssetActivity_ViewBinding(HtmlAssetActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.asset_toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.asset_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    HtmlAssetActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
