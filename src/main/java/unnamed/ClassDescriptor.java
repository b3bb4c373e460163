/*
 * Contract for a class-like declaration that joins DeclarationDescriptor and VisibilityItem. It
 * narrows several inherited getters to more specific return types and adds queries for kind,
 * modifier flags, constructors, companion, sealed subclasses and member scopes.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public interface ClassDescriptor extends DeclarationDescriptor, VisibilityItem {
  /**
   * Covariant override: callers get a DetailModel2 without casting.
   */
  @Override
  DetailModel2 getDefaultType();

  ClassKind getKind();

  boolean isCompanion();

  boolean isInline();

  boolean isData();

  boolean isActual();

  @Override
  Modality getModality();

  @Override
  VisibilityState getVisibility();

  Collection<ConstructorDescriptor> getConstructors();

  ConstructorDescriptor getUnsubstitutedPrimaryConstructor();

  ReceiverParameterDescriptor getDispatchReceiverParameter();

  ClassDescriptor getCompanionObjectDescriptor();

  Collection<ClassDescriptor> getSealedSubclasses();

  @Override
  ContainerDescriptor getContainingDeclaration();

  @Override
  List<TypeParameterDescriptor> getDeclaredTypeParameters();

  /**
   * Takes a type constructor, while the scope getters after it take no argument.
   */
  MemberScope getMemberScope(TypeConstructor typeConstructor);

  MemberScope getUnsubstitutedMemberScope();

  MemberScope getStaticScope();

  MemberScope getUnsubstitutedInnerClassesScope();

  ClassDescriptor getOriginal();
}
