/*
 * Shows the device's registration details, a QR code of the product id and a serial-number field.
 * The screen can also fill the serial from a .reg file or share the codes as text. onCreate binds
 * the views, fills the machine code, product code and expiry text through refreshRegisterInfo,
 * then draws the QR code. All values come from the RegisterManager singleton.
 */
package com.garnovex.basic.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.register.RegisterManager;
import com.garnovex.config2.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class UserPageManageRegisterActivity extends CustomActivity implements View.OnClickListener {
    /**
     * Holds the last text built for sharing: the machine code and the product id on two lines.
     */
    private String copyText = "";

    /**
     * Serial-number input, which onClick can fill from a matching .reg file line.
     */
    EditText snInput;

    final void refreshRegisterInfo(){
        TextView editTextMachineCode = (TextView)findViewById(R.id.TextView02);
        TextView editTextManufacturerCode = (TextView)findViewById(R.id.TextView04);
        TextView editTextDeadline = (TextView)findViewById(R.id.TextView06);
        // The machine code is the machine id followed by the sequence padded to two digits, so id
        // "AB12" with sequence 3 gives "AB1203". onClick builds the same string to match .reg
        // lines.
        editTextMachineCode.setText(String.format(Locale.ENGLISH,"%s%02d",
                RegisterManager.getInstance(null).getMachineId(),
                RegisterManager.getInstance(null).getMachineSequence()));
        editTextManufacturerCode.setText(RegisterManager.getInstance(null).getProductId());
        // If the time is updated, an expired state shows the overtime text, an expiry year of 2222
        // shows the perpetual label, and otherwise a date shows. If it is not, an expired state
        // shows the unregistered text, and otherwise the date shows followed by the register-time
        // label.
        if(RegisterManager.getInstance(null).isTimeUpdated()) {
            if(RegisterManager.getInstance(null).isExpired())
                editTextDeadline.setText(String.format("%s", getString(R.string.RegisterDialogOverTime)));
            else {
                if(2222==RegisterManager.getInstance(null).getExpireYear())
                    editTextDeadline.setText(String.format("%s", getString(R.string.setting_item_register_perpetual)));
                else
                    editTextDeadline.setText(String.format(Locale.ENGLISH,"%04d-%02d-%02d",
                            RegisterManager.getInstance(null).getExpireYear(),
                            RegisterManager.getInstance(null).getExpireMonth(),
                            RegisterManager.getInstance(null).getExpireDay()
                            ));
            }

        }else {
            if(RegisterManager.getInstance(null).isExpired())
                editTextDeadline.setText(String.format("%s", getResources().getString(R.string.RegisterDialogNoRegister)));
            else
                editTextDeadline.setText(String.format(Locale.ENGLISH,"%04d-%02d-%02d (%s)",
                    RegisterManager.getInstance(null).getExpireYear(),
                    RegisterManager.getInstance(null).getExpireMonth(),
                    RegisterManager.getInstance(null).getExpireDay(),
                    getResources().getString(R.string.setting_item_register_text_time)));
        }
    }
    private void showQrCode() {
        Bitmap qrCodeBitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {

            // Encodes the product id into a 300 by 300 QR matrix; on WriterException the bitmap
            // stays null and the image view keeps its current content.
            BitMatrix bitMatrix = multiFormatWriter.encode(RegisterManager.getInstance(null).getProductId(), BarcodeFormat.QR_CODE,
                    300, 300);
            qrCodeBitmap = CommonUtils.toBitmap(bitMatrix);


        } catch (WriterException e) {
            e.printStackTrace();
        }
        ImageView imageViewPointProductCode =(ImageView)findViewById(R.id.imageViewPointProductCode);
        if(imageViewPointProductCode!=null && qrCodeBitmap!=null){
            imageViewPointProductCode.setImageBitmap(qrCodeBitmap);
        }
    }
    public void shareText(final String qrTxt) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, qrTxt);
        shareIntent.setType("text/plain");
        // Wraps the send intent in a chooser, so the receiving app is picked on each share.
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
    @Override
    public void finish() {

        // Always reports RESULT_OK with RegisterChanged 0, whatever happened on this screen; the
        // transition is set after super.finish so it applies to this exit.
        Intent data = new Intent();
        data.putExtra("RegisterChanged", 0);
        setResult(Activity.RESULT_OK, data);
        super.finish();
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }


    @Override
    public void onClick(View v) {
        if(R.id.TextViewFile == v.getId()){
            String path = ProjectManager.getInstance().getRootPath();
            // Only the first file with the reg suffix in the project root is searched; if none is
            // found, a tip names the path.
            File[] files = FileUtils.listFilesWithSuffix(path,"reg");
            if(files != null && files.length > 0) {
                String machineCode = String.format(Locale.ENGLISH,"%s%02d",
                        RegisterManager.getInstance(null).getMachineId(),
                        RegisterManager.getInstance(null).getMachineSequence());
                File file = files[0];
                // Any exception while opening or reading is swallowed without a message; the file
                // is decoded as GB2312.
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file),"GB2312");
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                    String str = bufferedReader.readLine();
                    while (str != null) {
                        // Each line is split on commas. The first line whose first field equals
                        // the machine code puts its second field into the serial input and ends
                        // the search, and lines with fewer than two fields are skipped.
                        String[] strings = str.split(",");
                        if(strings!=null && strings.length>=2){
                            if(strings[0].compareTo(machineCode)==0){
                                snInput.setText(strings[1]);
                                break;
                            }
                            else{
                                str = bufferedReader.readLine();

                            }
                        }
                        else {
                            str = bufferedReader.readLine();
                        }

                    }
                    bufferedReader.close();
                    inputStreamReader.close();
                } catch (Exception e) {

                }
            }
            else{
                ShowTipsInfo(String.format(Locale.ENGLISH,getResources().getString(R.string.RegFileImportNoData),path));
            }
        }
        else if(R.id.textviewCopy == v.getId()) {
            // The shared text is the machine code, a newline, then the product id.
            copyText = String.format(Locale.ENGLISH, "%s%02d",
                    RegisterManager.getInstance(null).getMachineId(),
                    RegisterManager.getInstance(null).getMachineSequence())+"\n"+
                    RegisterManager.getInstance(null).getProductId();

            shareText(copyText);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_manage_register);
        String strUpdate = getResources().getString(
                R.string.setting_item_system_register);
        getActionBar().setTitle(strUpdate);

        snInput = (EditText) findViewById(R.id.editTextRegisterSn);
        Button btnRegister = (Button) findViewById(R.id.buttonRegister);
        // Register button clicks go to PageManageRegisterClickListener, which is given this
        // activity.
        btnRegister.setOnClickListener(new PageManageRegisterClickListener(this));


        refreshRegisterInfo();
        TextView fileImport = (TextView) findViewById(R.id.TextViewFile);
        // setFlags replaces all paint flags, so anti-aliasing has to be turned on again after
        // underlining.
        fileImport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fileImport.getPaint().setAntiAlias(true);//抗锯齿
        fileImport.setOnClickListener(this);

        TextView textviewCopy = (TextView) findViewById(R.id.textviewCopy);
        textviewCopy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textviewCopy.getPaint().setAntiAlias(true);//抗锯齿
        textviewCopy.setOnClickListener(this);


        showQrCode();
    }
}
