/*
 * Shows the saved notes in a RecyclerView list and runs each per-note action through dialogs:
 * open, delete, share, rename, lock and unlock. A tap opens an unlocked note in Add_notes, and a
 * long press offers a menu whose choices lead to DeleteDialog, RenameDialog or LockDialog. For a
 * locked note, every choice first goes through Unlock_Open, which checks the typed password before
 * running the chosen action. Each change is written to DBHelper first; only when that succeeds is
 * the shared notes list updated and the list redrawn, and a Snackbar on mainLayout reports the
 * result.
 */
package com.example.sikandar.notepad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sikandar.notepad.Data.notes_data;
import com.example.sikandar.notepad.Database.DBHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class RecylerAdapter extends RecyclerView.Adapter<RecylerAdapter.ViewHolder>{
    /**
     * Must be the Home_Screen activity, because onCreateViewHolder and the tap handler cast it to
     * Home_Screen.
     */
    Context context;
    RelativeLayout noNotesFound,mainLayout;
    /**
     * Note picked by the last tap or long press; the listeners and dialogs that handle that
     * gesture read it.
     */
    notes_data currentDataToShow;
    /**
     * The caller's list, kept by reference: delete, rename, lock and unlock change it in place, so
     * its contents must stay in step with the database rows.
     */
    List<notes_data> notes;
    /**
     * Set in every ViewHolder constructor, so it is null until the first holder exists; the
     * dialogs that use it are reached only from holder listeners.
     */
    private DBHelper notes_DB;
    /**
     * Replaced each time a ViewHolder is created, so the most recently made ad is the one
     * showInterstitial checks.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Builds an interstitial for the ad unit id held in string resources; the listener callbacks
     * are empty, so loading and closing cause no further action here.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }


    /**
     * Shows the ad only when one exists and has finished loading; otherwise nothing happens, so a
     * delete never waits on an ad.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Must run after newInterstitialAd has set mInterstitialAd, because loadAd is called on that
     * field.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Stores the references only; no ad is made and no database is opened until the first
     * ViewHolder is created.
     */
    public  RecylerAdapter(Context con, List<notes_data> notes, RelativeLayout noNotes, RelativeLayout main_notes_layout){
        this.context=con;
        this.mainLayout=main_notes_layout;
        this.noNotesFound=noNotes;
        this.notes=notes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.recyler_item,parent,false);
        ((Home_Screen)context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Each new holder makes a fresh interstitial and starts loading it, so ad requests scale
        // with the number of holders the list creates.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.name.setText(notes.get(position).getName());

        // isLocked is 0 for an open note and 1 for a locked one, the values LockDialog and
        // Unlock_Open write.
        if(notes.get(position).getIsLocked()==0){
            holder.locked.setVisibility(View.GONE);
            holder.notes_text.setVisibility(View.VISIBLE);
        }else{
            holder.locked.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the text area's space, so locked and open rows keep
            // the same height.
            holder.notes_text.setVisibility(View.INVISIBLE);
        }
        holder.notes_text.setText(notes.get(position).getData());

    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Asks twice for a password for note id item at list index position. On a match, it stores a
     * salted hash in both the database and the list entry, which marks the note locked.
     */
    private void LockDialog(View view, int item,int position){
        final int itemToUpdate=item;
        final int positionToUpdate=position;
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view1= LayoutInflater.from(context).inflate(R.layout.lock_note,null);
        final EditText note_password=view1.findViewById(R.id.note_password);
        final EditText note_ConfirmPassword=view1.findViewById(R.id.note_Confirmpassword);
        final Button ok=view1.findViewById(R.id.OK_Dialog);
        builder.setView(view1);
        final AlertDialog dialog=builder.create();
        // The dialog stays open until OK succeeds or Cancel is pressed, so half-typed passwords
        // are not lost by a stray touch.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Sets OK's starting state before any typing, so an empty dialog opens with OK disabled.
        checkPasswordButton_status(note_password,note_ConfirmPassword,positionToUpdate,ok);
        note_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPasswordButton_status(note_password,note_ConfirmPassword,positionToUpdate,ok);
            }

            // Runs with the text as it was before the edit; afterTextChanged runs the same check
            // on the new text, so the final button state is correct.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                checkPasswordButton_status(note_password,note_ConfirmPassword,positionToUpdate,ok);
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPasswordButton_status(note_password,note_ConfirmPassword,positionToUpdate,ok);
            }
        });
        note_ConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPasswordButton_status(note_password,note_ConfirmPassword,positionToUpdate,ok);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                checkPasswordButton_status(note_password,note_ConfirmPassword,positionToUpdate,ok);
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPasswordButton_status(note_password,note_ConfirmPassword,positionToUpdate,ok);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enable check only makes sure both fields are filled, so a mismatch is caught
                // here and the dialog stays open for another try.
                if(!note_password.getText().toString().equals(note_ConfirmPassword.getText().toString())){
                    //Do nothing and show message that the passwords do not match.
                    Snackbar snackbar = Snackbar.make(mainLayout, "Passwords do not match", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(Color.RED);
                    snackbar.show();

                }
                else if(note_password.getText().toString().equals(note_ConfirmPassword.getText().toString())){
                    // A fresh 16-byte salt is drawn every time a note is locked, so two notes with
                    // the same password get different stored strings.
                    byte[] salt = new byte[16];
                    new SecureRandom().nextBytes(salt);
                    String hashed = hashPassword(note_password.getText().toString(), salt);
                    // The 1 marks the row locked. The list entry is changed only after the
                    // database accepts the update, so the list never shows a lock the database
                    // lacks.
                    if(notes_DB.updatePassword(itemToUpdate,1,hashed)){
                        dialog.cancel();
                        notes.get(positionToUpdate).setIsLocked(1);
                        notes.get(positionToUpdate).setPassword(hashed);
                        notifyDataSetChanged();
                        Snackbar snackbar = Snackbar.make(mainLayout, "Note locked successfully", Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(context.getResources().getColor(R.color.snackbarGreen));
                        snackbar.show();
                    }
                    else{
                        Snackbar snackbar = Snackbar.make(mainLayout, "Error while locking. Kindly Try Again", Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(Color.RED);
                        snackbar.show();
                    }
                }
            }
        });
        final Button cancel=view1.findViewById(R.id.Cancel_Dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });


    }

    /**
     * Asks for confirmation, then deletes row item from the database and removes list index
     * position, which must still refer to the same note when OK is pressed.
     */
    public void DeleteDialog(int item,int position){

        final int itemToDelete=item;
        final int positionToDelete=position;
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage("This note will be deleted.")
                .setTitle("DELETE");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // deleteNotes returns a count, and any positive value is taken as success; zero
                // leaves the list untouched and shows an error.
                if(notes_DB.deleteNotes(itemToDelete)>0){
                    Snackbar snackbar = Snackbar.make(mainLayout, "Note deleted successfully", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(context.getResources().getColor(R.color.snackbarGreen));
                    snackbar.show();
                    // Removed by index, so position must still match the note whose id was
                    // deleted; notifyDataSetChanged then redraws every row.
                    notes.remove(positionToDelete);
                    notifyDataSetChanged();
                    // When the last note is deleted, the empty-state layout is revealed.
                    if(notes.size()==0){
                        noNotesFound.setVisibility(View.VISIBLE);
                    }
                    // An ad can appear only after a successful delete, and only if it has already
                    // loaded.
                    showInterstitial();
                }
                else{
                    Snackbar snackbar = Snackbar.make(mainLayout, "Error in deletion. Kindly try again", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(Color.RED);
                    snackbar.show();
                }
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });
        final AlertDialog dialog=builder.create();
        // The buttons exist only once the dialog is shown, so their text colour is set in the show
        // listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.DialogButtonText));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.DialogButtonText));
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Edits the name of note id item at list index position. The field starts with the current
     * name, so OK stays disabled until the text differs.
     */
    public void RenameDialog(View view, int item,int position){
        final int itemToUpdate=item;
        final int positionToUpdate=position;
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view1= LayoutInflater.from(context).inflate(R.layout.update_note_name,null);
        final EditText note_name=view1.findViewById(R.id.note_name);
        note_name.setText(notes.get(positionToUpdate).getName());
        final Button ok=view1.findViewById(R.id.OK_Dialog);
        builder.setView(view1);
        final AlertDialog dialog=builder.create();
        dialog.show();
        // OK is checked before any typing; since the field holds the current name, OK starts
        // disabled.
        checkRenameButton_status(note_name,positionToUpdate,ok);
        note_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkRenameButton_status(note_name,positionToUpdate,ok);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                checkRenameButton_status(note_name,positionToUpdate,ok);
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkRenameButton_status(note_name,positionToUpdate,ok);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enable check allows an empty field (empty differs from the current name), so
                // the empty case is refused here instead.
                if(note_name.getText().toString().isEmpty()){
                    Snackbar snackbar = Snackbar.make(mainLayout, "Please enter the name", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(Color.RED);
                    snackbar.show();
                }
                else{

                    // The list entry is renamed only after the database reports success, so a
                    // failed update leaves the old name on screen.
                    if(notes_DB.updateName(itemToUpdate,note_name.getText().toString())){
                        dialog.cancel();

                        notes.get(positionToUpdate).setName(note_name.getText().toString());
                        notifyDataSetChanged();
                        Snackbar snackbar = Snackbar.make(mainLayout, "Name Update Successfully", Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(context.getResources().getColor(R.color.snackbarGreen));
                        snackbar.show();
                    }
                    else{
                        Snackbar snackbar = Snackbar.make(mainLayout, "Error while updating record. Kindly Try Again", Snackbar.LENGTH_LONG);
                        View snackBarView = snackbar.getView();
                        snackBarView.setBackgroundColor(Color.RED);
                        snackbar.show();
                    }
                }
            }
        });
        final Button cancel=view1.findViewById(R.id.Cancel_Dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });


    }

    /**
     * Checks the password of a locked note and, if it matches, runs the action named by type:
     * "Edit", "Delete", "Rename", "Share" or "Unlock". Any other string closes nothing and does
     * nothing. A wrong password closes the dialog and shows an error, so the user must start the
     * action again.
     */
    public void Unlock_Open(final notes_data currentDataToShow,int position, View view, final String type){
        final int itemToOPen=currentDataToShow.getId();
        final int positionToOpen=position;
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view1= LayoutInflater.from(context).inflate(R.layout.open_lock,null);
        final EditText note_password=view1.findViewById(R.id.note_password);
        final Button ok=view1.findViewById(R.id.OK_Dialog);
        builder.setView(view1);
        final AlertDialog dialog=builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//it is important to show dialog first.
        //changing the title header.
        TextView v=dialog.findViewById(R.id.title);
        // Dialog.findViewById finds views only after the content is installed, which happens when
        // show runs above.
        v.setText("LOCKED NOTE");
        // OK is enabled only while the field is non-empty; checkLockedButton_status applies that
        // rule each time the text changes.
        checkLockedButton_status(note_password,positionToOpen,ok);
        note_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkLockedButton_status(note_password,positionToOpen,ok);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                checkLockedButton_status(note_password,positionToOpen,ok);
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLockedButton_status(note_password,positionToOpen,ok);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // currentDataToShow is the final parameter, so the stored password checked is that
                // of the note passed in, not whatever the field holds later.
                if(passwordMatches(note_password.getText().toString(), currentDataToShow.getPassword())) {
                    // Delete and Rename hand off to their own dialogs after this one closes, so
                    // those dialogs run as if the note were open.
                    if (type.equals("Edit")) {
                        dialog.cancel();
                        Intent intent = new Intent(context, Add_notes.class);
                        intent.putExtra("Flag", "Update");
                        intent.putExtra("dataSource", currentDataToShow);
                        context.startActivity(intent);
                    } else if (type.equals("Delete")) {
                        dialog.cancel();
                        DeleteDialog(itemToOPen, positionToOpen);
                    } else if (type.equals("Rename")) {
                        dialog.cancel();
                        RenameDialog(view, itemToOPen, positionToOpen);
                    } else if (type.equals("Share")) {
                        dialog.cancel();
                        Intent sharingIntent =new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody=currentDataToShow.getData();
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"Simple NotePad Shared Document");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                        context.startActivity(Intent.createChooser(sharingIntent,"Share via"));
                    } else if (type.equals("Unlock")) {
                        // Unlocking writes isLocked 0 and an empty password to the database, then
                        // mirrors both into the list entry only if that write succeeds.
                        if (notes_DB.updatePassword(itemToOPen, 0, "")) {
                            dialog.cancel();
                            notes.get(positionToOpen).setIsLocked(0);
                            notes.get(positionToOpen).setPassword("");
                            notifyDataSetChanged();
                            Snackbar snackbar = Snackbar.make(mainLayout, "Note Unlocked successfully", Snackbar.LENGTH_LONG);
                            View snackBarView = snackbar.getView();
                            snackBarView.setBackgroundColor(context.getResources().getColor(R.color.snackbarGreen));
                            snackbar.show();
                        } else {
                            Snackbar snackbar = Snackbar.make(mainLayout, "Error while Unlocking. Kindly Try Again", Snackbar.LENGTH_LONG);
                            View snackBarView = snackbar.getView();
                            snackBarView.setBackgroundColor(Color.RED);
                            snackbar.show();
                        }
                    }
                }
                else{
                    // The dialog closes on a wrong password, so each retry starts over from the
                    // menu or tap.
                    dialog.cancel();
                    Snackbar snackbar = Snackbar.make(mainLayout, "Invalid password. Kindly Try Again", Snackbar.LENGTH_LONG);
                    View snackBarView = snackbar.getView();
                    snackBarView.setBackgroundColor(Color.RED);
                    snackbar.show();
                }

            }
        });
        final Button cancel=view1.findViewById(R.id.Cancel_Dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

    }
    /**
     * A note's password is stored as "salt:hash", a PBKDF2 hash under a random salt, so the
     * database never holds the password itself.
     */
    private static String hashPassword(String password, byte[] salt) {
        try {
            // PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key yields 32 hash bytes. With
            // the 16-byte salt, Base64 gives 24 and 44 characters, so the stored string is 24 + 1
            // + 44 = 69 characters.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // NO_WRAP keeps the Base64 free of line breaks. Base64 output never contains ':', so
            // the colon splits the salt from the hash without ambiguity.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Reached only if the platform lacks the algorithm; the unchecked exception ends the
            // click handler instead of returning a value.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decides whether a typed password fits a stored value in the "salt:hash" form. It recomputes
     * that form with the stored salt and compares the two strings.
     */
    private static boolean passwordMatches(String password, String stored) {
        // A stored "salt:hash" value splits into exactly two parts; any other count, including a
        // value with no colon, falls to the plain comparison below.
        String[] parts = stored.split(":");
        if (parts.length != 2) {
            // A note locked before passwords were hashed still holds its password as typed.
            return password.equals(stored);
        }
        // Re-hashing with the stored salt, iteration count and key length gives the identical
        // "salt:hash" string only when the password is the same.
        String hashed = hashPassword(password, Base64.decode(parts[0], Base64.NO_WRAP));
        // MessageDigest.isEqual compares the byte arrays in time that does not depend on where
        // they first differ.
        return MessageDigest.isEqual(hashed.getBytes(), stored.getBytes());
    }
    public void checkRenameButton_status(EditText note_name, int positionToUpdate, Button ok){
        if (note_name.getText().toString().equals(notes.get(positionToUpdate).getName())) {
            ok.setEnabled(false);
        } else {
            ok.setEnabled(true);
        }

    }
    /**
     * Any non-empty text enables OK; whether the password is right is decided only when OK is
     * pressed.
     */
    public void checkLockedButton_status(EditText note_password, int positionToUpdate, Button ok){

        if (note_password.getText().toString().isEmpty()) {
            ok.setEnabled(false);
        } else {
            ok.setEnabled(true);
        }

    }
    /**
     * Both fields must be non-empty; whether they match is checked when OK is pressed.
     */
    public void checkPasswordButton_status(EditText note_password, EditText note_ConfirmPassword, int positionToUpdate, Button ok){

        if (!note_password.getText().toString().isEmpty() && !note_ConfirmPassword.getText().toString().isEmpty()) {
            ok.setEnabled(true);
        } else {
            ok.setEnabled(false);
        }




    }

    /**
     * Holds one row's views and installs its tap and long-press handlers. Each handler reads its
     * note through getAdapterPosition at event time, so positions stay current after the list
     * changes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name,notes_text;
        RelativeLayout item,locked;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each holder replaces the shared notes_DB with a new DBHelper; the dialogs always use
            // whichever was made last.
            notes_DB = new DBHelper(context);
            notes_text=itemView.findViewById(R.id.notes);
            name=itemView.findViewById(R.id.note_name);
            item=itemView.findViewById(R.id.note_item);
            locked=itemView.findViewById(R.id.locked);

            item.setOnClickListener(new View.OnClickListener() {
                int position=getAdapterPosition();
                @Override
                public void onClick(View view) {
                    // The note is looked up at click time, so a row reused for another note after
                    // binding opens the right one.
                    currentDataToShow=notes.get(getAdapterPosition());
                    //Normal click event opens the note for edit if not locked
                    if(currentDataToShow.getIsLocked()==0){
                        Intent intent=new Intent(context,Add_notes.class);
                        intent.putExtra("Flag","Update");
                        intent.putExtra("dataSource",currentDataToShow);
                        // Home_Screen is finished after an unlocked note opens, so returning from
                        // Add_notes does not land on this list.
                        context.startActivity(intent);
                        ((Home_Screen)context).finish();
                    }
                    //if the selected note is locked, then it will ask user to enter password and proceed accordingly.
                    else{
                        //This refers to the diaog that opens on locked note click. The string type represents which block called this method.
                        Unlock_Open(currentDataToShow,position,view,"Edit");  }}
            });
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View view) {
                    AlertDialog.Builder builder=new AlertDialog.Builder(context);
                    // Long press always returns true below, so it consumes the event and the tap
                    // handler does not also fire.
                    currentDataToShow=notes.get(getAdapterPosition());
                    builder.setTitle(notes.get(getAdapterPosition()).getName());
                    if(currentDataToShow.getIsLocked()==0) {
                        // For an open note, menu index 0 deletes, 1 shares, 2 renames and 3 locks;
                        // the order must match the Dialog_List array resource.
                        builder.setItems(R.array.Dialog_List, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Id and position are read when a menu item is picked, since the
                                // list may have changed since the long press.
                                final int item = notes.get(getAdapterPosition()).getId();
                                final int position=getAdapterPosition();
                                if (which == 0) {
                                    DeleteDialog(item,position);
                                }
                                if(which==1){
                                    Intent sharingIntent =new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    String shareBody=notes.get(getAdapterPosition()).getData();
                                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"Simple NotePad Shared Document");
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                                    context.startActivity(Intent.createChooser(sharingIntent,"Share via"));
                                }
                                if (which == 2) {
                                    RenameDialog(view,item,position);
                                }
                                if (which == 3) {
                                    LockDialog(view,item,position);
                                }
                            }
                        });
                    }
                    else{
                        // For a locked note, the same four indexes each go through Unlock_Open
                        // with the matching type, and index 3 unlocks instead of locking; the
                        // order must match the Dialog_List_lock array.
                        builder.setItems(R.array.Dialog_List_lock, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                final int position=getAdapterPosition();
                                //Delete
                                if(which==0){
                                    Unlock_Open(currentDataToShow, position,view, "Delete");
                                }
                                //Share
                                if(which==1){
                                    Unlock_Open(currentDataToShow, position,view, "Share");
                                }
                                //Rename
                                if (which == 2) {
                                    Unlock_Open(currentDataToShow, position,view, "Rename");

                                }
                                //Unlock
                                if (which == 3) {
                                    Unlock_Open(currentDataToShow, position,view, "Unlock");
                                }
                            }
                        });

                    }
                    AlertDialog dialog=builder.create();
                    // The list view is styled before show, with 1-pixel light grey dividers
                    // between items and none after the last one.
                    ListView l=dialog.getListView();
                    l.setDivider(new ColorDrawable(Color.LTGRAY));
                    l.setDividerHeight(1);
                    l.setFooterDividersEnabled(false);
                    l.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();


                    return true;
                }
            });

        }
    }
}
