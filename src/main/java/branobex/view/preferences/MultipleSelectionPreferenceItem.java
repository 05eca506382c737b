/*
 * A settings row showing a title and, beneath it, the label of the option currently chosen for one
 * integer value in Preferences. After the constructor reads the title, description and key from
 * XML, a key must be present and initialize must be called with parallel label and value arrays.
 * initialize looks up the stored int and shows the matching label. A click opens a single-choice
 * dialog over the labels, and picking one updates the shown label, the selected index and the
 * stored value together. The selected index is kept across view recreation through a SavedState
 * parcel.
 */
package branobex.view.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;

import branobex.utils.Preferences;

public class MultipleSelectionPreferenceItem extends LinearLayout
    implements View.OnClickListener {

  @BindView(R.id.preference_item_title)
  TextView title;

  @BindView(R.id.preference_item_description)
  TextView description;

  private Preferences preferences;

  private String preferenceKey;
  /**
   * Dialog labels. entries[i] belongs to values[i], so both arrays must have the same length.
   */
  private CharSequence[] entries;
  private Integer[] values;
  /**
   * Index into entries and values of the current choice. It starts at 0 and only changes through
   * initialize, a dialog pick or a state restore.
   */
  private int selectedIndex;

  public MultipleSelectionPreferenceItem(Context context) {
    super(context, null);
    init(context, null);
  }

  public MultipleSelectionPreferenceItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View view = layoutInflater.inflate(R.layout.item_preference_multi_selection, this);
    ButterKnife.bind(this, view);

    this.preferences = Preferences.getInstance(context);

    final Resources resources = getResources();
    setMinimumHeight(resources.getDimensionPixelOffset(R.dimen.preference_item_min_height));
    final int paddingHorizontal = resources.getDimensionPixelOffset(R.dimen.double_vertical_margin);
    final int paddingVertical = resources.getDimensionPixelOffset(R.dimen.half_vertical_margin);
    setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    setOrientation(VERTICAL);

    setBackground(ContextCompat.getDrawable(context, R.drawable.item_preferences_background));
    setSaveEnabled(true);
    setOnClickListener(this);

    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleSelectionPreferenceItem, 0, 0);
      try {
        final String title = typedArray.getString(R.styleable.MultipleSelectionPreferenceItem_preferenceTitle);
        if (title != null) {
          this.title.setText(title);
        }
        final String description = typedArray.getString(R.styleable.MultipleSelectionPreferenceItem_preferenceDescription);
        if (description != null) {
          // The description from XML is only shown until initialize replaces it with the selected
          // label.
          this.description.setText(description);
        }

        final String preferenceKey = typedArray.getString(R.styleable.MultipleSelectionPreferenceItem_preferenceKey);
        this.preferenceKey = preferenceKey;
      } finally {
        typedArray.recycle();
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
  }

  public void setDescription(final int resId) {
    this.description.setText(resId);
  }

  public void setPreferenceKey(final String preferenceKey) {
    this.preferenceKey = preferenceKey;
  }

  /**
   * Must run before the first click, because onClick passes entries to the dialog and
   * onDialogItemClick indexes both arrays.
   */
  public void initialize(CharSequence[] entries, Integer[] values) {
    // Throws NullPointerException when no key was set.
    Preconditions.checkNotNull(preferenceKey);

    this.entries = entries;
    this.values = values;

    Integer preferenceValue = this.preferences.getInt(preferenceKey);
    // Linear search for the first value equal to the stored int, compared as Integer with equals.
    // For example, values {5, 10, 15} with a stored 10 give selectedIndex 1. With no match
    // selectedIndex keeps its previous value, which is 0 on a fresh view.
    for (int i = 0; i < values.length; i++) {
      if (preferenceValue.equals(values[i])) {
        selectedIndex = i;
        break;
      }
    }
    description.setText(entries[selectedIndex]);
  }

  @Override
  public void onClick(View v) {
    // The dialog opens with the current index preselected. Cancel closes it without changing
    // anything.
    new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme)
        .setTitle(title.getText())
        .setNegativeButton(android.R.string.cancel, null)
        .setSingleChoiceItems(entries, selectedIndex, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onDialogItemClick(which);
            // Dismissing right after the pick closes the dialog on a single tap, with no confirm
            // button.
            dialog.dismiss();
          }
        })
        .show();
  }

  private void onDialogItemClick(int which) {
    selectedIndex = which;
    description.setText(entries[selectedIndex]);
    // which is a position in entries, so the same index selects the stored value. Picking item 2
    // of values {5, 10, 15} writes 15.
    preferences.set(preferenceKey, values[selectedIndex]);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    final Parcelable superState = super.onSaveInstanceState();
    SavedState savedState = new SavedState(superState);
    savedState.selectedIndex = selectedIndex;
    return savedState;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    // Restores only the index, so the next dialog opens on the saved choice.
    selectedIndex = savedState.selectedIndex;
  }

  private static class SavedState extends BaseSavedState {
    int selectedIndex;

    SavedState(Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      // The parcel constructor reads this int back in the same position.
      out.writeInt(selectedIndex);
    }

    private SavedState(Parcel in) {
      super(in);
      selectedIndex = in.readInt();
    }

    public static final Creator<SavedState> CREATOR =
        new Creator<SavedState>() {
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
  }
}
