/*
 * A settings row showing a title and a description, hiding whichever one is empty; it sets no
 * click listener and has no preference key or saved state. Text from XML attributes is parsed as
 * HTML before display, while the setters show plain text. Both paths hide a line when its text is
 * null or empty, and the setters make it visible again otherwise.
 */
package branobex.view.preferences;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TextOnlyPreferenceItem extends FrameLayout {

  @BindView(R.id.preference_item_title)
  TextView title;

  @BindView(R.id.preference_item_description)
  TextView description;

  public TextOnlyPreferenceItem(Context context) {
    super(context, null);
    init(context, null);
  }

  public TextOnlyPreferenceItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View view = layoutInflater.inflate(R.layout.item_preference_text_only, this);
    ButterKnife.bind(this, view);

    final Resources resources = getResources();
    setMinimumHeight(resources.getDimensionPixelOffset(R.dimen.preference_item_min_height));
    final int paddingHorizontal = resources.getDimensionPixelOffset(R.dimen.double_vertical_margin);
    final int paddingVertical = resources.getDimensionPixelOffset(R.dimen.half_vertical_margin);
    setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    setBackground(ContextCompat.getDrawable(context, R.drawable.item_preferences_background));

    // A row built in code keeps both lines as the layout defines them until the setters are
    // called.
    if (attrs == null) {
      return;
    }

    TypedArray values = context
        .obtainStyledAttributes(attrs, R.styleable.TextOnlyPreferenceItem, 0, 0);
    try {
      final String title = values.getString(R.styleable.TextOnlyPreferenceItem_preferenceTitle);
      // TextUtils.isEmpty covers both a missing attribute, which gives null, and an empty one.
      if (TextUtils.isEmpty(title)) {
        this.title.setVisibility(GONE);
      } else {
        // Html.fromHtml turns markup such as bold tags into styled text; plain text passes through
        // unchanged.
        this.title.setText(Html.fromHtml(title));
      }

      final String description = values.getString(R.styleable.TextOnlyPreferenceItem_preferenceDescription);
      if (TextUtils.isEmpty(description)) {
        this.description.setVisibility(GONE);
      } else {
        this.description.setText(Html.fromHtml(description));
      }
    } finally {
      values.recycle();
    }
  }

  public void setTitle(final String title) {
    if (TextUtils.isEmpty(title)) {
      this.title.setVisibility(GONE);
    } else {
      // Visibility is restored because an earlier empty value or a missing attribute may have
      // hidden the line.
      this.title.setVisibility(VISIBLE);
      this.title.setText(title);
    }
  }

  public void setTitle(final int resId) {
    // Resolves the resource to a String so the same empty check applies. An empty string resource
    // hides the title.
    setTitle(getResources().getString(resId));
  }

  public void setDescription(final String description) {
    if (TextUtils.isEmpty(description)) {
      this.description.setVisibility(GONE);
    } else {
      this.description.setVisibility(VISIBLE);
      this.description.setText(description);
    }
  }

  public void setDescription(final int resId) {
    // Same resolution as setTitle, so an empty resource hides the description.
    setDescription(getResources().getString(resId));
  }
}
