/*
 * Assigns ArenaAdapter.ViewHolder's six view fields from a row view by id, and clears them again
 * on unbind. Each lookup fails if its id is missing from the row or the view has another type, so
 * the row layout must contain all six.
 */
package branobex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ArenaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArenaAdapter.ViewHolder target;

  /**
   * Called when the holder's constructor binds itself to its row view.
   */
  public ArenaAdapter$ViewHolder_ViewBinding(ArenaAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.arena_item_layout, "field 'layout'", RelativeLayout.class);
    target.hero = Utils.findRequiredViewAsType(source, R.id.arena_item_hero, "field 'hero'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.arena_item_date, "field 'date'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.arena_item_result, "field 'result'", TextView.class);
    target.winrate = Utils.findRequiredViewAsType(source, R.id.arena_item_winrate, "field 'winrate'", TextView.class);
    target.rewards = Utils.findRequiredViewAsType(source, R.id.arena_item_rewards, "field 'rewards'", TextView.class);
  }

  @Override
  public void unbind() {
    ArenaAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.hero = null;
    target.date = null;
    target.result = null;
    target.winrate = null;
    target.rewards = null;
  }
}
