/*
 * Builds a dialog that can be cancelled and shows content as a QR code image. The constructor
 * encodes the content with ZXing into a bit matrix, paints each module black or white into a
 * bitmap, and puts the bitmap in the image view. It then sets a dismiss listener and registers a
 * local broadcast receiver for the BROADCAST_ADD_QR action, both of which hold this builder.
 * create() builds the dialog, makes its window background transparent and wires the close button.
 */
package app.dialogs;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import id.weldelin.kbk708660a.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.qrcode.QRCodeWriter;

import com.google.zxing.common.BitMatrix;

public final class UserQrDialog extends AlertDialog.Builder {

    public AlertDialog dialog;
    public final ImageView qrImage;
    public final ImageButton closeButton;
    public final Context context;
    /**
     * Created along with the field, so it exists when the constructor registers it.
     */
    public final DismissReceiver qrBroadcastReceiver = new DismissReceiver(this);

    public UserQrDialog(Context context, String content) {
        super(context);
        this.context = context;
        LayoutInflater i = LayoutInflater.from(context);
        View view = i.inflate(R.layout.user_qr_dialog, null);
        setView(view);
        setCancelable(true);
        qrImage = view.findViewById(R.id.imageQR);
        closeButton = view.findViewById(R.id.btnCloseMenu);

        try {
            Bitmap bitmap = null;
            QRCodeWriter codeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = null;
            try {
                // Requests a 250 by 250 matrix.
                bitMatrix = codeWriter.encode(content, BarcodeFormat.QR_CODE, 250, 250);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Content that cannot be encoded leaves the image empty
            }
            // Null when encoding threw IllegalArgumentException, in which case the bitmap also
            // stays null.
            if (bitMatrix != null) {
                int bitMatrixWidth = bitMatrix.getWidth();

                int bitMatrixHeight = bitMatrix.getHeight();

                // The pixels are stored row by row. For a 250 by 250 matrix this is 62,500 ints,
                // and module (x, y) sits at index y * width + x, so (3, 2) is at 503.
                int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
                for (int y = 0; y < bitMatrixHeight; y++) {
                    int offset = y * bitMatrixWidth;
                    for (int x = 0; x < bitMatrixWidth; x++) {
                        pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }

                // ARGB_4444 uses two bytes per pixel, which is enough to hold pure black and pure
                // white.
                bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

                // The stride equals the width because the pixels array has no padding between
                // rows.
                bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
            }
            qrImage.setImageBitmap(bitmap);
        }
        catch (WriterException e) {
            e.printStackTrace();
        }

        // Set on the builder before create(), so the dialog built from it carries this listener.
        this.setOnDismissListener(new DismissRefreshListener(this));
        // LocalBroadcastManager works within this process, so only broadcasts sent inside the app
        // reach this receiver.
        LocalBroadcastManager.getInstance(this.context)
                .registerReceiver(qrBroadcastReceiver, new IntentFilter("BROADCAST_ADD_QR"));
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        QrDialogDismissListener dismissListener = new QrDialogDismissListener(this);
        closeButton.setOnClickListener(dismissListener);
        return dialog;
    }
}
