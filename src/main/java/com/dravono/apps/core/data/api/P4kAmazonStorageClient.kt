package com.dravono.apps.core.data.api

import io.reactivex.rxjava3.core.Completable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Uploads a file to storage through a pre-signed form POST: the given form fields first, then the
 * file; any answer but a success fails the upload.
 */
class P4kAmazonStorageClient(private val okHttpClient: OkHttpClient) {

    fun upload(fields: Map<String, String?>, contentType: String, bytes: ByteArray, url: String): Completable =
        Completable.fromAction {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                // A field with a null value is still sent, with empty text.
                fields.forEach { (name, value) -> addFormDataPart(name, value ?: "") }
                // The file's name is the "key" field, or "file" without one. An unknown content
                // type gives the part no media type.
                addFormDataPart("file", fields["key"] ?: "file", bytes.toRequestBody(contentType.toMediaTypeOrNull()))
            }.build()
            // Blocks the subscribing thread until the answer; use closes the response on every
            // path.
            okHttpClient.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code}")
            }
        }
}
