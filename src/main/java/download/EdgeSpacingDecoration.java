package download;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of {@code spacing} dp before the first and after the last item of a horizontal strip.
 */
public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // dp to pixels: for example, 16 dp at density 2.75 is 44 px.
        int space = Math.round(spacing * view.getResources().getDisplayMetrics().density);
        // A view being removed has no position (-1), so it gets no edge space.
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? space : 0;
        // A single item is both first and last, so it gets space on both sides.
        outRect.right = position == state.getItemCount() - 1 ? space : 0;
    }
}
