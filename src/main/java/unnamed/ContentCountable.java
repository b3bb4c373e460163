/*
 * Contract for reporting the content item count apart from the header size.
 */
package unnamed;

public interface ContentCountable {
  int getContentCount();

  int getHeaderSize();
}
