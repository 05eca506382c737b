/*
 * Shows saved deck entries as swipeable rows in a RecyclerView, each with the deck's title, hero
 * icon, game mode, per-card-type counts and two crafting cost figures. The adapter keeps its own
 * copy of the entry list, and each method that changes it also sends the matching notify call, so
 * positions stay in step with the view. Clicks, swipes and deletions are reported through one
 * DeckEntryListener. A swipe only reports and leaves the list unchanged until the caller removes
 * or replaces entries. attachRecyclerViewToItemTouchHelper must be called for swipes to be
 * detected.
 */
package branobex.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Multiset;

import branobex.BranoBexApplication;
import branobex.dao.Deck;
import branobex.dao.DeckEntry;
import branobex.utils.DeckUtils;

import java.util.ArrayList;
import java.util.List;

public class DeckListAdapter extends RecyclerView.Adapter<DeckListAdapter.ViewHolder> {
	private final Context context;
	/**
	 * Adapter-owned list, replaced by a copy in setDeckEntries, so later edits to the caller's
	 * list do not reach the view.
	 */
	private List<DeckEntry> deckEntries;
	private final ItemTouchHelper itemTouchHelper;
	
	/**
	 * May stay null; each callback checks it first and drops the event when it is unset.
	 */
	private DeckEntryListener listener;
	
