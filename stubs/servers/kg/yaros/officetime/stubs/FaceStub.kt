/*
 * Stand-in for Azure Face API v1.0 (AzureService, AzureImageService). A plain stand-in, no face
 * recognition: a "face" is the whole image, reduced to a 16x16 grey thumbnail with its brightness
 * and contrast evened out; two faces are alike by the mean absolute difference of their thumbnails.
 * The same picture or a near copy (re-encoded, resized, lighter) finds its person; another picture
 * finds nobody; an image of one flat colour has no face. Person groups are made on demand.
 *   POST   /face/v1.0/detect[?returnFaceId&recognitionModel]   octet-stream -> [{faceId, faceRectangle}] ([] when no face)
 *   POST   /face/v1.0/persongroups/{g}/persons                 {name, userData} -> {personId}
 *   POST   /face/v1.0/persongroups/{g}/persons/{p}/persistedFaces  octet-stream -> {persistedFaceId}
 *   PATCH  /face/v1.0/persongroups/{g}/persons/{p}/persistedFaces/{f}  {userData}
 *   DELETE /face/v1.0/persongroups/{g}/persons/{p}[/persistedFaces/{f}]
 *   POST   /face/v1.0/persongroups/{g}/train                   -> 202; identify uses the last training
 *   POST   /face/v1.0/identify  {PersonGroupId, faceIds, maxNumOfCandidatesReturned, confidenceThreshold}
 *          (numbers may come as strings) -> [{faceId, candidates: [{personId, confidence}]}], best first
 * Errors: {error: {code, message}} with 400 or 404, as Azure answers them.
 */
package kg.yaros.officetime.stubs

import java.io.ByteArrayInputStream
import java.util.UUID
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.sqrt

class FaceStub : StubServer() {
    class Person(val personId: String, val name: String?, val userData: String?) {
        /** persistedFaceId -> thumbnail; userData of each face. */
        val faces = LinkedHashMap<String, DoubleArray>()
        val faceData = HashMap<String, String?>()
    }

    class Group {
        val persons = LinkedHashMap<String, Person>()
        var trained: Map<String, List<DoubleArray>>? = null
    }

    /** Person groups by id (the app's orgId); a test reads a group's persons here. */
    val groups = LinkedHashMap<String, Group>()
    /**
     * Detected faceIds are kept until reset here; Azure's expire after 24 hours.
     */
    private val detected = HashMap<String, DoubleArray>()

    override fun reset() {
        groups.clear()
        detected.clear()
    }

    private fun error(code: Int, name: String, message: String) = json(code, obj("error" to obj("code" to name, "message" to message)))

    private fun image(bytes: ByteArray) = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()

    /** The image as a 16x16 grey thumbnail, evened to mean 0 and deviation 1; null when it is one flat colour. */
    private fun thumbnail(img: BufferedImage): DoubleArray? {
        val sum = DoubleArray(256)
        val count = IntArray(256)
        for (y in 0 until img.height) for (x in 0 until img.width) {
            val rgb = img.getRGB(x, y)
            val cell = y * 16 / img.height * 16 + x * 16 / img.width
            sum[cell] += 0.299 * (rgb shr 16 and 255) + 0.587 * (rgb shr 8 and 255) + 0.114 * (rgb and 255)
            count[cell]++
        }
        val grey = DoubleArray(256) { if (count[it] > 0) sum[it] / count[it] else 0.0 }
        val mean = grey.average()
        val dev = sqrt(grey.sumOf { (it - mean) * (it - mean) } / 256)
        return if (dev < 2.0) null else DoubleArray(256) { (grey[it] - mean) / dev }
    }

    private fun confidence(a: DoubleArray, b: DoubleArray) = (1 - a.indices.sumOf { abs(a[it] - b[it]) } / a.size).coerceIn(0.0, 1.0)

