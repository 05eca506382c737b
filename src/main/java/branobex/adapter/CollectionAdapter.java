/*
 * Shows every card of a collection with its normal and golden counters, texts and stats. Cards
 * come from BasicCardAdapter through getItem, and each bind fills the row using CardAdapterUtils.
 * The adapter registers itself as both counters' listener, so every count change passes through
 * onCardCountChange before it reaches the outside listener. Image clicks go to the
 * OnItemClickListener set by setOnItemClickListener.
 */
package branobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import branobex.cache.ImageWorker;
import branobex.dao.Card;
import branobex.view.ReducedCardCounterButton;

/**
 * Adapter to display all cards in a card collection.
 */
public class CollectionAdapter extends BasicCardAdapter<CollectionAdapter.ViewHolder> implements ReducedCardCounterButton.OnCardCountChangeListener {

    private final Context context;
    private final ImageWorker imageWorker;
    private CardAdapterUtils.OnItemClickListener itemClickListener;
    private ReducedCardCounterButton.OnCardCountChangeListener countChangeListener;

    public CollectionAdapter(Context context, ImageWorker imageWorker) {
        this.context = context;
        this.imageWorker = imageWorker;
    }

    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_collection, parent, false);
        return new CollectionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CollectionAdapter.ViewHolder holder, int position) {
        Card card = getItem(position);

        // Unlike the builder rows, the icon is always loaded here, with no resource switch.
        imageWorker.loadImage(card, holder.icon);
        holder.icon.setOnClickListener(new OnImageClickListener(card));

        holder.cost.setImageResource(CardAdapterUtils.getCostImage(card.getCost()));

        // The same card goes to both counters, and the boolean selects the golden or the normal
        // count.
        holder.normalCount.setCard(card, false);
        holder.normalCount.setOnCardCountChangeListener(this);
        holder.goldenCount.setCard(card, true);
        holder.goldenCount.setOnCardCountChangeListener(this);

        holder.name.setText(card.getName());
        CardAdapterUtils.setCardText(holder.flavor, card.getFlavor());
        CardAdapterUtils.setCardText(holder.text, card.getText());

        CardAdapterUtils.setCombinedCategory(context, holder.category, card);
        CardAdapterUtils.setAttributesPerType(context, holder.attribute, card);

        // Runs after setAttributesPerType, which leaves Spell and Hero attribute views INVISIBLE.
        // When the spacer is visible, they become GONE and take no space. A recycled row showing a
        // Minion, Weapon or Location becomes VISIBLE again because setAttributesPerType sets that
        // on every bind.
        if (holder.spacer.getVisibility() == View.VISIBLE
                && (card.getType().equals("Spell") || card.getType().equals("Hero"))) {
            // no need to keep a hidden attribute view for cards with no attributes in collections
            holder.attribute.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCardCountChange(Card card, boolean isGolden) {
        // Changes for cards whose set is "CORE" are dropped here and never reach the outside
        // listener. getSet must not be null, or equals throws.
        if (countChangeListener != null && !card.getSet().equals("CORE")) {
            countChangeListener.onCardCountChange(card, isGolden);
        }
    }

    public void setOnCardCountChangeListener(ReducedCardCounterButton.OnCardCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    public void setOnItemClickListener(CardAdapterUtils.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * itemClickListener is read at click time, so a listener set after binding still receives
     * clicks; with none set the click does nothing.
     */
    private class OnImageClickListener implements View.OnClickListener {
        private Card card;

        public OnImageClickListener(Card card) {
            this.card = card;
        }

        @Override
        public void onClick(View v) {
            if (CollectionAdapter.this.itemClickListener != null) {
                CollectionAdapter.this.itemClickListener.onCardImageClick(card);
            }
        }
    }

    /**
     * Fields are package-private so the binding class in the same package can assign and clear
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_card_icon)
        ImageView icon;
        @BindView(R.id.item_card_cost)
        ImageView cost;
        @BindView(R.id.item_card_normal)
        ReducedCardCounterButton normalCount;
        @BindView(R.id.item_card_golden)
        ReducedCardCounterButton goldenCount;
        @BindView(R.id.item_card_name)
        TextView name;
        @BindView(R.id.item_card_category)
        TextView category;
        @BindView(R.id.item_card_attr)
        TextView attribute;
        @BindView(R.id.item_card_flavor)
        TextView flavor;
        @BindView(R.id.item_card_text)
        TextView text;
        @BindView(R.id.item_card_spacer)
        View spacer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
