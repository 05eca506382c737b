/*
 * RecyclerView that switches between itself and a separate empty view whenever its adapter reports
 * changes. setAdapter moves one observer from the old adapter to the new one. The observer
 * rechecks visibility on change, insert and remove events. setEmptyView only stores the view, so
 * the display updates on the next adapter event or setAdapter call.
 */
package branobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

	/**
	 * Lets an adapter report a count apart from getItemCount; a zero here shows the empty view
	 * even when getItemCount is above zero.
	 */
	public interface RealItemCount {

		int getRealItemCount();
	}

	private View emptyView;
	private AdapterDataObserver emptyObserver = new AdapterDataObserver() {

		@Override
		public void onChanged() {
			updateVisibility();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			updateVisibility();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			updateVisibility();
		}

		protected void updateVisibility() {
			Adapter<?> adapter = getAdapter();
			if (adapter != null && emptyView != null) {
				// Either count being zero means empty; an adapter with 3 items but a real count of
				// 0 hides the list. Without an adapter or an empty view nothing changes.
				if (adapter instanceof RealItemCount && ((RealItemCount) adapter).getRealItemCount() == 0 ||
						adapter.getItemCount() == 0) {
					emptyView.setVisibility(VISIBLE);
					EmptyRecyclerView.this.setVisibility(GONE);
				} else {
					emptyView.setVisibility(GONE);
					EmptyRecyclerView.this.setVisibility(VISIBLE);
				}
			}
		}
	};

	public EmptyRecyclerView(Context context) {
		super(context);
	}

	public EmptyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The observer leaves the old adapter, so it can be registered again below.
		if (getAdapter() != null) {
			getAdapter().unregisterAdapterDataObserver(emptyObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(emptyObserver);
			// Checks at once, because attaching an adapter fires no change event of its own.
			emptyObserver.onChanged();
		}
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}
}
