/*
 * Callback with one method that receives a string when an item is clicked.
 */
package unnamed;


public interface ImageUploadListener {

    void clickedItem(String p0);
}
