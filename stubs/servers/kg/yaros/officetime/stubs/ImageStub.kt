/*
 * Stand-in for the image server (ImageServerApi, and the Glide URLs of extensions/ViewExtensions.kt).
 *   POST /img20181206/add_img   raw image bytes -> the image's id: 32 decimal digits, no leading
 *                               zero, so the body reads as the same string whether the client takes
 *                               it as plain text or as JSON (a number read as a string)
 *   GET  /img20181206/get?project=officetime&id=<id>  -> the stored bytes, 404 for an unknown id
 */
package kg.yaros.officetime.stubs

import java.math.BigInteger
import java.security.MessageDigest

class ImageStub : StubServer() {
    /** The stored images by id. */
    val images = HashMap<String, ByteArray>()

    override fun reset() = images.clear()

    override fun reply(req: Req): Reply {
        val s = req.segments
        if (s.size != 2 || s[0] != "img20181206") return Reply(404)
        return when ("${req.method} ${s[1]}") {
            "POST add_img" -> {
                if (req.body.isEmpty()) return Reply(400, "no image".toByteArray(), "text/plain")
                val id = BigInteger(1, MessageDigest.getInstance("SHA-256").digest(req.body)).toString().take(32)
                images[id] = req.body
                Reply(200, id.toByteArray(), "text/plain")
            }
            "GET get" -> {
                val bytes = images[req.query["id"]]?.takeIf { req.query["project"] == "officetime" } ?: return Reply(404)
                val png = bytes.size > 3 && bytes[1] == 'P'.code.toByte() && bytes[2] == 'N'.code.toByte()
                Reply(200, bytes, if (png) "image/png" else "image/jpeg")
            }
            else -> Reply(404)
        }
    }
}
