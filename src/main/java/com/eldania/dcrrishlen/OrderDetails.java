/*
 * Shows OpenFrag in fragment_container. The fragment is added only on a fresh start, because after
 * recreation the fragment manager restores the existing one, and a second replace would rebuild
 * it.
 */
package com.eldania.dcrrishlen;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.eldania.dcrrishlen.Fragment.OpenFrag;

/**
 * Hosts OpenFrag, the list of the user's open stockist orders.
 */
public class OrderDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new OpenFrag()).commit();
        }
    }

    public void back(View view) {
        super.onBackPressed();
    }
}
