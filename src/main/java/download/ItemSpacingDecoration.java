package download;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of {@code spacing} dp above the first item and below every item of a vertical list, and
 * {@code edge} dp on both sides.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int edge;

    public ItemSpacingDecoration(int spacing, int edge) {
        this.spacing = spacing;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // For example, 8 dp at density 2 is 16 px.
        int space = Math.round(spacing * density);
        int side = Math.round(edge * density);
        // Only the first item gets top space, so the gap between items is spacing once, not twice.
        outRect.set(side, parent.getChildAdapterPosition(view) == 0 ? space : 0, side, space);
    }
}
