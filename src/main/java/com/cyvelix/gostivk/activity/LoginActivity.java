/*
 * A login screen that starts authorization either at once or on a button tap. startLogin checks
 * for a network, calls ApiRequests.authorize and switches to the progress bar. The outcome comes
 * back through onActivityResult, which passes it to AuthManager. With a session, the user row is
 * ensured and the activity finishes with the same result code. A null session or an error brings
 * the button back with an error toast.
 */
package com.cyvelix.gostivk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cyvelix.gostivk.R;

import unnamed.ApiError;
import unnamed.ApiRequests;
import unnamed.AuthCallback;
import unnamed.AuthManager;
import unnamed.FansDatabase;
import unnamed.Session;
import unnamed.Utils;

public class LoginActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    private View loginButton;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginButton = findViewById(R.id.activity_login_vk_login);
        progressBar = findViewById(R.id.activity_login_progressbar);
        // The extra defaults to false, so an intent without it waits for a tap on the login
        // button.
        if (getIntent().getBooleanExtra("LOGIN_AT_ONCE", false)){
            startLogin();
        } else {
            showLoginButton();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_login_vk_login) startLogin();
    }

    private void startLogin() {
        // Without a network, authorize is never called: the button stays and a toast explains why.
        if (Utils.isNetworkAvailable(this)){
            ApiRequests.authorize(this);
            showProgress();
        } else {
            showNoNetwork();
        }
    }

    private void showNoNetwork() {
        showLoginButton();
        Toast.makeText(this, R.string.no_network_accessible, Toast.LENGTH_SHORT).show();
    }

    /**
     * The button and the progress bar are swapped so that only one of them is visible at a time.
     */
    private void showLoginButton() {
        loginButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    private void showProgress() {
        loginButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        AuthManager.onActivityResult(requestCode, resultCode, data, new AuthCallback<Session>() {
            @Override
            public void onSuccess(Session data) {
                if (data!=null){
                    // The user row is keyed by user id, the same owner key GuestsActivity
                    // reads with. It must exist before finishing, because the caller loads
                    // immediately.
                    FansDatabase.getInstance(LoginActivity.this).ensureUser(data.userId);
                    // Passes on the result code received here. GuestsActivity reloads for both OK
                    // and canceled, so either way the caller loads right after this finishes.
                    setResult(resultCode);
                    finish();
                } else {
                    // A success callback with a null session is handled like an error: the button
                    // returns and the login error is shown.
                    showLoginButton();
                    Toast.makeText(LoginActivity.this, R.string.login_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ApiError error) {
                showLoginButton();
                Toast.makeText(LoginActivity.this, R.string.login_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
