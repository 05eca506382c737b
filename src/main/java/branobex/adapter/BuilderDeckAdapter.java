/*
 * Shows the cards of one Deck in a RecyclerView, one row per card paired with its count, and keeps
 * the list in step with edits. The adapter holds a single Deck that addDeckIteration replaces and
 * that addCard and removeCard change, with each successful change followed by the matching notify
 * call. onBindViewHolder reads a (card, count) pair from the deck and fills the row through
 * CardAdapterUtils. It then attaches listeners that forward clicks to the one OnItemClickListener
 * set by setOnItemClickListener.
 */
package branobex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import branobex.cache.ImageWorker;
import branobex.dao.Card;
import branobex.dao.Deck;

import java.util.Date;

/**
 * Adapter to display cards within a builder deck.
 */
public class BuilderDeckAdapter extends RecyclerView.Adapter<BuilderDeckAdapter.ViewHolder> {

    private final Context context;
    private final Resources resources;
    private final ImageWorker imageWorker;
    private CardAdapterUtils.OnItemClickListener clickListener;
    /**
     * Starts as a placeholder Deck with a null id, collection 0 and an empty card string, so
     * getItemCount and getDeck have a deck before addDeckIteration runs.
     */
    private Deck deck;

    public BuilderDeckAdapter(Context context, ImageWorker imageWorker) {
        this.context = context;
        this.resources = context.getResources();
        this.imageWorker = imageWorker;
        deck = new Deck(null, 0L, "", new Date());
    }

    @Override
    public BuilderDeckAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_builder_deck, parent, false);
        return new BuilderDeckAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BuilderDeckAdapter.ViewHolder holder, int position) {
        Pair<Card, Integer> item = getItem(position);

        // Read from resources on every bind, so the configuration in use decides whether rows show
        // card icons.
        boolean hasIcons = resources.getBoolean(R.bool.builder_has_icons);

        if (hasIcons) {
            imageWorker.loadImage(item.first, holder.icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.cost.setImageResource(CardAdapterUtils.getCostImage(item.first.getCost()));

        holder.name.setText(item.first.getName());
        // A count other than 1 shows one of two markers depending on hasIcons. Example: count 2
        // with hasIcons false gives twice INVISIBLE and twiceAlternate VISIBLE. With count 1,
        // twice is INVISIBLE, which keeps its space, and twiceAlternate is GONE, which takes none.
        holder.twice.setVisibility(item.second != 1 && hasIcons ? View.VISIBLE : View.INVISIBLE);
        holder.twiceAlternate.setVisibility(item.second != 1 && !hasIcons ? View.VISIBLE : View.GONE);

        CardAdapterUtils.setCombinedCategory(context, holder.category, item.first);
        CardAdapterUtils.setAttributesPerType(context, holder.attributes, item.first);

        // Listeners are replaced on every bind because recycled holders would otherwise still
        // point at the card they showed before.
        holder.icon.setOnClickListener(new OnImageClickListener(item.first));
        holder.cardLayout.setOnClickListener(new OnLayoutClickListener(item.first));
        holder.cardLayout.setOnLongClickListener(new OnLayoutLongClickListener(item.first));
    }

    /**
     * Builds a new deck for collectionId with a null id and the current date, copying baseDeck's
     * card string or using an empty one when baseDeck is null. It refreshes every row and returns
     * the new deck so the caller can keep it.
     */
    public Deck addDeckIteration(Long collectionId, Deck baseDeck) {
        deck = new Deck(null,
                collectionId,
                baseDeck != null ? baseDeck.getCards() : "",
                new Date());
        notifyDataSetChanged();
        return deck;
    }

    public Deck getDeck() {
        return deck;
    }

    /**
     * Add a card to the deck. If the card is already in the deck its row is updated instead of a new row being
     * inserted.
     *
     * @param card Card that is to be added
     * @return true when the card was added successfully
     */
    public boolean addCard(Card card) {
        // Read before deck.addCard changes the deck; it decides whether the row at index is
        // updated or newly inserted.
        boolean isCardInDeck = deck.isCardInDeck(card);
        int index = deck.addCard(card);

        // Deck.addCard returns -1 when it does not take the card; then nothing is notified and
        // false is returned.
        if (index == -1) {
            return false;
        } else if (isCardInDeck) {
            notifyItemChanged(index);
        } else {
            notifyItemInserted(index);
        }

        return true;
    }

    /**
     * Remove a card from the deck.
     *
     * @param card Card that is to be removed
     * @return always true
     */
    public boolean removeCard(Card card) {
        // The card is removed first so that the membership check below sees the updated deck;
        // index is what notifyItemRemoved receives as the row position.
        int index = deck.removeCard(card);

        if (deck.isCardInDeck(card)) {
            // the card is still part of the deck
            notifyDataSetChanged();
        } else {
            // the card's row was removed entirely
            notifyItemRemoved(index);
        }

        return true;
    }

    @Override
    public int getItemCount() {
        return deck.size();
    }

    /**
     * Positions follow the deck's own order; second is the card's count, which drives the twice
     * markers.
     */
    public Pair<Card, Integer> getItem(int position) {
        return deck.getCard(position);
    }

    public void setOnItemClickListener(CardAdapterUtils.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Captures the card from its bind. The adapter's clickListener is read only at click time, so
     * a listener set later still applies, and with none set the click does nothing.
     */
    private class OnLayoutClickListener implements View.OnClickListener {
        private Card card;

        public OnLayoutClickListener(Card card) {
            this.card = card;
        }

        @Override
        public void onClick(View v) {
            if (BuilderDeckAdapter.this.clickListener != null) {
                BuilderDeckAdapter.this.clickListener.onCardClick(card);
            }
        }
    }

    private class OnImageClickListener implements View.OnClickListener {
        private Card card;

        public OnImageClickListener(Card card) {
            this.card = card;
        }

        @Override
        public void onClick(View v) {
            if (BuilderDeckAdapter.this.clickListener != null) {
                BuilderDeckAdapter.this.clickListener.onCardImageClick(card);
            }
        }
    }

    private class OnLayoutLongClickListener implements View.OnLongClickListener {
        private Card card;

        public OnLayoutLongClickListener(Card card) {
            this.card = card;
        }

        @Override
        public boolean onLongClick(View v) {
            if (BuilderDeckAdapter.this.clickListener != null) {
                BuilderDeckAdapter.this.clickListener.onCardLongClick(card);
            }
            // Returning true consumes the long press even when no listener is set, so no plain
            // click follows it.
            return true;
        }
    }

    /**
     * Public fields are filled in by ButterKnife.bind through the binding class, which assigns
     * them by these names.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.builder_deck_layout)
        public RelativeLayout cardLayout;
        @BindView(R.id.builder_deck_icon)
        public ImageView icon;
        @BindView(R.id.builder_deck_cost)
        public ImageView cost;
        @BindView(R.id.builder_deck_name)
        public TextView name;
        @BindView(R.id.builder_deck_category)
        public TextView category;
        @BindView(R.id.builder_deck_attr)
        public TextView attributes;
        @BindView(R.id.builder_deck_twice)
        public ImageView twice;
        @BindView(R.id.builder_deck_twice_alternate)
        public ImageView twiceAlternate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
