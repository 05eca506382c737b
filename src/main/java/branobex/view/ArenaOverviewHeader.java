/*
 * Shows the headline arena figures from an ArenaData: runs, average wins, win rate, games, wins
 * and losses. setArenaData only stores the data. Nothing is displayed until update is called,
 * which ArenaOverview does at the end of its own update.
 */
package branobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import branobex.utils.ArenaData;

import java.util.Locale;

public class ArenaOverviewHeader extends ConstraintLayout {

    @BindView(R.id.overview_runs) StatDetailView runs;
    @BindView(R.id.overview_avg_wins) TextView avgWins;
    @BindView(R.id.overview_win_rate) StatDetailView winRate;
    @BindView(R.id.overview_games_played) TextView gamesPlayed;
    @BindView(R.id.overview_wins) TextView wins;
    @BindView(R.id.overview_losses) TextView losses;

    private ArenaData arenaData;

    public ArenaOverviewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArenaOverviewHeader(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates view_arena_overview_header into this view and binds the fields; both constructors
     * call it.
     */
    private void init(Context context) {
        View view = RelativeLayout.inflate(context, R.layout.view_arena_overview_header, this);
        ButterKnife.bind(this, view);
    }

    public void setArenaData(ArenaData arenaData) {
        this.arenaData = arenaData;
    }

    public void update() {
        runs.setStatValue(arenaData.getSize(), "%d", R.string.arena_overview_runs);
        // Average wins keep two decimals and win rate keeps one, with Locale.US fixing the decimal
        // point; 3.457 shows as 3.46.
        avgWins.setText(String.format(Locale.US,"%.2f", arenaData.getAvgWins()));
        winRate.setStatValue(arenaData.getWinRate(), "%.1f%%", R.string.arena_overview_win_rate);
        gamesPlayed.setText(String.format(Locale.US, "%d", arenaData.getGames()));
        wins.setText(String.format(Locale.US, "%d", arenaData.getWins()));
        losses.setText(String.format(Locale.US, "%d", arenaData.getLosses()));
    }

}
