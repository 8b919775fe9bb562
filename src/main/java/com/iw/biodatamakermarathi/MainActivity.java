package com.iw.biodatamakermarathi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen. Starts Main2Activity with the "QQQ" extra it needs: "new" for a new biodata,
 * "edit" to reopen the stored one, offered only once a biodata was built (btnon is "ok").
 */
public class MainActivity extends AppCompatActivity {
    Button nb,eb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nb=findViewById(R.id.newbio);
        eb=findViewById(R.id.editbio);
        nb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open("new");
            }
        });
        eb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open("edit");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every return, so the edit button appears once the first biodata is built.
        String btnon=getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getString("btnon","");
        // A missing key gives "", so on a fresh install the edit button stays hidden.
        eb.setVisibility(btnon.equals("ok") ? View.VISIBLE : View.GONE);
    }

    /**
     * Main2Activity reads the mode from the "QQQ" extra, and both test classes read it back under
     * that key, so the key must not change on one side alone.
     */
    private void open(String mode) {
        Intent intent=new Intent(MainActivity.this, Main2Activity.class);
        intent.putExtra("QQQ", mode);
        startActivity(intent);
    }
}
