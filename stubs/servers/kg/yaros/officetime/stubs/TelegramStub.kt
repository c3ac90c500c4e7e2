/*
 * Stand-in for Telegram's Bot API (TelegramService: /bot<token>/sendMessage, sendPhoto,
 * sendDocument) and for the sign-in bot that the app's deep link t.me/<bot>?start=<payload> opens.
 * Sent messages, photos and documents are recorded per chat (sent(chatId)) and answered in
 * Telegram's shape {ok, result: {message_id, from, chat, date, ...}}, or {ok: false, error_code,
 * description} for a chat id that is not a number or a send without its file. The sign-in bot is
 * a plain stand-in: Stubs.pressStart(payload) is the user pressing Start; a payload
 * "<prefix>-<phone>-<code>" confirms that phone with that code for the backend.
 */
package kg.yaros.officetime.stubs

class TelegramStub : StubServer() {
    /** What arrived in a chat: kind is "message", "photo" or "document"; text is the text or caption. */
    class Sent(val kind: String, val text: String?, val fileName: String?, val bytes: ByteArray?)

    private val chats = LinkedHashMap<String, MutableList<Sent>>()
    private val starts = LinkedHashSet<Pair<String, String>>()
    private var messageId = 0

    fun sent(chatId: String): List<Sent> = synchronized(this) { chats[chatId]?.toList() ?: emptyList() }

    override fun reset() {
        chats.clear()
        starts.clear()
    }

    fun pressStart(payload: String) {
        val p = payload.split('-', limit = 3)
        require(p.size == 3) { "not a sign-in payload: $payload" }
        starts.add(p[1] to p[2])
    }

    fun started(phone: String, code: String) = synchronized(this) { (phone to code) in starts }

    /** Uses up a confirmation. */
    fun takeStart(phone: String, code: String) = synchronized(this) { starts.remove(phone to code) }

    private fun fail(code: Int, description: String) = json(code, obj("ok" to false, "error_code" to code, "description" to description))

    override fun reply(req: Req): Reply {
        val s = req.segments
        if (s.size != 2 || !s[0].startsWith("bot") || s[0].length == 3) return fail(404, "Not Found")
        val parts = if (req.method == "POST") req.parts() else emptyMap()
        // Only the query string and multipart parts are read here. Telegram also accepts a JSON or
        // urlencoded body, but such a body finds no chat_id here and fails as chat not found.
        val chatId = req.query["chat_id"] ?: req.text(parts["chat_id"]) ?: ""
        if (!Regex("-?[0-9]+").matches(chatId)) return fail(400, "Bad Request: chat not found")
        val kind = when (s[1]) {
            "sendMessage" -> "message"
            "sendPhoto" -> "photo"
            "sendDocument" -> "document"
            else -> return fail(404, "Not Found")
        }
        val file = parts[kind]
        val text = if (kind == "message") req.query["text"] ?: req.text(parts["text"]) else req.text(parts["caption"])
        if (kind == "message" && text.isNullOrEmpty()) return fail(400, "Bad Request: message text is empty")
        if (kind != "message" && (file == null || file.second.isEmpty())) return fail(400, "Bad Request: there is no $kind in the request")
        chats.getOrPut(chatId) { ArrayList() }.add(Sent(kind, text, file?.first, file?.second))
        val chat = if (chatId.startsWith("-")) obj("id" to chatId.toLong(), "title" to "Chat $chatId", "type" to if (chatId.startsWith("-100")) "supergroup" else "group", "all_members_are_administrators" to false)
        else obj("id" to chatId.toLong(), "first_name" to "User $chatId", "type" to "private")
        val result = obj("message_id" to ++messageId, "from" to obj("id" to 1L, "is_bot" to true, "first_name" to "OfficeTime", "username" to "ExampleAuthorizeBot"),
            "chat" to chat, "date" to System.currentTimeMillis() / 1000)
        if (kind == "message") result.addProperty("text", text) else if (text != null) result.addProperty("caption", text)
        if (kind == "document") result.add("document", obj("file_name" to file!!.first, "file_size" to file.second.size))
        // Telegram lists several sizes, each with file_id, width and height. This gives one entry
        // with only file_size.
        if (kind == "photo") result.add("photo", gson.toJsonTree(listOf(obj("file_size" to file!!.second.size))))
        return json(200, obj("ok" to true, "result" to result))
    }
}
