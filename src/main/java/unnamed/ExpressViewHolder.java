/*
 * Holds the text view of one list row, looked up once when the holder is created, so binding a row
 * only sets its text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ExpressViewHolder extends RecyclerView.ViewHolder {

    public TextView contentText;
    public ExpressViewHolder(View itemView) {
        super(itemView);
        contentText = (TextView) itemView.findViewById(ViewIdResources.express_content);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }
}
