/*
 * resume installs a SurfaceTexture listener and opens the camera once a texture exists. open picks
 * a lens, sizes an ImageReader for the largest JPEG output and opens the device; its onOpened
 * calls startPreview, which builds a session feeding both the preview surface and the reader.
 * takePhoto stores the target file and sends one still request to the reader, whose listener
 * passes the image bytes to onFrame to write that file. pause and switchCamera go through close,
 * which releases the session, device and reader.
 */
package kg.yaros.officetime.utils.camera2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.core.content.ContextCompat
import java.io.File
import kg.yaros.officetime.R

/**
 * Camera2 preview on a TextureView and still capture: takePhoto writes the JPEG frame into the
 * given file and hands the file to onTakeEnded; failures go to onError. The camera calls back on
 * the main thread (no handler is given).
 */
class Camera2Controller(
    private val activity: Activity,
    private val previewView: TextureView,
    private val onError: (String) -> Unit,
    private val onTakeEnded: (File) -> Unit
) {
    private val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    /**
     * Starts on the front lens; switchCamera flips it, and open falls back to the first camera
     * when none faces this way.
     */
    private var facing = CameraCharacteristics.LENS_FACING_FRONT
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var reader: ImageReader? = null
    private var orientation = 0
    private var file: File? = null
    private var texture: SurfaceTexture? = null

    private val textureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            this@Camera2Controller.texture = texture
            open()
        }
        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
        // Returning true lets the view release the texture; the field is cleared so a later resume
        // waits for a new one.
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            this@Camera2Controller.texture = null
            return true
        }
        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    fun resume() {
        previewView.surfaceTextureListener = textureListener
        if (previewView.isAvailable || texture != null) open()
    }

    fun pause() {
        close()
    }

    fun switchCamera() {
        facing = if (facing == CameraCharacteristics.LENS_FACING_FRONT)
            CameraCharacteristics.LENS_FACING_BACK else CameraCharacteristics.LENS_FACING_FRONT
        close()
        resume()
    }

    fun takePhoto(pFile: File) {
        val vDevice = device
        val vSession = session
        val vReader = reader
        // Before onOpened and onConfigured have both run, or after close, one of these is null and
        // the caller gets an error instead.
        if (vDevice == null || vSession == null || vReader == null) {
            onError(activity.getString(R.string.camera_unavailable))
            return
        }
        file = pFile
        try {
            val request = vDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                addTarget(vReader.surface)
                set(CaptureRequest.JPEG_ORIENTATION, orientation)
            }
            // There is no capture callback; the result arrives only through the reader's image
            // listener, which calls onFrame.
            vSession.capture(request.build(), null, null)
        } catch (e: CameraAccessException) {
            onError(e.message ?: activity.getString(R.string.camera_unavailable))
        }
    }

    /**
     * Writes one JPEG frame into the file of the pending takePhoto and reports it.
     */
    fun onFrame(jpeg: ByteArray) {
        val vFile = file ?: return
        // The file is cleared before writing, so a second frame for the same request finds no file
        // and is ignored.
        file = null
        vFile.parentFile?.mkdirs()
        vFile.writeBytes(jpeg)
        onTakeEnded(vFile)
    }

    @SuppressLint("MissingPermission")
    private fun open() {
        // Returns while a device is held, which is why switchCamera closes before calling resume.
        if (device != null) return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            onError(activity.getString(R.string.camera_unavailable))
            return
        }
        try {
            val ids = manager.cameraIdList
            val id = ids.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
            } ?: ids.firstOrNull()
            if (id == null) {
                onError(activity.getString(R.string.camera_unavailable))
                return
            }
            val characteristics = manager.getCameraCharacteristics(id)
            orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            // Takes the largest JPEG size by area, e.g. 4000x3000 (12,000,000) over 1920x1080, or
            // 640x480 if the map or size list is missing. Width and height are then swapped for
            // the view, so 4000x3000 sets a 3:4 ratio.
            val size = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.JPEG)?.maxByOrNull { it.width * it.height } ?: Size(640, 480)
            (previewView as? AutoFitTextureView)?.setAspectRatio(size.height, size.width)
            // The reader is sized to the capture size and holds at most two images; use closes
            // each one after its bytes are copied.
            reader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 2).apply {
                setOnImageAvailableListener({ vReader ->
                    vReader.acquireNextImage()?.use { image ->
                        val buffer = image.planes[0].buffer
                        onFrame(ByteArray(buffer.remaining()).also { buffer.get(it) })
                    }
                }, null)
            }
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    // The device is stored before startPreview, whose session callback checks it
                    // to see that close has not run in the meantime.
                    device = camera
                    startPreview(camera)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    device = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    device = null
                    onError(activity.getString(R.string.camera_unavailable))
                }
            }, null)
        } catch (e: CameraAccessException) {
            onError(e.message ?: activity.getString(R.string.camera_unavailable))
        }
    }

    private fun startPreview(camera: CameraDevice) {
        val previewSurface = Surface(texture ?: previewView.surfaceTexture ?: return)
        val vReader = reader ?: return
        camera.createCaptureSession(listOf(previewSurface, vReader.surface),
            object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(captureSession: CameraCaptureSession) {
                    // close may have run while the session was configuring; then the session is
                    // not kept and no preview starts.
                    if (device == null) return
                    session = captureSession
                    val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                        addTarget(previewSurface)
                        set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                    }
                    captureSession.setRepeatingRequest(request.build(), null, null)
                }

                override fun onConfigureFailed(captureSession: CameraCaptureSession) {
                    onError(activity.getString(R.string.camera_unavailable))
                }
            }, Handler(Looper.getMainLooper()))
    }

    private fun close() {
        // The session closes before its device and the reader last; each field is nulled so
        // takePhoto and open see the camera as closed.
        session?.close()
        session = null
        device?.close()
        device = null
        reader?.close()
        reader = null
    }
}