    override fun reply(req: Req): Reply {
        val s = req.segments
        if (s.size < 3 || s[0] != "face" || s[1] != "v1.0") return error(404, "NotFound", "Resource not found")
        if (s[2] == "detect" && req.method == "POST") {
            val img = image(req.body) ?: return error(400, "InvalidImage", "Decoding error, image format unsupported.")
            val t = thumbnail(img) ?: return json(200, emptyList<Any>())
            val faceId = UUID.randomUUID().toString()
            detected[faceId] = t
            return json(200, listOf(obj("faceId" to faceId, "faceRectangle" to obj("top" to 0, "left" to 0, "width" to 16, "height" to 16))))
        }
        if (s[2] == "identify" && req.method == "POST") return identify(req)
        if (s[2] != "persongroups" || s.size < 4) return error(404, "NotFound", "Resource not found")
        // Any group id in the path is created on demand here; Azure answers an error until the
        // group is made with PUT.
        val group = groups.getOrPut(s[3]) { Group() }
        if (s.size == 5 && s[4] == "train" && req.method == "POST") {
            // Training takes effect at once here; Azure trains in the background and its status
            // has to be polled.
            group.trained = group.persons.mapValues { it.value.faces.values.toList() }
            return Reply(202)
        }
        if (s.size < 5 || s[4] != "persons") return error(404, "NotFound", "Resource not found")
        if (s.size == 5 && req.method == "POST") {
            val body = req.json()
            val p = Person(UUID.randomUUID().toString(), body.str("name"), body.str("userData"))
            group.persons[p.personId] = p
            return json(200, obj("personId" to p.personId))
        }
        val person = group.persons[s.getOrNull(5)] ?: return error(404, "PersonNotFound", "Person is not found.")
        return when {
            s.size == 6 && req.method == "DELETE" -> Reply(200).also { group.persons.remove(person.personId) }
            s.size == 7 && s[6] == "persistedFaces" && req.method == "POST" -> {
                val img = image(req.body) ?: return error(400, "InvalidImage", "Decoding error, image format unsupported.")
                val t = thumbnail(img) ?: return error(400, "InvalidImage", "There is no face detected in the image.")
                val faceId = UUID.randomUUID().toString()
                person.faces[faceId] = t
                json(200, obj("persistedFaceId" to faceId))
            }
            s.size == 8 && s[6] == "persistedFaces" && person.faces.containsKey(s[7]) -> when (req.method) {
                "DELETE" -> Reply(200).also { person.faces.remove(s[7]); person.faceData.remove(s[7]) }
                "PATCH" -> Reply(200).also { person.faceData[s[7]] = req.json().str("userData") }
                else -> error(404, "NotFound", "Resource not found")
            }
            s.size == 8 -> error(404, "PersistedFaceNotFound", "Face is not found.")
            else -> error(404, "NotFound", "Resource not found")
        }
    }

    private fun identify(req: Req): Reply {
        val body = req.json()
        val group = groups[body.str("PersonGroupId") ?: body.str("personGroupId")] ?: return error(404, "PersonGroupNotFound", "Person group is not found.")
        val trained = group.trained ?: return error(400, "PersonGroupNotTrained", "Person group not trained.")
        val max = body.str("maxNumOfCandidatesReturned")?.toInt() ?: 10
        val threshold = body.str("confidenceThreshold")?.toDouble() ?: 0.5
        val faceIds = body.getAsJsonArray("faceIds").map { it.asString }
        return json(200, faceIds.map { faceId ->
            val t = detected[faceId] ?: return error(400, "FaceNotFound", "Face $faceId is not found.")
            val candidates = trained.filterKeys { it in group.persons }.mapNotNull { (personId, faces) ->
                faces.maxOfOrNull { confidence(t, it) }?.takeIf { it >= threshold }?.let { personId to it }
            }.sortedByDescending { it.second }.take(max)
            obj("faceId" to faceId, "candidates" to candidates.map { obj("personId" to it.first, "confidence" to it.second) })
        })
    }
}
