/*
 * Builds lookup tables that turn Kotlin reflection enum constants into small case numbers. Each
 * array is sized by its enum's values().length and indexed by ordinal(), and the static block
 * stores a 1-based number for each listed constant. Any constant not listed keeps the int default
 * of zero, which matches no positive case. Paired tables give matching names the same number, so a
 * switch over one enum can pick the corresponding constant of the other. All tables are filled
 * once, during class initialisation.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.types.Variance;

/**
 * Final, with only static fields; each field name spells out the enum it maps, with dollar signs
 * in place of the dots of the qualified name.
 */
public final class ProtoSwitchMaps {
    /**
     * The only table created at its declaration; static initialisers run in text order, so it
     * exists before the static block fills it.
     */
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$MemberKind = new int[ProtoBuf.MemberKind.values().length];
    /**
     * Blank final, so it is assigned exactly once, in the static block, just before its entries
     * are set.
     */
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$CallableMemberDescriptor$Kind;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Modality;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$Modality;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Visibility;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Class$Kind;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$TypeParameter$Variance;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Type$Argument$Projection;
    public static final int[] $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance;

    static {
        // DECLARATION, FAKE_OVERRIDE, DELEGATION and SYNTHESIZED get 1 to 4; the
        // CallableMemberDescriptor.Kind table below uses the same order, so FAKE_OVERRIDE is 2 in
        // both.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$MemberKind[ProtoBuf.MemberKind.DECLARATION.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$MemberKind[ProtoBuf.MemberKind.FAKE_OVERRIDE.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$MemberKind[ProtoBuf.MemberKind.DELEGATION.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$MemberKind[ProtoBuf.MemberKind.SYNTHESIZED.ordinal()] = 4;
        // Allocated here, after the first table's entries, because each table must exist before
        // its ordinal slots are written; writing a slot first would throw NullPointerException.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$CallableMemberDescriptor$Kind = new int[CallableMemberDescriptor.Kind.values().length];
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$CallableMemberDescriptor$Kind[CallableMemberDescriptor.Kind.DECLARATION.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$CallableMemberDescriptor$Kind[CallableMemberDescriptor.Kind.FAKE_OVERRIDE.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$CallableMemberDescriptor$Kind[CallableMemberDescriptor.Kind.DELEGATION.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$CallableMemberDescriptor$Kind[CallableMemberDescriptor.Kind.SYNTHESIZED.ordinal()] = 4;
        // Both modality tables number FINAL, OPEN, ABSTRACT and SEALED 1 to 4; for example the
        // slot at ProtoBuf.Modality.SEALED.ordinal() holds 4, so a switch reading it takes case 4.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Modality = new int[ProtoBuf.Modality.values().length];
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Modality[ProtoBuf.Modality.FINAL.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Modality[ProtoBuf.Modality.OPEN.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Modality[ProtoBuf.Modality.ABSTRACT.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Modality[ProtoBuf.Modality.SEALED.ordinal()] = 4;
        // Uses the descriptor Modality enum, not ProtoBuf.Modality; the two are distinct types, so
        // each needs its own table sized by its own values().
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$Modality = new int[Modality.values().length];
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$Modality[Modality.FINAL.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$Modality[Modality.OPEN.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$Modality[Modality.ABSTRACT.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$Modality[Modality.SEALED.ordinal()] = 4;
        // Six visibilities get 1 to 6, INTERNAL first and LOCAL last; a visibility added to this
        // enum later would read 0 and reach a switch's default branch.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Visibility = new int[ProtoBuf.Visibility.values().length];
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Visibility[ProtoBuf.Visibility.INTERNAL.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Visibility[ProtoBuf.Visibility.PRIVATE.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Visibility[ProtoBuf.Visibility.PRIVATE_TO_THIS.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Visibility[ProtoBuf.Visibility.PROTECTED.ordinal()] = 4;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Visibility[ProtoBuf.Visibility.PUBLIC.ordinal()] = 5;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Visibility[ProtoBuf.Visibility.LOCAL.ordinal()] = 6;
        // Seven class kinds are numbered here, ending with COMPANION_OBJECT as 7, while the
        // ClassKind table below stops at OBJECT as 6; shared names keep the same number in both.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Class$Kind = new int[ProtoBuf.Class.Kind.values().length];
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Class$Kind[ProtoBuf.Class.Kind.CLASS.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Class$Kind[ProtoBuf.Class.Kind.INTERFACE.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Class$Kind[ProtoBuf.Class.Kind.ENUM_CLASS.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Class$Kind[ProtoBuf.Class.Kind.ENUM_ENTRY.ordinal()] = 4;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Class$Kind[ProtoBuf.Class.Kind.ANNOTATION_CLASS.ordinal()] = 5;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Class$Kind[ProtoBuf.Class.Kind.OBJECT.ordinal()] = 6;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Class$Kind[ProtoBuf.Class.Kind.COMPANION_OBJECT.ordinal()] = 7;
        // Sized by ClassKind.values().length, so any ClassKind constant not assigned below reads
        // 0.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind = new int[ClassKind.values().length];
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind[ClassKind.CLASS.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind[ClassKind.INTERFACE.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind[ClassKind.ENUM_CLASS.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind[ClassKind.ENUM_ENTRY.ordinal()] = 4;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind[ClassKind.ANNOTATION_CLASS.ordinal()] = 5;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$descriptors$ClassKind[ClassKind.OBJECT.ordinal()] = 6;
        // IN, OUT and INV get 1 to 3; the projection table below keeps the same three and adds
        // STAR as 4.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$TypeParameter$Variance = new int[ProtoBuf.TypeParameter.Variance.values().length];
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$TypeParameter$Variance[ProtoBuf.TypeParameter.Variance.IN.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$TypeParameter$Variance[ProtoBuf.TypeParameter.Variance.OUT.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$TypeParameter$Variance[ProtoBuf.TypeParameter.Variance.INV.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Type$Argument$Projection = new int[ProtoBuf.Type.Argument.Projection.values().length];
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Type$Argument$Projection[ProtoBuf.Type.Argument.Projection.IN.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Type$Argument$Projection[ProtoBuf.Type.Argument.Projection.OUT.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Type$Argument$Projection[ProtoBuf.Type.Argument.Projection.INV.ordinal()] = 3;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$metadata$ProtoBuf$Type$Argument$Projection[ProtoBuf.Type.Argument.Projection.STAR.ordinal()] = 4;
        // IN_VARIANCE, OUT_VARIANCE and INVARIANT get 1 to 3, lining up with IN, OUT and INV in
        // the two tables above.
        $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance = new int[Variance.values().length];
        $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance[Variance.IN_VARIANCE.ordinal()] = 1;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance[Variance.OUT_VARIANCE.ordinal()] = 2;
        $SwitchMap$kotlin$reflect$jvm$internal$impl$types$Variance[Variance.INVARIANT.ordinal()] = 3;
    }
}
