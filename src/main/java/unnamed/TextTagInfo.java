/*
 * Plain holder pairing a text string with start and end integers.
 */
package unnamed;

public class TextTagInfo {
    public int start;
    public int end;
    public String text;
}
