/*
 * Starts the app: a saved session skips the form, otherwise the two fields are checked in turn and
 * posted as JSON to Api.LOGIN. A good answer is stored field by field in "MyPref" and MainActivity
 * opens. A bad answer or a failed request ends in a toast, and the progress dialog is dismissed on
 * every path.
 */
package com.eldania.dcrrishlen.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.eldania.dcrrishlen.Api;
import com.eldania.dcrrishlen.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. A saved session ("login" = "true" in "MyPref", set by MainActivity) goes straight on
 * to MainActivity. Otherwise the user name and password are posted to UserLogin and the answer is
 * saved in "MyPref" for Common to read.
 */
public class Login extends AppCompatActivity {
    /**
     * These are set in onCreate only when no session is saved. On the early exit they stay null,
     * and login() is then never called, because only btn_submit's listener calls it.
     */
    TextInputEditText email_id, password;
    Button btn_submit;
    ProgressDialog progressDialog;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // A missing key reads as "", so a first start falls through to the form.
        if (pref.getString("login", "").equals("true")) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            // finish() drops Login from the back stack, and return skips inflating the layout for
            // a screen that is closing.
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        email_id = findViewById(R.id.email_id);
        password = findViewById(R.id.password);
        btn_submit = findViewById(R.id.btn_submit);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing...");
        // It is not cancelable, so it stays up until the response or the error callback dismisses
        // it.
        progressDialog.setCancelable(false);

        btn_submit.setOnClickListener(v -> login());
    }

    public void login() {
        String strUserName = email_id.getText().toString();
        String strPassword = password.getText().toString();
        // The fields are checked in order, so only the first empty one gets an error.
        if (strUserName.isEmpty()) {
            email_id.setError("Enter User Name");
        } else if (strPassword.isEmpty()) {
            password.setError("Enter Password");
        } else {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("UserName", strUserName);
                jsonObject.put("Password", strPassword);
            } catch (JSONException ignored) {
            }
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Api.LOGIN, jsonObject, response -> {
                progressDialog.dismiss();
                Log.e("login", "" + response);
                try {
                    // Every getInt and getString runs as an argument before commit, so one missing
                    // or non-numeric key throws before anything is written, and the old values
                    // stay. Numbers become text: EmpID 42 is saved as "42" for Common to return.
                    // commit writes before MainActivity starts.
                    pref.edit()
                            .putString("EmpID", "" + response.getInt("EmpID"))
                            .putString("UserID", "" + response.getInt("UserID"))
                            .putString("UserName", response.getString("UserName"))
                            .putString("RoleID", "" + response.getInt("RoleID"))
                            .putString("LedgerID", "" + response.getInt("LedgerID"))
                            .putString("FY", "" + response.getInt("FY"))
                            .commit();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Invalid Detail", Toast.LENGTH_SHORT).show();
                }
            }, error -> {
                progressDialog.dismiss();
                parseVolleyError(error);
            });
            Api.requestQueue(this).add(request);
        }
    }

    /**
     * Shows the server's "Message" from an error body as a toast, as the other screens do.
     */
    public void parseVolleyError(VolleyError error) {
        // networkResponse is null when no HTTP answer came back, such as after a timeout or with
        // no connection, so there is no body to read.
        if (error.networkResponse != null) {
            try {
                String responseBody = new String(error.networkResponse.data, "utf-8");
                try {
                    JSONObject data = new JSONObject(responseBody);
                    Toast.makeText(getApplicationContext(), "" + data.getString("Message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks "Message", is shown raw after the
                    // fixed text.
                    Toast.makeText(getApplicationContext(), "Invalid Detail" + responseBody, Toast.LENGTH_SHORT).show();
                }
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(getApplicationContext(), "Invalid Detail", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Invalid Detail", Toast.LENGTH_SHORT).show();
        }
    }
}
