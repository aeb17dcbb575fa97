/*
 * Gathers a feedback description, an optional contact text and a list of attached file paths, then
 * gives them to the FeedbackUploader singleton, which reports back through UploadListener.
 * Attachments come from three pickers started with request codes 100 (an image from the gallery),
 * 200 (a camera photo written to a path chosen in advance) and 300 (any openable file).
 * onActivityResult turns each returned Uri into a filesystem path and appends it to selectedFiles.
 * The uploader holds this activity as its listener and context: it is attached in initViews,
 * onResume and before each upload, and detached in onSaveInstanceState. photoPath is kept in the
 * saved state so a camera result can still be matched if the activity is recreated while the
 * camera is open.
 */
package com.garnovex.basic.user;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.report.FeedbackUploader;
import com.garnovex.report.UploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class UserPageManageAboutSystemFeedBackActivity extends CustomActivity implements OnClickListener, UploadListener {

    /**
     * Paths are kept in the order they were picked, and duplicates are not removed. The on-screen
     * counter always shows this list's size.
     */
    private ArrayList<String> selectedFiles = new ArrayList<String>();
    private TextView selectFilesNumView;
    /**
     * The file the camera is told to write to. It is set before the camera starts and checked when
     * result code 200 returns.
     */
    private String photoPath;
    TextView inputNumsRemainView;

    private void initViews() {
        View viewSelectPhoto = findViewById(R.id.layoutFeedBackSelectPhoto);
        View viewSelectImage = findViewById(R.id.layoutFeedBackSelectImage);
        View viewSelectFile = findViewById(R.id.layoutFeedBackSelectFile);
        View viewSendFeedBack = findViewById(R.id.buttonSendFeedBack);

        // Each view is null-checked, so a layout that lacks one of these controls still loads.
        if (viewSelectPhoto != null) {
            viewSelectPhoto.setOnClickListener(this);
        }

        if (viewSelectImage != null) {
            viewSelectImage.setOnClickListener(this);
        }

        if (viewSelectFile != null) {
            viewSelectFile.setOnClickListener(this);
        }

        if (viewSendFeedBack != null) {
            viewSendFeedBack.setOnClickListener(this);
        }

        selectFilesNumView = (TextView) findViewById(R.id.textViewSelectFilesNum);
        inputNumsRemainView = (TextView) findViewById(R.id.textViewInputNumsRemain);
        // The counter starts at zero; updateSelectFilesNum rewrites it from selectedFiles.size()
        // after each pick.
        selectFilesNumView.setText(getString(R.string.setting_item_feedback_select_files) + String.valueOf(0));
        EditText editTextForFeedback = (EditText) findViewById(R.id.editTextFeedBackDescription);
        if (editTextForFeedback != null) {
            editTextForFeedback.addTextChangedListener(new FeedBackTextWatcher(this));
        }

        // Makes this activity the receiver of onUploadSuccess and onUploadFailure.
        FeedbackUploader.getInstance().setListener(this);
        FeedbackUploader.getInstance().attachContext(this);
    }

    private void updateSelectFilesNum() {
        if (selectFilesNumView != null) {
            selectFilesNumView.setText(getString(R.string.setting_item_feedback_select_files) + String.valueOf(selectedFiles.size()));
        }
    }

    @Override
    public void onUploadSuccess() {
        Toast.makeText(this, getString(R.string.setting_item_feedback_success), Toast.LENGTH_SHORT).show();
        // The screen closes only after success, so after a failure the typed text and attachments
        // are still there for another try.
        finish();
    }

    @Override
    public void onUploadFailure() {
        Toast.makeText(this, getString(R.string.setting_item_feedback_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // For a gallery pick, the content Uri is resolved to a file path through the
            // MediaStore DATA column.
            if (requestCode == 100 && data != null) {
                String selectFile = new String();
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualImageCursor = getContentResolver().query(uri, proj, null, null, null);
                // If the query returns no row, selectFile stays empty and nothing is added, but
                // the counter is still refreshed.
                if (actualImageCursor != null && actualImageCursor.moveToFirst()) {
                    int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(proj[0]);
                    selectFile = actualImageCursor.getString(actual_image_column_index);
                }
                if (actualImageCursor != null) {
                    actualImageCursor.close();
                }
                if (selectFile != null && !selectFile.isEmpty()) {
                    selectedFiles.add(selectFile);
                }
                updateSelectFilesNum();
            } else if (requestCode == 200) {
                //taking use picture.
                if (photoPath == null) {
                    return;
                }
                // The camera writes straight to photoPath and returns no data, so only the file's
                // existence shows that a photo was saved.
                File takenUserPicture = new File(photoPath);
                if (!takenUserPicture.exists()) {
                    return;
                }
                selectedFiles.add(photoPath);
                updateSelectFilesNum();

            } else if (requestCode == 300 && data != null) {
                //FileManager
                Uri fileUri = data.getData();
                if (fileUri == null) {
                    return;
                }
                String addSelectedFile = fileUri.getPath();
                if (!"file".equals(fileUri.getScheme())) {
                    addSelectedFile = null;
                    Cursor fileCursor = getContentResolver().query(fileUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                    if (fileCursor != null) {
                        int dataIndex = fileCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (dataIndex >= 0 && fileCursor.moveToFirst()) {
                            addSelectedFile = fileCursor.getString(dataIndex);
                        }
                        fileCursor.close();
                    }
                }
                if (addSelectedFile != null && !addSelectedFile.isEmpty()) {
                    selectedFiles.add(addSelectedFile);
                }
                updateSelectFilesNum();
            }

            if (data != null && !"".equals(data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonSendFeedBack) {
            TextView editTextFeedBackDescription = (TextView) findViewById(R.id.editTextFeedBackDescription);
            String description = new String();
            if (editTextFeedBackDescription != null) {
                description = editTextFeedBackDescription.getText().toString();
            }
            // An empty description stops the upload and shows a tip. The contact field is optional
            // and may be sent empty.
            if (description.isEmpty()) {
                Toast.makeText(this, getString(R.string.setting_item_feedback_write_des_tip), Toast.LENGTH_SHORT).show();
            } else {
                TextView editTextFeedBackContract = (TextView) findViewById(R.id.editTextFeedBackContract);
                String contract = new String();
                if (editTextFeedBackContract != null) {
                    contract = editTextFeedBackContract.getText().toString();
                }
                // Listener and context are attached again right before uploading, because
                // onSaveInstanceState may have cleared the context.
                FeedbackUploader.getInstance().setListener(this);
                FeedbackUploader.getInstance().attachContext(this);
                // Passes the selectedFiles list itself, so picks made later change the same list
                // the uploader holds.
                FeedbackUploader.getInstance().upload(selectedFiles, contract, description);
            }
        } else if (v.getId() == R.id.layoutFeedBackSelectImage) {
            Intent intent = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.setType("image/*");
            /* 使用Intent.ACTION_GET_CONTENT这个Action */
            intent.setAction(Intent.ACTION_GET_CONTENT);
            /* 取得相片后返回本画面 */
            startActivityForResult(intent, 100);
        } else if (v.getId() == R.id.layoutFeedBackSelectFile) {
            // Accepts any MIME type, limited to openable content, and shows it through a chooser;
            // the result comes back under code 300.
            Intent target = new Intent(Intent.ACTION_GET_CONTENT);
            target.setType("*/*");
            target.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(target, getString(R.string.setting_item_feedback_file_manager_select_title)), 300);
        } else if (v.getId() == R.id.layoutFeedBackSelectPhoto) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // Photos go into a pictures folder under the project root. mkdir creates only this
            // last folder, so the root has to exist already.
            String photoDir = ProjectManager.getInstance().getRootPath() + "/pictures";
            File dirToPhoto = new File(photoDir);
            if (!dirToPhoto.exists()) {
                dirToPhoto.mkdir();
            }

            DateFormat dateFormat = new DateFormat();
            // The file name is the capture time in the form yyyyMMdd_hhmmss followed by ".jpg".
            photoPath = photoDir + "/" + dateFormat.format("yyyyMMdd_hhmmss",
                    Calendar.getInstance(Locale.CHINA)) + ".jpg";

            File fileToPhoto = new File(photoPath);
            // Any existing file with that name is deleted, so the existence check in
            // onActivityResult reflects only the new capture.
            if (fileToPhoto.exists()) {
                fileToPhoto.delete();
            }

            Uri uriPhoto = Uri.fromFile(fileToPhoto);
            // EXTRA_OUTPUT makes the camera save the full image to this path instead of returning
            // it in the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);
            startActivityForResult(intent, 200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target, so a result that arrives after the activity was recreated
        // still finds its file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.layout_user_manage_about_system_feed_back);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.setting_item_about_suggestion);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the context again after onSaveInstanceState cleared it.
        FeedbackUploader.getInstance().attachContext(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
        // Detaches this activity from the uploader while it may be stopped or destroyed. onResume
        // and the send button attach it again.
        FeedbackUploader.getInstance().attachContext(null);
    }

}
