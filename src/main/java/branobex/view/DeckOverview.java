/*
 * Displays a deck summary: a header, a bar graph of the distribution DeckUtils.getManaDistribution
 * returns, the entry's comment and two crafting cost figures. setDeck stores the entry and deck
 * and passes them to the header. update then reads both, so it must follow setDeck. A header tap
 * is forwarded to an optional OnHeaderClickListener.
 */
package branobex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import at.renrovia.branobex.R;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import branobex.chart.Bar;
import branobex.chart.BarGraph;
import branobex.dao.Deck;
import branobex.dao.DeckEntry;
import branobex.utils.DeckUtils;

import java.util.ArrayList;
import java.util.List;

public class DeckOverview extends RelativeLayout {

    @BindView(R.id.overview_header)
    DeckOverviewHeader header;
    @BindView(R.id.overview_distribution)
    BarGraph manaDistribution;
    @BindView(R.id.overview_comment)
    TextView comment;
    @BindView(R.id.overview_total)
    TextView totalCost;
    @BindView(R.id.overview_remaining)
    TextView remainingCost;
    @BindColor(R.color.primary)
    int primaryColor;
    @BindString(R.string.overview_comment_empty)
    String emptyCommentLabel;

    private OnHeaderClickListener listener;
    private Deck deck;
    private DeckEntry entry;

    public DeckOverview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeckOverview(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout into this view, then binds the views and resources found in it.
        View root = inflate(context, R.layout.view_deck_overview, this);
        ButterKnife.bind(this, root);
    }

    public void setDeck(DeckEntry entry, Deck deck) {
        this.entry = entry;
        this.deck = deck;
        // The header gets the same pair, so its update can run from this view's update.
        header.setDeck(entry, deck);
    }

    public void update() {
        // first fills the total cost label and second the remaining cost label.
        Pair<Integer, Integer> cost = DeckUtils.getCraftingCost(deck);
        setManaDistributionBars(DeckUtils.getManaDistribution(deck));

        header.update();

        // A null or empty comment shows the placeholder string.
        comment.setText(TextUtils.isEmpty(entry.getComment())
                        ? emptyCommentLabel
                        : entry.getComment());

        totalCost.setText(getContext().getString(R.string.overview_cost_total, cost.first));
        remainingCost.setText(getContext().getString(R.string.overview_cost_remaining, cost.second));
    }

    private void setManaDistributionBars(List<Integer> distribution) {
        Bar b;
        ArrayList<Bar> bars = new ArrayList<>();
        for (int i = 0; i < distribution.size(); ++i) {
            b = new Bar();
            b.setColor(primaryColor);
            // Only the last bar gets a plus: a list of eight values yields the names 0 through 6
            // and then 7+.
            b.setName(Integer.toString(i) + (i == distribution.size() - 1 ? "+" : ""));
            b.setValue(distribution.get(i));
            bars.add(b);
        }
        manaDistribution.setBars(bars);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife binds this to the header view; without a listener a tap does nothing.
     */
    @OnClick(R.id.overview_header)
    public void onHeaderClick() {
        if (listener != null) {
            listener.onHeaderClick();
        }
    }

    public interface OnHeaderClickListener {

        void onHeaderClick();
    }
}
