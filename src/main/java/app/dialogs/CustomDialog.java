/*
 * Builds a confirm dialog that cannot be cancelled, with a title, a message, positive and negative
 * buttons, and a close icon. The constructor fills in the text. create() builds the dialog, makes
 * its window background transparent and wires the three handlers, which reach the dialog and the
 * callback through this builder. setPositiveText and setNegativeText change the button labels.
 * They work before or after create(), because the buttons are found in the constructor.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

import androidx.appcompat.app.AlertDialog;

public final class CustomDialog extends AlertDialog.Builder {

    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final ImageButton closeButton;
    public final DialogCallback listener;

    public AlertDialog dialog;

    public CustomDialog(
            Context context,
            String title,
            String message,
            DialogCallback listener
    ) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        setView(view);
        // Back presses and taps outside the dialog are ignored, so only its buttons close it.
        setCancelable(false);

        TextView dialogTitle = view.findViewById(R.id.dialogTitle);
        TextView dialogMessage = view.findViewById(R.id.dialogMessage);
        positiveButton = view.findViewById(R.id.btnPositive);
        negativeButton = view.findViewById(R.id.btnNegative);
        closeButton = view.findViewById(R.id.btnCloseMenu);

        dialogTitle.setText(title);
        dialogMessage.setText(message);

        this.listener = listener;
    }

    @Override
    public AlertDialog create() {
        // Kept in a field because each button handler dismisses through it.
        dialog = super.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Negative and positive both dismiss the dialog first and then report to the callback.
        // Close only dismisses.
        CustomDialogNegativeListener negativeListener = new CustomDialogNegativeListener(this);
        negativeButton.setOnClickListener(negativeListener);

        CustomDialogPositiveListener positiveListener = new CustomDialogPositiveListener(this);
        positiveButton.setOnClickListener(positiveListener);

        CustomDialogCloseListener closeListener = new CustomDialogCloseListener(this);
        closeButton.setOnClickListener(closeListener);

        return dialog;
    }

    public void setNegativeText(String negativeText) {
        negativeButton.setText(negativeText);
    }

    public void setPositiveText(String positiveText) {
        positiveButton.setText(positiveText);
    }
}
