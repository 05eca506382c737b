/*
 * A settings row with a title, an optional description and a checkbox that mirrors one boolean
 * value in Preferences stored under preferenceKey. Construction inflates the row layout into this
 * view, binds the three child views, then reads the title, description and key from XML attributes
 * and loads the stored boolean into the checkbox. A click anywhere on the row flips the checkbox
 * and writes the new value back, so a key must be set, from XML or through setPreferenceKey,
 * before the first click. The checked state survives view recreation through the SavedState
 * parcel.
 */
package branobex.view.preferences;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;

import branobex.utils.Preferences;

public class CheckboxPreferenceItem extends LinearLayout implements View.OnClickListener {

  @BindView(R.id.preference_item_title)
  TextView title;

  @BindView(R.id.preference_item_description)
  TextView description;

  @BindView(R.id.preference_item_checkbox)
  CheckBox checkBox;

  private Preferences preferences;

  /**
   * Key of the boolean in Preferences. It is null until the preferenceKey attribute or
   * setPreferenceKey supplies it, and onClick refuses to run while it is null.
   */
  private String preferenceKey;

  public CheckboxPreferenceItem(Context context) {
    super(context, null);
    init(context, null);
  }

  public CheckboxPreferenceItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View view = layoutInflater.inflate(R.layout.item_preference_checkbox, this);
    // Binding has to follow inflation because it looks up title, description and checkBox among
    // the views just added, and the attribute code below uses them.
    ButterKnife.bind(this, view);

    this.preferences = Preferences.getInstance(context);

    final Resources resources = getResources();
    setMinimumHeight(resources
        .getDimensionPixelOffset(R.dimen.preference_item_min_height));
    setOrientation(HORIZONTAL);

    setBackground(ContextCompat.getDrawable(context, R.drawable.item_preferences_background));
    // Android only calls onSaveInstanceState for a view that has saving enabled and an id, so the
    // row needs an id in its layout to keep its state.
    setSaveEnabled(true);
    setOnClickListener(this);

    // Only the XML path loads the stored value. A view built in code starts unchecked until
    // setChecked is called or the row is clicked.
    if (attrs != null) {
      TypedArray values = context
          .obtainStyledAttributes(
              attrs, R.styleable.CheckboxPreferenceItem, 0, 0);
      try {
        final String title = values.getString(R.styleable.CheckboxPreferenceItem_preferenceTitle);
        if (title != null) {
          this.title.setText(title);
        }
        final String description = values.getString(R.styleable.CheckboxPreferenceItem_preferenceDescription);
        if (description != null) {
          this.description.setText(description);
          this.description.setVisibility(VISIBLE);
        } else {
          // Without a description attribute the second line is hidden and the title stands alone;
          // setDescription shows it again.
          this.description.setVisibility(GONE);
        }

        final String preferenceKey = values.getString(R.styleable.CheckboxPreferenceItem_preferenceKey);
        this.preferenceKey = preferenceKey;
        if (preferenceKey != null) {
          // The checkbox takes the stored value once, at inflation. A later setPreferenceKey does
          // not reload it.
          setChecked(this.preferences.getBoolean(preferenceKey));
        }
      } finally {
        // Recycling sits in finally so the typed array is released even if a lookup above throws.
        values.recycle();
      }
    }
  }

  public void setTitle(final String title) {
    this.title.setText(title);
  }

  public void setTitle(final int resId) {
    this.title.setText(resId);
  }

  public void setDescription(final String description) {
    this.description.setText(description);
    this.description.setVisibility(VISIBLE);
  }

  public void setDescription(final int resId) {
    this.description.setText(resId);
    this.description.setVisibility(VISIBLE);
  }

  public boolean isChecked() {
    return checkBox.isChecked();
  }

  /**
   * Changes only the widget; nothing is written to Preferences here.
   */
  public void setChecked(final boolean checked) {
    checkBox.setChecked(checked);
  }

  public void setPreferenceKey(final String preferenceKey) {
    this.preferenceKey = preferenceKey;
  }

  @Override
  public void onClick(View v) {
    // Guava throws NullPointerException when no key was set, before the checkbox changes.
    Preconditions.checkNotNull(preferenceKey);

    setChecked(!isChecked());
    // The value is read back from the widget after the flip, so the stored value always matches
    // what is shown. For example, an unchecked box is clicked, shows checked, and true is stored.
    preferences.set(preferenceKey, checkBox.isChecked());
  }

  @Override
  public Parcelable onSaveInstanceState() {
    final Parcelable superState = super.onSaveInstanceState();
    SavedState savedState = new SavedState(superState);
    savedState.checked = checkBox.isChecked();
    return savedState;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // The cast assumes the state came from onSaveInstanceState above.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    checkBox.setChecked(savedState.checked);
  }

  private static class SavedState extends BaseSavedState {
    boolean checked;

    SavedState(Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      // The boolean travels as the int 1 or 0, and the parcel constructor turns it back with != 0.
      // Reads must follow the same order as these writes.
      out.writeInt(checked ? 1 : 0);
    }

    private SavedState(Parcel in) {
      super(in);
      checked = (in.readInt() != 0);
    }

    /**
     * Android uses this public static field to rebuild a SavedState from a parcel.
     */
    public static final Parcelable.Creator<SavedState> CREATOR =
        new Parcelable.Creator<SavedState>() {
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
  }
}