	public DeckListAdapter(Context context) {
		this.context = context;
		this.deckEntries = new ArrayList<>();
		this.itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback());
	}
	
	public void setDeckEntries(List<DeckEntry> deckEntries) {
		this.deckEntries = new ArrayList<>(deckEntries);
		// The whole list is swapped with no per-item diff, so every row is rebound.
		notifyDataSetChanged();
	}
	
	public void addDeckEntry(int position, DeckEntry deckEntry) {
		// position must lie in 0..size, else ArrayList.add throws IndexOutOfBoundsException. The
		// insert notification lets the view animate only that row.
		deckEntries.add(position, deckEntry);
		notifyItemInserted(position);
	}
	
	public void removeDeckEntry(DeckEntry deckEntry) {
		// Lookup uses DeckEntry.equals through indexOf, so only the first equal entry is removed.
		// An entry not in the list changes nothing and triggers no listener call.
		int position = getPosition(deckEntry);
		if (position != -1) {
			deckEntries.remove(position);
			notifyItemRemoved(position);
			
			// The listener runs after the entry is out of the list, so getItemCount and
			// getPosition already reflect the removal inside onDeckEntryDeleted.
			if (listener != null) {
				listener.onDeckEntryDeleted(deckEntry);
			}
		}
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_deck, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public int getItemCount() {
		return deckEntries.size();
	}
	
	@Override
	public void onBindViewHolder(DeckListAdapter.ViewHolder holder, int position) {
		DeckEntry deckEntry = deckEntries.get(position);
		// orNull turns an absent current deck into null, which is passed as is to the DeckUtils
		// helpers below.
		Deck deck = deckEntry.getCurrentDeck().orNull();
		
		Multiset<String> typeSet = DeckUtils.getTypeSet(deck);
		Pair<Integer, Integer> craftingCosts = DeckUtils.getCraftingCost(deck);
		
		holder.name.setText(deckEntry.getTitle());
		holder.hero.setImageResource(DeckUtils.getHeroIcon(deckEntry.getHeroClass()));
		// Any game mode other than STANDARD shows the wild label; the icon below follows the same
		// rule and goes in the end drawable slot.
		holder.type.setText(context.getString(deckEntry.getGameMode() == BranoBexApplication.STANDARD ? R.string.mode_standard : R.string.mode_wild));
		holder.type.setCompoundDrawablesWithIntrinsicBounds(0, 0, deckEntry.getGameMode() == BranoBexApplication.STANDARD ? R.drawable.ic_type_standard : R.drawable.ic_type_wild, 0);
		
		// Multiset.count gives 0 for a type the deck lacks, so every stat field shows a number.
		holder.statMinions.setText(Integer.toString(typeSet.count("Minion")));
		holder.statSpells.setText(Integer.toString(typeSet.count("Spell")));
		holder.statWeapons.setText(Integer.toString(typeSet.count("Weapon")));
		holder.statHeroes.setText(Integer.toString(typeSet.count("Hero")));
		holder.statLocations.setText(Integer.toString(typeSet.count("Location")));
		
		// The first value of the cost pair feeds the total text, and the second feeds the
		// remaining text.
		holder.total.setText(context.getString(R.string.deck_list_total, craftingCosts.first));
		holder.remaining.setText(context.getString(R.string.deck_list_remaining, craftingCosts.second));
		
		// A fresh listener is created on each bind and captures this entry, so a recycled row
		// never reports the entry it showed before.
		holder.layout.setOnClickListener(new OnLayoutClickListener(deckEntry));
	}
	
	public int getPosition(DeckEntry deckEntry) {
		return deckEntries.indexOf(deckEntry);
	}
	
	public DeckEntry getItem(int position) {
		return deckEntries.get(position);
	}

	public void attachRecyclerViewToItemTouchHelper(RecyclerView recyclerView) {
		itemTouchHelper.attachToRecyclerView(recyclerView);
	}
	
	public void setDeckEntryListener(DeckEntryListener deckEntryListener) {
		this.listener = deckEntryListener;
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.item_deck_layout) RelativeLayout layout;
		@BindView(R.id.item_deck_hero) ImageView hero;
		@BindView(R.id.item_deck_name) TextView name;
		@BindView(R.id.item_deck_type) TextView type;
		
		@BindView(R.id.item_deck_stat_minions) TextView statMinions;
		@BindView(R.id.item_deck_stat_spells) TextView statSpells;
		@BindView(R.id.item_deck_stat_weapons) TextView statWeapons;
		@BindView(R.id.item_deck_stat_heroes) TextView statHeroes;
		@BindView(R.id.item_deck_stat_locations) TextView statLocations;
		
		@BindView(R.id.item_deck_total) TextView total;
		@BindView(R.id.item_deck_remaining) TextView remaining;
		
		public ViewHolder(View itemView) {
			super(itemView);
			
			ButterKnife.bind(this, itemView);
		}
	}
	
	private class OnLayoutClickListener implements View.OnClickListener {
		private DeckEntry deckEntry;
		
		public OnLayoutClickListener(DeckEntry deckEntry) {
			this.deckEntry = deckEntry;
		}
		
		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onDeckEntryClick(deckEntry);
			}
		}
	}
	
	/**
	 * Enables swiping left or right and disables dragging: the drag directions are 0, long-press
	 * drag is off and onMove refuses every move.
	 */
	public class ItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {
		public ItemTouchHelperCallback() {
			super(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
		}
		
		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			// Combines this callback's own drag and swipe directions, which gives no drag and a
			// swipe both ways.
			return makeMovementFlags(getDragDirs(recyclerView, viewHolder), getSwipeDirs(recyclerView, viewHolder));
		}
		
		@Override
		public boolean isLongPressDragEnabled() {
			return false;
		}
		
		@Override
		public boolean isItemViewSwipeEnabled() {
			return true;
		}
		
		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
			return false;
		}
		
		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
			if (listener != null) {
				// Nothing is removed here. The listener gets the adapter position at swipe time
				// and the entry at that position, and decides what happens, for example by calling
				// removeDeckEntry.
				int position = viewHolder.getAdapterPosition();
				listener.onDeckEntrySwipe(position, getItem(position));
			}
		}
		
		@Override
		public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
			// Only swipe drawing is customised; other action states fall through to the default
			// drawing.
			if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
				// The row fades with swipe distance. On a 1000 px row, dX of -250 gives 1 -
				// 250/1000 = 0.75, reaching 0 at a full-width swipe.
				final float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
				viewHolder.itemView.setAlpha(alpha);
				viewHolder.itemView.setTranslationX(dX);
			} else {
				super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
			}
		}
	}
	
	public interface DeckEntryListener {
		public void onDeckEntryClick(DeckEntry deckEntry);
		public void onDeckEntrySwipe(int position, DeckEntry deckEntry);
		public void onDeckEntryDeleted(DeckEntry deckEntry);
	}
}
