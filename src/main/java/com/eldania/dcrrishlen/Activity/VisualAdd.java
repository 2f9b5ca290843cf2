package com.eldania.dcrrishlen.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.eldania.dcrrishlen.R;

/**
 * Shows the visual aid. Opened by DcrDoctor after a saved visit (extras "dcr", "id", "date"),
 * leaving it asks whether to enter samples, then gifts, for that visit.
 */
public class VisualAdd extends AppCompatActivity {
    String dcr, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visual_add);
        dcr = getIntent().getStringExtra("dcr");
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onBackPressed() {
        if ("dcr".equals(dcr)) {
            ask(R.layout.sample_dialog, "sample");
        } else {
            super.onBackPressed();
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Yes opens MainActivity on the sample or gift screen for the visit's id. No to samples asks
     * about gifts; no to gifts closes this screen.
     */
    private void ask(int layout, String screen) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.yes).setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(getApplicationContext(), MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(screen, screen)
                    .putExtra("id", id));
            finish();
        });
        dialog.findViewById(R.id.no).setOnClickListener(v -> {
            dialog.dismiss();
            if (screen.equals("sample")) {
                ask(R.layout.gift_dialog, "gift");
            } else {
                finish();
            }
        });
        dialog.show();
    }
}
