/*
 * Serializes an event envelope by writing only its inner event as one field whose descriptor
 * carries protobuf tag 1.
 */
package app.core

import encoders.EncoderContext
import encoders.FieldInfo
import encoders.ValueEncoder
import messaging.EventEnvelope
import protobuf.ProtobufField
import protobuf.ProtobufTag
import java.io.IOException

object MessagingClientEventEncoder : ValueEncoder {
    @Throws(IOException::class)
    override fun encode(obj: Any, writer: Any) {
        // The envelope itself is not written, only its event, so any other envelope data is
        // dropped.
        val messagingClientEvent = obj as EventEnvelope
        val event = messagingClientEvent.event
        val messagingClientEventWriter = writer as EncoderContext
        messagingClientEventWriter.add(messagingClientEventDescriptor, event)
    }

    // Field "messagingClientEvent" carries protobuf tag 1
    @JvmField
    val messagingClientEventDescriptor = FieldInfo(
        "messagingClientEvent",
        kotlin.jvm.internal.k.q(kotlin.jvm.internal.k.p(ProtobufField::class.java, ProtobufTag(1)))
    )
}
