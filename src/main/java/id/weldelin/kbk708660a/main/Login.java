/*
 * Builds the sign-in screen, and on every creation also ends any earlier session. If ApiClient
 * holds a key token other than "-", a logout request is posted and handled by
 * LogoutResponseCallback; otherwise local data is reset and the borrow table is emptied. Screen
 * variants come from ApiClient preferences. "SSO_AVAILABLE" hides the sign-up and forgot-password
 * links and relabels the username field. "GOOGLE_SIGN_IN" shows a Google button tied to a launcher
 * whose result goes to GoogleSignInTask. Click and focus handling lives in separate listener
 * classes, which receive this activity and work through its public view fields.
 */
package id.weldelin.kbk708660a.main;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk708660a.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import okhttp3.FormBody;

import org.json.JSONObject;

import app.callbacks.GoogleSignInTask;
import app.callbacks.SignUpClickListener;
import app.callbacks.ForgotPasswordClickListener;
import app.callbacks.TogglePasswordClickListener;
import app.callbacks.LoginClickListener;
import app.callbacks.WarningButtonClickListener;
import app.callbacks.UsernameFocusListener;
import app.callbacks.PasswordFocusListener;
import app.callbacks.GoogleClickListener;
import app.callbacks.LogoutResponseCallback;

import download.ApiClient;

public class Login extends AppCompatActivity {

    // variable global
    public final Login loginActivity = this;
    public ApiClient apiClient;
    public Button loginButton;
    public EditText usernameInput , passwordInput;
    public ImageButton togglePassword;
    public TextView signUpText, forgotPasswordText;
    public View progressLayout;
    public View warningLayout;
    public TextView warningText;
    public Button warningButton;
    public GoogleSignInClient googleSignInClient;
    /**
     * Stays null unless the "GOOGLE_SIGN_IN" preference is true, as does googleSignInClient.
     */
    public ActivityResultLauncher<Intent> googleSignInLauncher;
    public MaterialButton googleButton;
    public boolean googleBusy = false;
    public boolean warningShown = false;
    /**
     * Built when the activity is constructed, but attached to the Google button only when Google
     * sign-in is enabled.
     */
    public final GoogleClickListener googleClickListener = new GoogleClickListener(Login.this);
    public LinearLayout signUpContainer, usernameContainer, passwordContainer, googleButtonContainer;
    public ImageView logoImage, usernameIcon, passwordIcon;



    public ProgressBar progressBar;
    public TextView progressText;



    public LinearLayout mainContainer;
    public ScrollView scrollView;
    public TextView emailCaption;
    public TextView passwordCaption;
    public LinearLayout warningBox;
    public TextView warningMessage;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDefaultNightMode applies to the whole app, so light mode is forced for every
        // activity, not only this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_login);

        apiClient = ApiClient.getInstance(loginActivity);

        emailCaption = findViewById(R.id.emailCaption);
        passwordCaption = findViewById(R.id.passwordCaption);

        usernameInput = findViewById(R.id.username);
        passwordInput = findViewById(R.id.password);
        togglePassword = findViewById(R.id.togglePassword);
        loginButton = findViewById(R.id.btnLogin);
        forgotPasswordText = findViewById(R.id.forgotPassword);
        signUpText = findViewById(R.id.btnSignUp);
        scrollView = findViewById(R.id.scrollView);
        progressLayout = findViewById(R.id.progressLayout);
        warningLayout = findViewById(R.id.warningLayout);
        progressText = findViewById(R.id.progressText);
        warningText =  findViewById(R.id.warningText);
        warningButton = findViewById(R.id.btnWarning);

        mainContainer = findViewById(R.id.mainContainer);
        progressBar = findViewById(R.id.progressBar);


        warningBox = findViewById(R.id.warningBox);
        warningMessage = findViewById(R.id.warningMessage);

        // logo
        logoImage = findViewById(R.id.logo);

        // signUp
        signUpContainer = findViewById(R.id.signUpContainer);
        signUpText = findViewById(R.id.btnSignUp);
        // With SSO the two links are hidden here and again further down, where the sign-up
        // container is hidden as well.
        if(apiClient.prefs.getBoolean("SSO_AVAILABLE", false)) {
            signUpText.setVisibility(View.GONE);
            forgotPasswordText.setVisibility(View.GONE);
        }

