/*
 * Drives one screen that collects biodata fields, renders them into a styled layout and saves that
 * layout as a gallery image. onCreate picks one of two modes. Edit mode refills the inputs from
 * the MY_PREFS_NAME preferences; new mode first asks whether to add a photo. A picked photo
 * arrives in onActivityResult and appears in a preview panel, and nx then moves on to the form.
 * Tapping sa runs btype to choose a background, then nextprocess builds the text blocks, shows the
 * result and writes each input back to preferences; si captures that result with
 * saveImageToGallery and then savedas closes the activity.
 */
package com.iw.biodatamakermarathi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Objects;
import java.util.UUID;

public class Main2Activity extends AppCompatActivity {
   /**
    * Photo preview panel. It is made visible when a picture is picked and hidden when nx moves on
    * to the form.
    */
   RelativeLayout impre;
   /**
    * Finished-biodata panel, made visible by nextprocess.
    */
   RelativeLayout result;
    /**
     * editdata holds the input form. acres is the panel that btype styles and saveImageToGallery
     * captures.
     */
    LinearLayout editdata,eee,acres;
    /**
     * pd and fd receive the personal and family text blocks built in nextprocess; sw and bio show
     * the startw and bioname inputs.
     */
    TextView pd,fd,sw,bio;
    private AdView advt;
    /**
     * nx leaves the photo preview, sa starts the style choice and si saves the image, while cl and
     * ba both just finish the activity.
     */
    Button nx,ba,si,cl,sa;
    /**
     * up shows the chosen photo, and its visibility also decides in nextprocess whether the stored
     * image key is kept. pre shows the same picture inside the preview panel.
     */
    ImageView up,pre;
    /**
     * Each input is stored under a preferences key equal to its field name, except bioname, which
     * is stored under startt.
     */
    EditText address,ag,an,bdate,dg,mangal,rcast,education,occupation,height,btime,bplace,fname,foc,mname,moc,brother,sister,pcon,fw,rel,fullname,bioname,startw,bgroup,complexion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        advt=findViewById(R.id.advt);
        // Ads are set up only when isOnline reports a connection. Offline, the ad view is set to
        // GONE so it takes no room in the layout.
        if (isOnline()){
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // The request is built and loaded right after initialize, without waiting for the
            // empty completion callback.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            advt.loadAd(adRequest);
            advt.setVisibility(View.VISIBLE);
        }
        else {
            advt.setVisibility(View.GONE);
        }

        impre=findViewById(R.id.imgpre);
        result=findViewById(R.id.result);
        editdata=findViewById(R.id.editdata);
        eee=findViewById(R.id.eee);
        acres=findViewById(R.id.acres);
        pd=findViewById(R.id.pde);
        fd=findViewById(R.id.fde);
        sw=findViewById(R.id.sw);
        bio=findViewById(R.id.bio);
        ba=findViewById(R.id.createa);
        si=findViewById(R.id.savei);
        up=findViewById(R.id.imageView);
        pre=findViewById(R.id.imageView2);
        cl=findViewById(R.id.cagn);
        sa=findViewById(R.id.saveas);
        nx=findViewById(R.id.okset);
        bioname=findViewById(R.id.startt);
        fullname=findViewById(R.id.fullname);
        bdate=findViewById(R.id.bdate);
        btime=findViewById(R.id.btime);
        bplace=findViewById(R.id.bplace);
        height=findViewById(R.id.height);
        education=findViewById(R.id.education);
        occupation=findViewById(R.id.occupation);
        rcast=findViewById(R.id.rcast);
        mangal=findViewById(R.id.mangal);
        dg=findViewById(R.id.dg);
        ag=findViewById(R.id.ag);
        an=findViewById(R.id.an);
        bgroup=findViewById(R.id.bgroup);
        complexion=findViewById(R.id.complexion);
        startw=findViewById(R.id.startw);
        fname=findViewById(R.id.fname);
        foc=findViewById(R.id.foc);
        mname=findViewById(R.id.mname);
        moc=findViewById(R.id.moc);
        brother=findViewById(R.id.brother);
        sister=findViewById(R.id.sister);
        pcon=findViewById(R.id.pcon);
        fw=findViewById(R.id.fw);
        address=findViewById(R.id.address);
        rel=findViewById(R.id.rel);

