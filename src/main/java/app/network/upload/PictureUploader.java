/*
 * Uploads one image file as a multipart request and reports the outcome through UploadCallback.
 * Construction starts the upload at once with id 0. The request is enqueued, so the constructor
 * returns before either callback runs, and each outcome calls onUploaded or onUploadFailed.
 */
package app.network.upload;

import com.google.gson.JsonParser;
import com.dravono.apps.legacy.bo.UploadImageResponse;
import com.dravono.apps.legacy.manager.network.NetworkManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PictureUploader {
    /**
     * The id lets a caller tell uploads apart; uploads started from this class always pass 0.
     */
    public interface UploadCallback {
        void onUploaded(int id, UploadImageResponse image);
        void onUploadFailed(int id);
    }

    public PictureUploader(File file, UploadCallback callback) {
        upload(0, file, callback);
    }

    private void upload(final int id, File file, final UploadCallback callback) {
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        // The form field is named "picture" and keeps the file's own name; the body is sent with
        // the image/jpg media type.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("picture", file.getName(), reqFile);
        Call<ResponseBody> call = NetworkManager.getInstance().uploadImage(imagePart);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network and I/O failures land here, with no response body to read.
                callback.onUploadFailed(id);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any error while reading or parsing the body, including a missing body on an
                // error response, is printed and reported through onUploadFailed.
                UploadImageResponse image;
                try {
                    image = new UploadImageResponse(new JsonParser().parse(response.body().string()).getAsJsonObject());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onUploadFailed(id);
                    return;
                }
                callback.onUploaded(id, image);
            }
        });
    }
}
