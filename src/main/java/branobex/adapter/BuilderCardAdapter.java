/*
 * Shows the filtered cards of BasicCardAdapter as builder rows, binding the cost image, name,
 * text, category and attributes of each card. A row is dimmed when the deck already holds its card
 * at the maximum count. Clicks on the icon or row and long clicks on the row go to the listener
 * set with setOnItemClickListener. setDeck must be called before the first row is bound, since
 * binding reads the deck.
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

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import branobex.cache.ImageWorker;
import branobex.dao.Card;
import branobex.dao.Deck;

/**
 * An adapter that displays a list of cards in the card builder.
 */
public class BuilderCardAdapter extends BasicCardAdapter<BuilderCardAdapter.ViewHolder> {

    private final Context context;
    private final Resources resources;
    private final ImageWorker imageWorker;
    /**
     * Replaced by setDeck; rows bound after the change use the new deck, while rows already shown
     * change only when they are rebound.
     */
    private Deck deck;
    /**
     * May stay null, and clicks are then ignored.
     */
    private CardAdapterUtils.OnItemClickListener clickListener;

    public BuilderCardAdapter(Context context, ImageWorker imageWorker) {
        this.context = context;
        this.resources = context.getResources();
        this.imageWorker = imageWorker;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_builder_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Card card = getItem(position);

        // A resource flag decides, per configuration, whether rows show card images at all.
        if (resources.getBoolean(R.bool.builder_has_icons)) {
            imageWorker.loadImage(card, holder.icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.cost.setImageResource(CardAdapterUtils.getCostImage(card.getCost()));
        holder.name.setText(card.getName());
        CardAdapterUtils.setCardText(holder.text, card.getText());
        CardAdapterUtils.setCombinedCategory(context, holder.category, card);
        CardAdapterUtils.setAttributesPerType(context, holder.attributes, card);

        // New listeners are made on every bind, so a recycled holder reports the card now shown at
        // its position, not the card it showed before.
        holder.icon.setOnClickListener(new OnImageClickListener(card));
        holder.cardLayout.setOnClickListener(new OnLayoutClickListener(card));
        holder.cardLayout.setOnLongClickListener(new OnLayoutLongClickListener(card));

        updateItemStateFromDeck(holder, card);
    }

    private void updateItemStateFromDeck(ViewHolder holder, Card card) {

        final float maxDeckAlpha = 0.4f;
        // Alpha is 0.4 only when the deck quantity equals the card's maximum: a card allowed twice
        // and held twice is dimmed, but held once it is not. Each child is faded in turn, and the
        // layout's own alpha is left as it is.
        float alpha = deck.getCardQuantity(card) == card.getMaxNumberOfCards() ? maxDeckAlpha : 1.0f;

        for (int i = 0; i < holder.cardLayout.getChildCount(); i++) {
            holder.cardLayout.getChildAt(i).setAlpha(alpha);
        }
    }

    public void setOnItemClickListener(CardAdapterUtils.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setDeck(Deck deck) {
        this.deck = deck;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.builder_card_layout) public RelativeLayout cardLayout;
        @BindView(R.id.builder_card_icon) public ImageView icon;
        @BindView(R.id.builder_card_cost) public ImageView cost;
        @BindView(R.id.builder_card_name) public TextView name;
        @BindView(R.id.builder_card_category) public TextView category;
        @BindView(R.id.builder_card_attr) public TextView attributes;
        @BindView(R.id.builder_card_text) public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class OnLayoutClickListener implements View.OnClickListener {
        private Card card;

        public OnLayoutClickListener(Card card) {
            this.card = card;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onCardClick(card);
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
            if (clickListener != null) {
                clickListener.onCardImageClick(card);
            }
        }
    }

    private class OnLayoutLongClickListener implements View.OnLongClickListener {
        private Card card;

        public OnLayoutLongClickListener(Card card) {
            this.card = card;
        }

        @Override
        public boolean onLongClick(View view) {
            if (clickListener != null) {
                clickListener.onCardLongClick(card);
            }
            // Returning true marks the long click as handled even when no listener is set, so no
            // regular click follows it.
            return true;
        }
    }
}