       // Callers must pass an extras bundle with a QQQ string. With no extras, requireNonNull
       // throws NullPointerException, and a missing QQQ gives null, so equals throws too. Any
       // value other than edit starts a new biodata.
       if (Objects.requireNonNull(getIntent().getExtras()).getString("QQQ").equals("edit"))
       {
           editdata.setVisibility(View.VISIBLE);
           up.setVisibility(View.VISIBLE);
           // Each key falls back to an empty string, so a field that was never saved shows blank.
           // These keys must match the ones nextprocess writes.
           SharedPreferences prefs=getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
           fullname.setText(prefs.getString("fullname",""));
           startw.setText(prefs.getString("startw",""));
           bioname.setText(prefs.getString("startt",""));
           bdate.setText(prefs.getString("bdate",""));
           btime.setText(prefs.getString("btime",""));
           bplace.setText(prefs.getString("bplace",""));
           height.setText(prefs.getString("height",""));
           education.setText(prefs.getString("education",""));
           occupation.setText(prefs.getString("occupation",""));
           rcast.setText(prefs.getString("rcast",""));
           mangal.setText(prefs.getString("mangal",""));
           dg.setText(prefs.getString("dg",""));
           ag.setText(prefs.getString("ag",""));
           an.setText(prefs.getString("an",""));
           bgroup.setText(prefs.getString("bgroup",""));
           complexion.setText(prefs.getString("complexion",""));
           fname.setText(prefs.getString("fname",""));
           foc.setText(prefs.getString("foc",""));
           mname.setText(prefs.getString("mname",""));
           moc.setText(prefs.getString("moc",""));
           brother.setText(prefs.getString("brother",""));
           sister.setText(prefs.getString("sister",""));
           pcon.setText(prefs.getString("pcon",""));
           fw.setText(prefs.getString("fw",""));
           address.setText(prefs.getString("address",""));
           rel.setText(prefs.getString("rel",""));
           // The image key falls back to the text "null" rather than a Java null, so Log.i and
           // Uri.parse always receive a string.
           Log.i("URI",Objects.requireNonNull(prefs.getString("image", "null")));
           up.setImageURI(Uri.parse(prefs.getString("image", "null")));

       }
       else {
           // In new mode the form and photo stay hidden until the imgselect dialog is answered,
           // either by picking a photo or by going on without one.
           editdata.setVisibility(View.GONE);
           up.setVisibility(View.GONE);
       imgselect();
       }


