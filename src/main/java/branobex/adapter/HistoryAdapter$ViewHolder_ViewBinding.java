/*
 * Binds the six views of a deck history row holder: the revision and date texts, an icon and table
 * for added cards, and another such pair for removed cards. unbind clears them and fails if called
 * a second time.
 */
package branobex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.ViewHolder target;

  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // The revision field is looked up by the history_item_iteration id. Each lookup throws
    // IllegalStateException if the id is missing or the view has another type.
    target.revision = Utils.findRequiredViewAsType(source, R.id.history_item_iteration, "field 'revision'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.history_item_date, "field 'date'", TextView.class);
    target.addedIcon = Utils.findRequiredViewAsType(source, R.id.history_item_added_icon, "field 'addedIcon'", ImageView.class);
    target.addedLayout = Utils.findRequiredViewAsType(source, R.id.history_item_added_layout, "field 'addedLayout'", TableLayout.class);
    target.removedIcon = Utils.findRequiredViewAsType(source, R.id.history_item_removed_icon, "field 'removedIcon'", ImageView.class);
    target.removedLayout = Utils.findRequiredViewAsType(source, R.id.history_item_removed_layout, "field 'removedLayout'", TableLayout.class);
  }

  @Override
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.revision = null;
    target.date = null;
    target.addedIcon = null;
    target.addedLayout = null;
    target.removedIcon = null;
    target.removedLayout = null;
  }
}
