/*
 * Gathers images on the device and prepares them for upload: it lists gallery file paths from
 * MediaStore, classifies path strings, and turns files into OkHttp multipart parts or request
 * bodies. Every image upload goes through imageResize, which calls checkRotateImage to decode the
 * file and apply its EXIF rotation. It then calls bitmapTransform to fit the longer side to a
 * target size and writes the result to a new temp file in the external pictures directory. All
 * temp files share one timeStamp value, and each resize leaves a new file in that directory.
 */
package kg.yaros.officetime.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Environment
import android.provider.MediaStore
import kg.yaros.officetime.app
import kg.yaros.officetime.models.Images
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val AZURE_IMAGE_SIZE = 500
const val YAROS_SIZE = 700

/**
 * Computed once, when this file's top-level properties are initialized, so every temp file created
 * in a process shares this prefix. createTempFile's generated suffix is what keeps the names
 * distinct.
 */
val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

/**
 * Returns the DATA path of each external image, newest modified first, each wrapped as an
 * unselected Images entry.
 */
fun getAllShownImagesPath(context: Context): ArrayList<Images> {
    val listOfAllImages = ArrayList<Images>()
    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.Images.Media._ID)

    // Throws if the resolver returns a null cursor.
    val cursor = context.contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")!!
    val columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)

    while (cursor.moveToNext()) {
        listOfAllImages.add(Images(cursor.getString(columnIndexData), false))
    }
    cursor.close()
    return listOfAllImages
}

fun Context.createImageFile(): File{
    val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
    return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir)
}

/**
 * True only for a string of exactly 32 characters with no slash, so a file path or URL never
 * matches.
 */
fun String.isYarosImage() = length == 32 && !this.contains("/")

fun String.isInternetImage() = this.contains("http") && this.contains("://") && this.contains("/")

/**
 * @param list - Collection of <String> with image paths
 * @param name - Key of files for request
 * @param listNotFiles - Optional set that receives the paths of images that don't exist
 * @param isNamePostfixWithIndex - for multiple
 */
fun getMultipartList(list: Collection<String>, name: String = "files", listNotFiles: MutableSet<String>? = null, isNamePostfixWithIndex: Boolean = false): ArrayList<MultipartBody.Part> {
    val listMultipart = ArrayList<MultipartBody.Part>()

    var index = 1
    // The index only advances for files that exist, so the part names stay contiguous. For
    // example, [missing, b, c] gives "files1" for b and "files2" for c.
    list.forEach {
        val file = File(it)

        if (file.exists().not()) {
            listNotFiles?.add(it)
            return@forEach
        }

        // Each existing image is resized to a new temp file before being wrapped, so the original
        // file is never sent as is.
        val requestFile = RequestBody.create(MediaType.parse("image/*"), imageResize(file.path))
        listMultipart.add(MultipartBody.Part.createFormData("$name${if (isNamePostfixWithIndex) index++ else ""}", file.name, requestFile))
    }
    return listMultipart
}

fun getMultipartList(file: File, name: String = "files"): ArrayList<MultipartBody.Part> {
    val requestFileDoc = RequestBody.create(MediaType.parse("document/*"), file)

    // The file name is URL-encoded as UTF-8, so non-ASCII characters become %XX sequences and
    // spaces become '+'.
    return arrayListOf(MultipartBody.Part.createFormData(name, URLEncoder.encode(file.name, "utf-8"), requestFileDoc))
}

fun imageResize(path: String, size: Int = YAROS_SIZE): File{
    val storageDir: File = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
    // The temp file is created before decoding, so if decoding fails the caller still gets a file,
    // but an empty one.
    val tempfile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir)
    val source = checkRotateImage(path) ?: return tempfile

    val transform = bitmapTransform(source, size)

    try {
        FileOutputStream(tempfile).use { out: OutputStream ->
            transform.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
        }
    } catch (ignored: Exception) {
    }

    return tempfile
}

/**
 * Scales so the longer side equals size and keeps the aspect ratio. At size 700, a 4000x3000 image
 * becomes 700x525 and 3000x4000 becomes 525x700. A square goes to the else branch and becomes
 * 700x700. Images smaller than size are scaled up.
 */
private fun bitmapTransform(source: Bitmap, size: Int): Bitmap{
    val scaledWidth: Int
    val scaledHeight: Int

    if (source.width > source.height) {
        scaledHeight = (size * (source.height.toDouble() / source.width)).toInt()
        scaledWidth = size
    } else {
        scaledWidth = (size * (source.width.toDouble() / source.height)).toInt()
        scaledHeight = size
    }

    return Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, false)
}

/**
 * Returns a new rotated bitmap, with filtering on, or null if creating it throws.
 */
fun rotateImage(source: Bitmap, angle: Float): Bitmap? {
    return try {
        val matrix = Matrix()
        matrix.postRotate(angle)
        Bitmap.createBitmap(
                source, 0, 0, source.width, source.height,
                matrix, true
        )
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Resizes the image at this path to a temp file and wraps that file as an octet-stream body.
 */
fun String.requestBody(size: Int = YAROS_SIZE): RequestBody {
    val image = imageResize(this, size)
    return RequestBody.create(MediaType.parse("application/octet-stream"), image)
}

/**
 * Only the 90, 180 and 270 orientations are rotated; any other EXIF value, including flips and
 * undefined, returns the decoded bitmap unchanged. A null decode, a failed rotation or any
 * exception while reading EXIF yields null.
 */
fun checkRotateImage(path: String): Bitmap? {
    return try {
        val ei = ExifInterface(path)
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
        var result: Bitmap? = BitmapFactory.decodeFile(path)

        if (result == null) return null

        result = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(result, 90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(result, 180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(result, 270f)
            else -> result
        }
        result

    } catch (e: Exception){
        e.printStackTrace()
        null
    }
}
