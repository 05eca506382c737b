/*
 * Binds the form's views to AddArenaActivity's fields and releases them again. The constructor
 * looks up each view by id under a root view and stores it, cast, in the matching package-visible
 * field. unbind nulls the same fields, so the activity keeps no view references.
 * ButterKnife.bind(this) in the activity's onCreate reaches this class, so binding happens after
 * setContentView.
 */
package branobex.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddArenaActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which also marks the bindings as cleared.
   */
  private AddArenaActivity target;

  @UiThread
  public AddArenaActivity_ViewBinding(AddArenaActivity target) {
    // Uses the window's decor view as the root, so every id in the content view can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddArenaActivity_ViewBinding(AddArenaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted field name appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.arena_run_toolbar, "field 'toolbar'", Toolbar.class);
    target.heroImage = Utils.findRequiredViewAsType(source, R.id.arena_run_hero_image, "field 'heroImage'", ImageView.class);
    target.heroSpinner = Utils.findRequiredViewAsType(source, R.id.arena_run_hero_spinner, "field 'heroSpinner'", Spinner.class);
    target.realMoneySwitch = Utils.findRequiredViewAsType(source, R.id.arena_run_real_money_switch, "field 'realMoneySwitch'", SwitchCompat.class);
    target.arenaImage = Utils.findRequiredViewAsType(source, R.id.arena_run_arena_image, "field 'arenaImage'", ImageView.class);
    target.winsSpinner = Utils.findRequiredViewAsType(source, R.id.arena_run_wins_spinner, "field 'winsSpinner'", Spinner.class);
    target.lossesSpinner = Utils.findRequiredViewAsType(source, R.id.arena_run_losses_spinner, "field 'lossesSpinner'", Spinner.class);
    target.gold1EditText = Utils.findRequiredViewAsType(source, R.id.arena_run_gold_1, "field 'gold1EditText'", EditText.class);
    target.gold2EditText = Utils.findRequiredViewAsType(source, R.id.arena_run_gold_2, "field 'gold2EditText'", EditText.class);
    target.gold3EditText = Utils.findRequiredViewAsType(source, R.id.arena_run_gold_3, "field 'gold3EditText'", EditText.class);
    target.dustEditText = Utils.findRequiredViewAsType(source, R.id.arena_run_dust, "field 'dustEditText'", EditText.class);
    target.pack1Spinner = Utils.findRequiredViewAsType(source, R.id.arena_run_pack_1_spinner, "field 'pack1Spinner'", Spinner.class);
    target.pack2Spinner = Utils.findRequiredViewAsType(source, R.id.arena_run_pack_2_spinner, "field 'pack2Spinner'", Spinner.class);
    target.pack3Spinner = Utils.findRequiredViewAsType(source, R.id.arena_run_pack_3_spinner, "field 'pack3Spinner'", Spinner.class);
    target.card1Spinner = Utils.findRequiredViewAsType(source, R.id.arena_run_card_1_spinner, "field 'card1Spinner'", Spinner.class);
    target.card2Spinner = Utils.findRequiredViewAsType(source, R.id.arena_run_card_2_spinner, "field 'card2Spinner'", Spinner.class);
    target.goldenCard1Switch = Utils.findRequiredViewAsType(source, R.id.arena_run_golden_1_switch, "field 'goldenCard1Switch'", SwitchCompat.class);
    target.goldenCard2Switch = Utils.findRequiredViewAsType(source, R.id.arena_run_golden_2_switch, "field 'goldenCard2Switch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddArenaActivity target = this.target;
    // A second call fails here instead of running again, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field that the constructor set, one for one; a field added to one list must be
    // added to the other as well.
    target.toolbar = null;
    target.heroImage = null;
    target.heroSpinner = null;
    target.realMoneySwitch = null;
    target.arenaImage = null;
    target.winsSpinner = null;
    target.lossesSpinner = null;
    target.gold1EditText = null;
    target.gold2EditText = null;
    target.gold3EditText = null;
    target.dustEditText = null;
    target.pack1Spinner = null;
    target.pack2Spinner = null;
    target.pack3Spinner = null;
    target.card1Spinner = null;
    target.card2Spinner = null;
    target.goldenCard1Switch = null;
    target.goldenCard2Switch = null;
  }
}
