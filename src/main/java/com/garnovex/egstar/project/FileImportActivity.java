/*
 * Lets the user pick a file through the system chooser and import it as one of two parameter file
 * types chosen in a spinner; the spinner position indexes both the label list and the suffix list.
 * onCreate binds the views and fills the spinner. A picker result is kept in selectedFilePath and
 * selectedFileName only when the path ends with the current type's suffix, and changing the type
 * clears that selection and the key field. The confirm button dispatches on fileTypeIndex: type 0
 * decrypts with the typed key and hands the file to ProjectManager, and type 1 parses it into a
 * fresh CoordinateSystemManager and saves a ".sys" copy in the project input folder.
 */
package com.garnovex.egstar.project;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.config.ProjectManager;
import com.garnovex.coordtransform.CoordinateSystemManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.egstar.R;
import com.garnovex.register.RegisterManager;

import java.io.File;
import java.util.ArrayList;

public class FileImportActivity extends CustomActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Spinner fileTypeSpinner;
    private EditText keyEdit;
    private TextView selectedFileText;

    /**
     * Refilled by refreshFileList from the project input folder whenever the file type changes.
     */
    private ArrayList<String> fileNames = new ArrayList();
    /**
     * Parallel to fileTypeItems, so the entry at a spinner position is the suffix a picked file
     * must end with and, for type 1, the suffix that is swapped for ".sys".
     */
    ArrayList<String> fileSuffixes = new ArrayList<>();
    private ArrayList<String> fileTypeItems = new ArrayList();
    /**
     * Starts at 0, which matches the spinner's first position, so the initial onItemSelected call
     * at position 0 leaves the state alone.
     */
    int fileTypeIndex = 0;
    private String selectedFileName = "";
    /**
     * One instance serves every encrypted import on this screen: importEncryptedFile loads into it
     * on each attempt, whereas the unencrypted path builds a new manager each time.
     */
    private final CoordinateSystemManager cryptoHelper = new CoordinateSystemManager();
    private String selectedFilePath = "";


    /**
     * Labels and suffixes are added in the same order so that index 0 and index 1 match in both
     * lists, and both are filled before the listener is attached and any callback reads them by
     * index.
     */
    private void setupFileTypes() {

        fileTypeItems.add(getString(R.string.ImportFileTypeItem1));
        fileTypeItems.add(getString(R.string.ImportFileTypeItem2));
        fileTypeSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fileTypeItems));
        fileSuffixes.add(".er");
        fileSuffixes.add(".dc");
        fileTypeSpinner.setOnItemSelectedListener(this);
        refreshFileList();


    }

    private void refreshFileList() {
        fileNames.clear();
        // Names in the project input folder that pass FileSuffixFilter, which is given this
        // activity, replace the previous contents of fileNames.
        for (String str : new File(ProjectManager.getInstance().getInputPath()).list(new FileSuffixFilter(this))) {
            fileNames.add(str);
        }
    }


    private void bindViews() {
        fileTypeSpinner = (Spinner) findViewById(R.id.spinner);
        keyEdit = (EditText) findViewById(R.id.edtKey);
        selectedFileText = (TextView) findViewById(R.id.tvSelectedFile);

        findViewById(R.id.layoutSelectFile).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    /**
     * Index 0 is the encrypted type and index 1 the unencrypted type, in the order setupFileTypes
     * adds them; any other position does nothing.
     */
    private void onSureClicked() {
        switch (fileTypeIndex) {
            case 0:
                importEncryptedFile();
                break;
            case 1:
                importUnencryptedFile();
                break;
        }
    }

    private void importUnencryptedFile() {
        // Both fields are empty until a picked file passes the suffix check, so this rejects a
        // confirm made before any valid pick.
        if (selectedFilePath.isEmpty() || selectedFileName.isEmpty()) {
            ShowTipsInfo(getString(R.string.ImportFileFail));
            return;

        }

        // A fresh manager is initialised before parsing, so values from an earlier import on this
        // screen cannot carry over into the saved file.
        CoordinateSystemManager coordManager = new CoordinateSystemManager();
        coordManager.initManage();

        if (ParameterFileParser.parseFile(selectedFilePath, coordManager)) {
            // The output name swaps the type suffix for ".sys" and goes into the input folder,
            // e.g. "site.dc" is saved as "<input path>/site.sys".
            coordManager.saveAsFile(ProjectManager.getInstance().getInputPath() + "/" + selectedFileName.replace(fileSuffixes.get(fileTypeIndex), ".sys"));
            ShowTipsInfo(getString(R.string.ImportFileSuccess));
        } else {
            ShowTipsInfo(getString(R.string.ImportFileFail));
        }

    }

    /**
     * Checks run in order: a key is typed, a file is chosen, the file loads, and then, if it is
     * encrypted, the key decrypts it and the device's product id is accepted. Only then is the key
     * stored in AppConfig and the file imported through ProjectManager with the flag set to true.
     * A file that loads but is not encrypted shows no message.
     */
    private void importEncryptedFile() {
        String password = this.keyEdit.getText().toString();
        if (password.isEmpty()) {
            ShowTipsInfo(getString(R.string.EncryptCoordSystemParameterInputPassword));
        } else if (selectedFilePath.isEmpty() || selectedFileName.isEmpty()) {
            ShowTipsInfo(getString(R.string.ImportFileFail));
        } else if (!cryptoHelper.loadFromFile(selectedFilePath)) {
            DialogTipMessage(getString(R.string.EncryptCoordSystemParameterFaile));
        } else if (cryptoHelper.isEncrypted()) {
            if (!cryptoHelper.unEncrypt(password)) {
                DialogTipMessage(getString(R.string.EncryptCoordSystemParameterPasswordError));
            } else if (cryptoHelper.isUseable(RegisterManager.getInstance(this).getProductId())) {
                AppConfig.getInstance(null).setCoordSystemPassword(password);
                ProjectManager.getInstance().importProjectFile(this.selectedFilePath, this.selectedFileName, true);
                ShowTipsInfo(getString(R.string.ImportFileSuccess));
            } else {
                DialogTipMessage(getString(R.string.EncryptCoordSystemParameterFaile));
            }

        }
    }

    private void openFilePicker() {
        Intent fileIntent = new Intent("android.intent.action.GET_CONTENT");
        fileIntent.setType("*/*");
        fileIntent.addCategory("android.intent.category.OPENABLE");
        startActivityForResult(Intent.createChooser(fileIntent, ""), 100);
    }

    //获取uri对应文件的实际路径
    public String getPathFromUri(Context context, Uri uri) {
        // Stays null for any scheme other than content or file, and for a content query that finds
        // no row or fails, so callers must handle a null result.
        String path = null;

        // 判断URI的scheme
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // URI的scheme是content，通常是媒体库或第三方应用提供的Uri格式
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
                // DATA column, and a null cursor throws NullPointerException here; both fall into
                // the catch and leave path null.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
            } catch (Exception e) {
                // 可能无法解析路径或无访问权限
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            // URI的scheme是file，通常是直接文件路径
            path = uri.getPath();
        }

        return path;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with RESULT_OK is handled; a cancelled pick leaves the
        // earlier selection in place.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            this.selectedFilePath = getPathFromUri(this, data.getData());
            // With type 1 selected, "/sdcard/a.dc" passes while "/sdcard/a.er" or an unresolvable
            // URI fails; a failure clears both fields and the label, so the import methods reject
            // the next confirm.
            if (selectedFilePath == null || !selectedFilePath.endsWith(fileSuffixes.get(this.fileTypeIndex))) {
                ShowTipsInfo(getString(R.string.SelectFileError, "*" + this.fileSuffixes.get(this.fileTypeIndex)));
                selectedFilePath = "";
                selectedFileName = "";
                selectedFileText.setText("");
            } else {
                // The name is the text after the last '/', e.g. "/sdcard/data/site.er" gives
                // "site.er"; this name is later passed to the import or used for the ".sys" file.
                selectedFileName = this.selectedFilePath.substring(this.selectedFilePath.lastIndexOf("/") + 1);
                selectedFileText.setText(selectedFileName);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                super.finish();
                break;
            case R.id.btnSure:
                onSureClicked();
                break;
            case R.id.layoutSelectFile:
                openFilePicker();
                break;
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_import);
        getActionBar().setTitle(getString(R.string.PopupMenuItemImport));

        // Views must be bound before setupFileTypes, which sets the adapter on fileTypeSpinner and
        // relies on it being non-null.
        bindViews();

        setupFileTypes();
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Acts only on an actual change of type, because the chosen file's suffix and the typed
        // key belong to the old type; the hint is reset so the empty label prompts for a new pick.
        if (fileTypeIndex != position) {
            fileTypeIndex = position;
            refreshFileList();
            keyEdit.setText("");
            selectedFilePath = "";
            selectedFileName = "";
            selectedFileText.setText("");
            selectedFileText.setHint(R.string.ImportFileSelectFile);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }


}
