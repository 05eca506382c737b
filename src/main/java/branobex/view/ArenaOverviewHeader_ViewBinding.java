/*
 * Connects ArenaOverviewHeader's six annotated fields to the views of its inflated layout and
 * clears them again on unbind. It has no parent binding, so it implements Unbinder directly.
 */
package branobex.view;

import android.view.View;
import android.widget.TextView;

import at.renrovia.branobex.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ArenaOverviewHeader_ViewBinding implements Unbinder {
    private ArenaOverviewHeader target;

    public ArenaOverviewHeader_ViewBinding(ArenaOverviewHeader target) {
        this(target, target);
    }

    /**
     * Each lookup throws when the id is not found under source or the view is not of the requested
     * type. The single-argument constructor uses target as its own source.
     */
    public ArenaOverviewHeader_ViewBinding(ArenaOverviewHeader target, View source) {
        this.target = target;
        
        target.runs = Utils.findRequiredViewAsType(source, R.id.overview_runs, "field 'runs'", StatDetailView.class);
        target.avgWins = Utils.findRequiredViewAsType(source, R.id.overview_avg_wins, "field 'avgWins'", TextView.class);
        target.winRate = Utils.findRequiredViewAsType(source, R.id.overview_win_rate, "field 'winRate'", StatDetailView.class);
        target.gamesPlayed = Utils.findRequiredViewAsType(source, R.id.overview_games_played, "field 'gamesPlayed'", TextView.class);
        target.wins = Utils.findRequiredViewAsType(source, R.id.overview_wins, "field 'wins'", TextView.class);
        target.losses = Utils.findRequiredViewAsType(source, R.id.overview_losses, "field 'losses'", TextView.class);
    }
    
    @Override
    public void unbind() {
        ArenaOverviewHeader target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.runs = null;
        target.avgWins = null;
        target.winRate = null;
        target.gamesPlayed = null;
        target.wins = null;
        target.losses = null;
    }
}
