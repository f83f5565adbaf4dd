package app.competition

import dk.tallazo.android.stormgeo.data.model.PhotoContestImageMetaData
import dk.tallazo.android.stormgeo.data.repositories.CriticalAPIException
import app.factory2.Logger2
import okhttp3.MultipartBody
import java.io.InputStream
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class ZalleTroRepository(private val apiService: PhotoContestApi, private val logger: Logger2) {

    /**
     * Submits a file to the image upload API.
     *
     * @param data The metadata for the submission.
     * @param fileName The file extension appended to the generated file name.
     * @param stream The stream containing the image data.
     * @return true if the upload succeeded, false if the server answered with an error of 500 or above.
     * @throws CriticalAPIException if the upload was rejected with a status below 500.
     */
    suspend fun submitPhoto(data: PhotoContestImageMetaData, fileName: String, stream: InputStream): Boolean {
        // fileName is only the extension, so "jpg" gives "<random UUID>.jpg", and each upload gets
        // a fresh name.
        val generatedFileName = "${UUID.randomUUID()}.$fileName"
        logger.debug("Sending file '$generatedFileName' to photo API..")

        // The whole image is held in memory before sending. The stream is not closed here, so the
        // caller still owns it.
        val byteArray = stream.readBytes()
        val requestBody = byteArray.toRequestBody("application/octet-stream".toMediaType())
        val part = MultipartBody.Part.createFormData(
            name = "imagefile",
            filename = generatedFileName,
            body = requestBody
        )

        val uploadResponse = apiService.uploadImage(data.playAuthHeader, data, part)
        return if (uploadResponse.isSuccessful) {
            logger.debug("Successfully uploaded file to API")
            true
        } else {
            logger.error("Failed to upload file to API, received error: ${uploadResponse.raw() ?: "none"}")

            // Statuses of 500 and above count as recoverable and return false. Any other
            // unsuccessful status, including 3xx and 4xx, throws.
            if (uploadResponse.code() < 500) {
                throw CriticalAPIException("API requests failed, not recoverable. Abort! abort!")
            }
            false
        }
    }
}
