/*
 * Builds a dialog that cannot be cancelled, showing text to copy and a remaining count, with copy,
 * cancel and close controls. The constructor fills in the views. create() builds the dialog, makes
 * its window background transparent and attaches three handlers, each holding this builder so it
 * can reach the dialog field. Only the copy button reaches the callback; cancel and close just
 * dismiss the dialog.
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

public final class CopyTextDialog extends AlertDialog.Builder {

    public AlertDialog dialog;
    public final MaterialButton copyButton;
    public final MaterialButton cancelButton;
    public final ImageButton closeButton;
    public final CopyTextCallback listener;

    public CopyTextDialog(Context context, int remaining, String copyText, CopyTextCallback listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.copy_text_dialog, null);
        setView(view);
        // Back presses and taps outside the dialog do not close it, so only the three buttons can.
        setCancelable(false);

        closeButton = view.findViewById(R.id.btnCloseMenu);

        TextView codeRemaining = view.findViewById(R.id.copyRemaining);
        TextView textToCopy = view.findViewById(R.id.textToCopy);

        this.listener = listener;

        textToCopy.setText(copyText);

        // The count is shown as plain digits, for example 3 becomes "3".
        String remainingStr = String.valueOf(remaining);
        codeRemaining.setText(remainingStr);

        copyButton = view.findViewById(R.id.btnCopy);
        cancelButton = view.findViewById(R.id.btnCancel);
    }

    @Override
    public AlertDialog create() {
        // Assigned before the handlers are attached, because each of them dismisses through this
        // field.
        dialog = super.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CopyTextCloseListener closeListener = new CopyTextCloseListener(this);
        closeButton.setOnClickListener(closeListener);

        CopyTextCancelListener cancelListener = new CopyTextCancelListener(this);
        cancelButton.setOnClickListener(cancelListener);

        CopyTextConfirmListener confirmListener = new CopyTextConfirmListener(this);
        copyButton.setOnClickListener(confirmListener);

        return dialog;
    }
}
