/*
 * Shows cards as a grid of images. Each cell inflates grid_item_card, and on bind the card at its
 * position goes to the shared ImageWorker, which fills the cell's ImageView. getItem is inherited
 * from BasicCardAdapter.
 */
package branobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.branobex.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import branobex.cache.ImageWorker;
import branobex.dao.Card;

public class GalleryAdapter extends BasicCardAdapter<GalleryAdapter.ViewHolder> {
	private final Context context;
	private final ImageWorker imageWorker;
	
	public GalleryAdapter(Context context, ImageWorker imageWorker) {
		this.context = context;
		this.imageWorker = imageWorker;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.grid_item_card, parent, false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int position) {
		Card card = getItem(position);
		
		// Cells are recycled with the same ImageView, so each bind must request the image for the
		// current card.
		imageWorker.loadImage(card, holder.image);
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.grid_item_card_image) ImageView image;
		
		public ViewHolder(View itemView) {
			super(itemView);
			
			// Fills image from the grid_item_card_image id in the inflated cell.
			ButterKnife.bind(this, itemView);
		}
	}
}
