/*
 * Declares four ways to parse a MessageType: from an InputStream, a CodedInputStream, a delimited
 * InputStream or an Element2. Each takes an ExtensionRegistry2 and throws
 * InvalidProtocolBufferException.
 */
package unnamed;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public interface MessageParser<MessageType> {
   MessageType parseFrom(InputStream input, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolBufferException;

   MessageType parseFromCodedStream(CodedInputStream input, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolBufferException;

   MessageType parseDelimitedFrom(InputStream input, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolBufferException;

    MessageType parseFromByteString(Element2 data, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolBufferException;
}
