/*
 * Protobuf-style message contract: a message reports its encoded size, writes itself to a coded
 * stream, names its parser, and gives builders that merge encoded input with an extension registry
 * and build messages.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;

public interface ProtoMessage extends Initializable {
  MessageParser<? extends ProtoMessage> getParserForType();

  int getSerializedSize();

  Builder newBuilderForType();
  Builder toBuilder();

  void writeTo(CodedOutputStream output) throws IOException;

  public interface Builder extends Cloneable, Initializable {

    Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistry2 extensionRegistry) throws IOException;

    ProtoMessage build();
  }
}
