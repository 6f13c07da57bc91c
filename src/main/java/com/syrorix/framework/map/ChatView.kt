/*
 * Chat panel whose messages live in an in-memory list shown through a ChatMessageAdapter, with
 * notifyDataSetChanged after every change. Incoming, sent and deleted messages and call-state
 * changes arrive as Otto events; outgoing text and files picked under request code 1 are posted
 * back onto the bus wrapped in CaptureRequest.MessageWrapper handlers. Service calls are skipped
 * while service is null.
 */
package com.syrorix.framework.map

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.Id
import com.syrorix.framework.R
import com.syrorix.framework.action.CaptureRequest
import com.syrorix.framework.action.DeleteChatMessage
import com.syrorix.framework.action.ReceiveActivityResult
import com.syrorix.framework.action.ReceiveMessage
import com.syrorix.framework.action.SendChatMessage
import com.syrorix.framework.action.UpdateCallStatus
import com.syrorix.framework.handlers.ChatService
import com.syrorix.framework.model.ChatMessage
import com.syrorix.framework.rtc.CallState
import com.syrorix.framework.view.component.ChatMessageAdapter
import com.syrorix.framework.view.component.IconButtonView

class ChatView(context: Context): FrameLayout(context) {
    var service: ChatService? = null
    private var chatAdapter: ChatMessageAdapter? = null
    private val chatMessages = ArrayList<ChatMessage>()

    init {
        (context as FragmentActivity).layoutInflater.inflate(R.layout.chat, this)
        initView()
    }

    /**
     * Returns the provider's display name for the uri, or an empty string when the cursor has no
     * rows. A null cursor throws, and use closes the cursor either way.
     */
    private fun readDisplayName(uri: Uri): String {
        return context.contentResolver
            .query(uri, null, null, null, null)!!
            .use {
                if (it.moveToFirst()) {
                    it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                } else {
                    ""
                }
            }
    }

    fun addMessage(chatMessage: ChatMessage) {
        // 重複書き込み時は新規追加しない
        if (chatMessage.id.isNotBlank() && findMessageIndex(chatMessage.id) != null) {
            findMessageIndex(chatMessage.id)?.let {index -> chatMessages[index].text = chatMessage.text}
        } else {
            chatMessages.add(chatMessage)
        }
        chatAdapter?.notifyDataSetChanged()
    }

    /**
     * Hides the keyboard, hands the text to a PhotoSendHandler posted on the bus, then clears the
     * field; the text was passed in, so clearing afterwards does not lose it.
     */
    fun sendText(text: String) {
        val inputMethodManager = context.getSystemService(
            Context
                .INPUT_METHOD_SERVICE) as InputMethodManager
        val chatText = findViewById<EditText>(Id.chatText)
        inputMethodManager.hideSoftInputFromWindow(
            chatText.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS)
        AppEventBus.post(CaptureRequest.MessageWrapper(PhotoSendHandler(this, text)))
        findViewById<EditText>(Id.chatText).setText("")
    }

    /**
     * Linear scan that returns the first matching index; the return inside the lambda exits the
     * whole function, and null means no match.
     */
    private fun findMessageIndex(id: String): Int? {
        chatMessages.forEachIndexed {index, message ->
            if (id == message.id) return index
        }
        return null
    }

    /**
     * Runs from init after inflation, because every findViewById here needs the inflated chat
     * layout.
     */
    private fun initView() {
        setOnClickListener(IgnoreClickListener.instance)
        findViewById<EditText>(Id.chatText)
            .setOnEditorActionListener(ChatEditorActionListener(this))
        findViewById<Button>(Id.send).setOnClickListener(ChatSendClickListener(this))
        findViewById<IconButtonView>(Id.upload).setOnClickListener(UploadClickListener.instance)
        findViewById<IconButtonView>(Id.close).setOnClickListener(ChatCameraClickListener(this))
        val inflater = context.getSystemService(
            Context
                .LAYOUT_INFLATER_SERVICE) as LayoutInflater
        chatAdapter = ChatMessageAdapter(chatMessages, inflater, context)
        val chatListView = findViewById<ListView>(Id.chatListView)
        chatListView.adapter = chatAdapter
    }

    /**
     * Recycles each message's bitmap but leaves the messages in the list.
     */
    fun releaseMessages() {
        for (message in chatMessages) {
            message.recycleBitmap()
        }
    }

    fun bindService(service: ChatService?) {
        this.service = service
    }

    @com.squareup.otto.Subscribe
    fun on(e: ReceiveActivityResult) {
        if (!e.isOk) return
        // Only request code 1 is handled; if the provider reports no MIME type or opens no stream,
        // nothing is posted.
        if (e.requestCode == 1) {
            e.data?.data?.let {
                val fileName = readDisplayName(it)
                // mimeType holds the MIME type and the inner it is the stream. The whole file is read
                // into memory.
                context.contentResolver.getType(it)?.let {mimeType ->
                    context.contentResolver.openInputStream(it)?.use {
                        AppEventBus.post(CaptureRequest
                            .MessageWrapper(FileAttachmentHandler(this, fileName, mimeType, it.readBytes())))
                    }
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    fun on(e: ReceiveMessage) {
        addMessage(e.chatMessage)
    }

    @com.squareup.otto.Subscribe
    fun on(e: SendChatMessage) {
        service?.sendChatText(e.chatMessage, false)
    }

    @com.squareup.otto.Subscribe
    fun on(e: UpdateCallStatus) {
        // Chat handlers are registered only on entering InCall; other states change nothing here.
        if (e.callStatus == CallState.InCall) {
            service?.registerChatHandlers()
        }
    }

    @com.squareup.otto.Subscribe
    fun on(e: DeleteChatMessage) {
        // The delete is sent to the service only for the user's own messages, but the local copy
        // is removed either way, along with every entry the predicate matches.
        if (e.mine) service?.sendChatDelete(e.chatMessage)
        chatMessages.removeAll(SameItemPredicate(e))
        chatAdapter?.notifyDataSetChanged()
    }
}
