/*
 * A titled card that gathers preference rows. Inflation adds the card's own title view and two
 * containers. After each global layout pass, every other direct child of the card, such as rows
 * written inside the card in XML, is moved into the item container in its original order. The
 * title comes from the preferenceTitle attribute, and addPreferenceView appends to the outer
 * container.
 */
package branobex.view.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PreferenceCategoryCard extends CardView {

  @BindView(R.id.card_title)
  TextView title;
  @BindView(R.id.card_container)
  LinearLayout preferenceContainer;
  @BindView(R.id.card_item_container)
  LinearLayout preferenceItemContainer;

  public PreferenceCategoryCard(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public PreferenceCategoryCard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View view = layoutInflater.inflate(R.layout.view_preference_category_card, this);
    ButterKnife.bind(this, view);

    // The listener stays registered, so the move runs on every layout pass. Once the rows have
    // moved, later passes find nothing to move unless new children are added directly to the card.
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // move all other views from this card into the item container
        for (int i = getChildCount() - 1; i >= 0; i--) {
          View child = PreferenceCategoryCard.this.getChildAt(i);
          // The card's own inflated views are recognised by id and left in place.
          if (child.getId() != R.id.card_container && child.getId() != R.id.card_item_container &&
              child.getId() != R.id.card_title) {
            removeView(child);
            preferenceItemContainer.addView(child, 0);
          }
        }
        // Redraws the card after its children have changed parents.
        invalidate();
      }
    });

    if (attrs == null) {
      return;
    }

    TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.PreferenceCategoryCard, 0, 0);
    try {
      final String title = values.getString(R.styleable.PreferenceCategoryCard_preferenceTitle);
      if (title != null) {
        this.title.setText(title);
      }
    } finally {
      values.recycle();
    }
  }

  /**
   * Adds to the outer container, not to the item container that holds the moved XML rows.
   */
  public void addPreferenceView(View view) {
    this.preferenceContainer.addView(view);
  }
}
