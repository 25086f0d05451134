/*
 * Runs image cropping through the Crop library. onActivityResult takes picker, camera and crop
 * results: it starts a crop on the picked image, on the temp photo file or on a URI the caller
 * supplies, then hands the cropped image URI to a listener. Every crop writes to the same cache
 * file from getCropOutputUri. The context passed in must implement CropCallback.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.shared.base.common.activity.CropCallback;

import com.soundcloud.android.crop.Crop;
import com.dravono.apps.core.ui.utils.navigation.Navigator;

import java.io.File;
import java.io.IOException;

public class CropHelper
{
    public interface OnCropResultListener
    {
        void onCropped(Intent data);
    }

    /**
     * The context is cast to CropCallback, so passing any other kind of context fails with
     * ClassCastException.
     */
    private static void startCrop(Context context, Uri source)
    {
        Crop.of(source, getCropOutputUri(context))
                .start((CropCallback) context);
    }

    /**
     * The output file name is fixed, so each crop overwrites the previous crop's output.
     */
    public static Uri getCropOutputUri(Context context)
    {
        return(Uri.fromFile(new File(context.getCacheDir(), "cropped")));
    }

    public static File createTempFile(Context context, String fileName) throws IOException
    {
        // The application object must be a Navigator; its session creates the file.
        final Navigator navigator   =   (Navigator) context.getApplicationContext();
        return(navigator.getSession().createFile(fileName, true));
    }

    public static Uri getTempFileUri(Context context, String fileName) throws IOException
    {
        final File tmpFile  =   createTempFile(context, fileName);
        return(Uri.fromFile(tmpFile));
    }

    private static Uri handleCropResult(Context context, int resultCode, Intent data)
    {
        // Only RESULT_OK yields a URI. Every other code returns null, and only the error code also
        // shows a toast with the crop error message.
        if (resultCode == Activity.RESULT_OK)
            return Crop.getOutput(data);
        else if (resultCode == 404) // crop error result
            Toast.makeText(context, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();

        return(null);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data,
                                        OnCropResultListener resultListener,
                                        Uri resultImageUri) throws IOException
    {

        if (data != null)
        {
            // 9162: image picked, crop the returned uri
            if(requestCode   ==  9162 && resultCode==Activity.RESULT_OK)
            {
                Uri photoUri   =   data.getData();
                startCrop(context, photoUri);
            }
            // 6543: photo stored in tempPhotoFile.jpg, crop that file
            else if(requestCode   ==  6543
                    && resultCode==Activity.RESULT_OK)
            {
                // Throws IOException if the session cannot create the file, and the exception
                // reaches the caller.
                final Uri tmpUri    =   CropHelper.getTempFileUri(context, "tempPhotoFile.jpg");
                startCrop(context, tmpUri);
            }
            // 6709: crop finished
            else if (requestCode == 6709)
            {
                Uri cropResult  =   handleCropResult(context, resultCode, data);
                if(cropResult!=null)
                {
                    // The listener gets a fresh intent whose "output_crop" extra holds the cropped
                    // URI as a string; with no listener the result is dropped.
                    final Intent returnData =   new Intent();
                    returnData.putExtra("output_crop", cropResult.toString());

                    if(resultListener != null)
                        resultListener.onCropped(returnData);
                }
            }
        }

        // This check sits outside the null test on data and ignores resultCode, so it can start a
        // crop even when no result intent arrived.
        if (requestCode == 1 && resultImageUri!=null)
        {
            startCrop(context, resultImageUri);
        }
    }
}