        // Both cl and ba close the screen without touching preferences, so input typed since the
        // last nextprocess run is not kept.
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imgselect sets this flag to true before opening the picker, and it stays true
                // through the preview until this tap clears it.
                MyApplication.isSelectingFile = false;
          impre.setVisibility(View.GONE);
          editdata.setVisibility(View.VISIBLE);
            }
        });
        si.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Writing to the gallery depends on WRITE_EXTERNAL_STORAGE. Without it, a permission
            // request with code 0 is made and nothing is saved on this tap. Any exception from the
            // capture or insert lands in the catch, which shows save_failed and skips the saved
            // dialog.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                try {
                     saveImageToGallery(acres);
                    savedas();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_LONG).show();
                }
            }
             else {
            //prompt for permission
            ActivityCompat.requestPermissions(Main2Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
             }
            }
        });

        // This is the only path to nextprocess, so the result text and the saved preferences are
        // refreshed only after a background has been chosen here.
        sa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btype();
            }
        });

    }

    /**
     * Captures acres as drawn on screen, so the background and texts chosen in btype and
     * nextprocess must already be applied. Each save uses a random UUID as the title, so repeated
     * saves add new entries instead of replacing one. A failed insert throws, so no saved dialog
     * follows it.
     */
    private void saveImageToGallery(LinearLayout acres)  {
        acres.setDrawingCacheEnabled(true);
        Bitmap bitmap = acres.getDrawingCache();
        String title= UUID.randomUUID().toString();
        // insertImage returns the new entry's URI, or null on failure. The null case is turned
        // into an exception so the catch in the si listener reports it with the save_failed toast.
        if (MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, title , "Biodata") == null) {
            throw new IllegalStateException("Gallery insert failed");
        }
    }

    /**
     * Shows a dialog of eleven style buttons that cannot be cancelled, so one of them must be
     * chosen. wimg1 paints acres plain white, woimg1 sets the border drawable, and b2 to b10 set
     * border2 to border10. Every button dismisses the dialog before calling nextprocess, so the
     * background is already in place when the text is built.
     */
    private void btype() {
        View dialogView= LayoutInflater.from(Main2Activity.this).inflate(R.layout.bordersel,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(Main2Activity.this);
        builder.setView(dialogView);
        AlertDialog alertDialog= builder.create();
        alertDialog.setCancelable(false);

        Button white= dialogView.findViewById(R.id.wimg1);
        Button b1= dialogView.findViewById(R.id.woimg1);

        Button b2= dialogView.findViewById(R.id.b2);
        Button b3= dialogView.findViewById(R.id.b3);
        Button b4= dialogView.findViewById(R.id.b4);
        Button b5= dialogView.findViewById(R.id.b5);
        Button b6= dialogView.findViewById(R.id.b6);
        Button b7= dialogView.findViewById(R.id.b7);
        Button b8= dialogView.findViewById(R.id.b8);
        Button b9= dialogView.findViewById(R.id.b9);
        Button b10= dialogView.findViewById(R.id.b10);

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackgroundColor(Color.parseColor("#ffffff"));
                alertDialog.dismiss();
                nextprocess();
            }
        });
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.border));
                alertDialog.dismiss();
                nextprocess();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.border2));
                alertDialog.dismiss();
                nextprocess();
            }
        });
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.border3));
                alertDialog.dismiss();
                nextprocess();
            }
        });
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.border4));
                alertDialog.dismiss();
                nextprocess();
            }
        });
        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.border5));
                alertDialog.dismiss();
                nextprocess();
            }
        });
        b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.border6));
                alertDialog.dismiss();
                nextprocess();
            }
        });
        b7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.border7));
                alertDialog.dismiss();
                nextprocess();
            }
        });
        b8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.border8));
                alertDialog.dismiss();
                nextprocess();
            }
        });
        b9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.border9));
                alertDialog.dismiss();
                nextprocess();
            }
        });
        b10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acres.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.border10));
                alertDialog.dismiss();
                nextprocess();
            }
        });

        alertDialog.show();
    }

    /**
     * Turns the form into the displayed biodata and saves it. Each line is a label string from
     * resources, a space and the field text, and the whole line is dropped when the field is
     * empty. Only the first line of each block has no prefix; the rest start with a space and a
     * newline. So if fullname is empty and bdate holds 12-05-1995, pd starts with a space and a
     * newline, then the birth_date label, a space and 12-05-1995.
     */
    private void nextprocess() {
        result.setVisibility(View.VISIBLE);
        editdata.setVisibility(View.GONE);
        String nameLine= fullname.getText().toString().equals("")?"": getString(R.string.pn)+" "+fullname.getText().toString();
        String birthDateLine= bdate.getText().toString().equals("")?"": " \n"+getString(R.string.birth_date)+" "+bdate.getText().toString();
        String birthTimeLine= btime.getText().toString().equals("")?"": " \n"+getString(R.string.birth_time)+" "+btime.getText().toString();
        String birthPlaceLine= bplace.getText().toString().equals("")?"": " \n"+getString(R.string.birth_place)+" "+bplace.getText().toString();
        String heightLine= height.getText().toString().equals("")?"": " \n"+getString(R.string.height)+" "+height.getText().toString();
        String educationLine= education.getText().toString().equals("")?"": " \n"+getString(R.string.education)+" "+education.getText().toString();
        String occupationLine= occupation.getText().toString().equals("")?"": " \n"+getString(R.string.occupation)+" "+occupation.getText().toString();
        String religionCastLine= rcast.getText().toString().equals("")?"": " \n"+getString(R.string.religion_cast)+" "+rcast.getText().toString();
        String mangalLine= mangal.getText().toString().equals("")?"": " \n"+getString(R.string.mangal)+" "+mangal.getText().toString();
        String devakGotraLine= dg.getText().toString().equals("")?"": " \n"+getString(R.string.devak_gotra)+" "+dg.getText().toString();
        String ganLine= ag.getText().toString().equals("")?"": " \n"+getString(R.string.astrology_gan)+" "+ag.getText().toString();
        String nadiLine= an.getText().toString().equals("")?"": " \n"+getString(R.string.astrology_nadi)+" "+an.getText().toString();
        String bloodGroupLine= bgroup.getText().toString().equals("")?"": " \n"+getString(R.string.blood_group)+" "+bgroup.getText().toString();
        String complexionLine= complexion.getText().toString().equals("")?"": " \n"+getString(R.string.complexion)+" "+complexion.getText().toString();

        // The concatenation order fixes the order on the page. Adding a field means adding a line
        // here, a put below and a matching load in onCreate.
        pd.setText(nameLine+birthDateLine+birthTimeLine+birthPlaceLine+heightLine+educationLine+occupationLine
                +religionCastLine+mangalLine+devakGotraLine+ganLine+nadiLine+bloodGroupLine+complexionLine);

        // The family block follows the same rule: fatherNameLine has no prefix, and an empty fname
        // makes fd begin with the newline carried by the next non-empty line.
        String fatherNameLine= fname.getText().toString().equals("")?"": getString(R.string.father_s_name)+" "+fname.getText().toString();
        String fatherOccupationLine= foc.getText().toString().equals("")?"": " \n"+getString(R.string.father_s_occupation)+" "+foc.getText().toString();
        String motherNameLine= mname.getText().toString().equals("")?"": " \n"+getString(R.string.mother_s_name)+" "+mname.getText().toString();
        String motherOccupationLine= moc.getText().toString().equals("")?"": " \n"+getString(R.string.mother_s_occupation)+" "+moc.getText().toString();
        String brotherLine= brother.getText().toString().equals("")?"": " \n"+getString(R.string.brother_s_and_name)+" "+brother.getText().toString();
        String sisterLine= sister.getText().toString().equals("")?"": " \n"+getString(R.string.sister_s_and_name)+" "+sister.getText().toString();
        String parentContactLine= pcon.getText().toString().equals("")?"": " \n"+getString(R.string.parent_s_contact)+" "+pcon.getText().toString();
        String familyWealthLine= fw.getText().toString().equals("")?"": " \n"+getString(R.string.family_wealth)+" "+fw.getText().toString();
        String addressLine= address.getText().toString().equals("")?"": " \n"+getString(R.string.address)+" "+address.getText().toString();
        String relativesLine= rel.getText().toString().equals("")?"": " \n"+getString(R.string.relatives)+" "+rel.getText().toString();

        fd.setText(fatherNameLine+fatherOccupationLine+motherNameLine+motherOccupationLine+brotherLine+sisterLine
                +parentContactLine+familyWealthLine+addressLine+relativesLine);
        // sw and bio show startw and bioname exactly as typed, and are empty when the input is
        // empty.
        if(startw.getText().toString().equals("")) {
            sw.setText(""); }else {
            sw.setText(startw.getText().toString());
        }
        if(bioname.getText().toString().equals("")) {
            bio.setText(""); }
        else {
            bio.setText(bioname.getText().toString());
        }


        // The photo URI is not written here. It is stored only when a picture is picked in
        // onActivityResult, so edits without a new pick keep the earlier value; a biodata made
        // without a photo removes it.
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        // up is GONE here only when, in new mode, no photo was picked. Edit mode makes up visible
        // in onCreate, and a successful pick makes it visible in onActivityResult.
        if(up.getVisibility() == View.GONE) {
            editor.remove("image"); }
        editor.putString("fullname", fullname.getText().toString());
        editor.putString("bdate",bdate.getText().toString());
        editor.putString("btime",btime.getText().toString());
        editor.putString("bplace",bplace.getText().toString());
        editor.putString("height",height.getText().toString());
        editor.putString("education",education.getText().toString());
        editor.putString("occupation",occupation.getText().toString());
        editor.putString("rcast",rcast.getText().toString());
        editor.putString("mangal",mangal.getText().toString());
        editor.putString("dg",dg.getText().toString());
        editor.putString("ag",ag.getText().toString());
        editor.putString("an",an.getText().toString());
        editor.putString("bgroup",bgroup.getText().toString());
        editor.putString("complexion",complexion.getText().toString());
        editor.putString("fname",fname.getText().toString());
        editor.putString("foc",foc.getText().toString());
        editor.putString("mname",mname.getText().toString());
        editor.putString("moc",moc.getText().toString());
        editor.putString("brother",brother.getText().toString());
        editor.putString("sister",sister.getText().toString());
        editor.putString("fw",fw.getText().toString());
        editor.putString("address",address.getText().toString());
        editor.putString("pcon",pcon.getText().toString());
        editor.putString("rel",rel.getText().toString());
        editor.putString("startw",startw.getText().toString());
        editor.putString("startt",bioname.getText().toString());
        // btnon is set to ok every time a biodata is built, along with the field values.
        editor.putString("btnon","ok");
        // apply returns at once and writes to disk in the background. The new values are still
        // visible to the next getSharedPreferences read in this process.
        editor.apply();

    }

    /**
     * Asks, in a dialog that cannot be cancelled, whether the biodata gets a photo. Wimg sets the
     * selecting flag and opens the gallery picker with request code 100, which onActivityResult
     * matches. Woimg shows the form with up hidden, which later makes nextprocess remove the image
     * key. onActivityResult calls this again after a cancelled pick, so the question returns until
     * a photo is picked or declined.
     */
    private void imgselect() {
        View dialogView= LayoutInflater.from(Main2Activity.this).inflate(R.layout.imageset,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(Main2Activity.this);
        builder.setView(dialogView);
        AlertDialog alertDialog= builder.create();
        alertDialog.setCancelable(false);
        Button Wimg= dialogView.findViewById(R.id.wimg);
        Button Woimg= dialogView.findViewById(R.id.woimg);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        Wimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.isSelectingFile = true;
                Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,100);
                alertDialog.dismiss();
            }
        });
        Woimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editdata.setVisibility(View.VISIBLE);
                up.setVisibility(View.GONE);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Confirms a finished save. It is called only after saveImageToGallery returns without
     * throwing, and its only button dismisses the dialog and finishes the activity.
     */
    private void savedas() {
        View dialogView= LayoutInflater.from(Main2Activity.this).inflate(R.layout.saved,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(Main2Activity.this);
        builder.setView(dialogView);
        AlertDialog alertDialog= builder.create();
        alertDialog.setCancelable(false);
        Button ok=dialogView.findViewById(R.id.sas);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Returns true only when an active network exists and reports connected-or-connecting,
     * available and connected all at once; with no active network it returns false. The second and
     * third checks query getActiveNetworkInfo again rather than reuse netInfo.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code changes nothing. A cancelled pick writes no image key, clears
        // the picking flag and offers the photo choice again.
        if(requestCode == 100 && resultCode == RESULT_OK)
        {

            // On a successful pick, the chosen content URI comes from data. Both image views show
            // it, the preview panel opens, and the URI string is stored under image so edit mode
            // can load it later. The form stays hidden until nx is tapped.
            Uri uri = data.getData();
            up.setImageURI(uri);
            pre.setImageURI(uri);
            impre.setVisibility(View.VISIBLE);
            up.setVisibility(View.VISIBLE);

            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
            editor.putString("image",String.valueOf(uri));
            Log.i("URI",String.valueOf(uri));

            editor.apply();
        }
        else if(requestCode == 100)
        {
            MyApplication.isSelectingFile = false;
            imgselect();
        }
    }
}
