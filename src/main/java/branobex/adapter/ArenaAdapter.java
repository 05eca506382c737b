/*
 * Recycler adapter showing the arena runs held in an ArenaData, one row per run with hero icon,
 * score, date, win rate and rewards. Rows can be swiped left or right, and the swipe is only
 * reported to the listener. removeArenaRun changes the data, notifies the recycler and then tells
 * the listener about the deletion. Rows cannot be dragged.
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

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import branobex.dao.ArenaRun;
import branobex.utils.ArenaData;
import branobex.utils.DeckUtils;

import java.text.DateFormat;

public class ArenaAdapter extends RecyclerView.Adapter<ArenaAdapter.ViewHolder> {
    private final Context context;
    private ArenaData arenaData;
    private ItemTouchHelper itemTouchHelper;
    private ArenaRunListener listener;

    private DateFormat dateFormat;

    public ArenaAdapter(Context context) {
        this.context = context;
        // Starts with an empty data set, so counting and binding work before setArenaData is
        // called.
        this.arenaData = new ArenaData();
        this.itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback());
        // Short, locale-dependent date format built once and reused for every row.
        this.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    }

    public void setArenaData(ArenaData arenaData) {
        this.arenaData = arenaData;
        // Full rebind, since the new data set may differ at any position.
        this.notifyDataSetChanged();
    }

    public void addArenaRun(int pos, ArenaRun arenaRun) {
        arenaData.addArenaRun(pos, arenaRun);
        // Inserts into the data first, then tells the recycler to animate a single new row at pos.
        this.notifyItemInserted(pos);
    }

    public void removeArenaRun(ArenaRun arenaRun) {
        int pos = getPosition(arenaRun);

        // If the lookup yields NO_POSITION, the method returns without changing data or calling
        // the listener.
        if (pos == RecyclerView.NO_POSITION)
            return;


        arenaData.removeArenaRun(pos);
        // The data is removed before notifying, so the recycler sees the reduced count.
        this.notifyItemRemoved(pos);

        if (listener != null)
            listener.onArenaRunDeleted(arenaRun);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_arena, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return arenaData.getSize();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArenaRun arenaRun = arenaData.getArenaRun(position);

        holder.hero.setImageResource(DeckUtils.getHeroIcon(arenaRun.getHeroClass()));

        holder.result.setText(arenaRun.getWins() + " - " + arenaRun.getLosses()
                + "   " + arenaRun.getHeroClass());
        holder.date.setText(dateFormat.format(arenaRun.getTime()));
        // The win rate is a fraction scaled to a whole percent: 0.583 times 100 is 58.3, which
        // rounds to 58.
        holder.winrate.setText(context.getString(R.string.arena_list_winrate,
                ( Math.round(arenaRun.getWinRate() * 100))));
        holder.rewards.setText(context.getString(R.string.arena_list_rewards, arenaRun.getRewardGold(),
                arenaRun.getRewardDust(), arenaRun.getPackCount(), arenaRun.getCardCount(null)));
    }

    public int getPosition(ArenaRun currentItem) {
        return arenaData.indexOfArenaRun(currentItem);
    }

    public ArenaRun getItem(int pos) {
        return arenaData.getArenaRun(pos);
    }

    public void attachRecyclerViewToItemTouchHelper(RecyclerView rv) {
        // Must be called with the list so that swipes on its rows reach the callback.
        itemTouchHelper.attachToRecyclerView(rv);
    }

    public void setArenaRunListener(ArenaRunListener listener) {
        this.listener = listener;
    }

    public interface ArenaRunListener {
        void onArenaRunDeleted(ArenaRun arenaRun);
        /**
         * Receives the position and run at swipe time; onArenaRunDeleted follows only a removal
         * that found the run.
         */
        void onArenaRunSwipe(int position, ArenaRun arenaRun);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.arena_item_layout)
        RelativeLayout layout;

        @BindView(R.id.arena_item_hero)
        ImageView hero;

        @BindView(R.id.arena_item_date)
        TextView date;

        @BindView(R.id.arena_item_result)
        TextView result;

        @BindView(R.id.arena_item_winrate)
        TextView winrate;

        @BindView(R.id.arena_item_rewards)
        TextView rewards;

        public ViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }

    public class ItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {
        public ItemTouchHelperCallback() {
            // No drag directions, and swipes in both horizontal directions.
            super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            // Moves are never accepted.
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Reads back the directions passed to the constructor.
            final int dragFlags = this.getDragDirs(recyclerView, viewHolder);
            final int swipeFlags = this.getSwipeDirs(recyclerView, viewHolder);

            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Without a listener, the swipe is not reported and the data stays unchanged.
            if (listener != null) {
                int pos = viewHolder.getAdapterPosition();
                listener.onArenaRunSwipe(pos, getItem(pos));
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {

            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Fade out the view as it is swiped out of the parent's bounds
                final float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
                // Alpha falls linearly with distance: on a 400-pixel row, dX of -100 gives 1 -
                // 100/400 = 0.75, and a full-width swipe gives 0.
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                // Other action states use the default drawing.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
    }
}
