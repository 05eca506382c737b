/*
 * Shows a summary of arena runs held in an ArenaData: reward totals, card counts, and the heroes
 * with the best and worst win rate and the most and fewest picks. setArenaData stores the data and
 * shares it with the embedded ArenaOverviewHeader. update then reads it into every view and
 * finally refreshes the header, so setArenaData must come first. A click on the header is
 * forwarded to the registered OnHeaderClickListener.
 */
package branobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.renrovia.branobex.R;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import branobex.utils.ArenaData;
import branobex.utils.DeckUtils;

import java.util.Locale;

public class ArenaOverview extends ConstraintLayout {

    /**
     * Optional; while it is null, header clicks do nothing.
     */
    private OnHeaderClickListener listener;

    /**
     * Implemented by the owner of this view to learn of taps on the header; the callback receives
     * no arguments.
     */
    public interface OnHeaderClickListener {

        void onHeaderClick();

    }

    @BindView(R.id.overview_header)
    ArenaOverviewHeader header;

    @BindView(R.id.overview_total_gold) StatDetailView totalGold;
    @BindView(R.id.overview_total_dust) TextView totalDust;
    @BindView(R.id.overview_total_packs) StatDetailView totalPacks;

    @BindView(R.id.overview_avg_gold) StatDetailView avgGold;

    @BindView(R.id.overview_regular_cards) TextView regularCards;
    @BindView(R.id.overview_golden_cards) StatDetailView goldenCards;

    @BindView(R.id.overview_best_hero_image) ImageView bestHeroImage;
    @BindView(R.id.overview_best_hero_name) TextView bestHeroName;
    @BindView(R.id.overview_best_avg_wins) TextView bestAvgWins;
    @BindView(R.id.overview_best_win_rate) StatDetailView bestWinRate;

    @BindView(R.id.overview_worst_hero_image) ImageView worstHeroImage;
    @BindView(R.id.overview_worst_hero_name) TextView worstHeroName;
    @BindView(R.id.overview_worst_avg_wins) TextView worstAvgWins;
    @BindView(R.id.overview_worst_win_rate) StatDetailView worstWinRate;

    @BindView(R.id.overview_most_picks_image) ImageView mostPicksImage;
    @BindView(R.id.overview_most_picks_name) TextView mostPicksName;
    @BindView(R.id.overview_most_picks_absolute) TextView mostPicksAbsolute;
    @BindView(R.id.overview_most_picks_relative) StatDetailView mostPicksRelative;

    @BindView(R.id.overview_least_picks_image) ImageView leastPicksImage;
    @BindView(R.id.overview_least_picks_name) TextView leastPicksName;
    @BindView(R.id.overview_least_picks_absolute) TextView leastPicksAbsolute;
    @BindView(R.id.overview_least_picks_relative) StatDetailView leastPicksRelative;

    @BindDimen(R.dimen.default_horizontal_margin) int horizontalPadding;
    @BindDimen(R.dimen.double_vertical_margin) int topPadding;
    @BindColor(R.color.primary) int primaryColor;

    private ArenaData arenaData;

    public ArenaOverview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArenaOverview(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates view_arena_overview with this as root, so its children are attached here, then
     * binds the annotated fields; both constructors end here.
     */
    private void init(Context context) {
        View view = RelativeLayout.inflate(context, R.layout.view_arena_overview, this);
        ButterKnife.bind(this, view);
    }

    public void setArenaData(ArenaData arenaData) {
        this.arenaData = arenaData;
        // The header keeps its own reference to the same ArenaData and reads it in its own update.
        header.setArenaData(arenaData);
    }

    public void update() {
        totalGold.setStatValue(arenaData.getGold(), "%d", R.string.arena_overview_gold_reward);
        // Locale.US keeps digits and the decimal point the same on every device, so 12.5 never
        // becomes 12,5.
        totalDust.setText(String.format(Locale.US, "%d", arenaData.getDust()));
        totalPacks.setStatValue(arenaData.getPacks(), "%d", R.string.arena_overview_packs_reward);
        // %.0f rounds the average to a whole number, so 37.6 gold shows as 38.
        avgGold.setStatValue(arenaData.getAvgGold(), "%.0f", R.string.arena_overview_avg_gold_reward);
        regularCards.setText(String.format(Locale.US, "%d", arenaData.getRegularCards()));
        goldenCards.setStatValue(arenaData.getGoldenCards(), "%d", R.string.arena_overview_golden_cards_reward);

        // The four hero blocks below share one pattern: an icon looked up from the hero name, the
        // name itself, an absolute figure and a percentage.
        ArenaData.HeroStatistics maxWinRateHero = arenaData.getMaxWinRateHero();
        bestHeroImage.setImageResource(DeckUtils.getHeroIcon(maxWinRateHero.getHero()));
        bestHeroName.setText(maxWinRateHero.getHero());
        bestAvgWins.setText(String.format(Locale.US, "%.2f", maxWinRateHero.getAvgWins()));
        // %.1f%% prints one decimal followed by a literal percent sign, so 56.25 shows as 56.3%.
        bestWinRate.setStatValue(maxWinRateHero.getWinRate(), "%.1f%%", R.string.arena_overview_win_rate) ;

        ArenaData.HeroStatistics minWinRateHero = arenaData.getMinWinRateHero();
        worstHeroImage.setImageResource(DeckUtils.getHeroIcon(minWinRateHero.getHero()));
        worstHeroName.setText(minWinRateHero.getHero());
        worstAvgWins.setText(String.format(Locale.US,"%.2f", minWinRateHero.getAvgWins()));
        worstWinRate.setStatValue(minWinRateHero.getWinRate(), "%.1f%%", R.string.arena_overview_win_rate);

        ArenaData.HeroStatistics mostPickedHero = arenaData.getMostPickedHero();
        mostPicksImage.setImageResource(DeckUtils.getHeroIcon(mostPickedHero.getHero()));
        mostPicksName.setText(mostPickedHero.getHero());
        mostPicksAbsolute.setText(String.format(Locale.US, "%d", mostPickedHero.getRuns()));
        // Picks are shown as a share of all runs; 10 of 40 runs gives 25.0%.
        mostPicksRelative.setStatValue(getRelativeValue(arenaData.getSize(), mostPickedHero.getRuns()), "%.1f%%", R.string.arena_overview_relative);

        ArenaData.HeroStatistics leastPickedHero = arenaData.getLeastPickedHero();
        leastPicksImage.setImageResource(DeckUtils.getHeroIcon(leastPickedHero.getHero()));
        leastPicksName.setText(leastPickedHero.getHero());
        leastPicksAbsolute.setText(String.format(Locale.US, "%d", leastPickedHero.getRuns()));
        leastPicksRelative.setStatValue(getRelativeValue(arenaData.getSize(), leastPickedHero.getRuns()), "%.1f%%", R.string.arena_overview_relative);

        // The header is refreshed last, from the ArenaData passed on in setArenaData.
        header.update();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Bound by ButterKnife to a click on the header view.
     */
    @OnClick (R.id.overview_header)
    public void onHeaderClick() {
        if(listener != null) {
            listener.onHeaderClick();
        }
    }

    /**
     * Returns value as a percentage of total: 10 of 40 gives 10 * 100f / 40 = 25.0. The 100f makes
     * this float arithmetic, so 1 of 3 gives 33.33 rather than 33. With total 0 it returns 0,
     * where a float division would give NaN or infinity.
     */
    private float getRelativeValue(int total, int value) {
        return total == 0 ? 0 : value * 100f / total;
    }

}
