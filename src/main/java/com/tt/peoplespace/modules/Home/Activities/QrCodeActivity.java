/*
 * Shows a scan prompt whose submit button opens ScannerView. Nothing is read back from the scanner
 * here, and this screen stays on the stack underneath it.
 */
package com.tt.peoplespace.modules.Home.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tt.peoplespace.R;

public class QrCodeActivity extends AppCompatActivity {
    /**
     * The prompt text of this activity's layout.
     */
    public TextView scantext;

    Button btnQrsubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

       scantext = findViewById(R.id.scantext);
        btnQrsubmit = findViewById(R.id.btnQrsubmit);
        btnQrsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // ScannerView is started without finishing this activity, so pressing back from the
               // scanner returns to this prompt.
               Intent i = new Intent(getApplicationContext(),ScannerView.class);
               startActivity(i);
            }
        });
    }
}
