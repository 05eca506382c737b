/*
 * Finds the drawer layout, navigation view and content container in a view tree and assigns them
 * to the activity's fields, failing if any of them is missing or of another type. unbind sets all
 * three fields back to null and refuses to run twice.
 */
package branobex.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The default search root is the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name in its message when the id is absent or the view is of the
    // wrong class, and binding stops at the first failure.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.main_navigation_view, "field 'navigationView'", NavigationView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A cleared binding has a null target, which makes a second unbind throw rather than pass
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;
    target.container = null;
  }
}
