/*
 * Shows a confirm dialog that can carry a title, a message, an optional single-choice list and a
 * preview of an image file. newInstance packs every input into the fragment's arguments, and
 * onCreateDialog reads them back, builds the dialog and starts an asynchronous load of the image.
 * ImageLoadingAdapter then reflects that load's progress in the progress bar and image view. List,
 * OK and Cancel clicks each close the dialog and report to the hosting activity through
 * ImageDialogListener, with the tapped index, -1 or -2.
 */
package com.garnovex.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.garnovex.egstar.R;
import com.garnovex.basiccommon.CoordinateFormat;

import java.util.ArrayList;

public class ImageDialog extends DialogFragment {
    /**
     * Inputs go into the arguments Bundle so they survive the fragment being recreated; the list
     * travels as a Serializable, which is why it must be an ArrayList.
     */
    public static ImageDialog newInstance(String title, ArrayList<String> data, String imagePath, String message, int defValue, int identifier) {
        ImageDialog frag = new ImageDialog();
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putSerializable("MultipleTemplateListData", data);
        args.putInt("SelectTemplateDefault", defValue);
        args.putInt("MultipleTemplateIdentifier", identifier);
        args.putString("SelectTemplateImagePath", imagePath);
        args.putString("SelectTemplateMessage", message);
        frag.setArguments(args);
        return frag;
    }

    ProgressBar progressBar;
    ImageView imageView;
    private String imagePath;
    ArrayList<String> items;
    ImageDialogListener mListener;
    /**
     * Caller-chosen tag echoed back in every callback so one activity can tell several dialogs
     * apart; -1 until onCreateDialog reads it.
     */
    int identifier = -1;

    /**
     * Fills the progressBar and imageView fields that ImageLoadingAdapter later writes to. With a
     * null or empty image path, both views are hidden so the dialog shows no blank preview area.
     */
    private void loadImage2(View v)
    {

        progressBar=(ProgressBar)v.findViewById(R.id.progressBarLoading);
        imageView=(ImageView)v.findViewById(R.id.imageViewShow);

        if( v != null && imagePath!= null && !imagePath.isEmpty() )
        {
           // Target size is 300 dp in each direction converted to pixels for this screen, so the
           // loader decodes the bitmap at about that size.
           ImageSize  mImageSize = new ImageSize(CoordinateFormat.dpToPx(getActivity().getApplicationContext(),300.0F) , CoordinateFormat.dpToPx(getActivity().getApplicationContext(), 300.0F));

            String url = "file://" + imagePath;
            ImageLoader.getInstance().loadImage(url,mImageSize , new ImageLoadingAdapter(this));
        }
        else
        {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAttach(Activity act) {
        // If the activity does not implement ImageDialogListener, the fragment dismisses itself
        // and mListener stays null; every click listener checks for null before reporting.
        super.onAttach(act);
        try {
            mListener = (ImageDialogListener) act;
        } catch (ClassCastException e) {
            // The hosting activity does not implement the listener interface.
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        String title = getArguments().getString("SelectTemplateTitle");
        items = (ArrayList<String>) getArguments().getSerializable("MultipleTemplateListData");
        int selectItem = getArguments().getInt("SelectTemplateDefault");
        // getInt yields 0 for an absent key, but newInstance always stores these ints.
        identifier = getArguments().getInt("MultipleTemplateIdentifier");
        imagePath = getArguments().getString("SelectTemplateImagePath");
        String message = getArguments().getString("SelectTemplateMessage");


        CustomAlertDialogBuilder alertDialogBuilder = new CustomAlertDialogBuilder (getActivity())
                .setTitleText(title)
                .setPositiveText(getString(R.string.global_sure), new ImageDialogPositiveListener(this))
                .setNegativeText(getString(R.string.global_cancel),new ImageDialogNegativeListener(this))
                .setMessageText(message);

                // Without a list, the dialog holds only the message, the image area and the two
                // buttons.
                if(items != null) {
                    alertDialogBuilder.setSingleChoiceArray(items.toArray(new CharSequence[items.size()]),
                        selectItem, new ImageDialogItemListener(this));
                }


        View viewImage = getActivity().getLayoutInflater().inflate(R.layout.custom_select_dialog_image,null);
        // Must run on this freshly inflated view so the progress bar and image fields point at
        // views inside this dialog before the loader calls back.
        loadImage2(viewImage);
        alertDialogBuilder.setViewNoSpacing(viewImage);

        return alertDialogBuilder.create();
    }

}
