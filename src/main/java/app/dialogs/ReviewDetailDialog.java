/*
 * Shows a reviewer's name, comment and photo in a dialog that can be cancelled. The constructor
 * fills in the text views and starts loading the photo through the shared client's Picasso
 * instance. create() builds the dialog, makes its window background transparent and attaches the
 * close handler.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk708660a.R;

import download.ApiClient;

import androidx.appcompat.app.AlertDialog;

public final class ReviewDetailDialog extends AlertDialog.Builder {

    public final ImageButton closeButton;
    public AlertDialog dialog;

    public ReviewDetailDialog(
            Context context,
            String imageUrl,
            String fullName,
            String comment
    ) {
        super(context);
        LayoutInflater i = LayoutInflater.from(context);
        View view = i.inflate(R.layout.review_detail_dialog, null);
        setView(view);
        // Back presses and taps outside the dialog close it as well as the close icon.
        setCancelable(true);

        ApiClient apiClient = ApiClient.getInstance(context);
        ImageView reviewerImage = view.findViewById(R.id.profileImage);
        TextView reviewerName = view.findViewById(R.id.profileName);
        TextView reviewerComment = view.findViewById(R.id.comment);
        closeButton = view.findViewById(R.id.btnCloseMenu);

        reviewerName.setText(fullName);
        reviewerComment.setText(comment);

        Picasso picasso = apiClient.getPicasso();
        RequestCreator requestCreator = picasso.load(imageUrl);
        // The photo appears without a fade, is scaled to fit the view's bounds, and falls back to
        // the round launcher icon if loading fails.
        requestCreator.noFade();
        requestCreator.fit();
        requestCreator.error(R.mipmap.ic_launcher_round);
        // A null callback means the success or failure of the load is not reported back.
        requestCreator.into(reviewerImage, null);
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ReviewDetailCloseListener closeListener = new ReviewDetailCloseListener(this);
        closeButton.setOnClickListener(closeListener);
        return dialog;
    }
}
