/*
 * Profile tab of the account area: it reads the user's profile and book count from the library
 * API, wires each menu row to a small listener class, and uploads a new profile photo. onCreate
 * sets up the shared ApiClient, the optional Google client, the result launchers and three local
 * broadcast receivers, which onDestroy removes. onViewCreated binds the views, hides rows
 * according to preferences and feature flags, then requests the profile. Each listener and
 * callback holds a reference to this fragment and reads its public fields directly, so those
 * fields are the state they all share.
 */
package app.account;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import download.ApiClient;

import handlers.GalleryResultCallback;

import id.weldelin.kbk708660a.R;

import transport.CameraPermissionCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Shared ApiClient from ApiClient.getInstance; every request in this fragment and its
     * listeners goes through it, and its prefs hold the sign-in flags.
     */
    public ApiClient dataManager;
    public Context context;
    /**
     * Set only when the GOOGLE_SIGN_IN preference is true in onCreate, otherwise it stays null;
     * the logout flow checks the same flag before using it.
     */
    public GoogleSignInClient googleSignInClient;
    public int quoteCount = 0;

    /**
     * These view fields are null until onViewCreated binds them, so any code touching them depends
     * on the view already existing.
     */
    public ScrollView container;
    public ImageView profileImage;
    public TextView fullname;
    public TextView email;
    public TextView prodi;
    public TextView accountSettings;
    public TextView booksRead;
    public TextView quotes;
    public LinearLayout btnBooksRead;
    public LinearLayout btnBooksQuote;
    public LinearLayout btnReadingPartner;
    public LinearLayout btnBookRequest;
    public LinearLayout btnTransaction;
    public LinearLayout btnDonationProfile;
    public LinearLayout btnAbout;
    public LinearLayout btnLogout;
    public LinearLayout btnDeleteAkun;
    public View line01;
    public View line02;
    public ImageButton qrButton;
    /**
     * All three launchers are registered in onCreate: gallery results go to GalleryResultCallback,
     * camera results to CameraResultCallback, and account-details results to ResultCallback.
     */
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher accountDetailsLauncher;
    public ActivityResultLauncher galleryLauncher;
    public BottomSheetDialog imageChooserDialog;
    public String gender;
    public String phone;
    /**
     * Listeners are built once with the fragment, so every click on a given row reuses the same
     * instance holding this fragment.
     */
    public final LogoutClickListener logoutClickListener = new LogoutClickListener(this);
    public final DeleteAccountClickListener deleteAccountClickListener = new DeleteAccountClickListener(this);
    public final ReadingPartnerClickListener readingPartnerClickListener = new ReadingPartnerClickListener(this);
    public final QuotesClickListener quotesClickListener = new QuotesClickListener(this);
    public final TransactionClickListener transactionClickListener = new TransactionClickListener(this);
    public final BookRequestClickListener bookRequestClickListener = new BookRequestClickListener(this);
    public final CameraClickListener cameraClickListener = new CameraClickListener(this);
    public final MediaPickerClickListener galleryClickListener = new MediaPickerClickListener(this);
    public final BooksReadClickListener booksReadClickListener = new BooksReadClickListener(this);
    /**
     * Receivers for BROADCAST_BIODATA, BROADCAST_QUOTE and BROADCAST_TOTAL_READ. They are
     * registered in onCreate and removed in onDestroy, so they outlive any recreation of the view.
     */
    public final ProfileRefreshReceiver biodataReceiver = new ProfileRefreshReceiver(this);
    public final CounterReceiver quoteReceiver = new CounterReceiver(this);
    public final RefreshReceiver totalReadReceiver = new RefreshReceiver(this);
    /**
     * Registered in a field initializer, so it already exists when the fragment is constructed;
     * its result goes to CameraPermissionCallback.
     */
    public final ActivityResultLauncher permissionLauncher = this.registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new CameraPermissionCallback());

    /**
     * Sends the user's id from ApiClient.getUID as form field id; LogoutCallback sends
     * BROADCAST_LOGOUT on both success and error.
     */
    public static void executeLogout(ProfileFragment f) {
        FormBody body = new FormBody.Builder()
                .add("id", f.dataManager.getUID())
                .build();
        f.dataManager.post("https://library.example/api/wl/executeLogout", body, new LogoutCallback(f), null);
    }

    /**
     * Static entry points that forward to the private fetch methods, so other classes holding only
     * the fragment reference can trigger a refresh.
     */
    public static void refreshProfile(ProfileFragment fragment) {
        fragment.getUserProfile();
    }

    public static void refreshTotalBookRead(ProfileFragment fragment) {
        fragment.getTotalBookRead();
    }

    /**
     * GET request with no body; TotalCallback parses the reply.
     */
    private void getTotalBookRead() {
        dataManager.get("https://library.example/api/wl/totalBookRead", new TotalCallback(this), null);
    }

    private void getUserProfile() {
        // The profile's reply goes to ProfileLoadCallback.
        dataManager.get("https://library.example/api/wl/userProfile", new ProfileLoadCallback(this), null);
    }

    /**
     * Each call builds a new BottomSheetDialog and stores it in imageChooserDialog, replacing any
     * earlier one; its two rows reuse the fragment's camera and gallery listeners.
     */
    public final void showImageChooser() {
        this.imageChooserDialog = new BottomSheetDialog(this.context);
        this.imageChooserDialog.setContentView(R.layout.image_chooser_bottom_sheet);
        final LinearLayout btnCamera = this.imageChooserDialog.findViewById(R.id.btnCamera);
        final LinearLayout btnGallery = this.imageChooserDialog.findViewById(R.id.btnGallery);
        btnCamera.setOnClickListener(this.cameraClickListener);
        btnGallery.setOnClickListener(this.galleryClickListener);
        imageChooserDialog.show();
    }

    /**
     * A null file is ignored: no request is sent and no message is shown.
     */
    public final void uploadProfilePhoto(File f) {
        if (f == null)
            return;

        // The part is always labelled image/jpeg whatever the file's real format, and is sent as
        // form field photo with the file's own name; ProfileImageCallback handles the reply.
        RequestBody imageBody = RequestBody.create(f, MediaType.parse("image/jpeg"));
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("photo", f.getName(), imageBody)
                .build();
        dataManager.post("https://library.example/api/wl/updatePhotoProfile", requestBody,
                new ProfileImageCallback(this), null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and dataManager are set first because the later steps, the launchers' callbacks
        // and the listeners all read them.
        this.context = this.getContext();
        this.dataManager = ApiClient.getInstance(this.context);
        if (this.dataManager.prefs.getBoolean("GOOGLE_SIGN_IN", false)) {
            // Only the email scope is requested on top of the default sign-in.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(context, gso);
        }

        this.galleryLauncher = this.registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                new GalleryResultCallback(this));

        this.cameraLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new CameraResultCallback(this));

        this.accountDetailsLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultCallback(this));
        // All three receivers use the LocalBroadcastManager for this context and must be
        // unregistered in onDestroy with the same context.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.biodataReceiver, new IntentFilter("BROADCAST_BIODATA"));
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.quoteReceiver, new IntentFilter("BROADCAST_QUOTE"));
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.totalReadReceiver, new IntentFilter("BROADCAST_TOTAL_READ"));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public final void onDestroy() {
        // Removes the three receivers registered in onCreate before the base teardown runs.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(biodataReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(quoteReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(totalReadReceiver);
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled here; any other code goes straight to the base class.
        if (requestCode == 101) {
            // Permissions absent from the result are treated as granted.
            final Map<String, Integer> result = new HashMap<>();
            result.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                result.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // permissions and grantResults are parallel arrays, so index i pairs each permission
            // with its result.
            for (int i = 0; i < permissions.length; i++) {
                result.put(permissions[i], grantResults[i]);
            }

            // Example: below TIRAMISU, with permissions [CAMERA] and grantResults [DENIED], a is
            // false and b stays true from the default, so the toast is shown; with both CAMERA and
            // READ_EXTERNAL_STORAGE granted, the chooser opens.
            final boolean a = result.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean b = true;
            // From TIRAMISU on, storage permission is not checked and b stays true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                b = result.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (a && b) {
                showImageChooser();
                // On success the method returns without calling super; only the denied path and
                // other request codes reach it.
                return;
            } else {
                Toast.makeText(this.context, this.getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.container);
        profileImage = view.findViewById(R.id.profileImage);
        fullname = view.findViewById(R.id.fullname);
        email = view.findViewById(R.id.email);
        prodi = view.findViewById(R.id.prodi);
        accountSettings = view.findViewById(R.id.accountSettings);
        booksRead = view.findViewById(R.id.booksRead);
        quotes = view.findViewById(R.id.quotes);
        btnReadingPartner = view.findViewById(R.id.btnReadingPartner);
        btnBookRequest = view.findViewById(R.id.btnBookRequest);
        btnTransaction = view.findViewById(R.id.btnTransaction);
        line01 = view.findViewById(R.id.line01);
        line02 = view.findViewById(R.id.line02);
        // The transaction row and its divider line02 follow the ApiClient transactionEnabled flag.
        if (!this.dataManager.transactionEnabled) {
            this.btnTransaction.setVisibility(View.GONE);
            this.line02.setVisibility(View.GONE);
        } else {
            this.btnTransaction.setVisibility(View.VISIBLE);
            this.line02.setVisibility(View.VISIBLE);
        }
        btnBooksRead = view.findViewById(R.id.btnBooksRead);
        btnBooksQuote = view.findViewById(R.id.btnBooksQuote);
        btnDonationProfile = view.findViewById(R.id.btnDonationProfile);
        // The donation row and line01 are always hidden, though the donation row still gets a
        // listener below.
        btnDonationProfile.setVisibility(View.GONE);

        line01.setVisibility(View.GONE);
        btnAbout = view.findViewById(R.id.btnAbout);
        btnLogout = view.findViewById(R.id.btnLogout);
        btnDeleteAkun = view.findViewById(R.id.btnDeleteAkun);
        qrButton = view.findViewById(R.id.btnQR);

        // When SSO_AVAILABLE is set, the account-settings entry is hidden, but its click listener
        // is still attached.
        if (this.dataManager.prefs.getBoolean("SSO_AVAILABLE", false)) {
            this.accountSettings.setVisibility(View.GONE);
        }
        this.accountSettings.setOnClickListener(new AccountDetailsClickListener(this));
        this.profileImage.setOnClickListener(new ProfileImageClickListener(this));
        this.qrButton.setOnClickListener(new QrGenerateClickListener(this));
        this.btnBooksRead.setOnClickListener(this.booksReadClickListener);
        this.btnBooksQuote.setOnClickListener(this.quotesClickListener);
        this.btnReadingPartner.setOnClickListener(this.readingPartnerClickListener);

        // The reading-partner row is hidden after its listener is attached, so it never shows in
        // this view.
        this.btnReadingPartner.setVisibility(View.GONE);
        this.btnBookRequest.setOnClickListener(this.bookRequestClickListener);
        this.btnLogout.setOnClickListener(this.logoutClickListener);
        this.btnDeleteAkun.setOnClickListener(this.deleteAccountClickListener);
        this.btnTransaction.setOnClickListener(this.transactionClickListener);
        this.btnAbout.setOnClickListener(new AboutClickListener(this));
        this.btnDonationProfile.setOnClickListener(new EditProfileClickListener(this));

        // The profile request is issued last, after every view field has been bound.
        getUserProfile();
    }
}
