/*
 * Lets callers set a source type and source id on implementing adapters.
 */
package com.fenlezo.tao800.adapters;

public interface SourceType {

    public void setSourceType(String sourceType);

    public void setSourceTypeId(String sourceId);

}
