/*
 * Builds a cancelable dialog with a continue button that lists entries from a JSON array in a
 * RecyclerView. The constructor converts the array into maps through ApiClient.appendJsonArray and
 * binds them to a DonaturAdapter. create() stores the AlertDialog and wires the button to
 * ReadBookClickListener, which dismisses the dialog and opens the reader. That handler casts the
 * listener, so the listener must be a DetailHolder.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk708660a.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import download.ApiClient;
import download.ItemSpacingDecoration;

import app.adapters.DonaturAdapter;

public final class DonaturDialog extends AlertDialog.Builder {
	public final DonaturListener listener;
	public AlertDialog dialog;
	public final MaterialButton continueButton;

	public DonaturDialog(Context context, JSONArray donaturs, DonaturListener listener) {
		super(context);
		ArrayList<HashMap<String, String>> donaturList = new ArrayList<>();
		// The layout manager is set before any adapter, so the list can lay out as soon as data is
		// bound.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.donatur_dialog, null);
		this.setView(dialogView);
		this.setCancelable(true);
		RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(layoutManager);
		continueButton = dialogView.findViewById(R.id.btnContinue);
		this.listener = listener;
		// A throw here is only printed. If it happens before setAdapter, the list shows no
		// entries, but the dialog still opens with its button.
		try {
			ApiClient.appendJsonArray(donaturList, donaturs);
			recyclerView.setAdapter(new DonaturAdapter(donaturList, context));
			recyclerView.addItemDecoration(new ItemSpacingDecoration(16, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The stored dialog field is what ReadBookClickListener dismisses, so the button works only
	 * after this runs.
	 */
	@NonNull
	@Override
	public AlertDialog create() {
		dialog = super.create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ReadBookClickListener listener = new ReadBookClickListener(this);
		continueButton.setOnClickListener(listener);
		return dialog;
	}

}
