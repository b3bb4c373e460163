/*
 * Request priority levels; declaration order, and so ordinal and compareTo order, runs from LOW to
 * IMMEDIATE.
 */
package cn.com.dorrario.volley;

public enum Request$Priority {
    LOW, NORMAL, HIGH, IMMEDIATE
  }
