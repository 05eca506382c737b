/*
 * Image button that raises a card's regular or golden count on each click, changes its image to
 * match the new count and then tells a listener. setCard has to be called before the first click,
 * because the click handler works on the stored card and flag. The button registers itself as its
 * own click listener.
 */
package branobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import at.renrovia.branobex.R;

import branobex.dao.Card;

public class ReducedCardCounterButton extends AppCompatImageButton implements View.OnClickListener {

	public interface OnCardCountChangeListener {

		void onCardCountChange(Card card, boolean isGolden);
	}

	private OnCardCountChangeListener listener;
	private Card card;
	private boolean isGolden;

	public ReducedCardCounterButton(Context context) {
		this(context, null);
	}

	public ReducedCardCounterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		increaseCount();
	}

	public void setOnCardCountChangeListener(OnCardCountChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Chooses which of the card's two counts this button tracks and shows the matching image at
	 * once.
	 */
	public void setCard(Card card, boolean isGolden) {
		this.card = card;
		this.isGolden = isGolden;
		setImageResource(getImageResourceForCount());
	}

	/**
	 * The count is raised before the image is picked and the listener runs, so both see the new
	 * value.
	 */
	private void increaseCount() {
		if (isGolden) {
			card.increaseGoldenCount();
		} else {
			card.increaseRegularCount();
		}
		setImageResource(getImageResourceForCount());
		if (listener != null) {
			listener.onCardCountChange(card, isGolden);
		}
	}

	private int getImageResourceForCount() {
		int count;
		if (isGolden) {
			count = card.getGoldenCount();
		} else {
			count = card.getRegularCount();
		}
		// Counts of 1 and 2 have their own images; any other value, including 0, negatives or 3
		// and above, falls to the zero image.
		switch (count) {
		case 2:
			if (isGolden) {
				return R.drawable.gold_quantity_2;
			} else {
				return R.drawable.normal_quantity_2;
			}
		case 1:
			if (isGolden) {
				return R.drawable.gold_quantity_1;
			} else {
				return R.drawable.normal_quantity_1;
			}
		default:
			if (isGolden) {
				return R.drawable.gold_quantity_0;
			} else {
				return R.drawable.normal_quantity_0;
			}
		}
	}
}
