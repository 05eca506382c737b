/*
 * Lists a deck entry's saved revisions. Each row shows a revision number, its creation time, and
 * the cards added and removed relative to the revision before it. setDeckEntry loads the revisions
 * in the order getSortedDecks gives, and the row at position n is compared with the one at n-1;
 * the first row shows its whole card list as added. Changed cards are laid out as image tiles in
 * table rows, with a column count computed once in the constructor, and a tap on a tile is passed
 * to OnCardIconClickListener.
 */
package branobex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Optional;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;

import branobex.cache.ImageWorker;
import branobex.dao.Card;
import branobex.dao.Deck;
import branobex.dao.DeckEntry;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
	private Context context;
	private ImageWorker imageWorker;
	private OnCardIconClickListener iconClickListener;
	
	private DateFormat outputDateFormat;
	
	private final int columns;
	
	private List<Deck> decks;
	
	public HistoryAdapter(Context context, ImageWorker imageWorker, int width) {
		// Medium-length date with short time, in the default locale.
		this.outputDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
		this.context = context;
		this.imageWorker = imageWorker;
		
		final Resources resources = context.getResources();
		final int iconSize = resources.getDimensionPixelSize(R.dimen.history_item_size);
		final int margin = resources.getDimensionPixelSize(R.dimen.history_item_margin);
		// Cells per table row: a cell takes the icon size plus a margin on each side, and one
		// column is left spare. With width 1080, icon 100 and margin 10: 1080 / 120 = 9, minus 1
		// gives 8. width must fit at least two cells so that columns is positive, since
		// addCardsToLayout divides by it.
		this.columns = width / (iconSize + margin * 2) - 1;
		
		decks = new ArrayList<>();
	}
	
	public void setDeckEntry(DeckEntry deckEntry) {
		// Revision numbers and diffs depend on this order, because each row is compared with its
		// predecessor in it.
		this.decks = deckEntry.getSortedDecks();
		notifyDataSetChanged();
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_history, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public int getItemCount() {
		return decks.size();
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.date.setText(outputDateFormat.format(decks.get(position).getCreated()));
		// Revision numbers are 1-based positions.
		holder.revision.setText(context.getString(R.string.history_revision, position + 1));
		
		Pair<Multiset<Card>, Multiset<Card>> diff = calculateDeckDiff(position);
		
		addCardsToLayout(holder.addedIcon, holder.addedLayout, diff.first);
		addCardsToLayout(holder.removedIcon, holder.removedLayout, diff.second);
	}
	
	private void addCardsToLayout(ImageView icon, TableLayout layout, Multiset<Card> cardSet) {
		// An empty set hides both the icon and the table, so a row with no removals shows only its
		// added section.
		icon.setVisibility(cardSet.size() == 0 ? View.GONE : View.VISIBLE);
		layout.setVisibility(cardSet.size() == 0 ? View.GONE : View.VISIBLE);
		// Rows are recycled, so tiles from a previous bind are cleared before new ones are added.
		layout.removeAllViews();
		
		final TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		int i = 0;
		TableRow row = new TableRow(context);
		layout.addView(row, rowLayoutParams);
		
		// One tile per distinct card, not per copy; the count only controls the second-copy
		// marker.
		for (Multiset.Entry<Card> entry : cardSet.entrySet()) {
			addCardEntry(row, entry.getElement(), entry.getCount());
			
			// i counts the tiles in the current row and wraps to 0 after columns tiles, which
			// opens a new row. With 8 columns the 9th tile lands in the second row. A count that
			// is an exact multiple of columns leaves a trailing empty row.
			i = (i + 1) % columns;
			if (i == 0) {
				row = new TableRow(context);
				layout.addView(row, rowLayoutParams);
			}
		}
	}
	
	private void addCardEntry(TableRow row, final Card card, int amount) {
		final View view = View.inflate(context, R.layout.list_item_history_card, null);
		final ImageView image = view.findViewById(R.id.history_card_image);
		final ImageView twice = view.findViewById(R.id.history_card_twice);
		
		imageWorker.loadImage(card, image);
		// INVISIBLE rather than GONE keeps the marker's space, so tiles with one or more copies
		// keep the same size.
		twice.setVisibility(amount > 1 ? View.VISIBLE : View.INVISIBLE);
		
		row.addView(view);
		
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after binding still receives
				// clicks.
				if (iconClickListener != null) {
					iconClickListener.onCardIconClick(card);
				}
			}
		});
	}
	
	private Pair<Multiset<Card>, Multiset<Card>> calculateDeckDiff(int iteration) {
		// At position 0, index -1 makes ArrayList.get throw, which getDeck turns into absent, so
		// the first revision has no predecessor.
		Deck previousDeck = getDeck(iteration - 1).orNull();
		Deck nextDeck = getDeck(iteration).get();
		
		if (previousDeck == null) {
			return Pair.create(nextDeck.getCardSet(), HashMultiset.<Card>create());
		} else {
			// Multisets.difference subtracts counts card by card. If the new deck has two copies
			// of a card and the old one has one, the card appears once in added and not at all in
			// removed.
			Multiset<Card> addedCards = Multisets.difference(nextDeck.getCardSet(), previousDeck.getCardSet());
			Multiset<Card> removedCards = Multisets.difference(previousDeck.getCardSet(), nextDeck.getCardSet());
			
			return Pair.create(addedCards, removedCards);
		}
	}
	
	/**
	 * An out-of-range index yields absent instead of an exception.
	 */
	private Optional<Deck> getDeck(int index) {
		try {
			return Optional.of(decks.get(index));
		} catch (IndexOutOfBoundsException e) {
			return Optional.absent();
		}
	}
	
	public void setOnCardIconClickListener(OnCardIconClickListener iconClickListener) {
		this.iconClickListener = iconClickListener;
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.history_item_iteration) TextView revision;
		@BindView(R.id.history_item_date) TextView date;
		
		@BindView(R.id.history_item_added_icon) ImageView addedIcon;
		@BindView(R.id.history_item_added_layout) TableLayout addedLayout;
		
		@BindView(R.id.history_item_removed_icon) ImageView removedIcon;
		@BindView(R.id.history_item_removed_layout) TableLayout removedLayout;
		
		public ViewHolder(View itemView) {
			super(itemView);
			
			ButterKnife.bind(this, itemView);
		}
	}
	
	public interface OnCardIconClickListener {
		public void onCardIconClick(Card card);
	}
}
