/*
 * Finds the ten views the preferences screen uses in a view tree and assigns them to the
 * activity's fields: the toolbar, the container, the three region checkboxes, the backup and
 * restore items, the import card, the import region selector and the import item. Each lookup must
 * find the id with a view of the named class. unbind sets every one of those fields back to null,
 * and a second call to it throws.
 */
package branobex.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import branobex.view.preferences.CheckboxPreferenceItem;
import branobex.view.preferences.MultipleSelectionPreferenceItem;
import branobex.view.preferences.PreferenceCategoryCard;
import branobex.view.preferences.TextOnlyPreferenceItem;

public class PreferencesActivity_ViewBinding implements Unbinder {
  private PreferencesActivity target;

  public PreferencesActivity_ViewBinding(PreferencesActivity target) {
    // The default search root is the window's decor view, so binding must follow setContentView in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public PreferencesActivity_ViewBinding(PreferencesActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message when the id is absent or the
    // view has another class. Fields are filled in this order, so a failure leaves the later ones
    // unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.preferences_toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.preferences_container, "field 'container'", ConstraintLayout.class);
    target.regionEurope = Utils.findRequiredViewAsType(source, R.id.preferences_region_europe, "field 'regionEurope'", CheckboxPreferenceItem.class);
    target.regionAmericas = Utils.findRequiredViewAsType(source, R.id.preferences_region_americas, "field 'regionAmericas'", CheckboxPreferenceItem.class);
    target.regionAsia = Utils.findRequiredViewAsType(source, R.id.preferences_region_asia, "field 'regionAsia'", CheckboxPreferenceItem.class);
    target.backupFile = Utils.findRequiredViewAsType(source, R.id.preferences_backup_file, "field 'backupFile'", TextOnlyPreferenceItem.class);
    target.restoreFile = Utils.findRequiredViewAsType(source, R.id.preferences_restore_file, "field 'restoreFile'", TextOnlyPreferenceItem.class);
    target.importCard = Utils.findRequiredViewAsType(source, R.id.preferences_import_card, "field 'importCard'", PreferenceCategoryCard.class);
    target.importRegion = Utils.findRequiredViewAsType(source, R.id.preferences_import_region, "field 'importRegion'", MultipleSelectionPreferenceItem.class);
    target.importDustUtility = Utils.findRequiredViewAsType(source, R.id.preferences_import_dust_utility, "field 'importDustUtility'", TextOnlyPreferenceItem.class);
  }

  @Override
  public void unbind() {
    PreferencesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent, so any later unbind hits the check above.
    this.target = null;

    // After this the activity holds no references to these views, and any use of them finds null.
    target.toolbar = null;
    target.container = null;
    target.regionEurope = null;
    target.regionAmericas = null;
    target.regionAsia = null;
    target.backupFile = null;
    target.restoreFile = null;
    target.importCard = null;
    target.importRegion = null;
    target.importDustUtility = null;
  }
}
