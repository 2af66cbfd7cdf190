/* Stand-in for the Google sign-in service: its account picker. The user types the e-mail of the account to sign in with, or cancels; no Google service is asked. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignInStandInActivity extends Activity {

	static final String PACKAGE_OF_APP = "com.privenex.office.link";
	public static final String EXTRA_EMAIL = "email";
	public static final String EXTRA_NAME = "name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		final EditText email = new EditText(this);
		email.setHint("Google account e-mail");
		email.setTag("signInEmail");
		// the app's own e-mail field id, so that the start command's steps can type into it (type etEmail ...)
		email.setId(com.privenex.office.link.R.id.etEmail);
		Button ok = new Button(this);
		ok.setText("Sign in");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = email.getText().toString().trim();
				if (text.isEmpty())
					return;
				Intent data = new Intent();
				data.putExtra(EXTRA_EMAIL, text);
				data.putExtra(EXTRA_NAME, text.split("@")[0]);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// the picker's cancel: no account comes back
		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});
		root.addView(email);
		root.addView(ok);
		root.addView(cancel);
		setContentView(root);
	}
}
