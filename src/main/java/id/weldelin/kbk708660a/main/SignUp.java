/*
 * Runs the sign-up form. onCreate wires each control to its own listener, and all of them share
 * this activity's public fields. It then calls retry, which hides the form behind the progress
 * view while the identity kinds load into identityData. After a failed load, the warning's button
 * calls retry again. Tapping the photo opens a bottom sheet that offers only the gallery, and the
 * picked image goes through galleryLauncher to SignUpPhotoCallback.
 */
package id.weldelin.kbk708660a.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.callbacks.IdentityLoadCallback;
import app.callbacks.SignUpDialogClickListener;
import app.callbacks.SignUpIdentityListener;
import app.callbacks.SignUpMediaPickerClickListener;
import app.callbacks.SignUpPasswordToggleListener;
import app.callbacks.SignUpPhotoCallback;
import app.callbacks.SignUpRetryClickListener;
import app.callbacks.SignUpRetypePasswordToggleListener;
import app.callbacks.SignUpSubmitListener;
import app.dialogs.AreaCallback;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

import java.io.File;

/**
 * Becoming a member: name, email, the kind of identity (loaded from the library), password twice
 * and a photo if the user likes; the account made, the user logs in.
 */
public class SignUp extends AppCompatActivity {

    public Context context;
    public ApiClient apiClient;
    public View formLayout, progressLayout, warningLayout;
    public EditText nameInput, emailInput, identityInput, passwordInput, retypePasswordInput;
    public ImageButton passwordToggleIcon, retypeToggleIcon;
    public ImageView photoView;
    public boolean passwordVisible, retypePasswordVisible;
    public BottomSheetDialog imageChooserDialog;
    public ActivityResultLauncher<PickVisualMediaRequest> galleryLauncher;
    /**
     * Both start null, so the form opens with no photo and no identity kind chosen.
     */
    public File photoFile;
    public String identityId;
    /**
     * Both are built with the object itself, so they exist before onCreate runs, and retry passes
     * this same identityData to every load.
     */
    public final IdentityLoadCallback identityData = new IdentityLoadCallback(this);
    public final AreaCallback identityListener = new SignUpIdentityListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        context = this;
        apiClient = ApiClient.getInstance(this);
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the activity is started; registering later, for example in showImageChooser,
        // would throw.
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new SignUpPhotoCallback(this));
        formLayout = findViewById(R.id.formLayout);
        progressLayout = findViewById(R.id.progressLayout);
        warningLayout = findViewById(R.id.warningLayout);
        nameInput = findViewById(R.id.name);
        emailInput = findViewById(R.id.email);
        identityInput = findViewById(R.id.identity);
        passwordInput = findViewById(R.id.password);
        retypePasswordInput = findViewById(R.id.retypePassword);
        passwordToggleIcon = findViewById(R.id.togglePassword);
        retypeToggleIcon = findViewById(R.id.toggleRetypePassword);
        photoView = findViewById(R.id.photo);
        identityInput.setOnClickListener(new SignUpDialogClickListener(this));
        passwordToggleIcon.setOnClickListener(new SignUpPasswordToggleListener(this));
        retypeToggleIcon.setOnClickListener(new SignUpRetypePasswordToggleListener(this));
        // The warning's button reloads the identity kinds through retry.
        warningLayout.findViewById(R.id.btnWarning).setOnClickListener(new SignUpRetryClickListener(this));
        photoView.setOnClickListener(view -> showImageChooser());
        findViewById(R.id.btnSignUp).setOnClickListener(new SignUpSubmitListener(this));
        // Called last so every view and listener is bound before the first load can answer.
        retry();
    }

    /**
     * Loads the kinds of identity again, the form hidden meanwhile.
     */
    public void retry() {
        // The warning is hidden as well, so a retry after a failure shows only the progress view
        // until identityData answers.
        warningLayout.setVisibility(View.GONE);
        formLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        apiClient.get("https://library.example/api/wl/jenisIdentitas", identityData, null);
    }

    public void showImageChooser() {
        // Each tap builds a new dialog, and the field keeps only the latest one.
        imageChooserDialog = new BottomSheetDialog(this);
        imageChooserDialog.setContentView(R.layout.image_chooser_bottom_sheet);
        // a new member's photo comes from the gallery
        imageChooserDialog.findViewById(R.id.btnCamera).setVisibility(View.GONE);
        imageChooserDialog.findViewById(R.id.btnGallery).setOnClickListener(new SignUpMediaPickerClickListener(this));
        imageChooserDialog.show();
    }
}
