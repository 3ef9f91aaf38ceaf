/*
 * Lets the user pick a gallery image, shows it, and uploads a shrunken copy as the new profile
 * picture. initViews shows the current picture from the PREF_ED_EMP_PICTURE preference, asks for
 * storage permission, and wires the back, picture and update clicks. The pick goes through
 * startActivityForResult, and onActivityResult decodes the image into the view and stores a
 * recompressed cache copy in imagefileUpload. The update click calls the API only once that field
 * is set and the network is up, and the Retrofit callback reports the server's apistatus in a
 * dialog. The permission callback re-prompts only when Android says a rationale should be shown.
 */
package com.tt.peoplespace.modules.Profile.Activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;
import com.tt.peoplespace.R;
import com.tt.peoplespace.api.ApiInterface;
import com.tt.peoplespace.modules.Profile.Models.UpdateProfileResponce;
import com.tt.peoplespace.util.PreferencesSession;
import com.tt.peoplespace.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileUpdateActivity extends AppCompatActivity {
    private RelativeLayout rlProfileImage;
    private EditText edtvUserName,edtvMobile,edtvEmailID;
    private TextInputLayout tilUserName,tilMobile,tilEmailID;
    private Button btnUpdateProfile;
    private ImageView imgProfileImage,imgBack,imgProfilePic;
    /**
     * Set only in onActivityResult, to the cache copy from saveBitmapToFile or to null when that
     * fails; checkCustomerValidation refuses to upload while it is null.
     */
    private File imagefileUpload;
    /**
     * Tags the storage permission request so onRequestPermissionsResult can pick out its answer.
     */
    public static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Request code for the ACTION_PICK gallery intent; onActivityResult handles only results
     * carrying it.
     */
    public static final int REQUEST_CAPTURE = 400;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        initViews();

    }


    private void initViews(){
        imgProfilePic = findViewById(R.id.imgProfilePic);
        // The URL that ProfileFragment saves after its profile call; any URL Picasso can't load
        // leaves the ic_user error image.
        String empPicture = PreferencesSession.getStringSession(ProfileUpdateActivity.this, "PREF_ED_EMP_PICTURE", "DEFAULT");
        Picasso.get().load(empPicture).error(R.mipmap.ic_user).into(imgProfilePic);

        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlProfileImage = findViewById(R.id.rlProfileImage);
        rlProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request is asynchronous, so the picker below opens at once
                // whatever the answer turns out to be.
                if (!checkPermission()) {
                    requestPermission();
                }
                // ACTION_PICK on the external images collection hands back a content URI in the
                // result Intent, which onActivityResult resolves.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,REQUEST_CAPTURE);
            }
        });

        // Also asks when the screen opens, before any pick is made.
        if (!checkPermission()) {
            requestPermission();
        }

        btnUpdateProfile = findViewById(R.id.btnUpdateProfile);
        btnUpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCustomerValidation();
            }
        });
    }

    /**
     * Without a chosen picture this asks for one, and when offline it shows a warning dialog;
     * either way it sends no request.
     */
    private void checkCustomerValidation() {
        boolean isNetworkCheck = Utils.isNetworkConnected(this);
        if (imagefileUpload == null) {
            Utils.showFailureDialog(this, this, getString(R.string.str_error_update_failed), getString(R.string.str_choose_picture), false);
        } else if (isNetworkCheck) {
            callUpdateProfileAPI();
        }
        else {
            Utils.showDialog(getString(R.string.str_Warning_title),
                    getString(R.string.str_internet), ProfileUpdateActivity.this);
        }
    }

    private void callUpdateProfileAPI(){
        // The employee id goes as a plain-text multipart part read from PREF_USER_ID, with
        // "DEFAULT" passed as the lookup's fallback.
        RequestBody emp_id = RequestBody.create(MediaType.parse("text/plain"), PreferencesSession.getStringSession(ProfileUpdateActivity.this, "PREF_USER_ID", "DEFAULT"));

        final ProgressDialog progressDialog = Utils.showProgressDialog(ProfileUpdateActivity.this);

        ApiInterface interfaceService = Utils.getInterfaceService();

        // The MIME type is "image/" plus the extension of the file name; the file is the JPEG
        // cache copy but keeps the picked file's name, so the type follows the original name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/" + Utils.getFileExtension(imagefileUpload.getName())), imagefileUpload);

        // The file goes in a form part named "image" under its own name, alongside emp_id; enqueue
        // runs the call off the main thread and Retrofit delivers the callbacks back on it.
        Call<UpdateProfileResponce> uploadFile = interfaceService.profileUpdateWithImage(MultipartBody.Part.createFormData("image",imagefileUpload.getName(),requestBody), emp_id);
        uploadFile.enqueue(new Callback<UpdateProfileResponce>() {
            @Override
            public void onResponse(Call<UpdateProfileResponce> call, Response<UpdateProfileResponce> response) {

                // The spinner closes first, whatever the body holds.
                if (progressDialog != null)
                    progressDialog.cancel();
                // A null body or missing result ends here with a logged NullPointerException and
                // the failure dialog.
                try {
                    UpdateProfileResponce responce = response.body();
                    System.out.println("UpdateProfile Response Status:"+responce.getResult().getApistatus());
                    String result = responce.getResult().getApistatus();
                    // Statuses are trimmed, and only "success" and "fail" show a dialog; any other
                    // status just closes the spinner.
                    if (result.trim().equals("success")) {
                        Utils.showSuccessDialog(ProfileUpdateActivity.this,ProfileUpdateActivity.this,"Success!","Profile image has been updated successfully",true);
                        System.out.println("Updated successfull : " + responce.getResult().getResp_data().getMessage());
                    }
                    else if (result.trim().equals("fail")) {
                        Utils.showSuccessDialog(ProfileUpdateActivity.this,ProfileUpdateActivity.this,"Ooops!","Something went wrong.",true);
                    }
                }

                catch (NullPointerException e) {
                    e.printStackTrace();
                    Utils.showSuccessDialog(ProfileUpdateActivity.this,ProfileUpdateActivity.this,"Ooops!","Something went wrong.",true);
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileResponce> call, Throwable t) {
                // Cancels the failed call; connection errors, timeouts and body conversion errors
                // all end here with the same no-internet warning.
                call.cancel();
                if (progressDialog != null)
                    progressDialog.cancel();
                Utils.showDialog(getString(R.string.str_Warning_title), getString(R.string.str_internet), ProfileUpdateActivity.this);
                System.out.println("onFailure: ");
            }
        });
    }
    private void showProgress(Boolean show) {
        if (dialog != null) {
            if (show) {
                dialog.show();
            } else if (show == false) {
                dialog.dismiss();
            }

        }
    }

    private MultipartBody.Part filePart;
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(ProfileUpdateActivity.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(ProfileUpdateActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult : ");
        // Only the gallery result is handled, and only with an Intent; a result with no data, as
        // when the user backs out, is ignored.
        if (requestCode == REQUEST_CAPTURE && data != null) {
            try {
                Uri selectedImageUri = data.getData();
                // Resolve the file path of the picked image
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // The DATA column gives a filesystem path, which saveBitmapToFile needs as a File;
                // a null cursor throws NullPointerException, which the catch logs, leaving
                // imagefileUpload as it was.
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                String picturePath = cursor.getString(cursor.getColumnIndexOrThrow(filePathColumn[0]));
                cursor.close();
                InputStream pickedStream = getContentResolver().openInputStream(selectedImageUri);
                // The displayed bitmap is decoded at full size from the content URI, separately
                // from the smaller copy that is uploaded.
                Bitmap bitmap = BitmapFactory.decodeStream(pickedStream);
                pickedStream.close();
                bitmap = Utils.modifyOrientation(bitmap, picturePath);
                System.out.println("picturePath : " + picturePath);
                imgProfilePic.setImageBitmap(bitmap);
                imagefileUpload = new File(picturePath);
                // saveBitmapToFile returns null on failure, which resets imagefileUpload so the
                // update button asks for a picture again.
                imagefileUpload = saveBitmapToFile(imagefileUpload);
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
            }

        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any non-empty result for this request code shows the warning, whatever grantResults
        // holds.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            Utils.showDialog("Warning!", "Please grant permission to access files.", ProfileUpdateActivity.this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later this is true after a denial that was not made
                // permanent; then OK asks again and Cancel just closes.
                if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                    showMessageOKCancel("You need to allow access to both the permissions",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                                                PERMISSION_REQUEST_CODE);
                                    }
                                }
                            });
                    return;
                }
            }
        }
    }

    /**
     * OK runs the given listener; Cancel has no listener and only dismisses.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(ProfileUpdateActivity.this)
                .setMessage(message)
                .setPositiveButton("Ok", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Writes a downsampled JPEG copy of the file at quality 10 into the cache, under the same
     * name, and returns it; the picked file stays as it is. It returns null on any exception,
     * including a failed decode.
     */
    public File saveBitmapToFile(File file){
        try {

            BitmapFactory.Options o = new BitmapFactory.Options();
            // First pass decodes only the bounds, filling o.outWidth and o.outHeight without
            // allocating pixels.
            o.inJustDecodeBounds = true;
            int scale = 1;
            int inSampleSize = 6;
            o.inSampleSize = inSampleSize;


            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE=200;

            // Find the correct scale value. It should be the power of 2.
            while(o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // The decoder keeps every scale-th pixel in each direction, so 4000x3000 at scale 8
            // decodes as 500x375, cutting memory by scale squared.
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            // The copy to upload goes into the cache; the original image file stays as it is
            File upload = new File(getCacheDir(), file.getName());
            FileOutputStream outputStream = new FileOutputStream(upload);

            // Quality 10 of 100 gives a small upload at the cost of detail; FileOutputStream
            // overwrites any earlier cache file of the same name.
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream);
            outputStream.close();
            return upload;
        } catch (Exception e) {
            return null;
        }
    }

    private long checkFileSize(String path){
        long length = 0;
        File file = new File(path);
        length = file.length();
        length = length/1024;
        length = length/1024;
        return length;
    }

    @Override
    public void onBackPressed() {
        // Same as the back arrow: the activity just finishes.
        finish();
    }
}