        // captions
        emailCaption.setText(apiClient.getLoginUsernameLabel());

        // inputs
        usernameInput.setHint(apiClient.getLoginUsernameLabel());


        // set onclick listener
        signUpText.setOnClickListener(new SignUpClickListener(Login.this));
        // Every listener is given this activity, so it can read the inputs and toggle the progress
        // and warning views through the public fields.
        forgotPasswordText.setOnClickListener(new ForgotPasswordClickListener(Login.this));
        togglePassword.setOnClickListener(new TogglePasswordClickListener(Login.this));

        loginButton.setOnClickListener(new LoginClickListener(Login.this));
        warningButton.setOnClickListener(new WarningButtonClickListener(Login.this));


        usernameContainer = findViewById(R.id.usernameContainer);
        passwordContainer = findViewById(R.id.passwordContainer);
        usernameIcon = findViewById(R.id.usernameIcon);
        passwordIcon = findViewById(R.id.passwordIcon);

        usernameInput.setOnFocusChangeListener(new UsernameFocusListener(Login.this));
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(Login.this));


        // enable google signin
        // hide google signin button
        googleButtonContainer = findViewById(R.id.googleButtonContainer);
        // The Google container starts hidden and is shown only inside the "GOOGLE_SIGN_IN" branch.
        googleButtonContainer.setVisibility(View.GONE);

        googleButton = findViewById(R.id.btnGoogle);

        if(apiClient.prefs.getBoolean("GOOGLE_SIGN_IN", false)) {

            // registerForActivityResult must be called before the activity reaches the started
            // state, which is why the launcher is registered during onCreate rather than on click.
            googleSignInLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new GoogleSignInTask(Login.this));

            // Asks for the account's email address on top of the default sign-in request.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);

            googleButtonContainer.setVisibility(View.VISIBLE);

            googleButton.setOnClickListener(googleClickListener);

        }

        // hide the forgot password and sign up links when sso available
        if(apiClient.prefs.getBoolean("SSO_AVAILABLE", false)) {
            forgotPasswordText.setVisibility(View.GONE);
            signUpContainer.setVisibility(View.GONE);

            // reset caption for the sso
            emailCaption.setText("NIM / Username");
            // reset input
            usernameInput.setHint("NIM / Username");
        } else {
            // Without SSO the links are explicitly made visible again, whatever the layout
            // declares.
            forgotPasswordText.setVisibility(View.VISIBLE);
            signUpContainer.setVisibility(View.VISIBLE);
        }


        // Any exception from reading the logos JSON or its "splash" key is caught and logged, so a
        // missing logo never stops the login screen from opening.
        try {
            JSONObject logos = apiClient.getLogos();
            RequestCreator requestCreator = apiClient.getPicasso().load(logos.getString("splash"));
            // noFade skips the fade-in, fit resizes the image to the view's measured size, and the
            // launcher icon shows until the download finishes.
            requestCreator.noFade();
            requestCreator.fit();
            requestCreator.placeholder(R.mipmap.ic_launcher);
            requestCreator.into(logoImage , null);
        } catch (Exception e) {
            e.printStackTrace();
        }





        // A token other than "-" means a session is still stored, so the server is asked to log
        // out the user identified by getUID before anything else happens.
        if(!apiClient.getKeyToken().equals("-")) {

            FormBody formBody = new FormBody.Builder()
                    .add("id", apiClient.getUID())
                    .build();
            apiClient.post("https://library.example/api/wl/executeLogout", formBody,
                    new LogoutResponseCallback(Login.this) , null);

        } else {

            // With no token, the data is cleared locally: ApiClient state first, then every row of
            // the borrow table.
            apiClient.resetLocalData();
            // clear the local borrow table
            try {
                SQLiteDatabase writableDatabase = apiClient.getWritableDatabase();
                writableDatabase.execSQL("DELETE FROM borrow");
                // The database handle is closed after the delete; a SQLiteException is only
                // logged, so the screen still opens.
                writableDatabase.close();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    public final void onStart() {
        super.onStart();
        // The returned account, or null, is not stored or used by this screen.
        GoogleSignIn.getLastSignedInAccount(this);
    }

}
